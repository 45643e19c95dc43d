package com.obnetec.whiteboard.ktx

/**
 * 返回 element 的下标;
 * 不存在时返回给定评判方法的结果;
 * 评判方法为null或返回null时则返回 0;
 */
fun <E> List<E>.indexXZero(element: E, pd: (List<E>.() -> Int?)? = null) = indexOf(element).run {
    (if (this == -1) null else this) ?: pd?.invoke(this@indexXZero) ?: 0
}

/**
 * 列表在前的调用形式：indexXZero(list, element) { it.size / 2 }
 */
@JvmName("indexXZeroOf")
fun <E> indexXZero(list: List<E>, element: E, pd: ((List<E>) -> Int?)? = null) = list.indexXZero(element, pd)
