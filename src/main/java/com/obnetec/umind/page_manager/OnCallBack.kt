package com.obnetec.umind.page_manager

/**
 * Receives the current page index and the total page count.
 */
interface OnCallBack {
    /**
     * @param pageIndex 当前页码
     * @param pageCount 总页码
     */
    fun onCallBack(pageIndex: Int, pageCount: Int)
}
