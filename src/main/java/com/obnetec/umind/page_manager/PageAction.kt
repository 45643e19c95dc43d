package com.obnetec.umind.page_manager

sealed class PageAction {
    /**
     * 上一页
     * @param isDouble 是否支持分屏
     */
    data class PrevPage(val isDouble: Boolean = false) : PageAction()

    /**
     * 下一页
     * @param isDouble 是否支持分屏
     */
    data class NextPage(val isDouble: Boolean = false) : PageAction()

    /**
     * 第一页
     */
    data object FirstPage : PageAction()

    /**
     * 最后一页
     */
    data object LastPage : PageAction()

    /**
     * Unlike FirstPage and LastPage, this carries an explicit target index.
     */
    data class SelectPage(val pageIndex: Int) : PageAction()
}
