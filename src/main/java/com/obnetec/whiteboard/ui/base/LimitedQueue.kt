/*
 * Keeps up to maxSize distinct items, evicting the oldest when full.
 */
package com.obnetec.whiteboard.ui.base

class LimitedQueue<T>(private val maxSize: Int) {
    private val queue = ArrayDeque<T>()

    fun add(item: T) {
        // A repeated item keeps its old position and is not moved to the end.
        if (queue.contains(item)) return
        if (queue.size == maxSize) {
            queue.removeFirst()
        }
        queue.addLast(item)
    }

    fun getItems(): List<T> {
        return queue.toList()
    }
}
