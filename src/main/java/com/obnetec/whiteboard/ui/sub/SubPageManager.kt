/*
 * Keeps pages in creation order; newPage appends, and prev and nextPage step one place, returning
 * the given page itself at either end.
 */
package com.obnetec.whiteboard.ui.sub

class SubPageManager {
    val pageList = arrayListOf<SubPage>()

    fun newPage() =
        SubPage().also {
            pageList.add(it)
        }

    fun prev(currPage: SubPage) = pageList.getOrNull(pageList.indexOf(currPage) - 1) ?: currPage

    fun nextPage(currPage: SubPage) = pageList.getOrNull(pageList.indexOf(currPage) + 1) ?: currPage
}
