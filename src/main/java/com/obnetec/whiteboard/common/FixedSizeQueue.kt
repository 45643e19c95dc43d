/*
 * Bounded first-in-first-out buffer backed by ArrayDeque. add evicts from the head until there is
 * room, reports each evicted item to an optional callback, then appends. Most other members pass
 * straight to the deque, and toList, toMutableList and map return new lists.
 */
package com.obnetec.whiteboard.common

import kotlin.collections.ArrayDeque

/**
 * 用于存放指定最大数量元素的队列，当超过指定队列最大时，先进先出移除超出元素
 */
class FixedSizeQueue<T>(val maxSize: Int) {
    //用于存储元素
    private val deque = ArrayDeque<T>()

    //当超出时，元素被删除的回调
    var overFlowCallback: ((T) -> Unit)? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * 添加一个新元素到队列末尾：
     *
     *      如果队列已满，则先移除队列头部的元素，然后将新元素添加到队列末尾。
     *      如果超出大小的元素有被删除的回调，则回调删除元素
     */
    fun add(item: T) {
        // maxSize must be at least 1, since with 0 the loop empties the deque and removeFirst then
        // throws. Example: maxSize 3 holding [a, b, c]; add(d) removes a, calls the callback with
        // a and leaves [b, c, d].
        while (deque.size >= maxSize) {
            //如果队列已满，则移除队列头部的元素，
            val removedItem = deque.removeFirst()
            overFlowCallback?.invoke(removedItem) //当设定回调，元素被删除的回调
        }
        deque.addLast(item)
    }

    /**
     * Removes only the first equal element and does not call the overflow callback.
     */
    fun remove(item: T): Boolean = deque.remove(item)

    fun addAll(items: List<T>) {
        items.forEach { add(it) }
    }

    fun forEach(action: (T) -> Unit) = deque.forEach(action)

    fun forEachIndexed(action: (T, Int) -> Unit) = deque.forEachIndexed { index, item -> action(item, index) }

    /**
     * A null n gives an empty list; otherwise it returns the last n elements, head first.
     */
    fun <T> FixedSizeQueue<T>.takeLast(n: Int?) = this.deque.toList().takeLast(n ?: 0)

    fun toList() = deque.toList()

    fun toMutableList() = deque.toMutableList()

    fun size() = deque.size

    val size: Int get() = size()

    fun last() = deque.last()

    fun clear() = deque.clear()

    fun isEmpty() = deque.isEmpty()

    fun any() = deque.any()

    fun any(t: (T) -> Boolean) = deque.any(t)

    fun <R> map(t: (T) -> R) = deque.map(t)

    /**
     * One element per line, from head to tail.
     */
    override fun toString(): String = this.map { it.toString() }.joinToString("\n")
}
