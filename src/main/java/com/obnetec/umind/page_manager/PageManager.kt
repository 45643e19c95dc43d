/*
 * Keeps an ordered list of whiteboard pages and a 1-based current-page index, storing each page as
 * a PageInfo snapshot of shapes, bitmap, scale info and scale. updatePage and editPage capture the
 * board through clonePageInfo on the IO dispatcher, and runBlocking makes the caller wait until
 * the snapshot is stored. The navigation methods only move pageIndex, while getPage and getPages
 * read pages through it. flushPageList and delPage work out pageIndex again after the list
 * changes.
 */
package com.obnetec.umind.page_manager

import android.graphics.Bitmap
import com.obnetec.umind.entity.ScaleInfo
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.umind.view.Whiteboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * @program: PageManager
 * @description: UMind画布多页面管理器
 **/
class PageManager {

    // 页列表
    private val pageList = ArrayList<PageInfo>()

    // 页码
    var pageIndex: Int = 1

    //页数
    val pageCount: Int
        get() = pageList.size

    /**
     * 更新当前页信息
     *
     * @param whiteboard 画板View
     */
    fun updatePage(whiteboard: Whiteboard) {
        // The first save on an empty list appends a page; after that, the page at the current
        // index is overwritten.
        runBlocking {
            if (pageList.isNotEmpty()) {
                editPage(whiteboard)
            } else {
                val page = clonePageInfo(whiteboard)
                pageList.add(page)
            }
        }
    }

    /**
     * Appends a page rebuilt from stored shapes; a background shape with a non-empty serialized
     * bitmap supplies the page bitmap and is put at the front if it is missing, otherwise a blank
     * 100x100 bitmap is used.
     */
    fun putPage(
        whiteboard: Whiteboard,
        list: MutableList<BaseShape>,
        isFirstPage: Boolean
    ) {
        val baseShape = list.filterIsInstance<BackgroundShape>().firstOrNull()
        val filterList = if (!isFirstPage) {
            whiteboard.shapeManager.reDraw(list)
        } else {
            list
        }
        var bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        baseShape?.let {
            if (it.bgBitmap.isNotEmpty()) {
                bitmap = BitmapUtil.deserializeBitmap(it.bgBitmap)
                it.bitmap = bitmap
                if (it !in filterList) filterList.add(0, it)
            }
        }
        val bakScaleInfo = ScaleInfo()
        val addPage = PageInfo(filterList, bitmap, bakScaleInfo, 1f)
        addPage.drawShapeToThumbnail()
        pageList.add(addPage)
        // The whiteboard moves to the new page's number, which is the new list size.
        whiteboard.mShapeManager.switchPage(pageList.size)
    }

    /**
     * 新一页
     *
     * @param whiteboard
     */
    fun newPage(whiteboard: Whiteboard) {
        // Saves the board before appending a blank page and making it current; with 3 pages,
        // pageIndex becomes 4.
        updatePage(whiteboard)
        val page = PageInfo(
            ArrayList(),
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
            ScaleInfo(),
            1f
        )
        pageList.add(page)
        pageIndex = pageCount
    }

    /**
     * 刷新当前页信息
     *
     * @param whiteboard 画板View
     */
    fun editPage(whiteboard: Whiteboard) {
        runBlocking {
            val page = clonePageInfo(whiteboard)
            if (pageList.isEmpty()) {
                pageList.add(page)
            }
            // pageIndex must lie in 1..pageCount, otherwise set throws IndexOutOfBoundsException.
            pageList[pageIndex - 1] = page
        }
    }

    fun nextPage(isDouble: Boolean) {
        if (isDouble) {
            // A double step stops at the last page: from page 4 of 5 it lands on 5, not 7.
            pageIndex = if (pageIndex + 2 > pageCount) pageCount else pageIndex + 2
        } else {
            // No bound check here, so callers must not step past pageCount.
            pageIndex += 1
        }
    }

    fun prevPage(isDouble: Boolean) {
        if (isDouble) {
            // Stepping back below page 1 wraps to the last page.
            if (pageIndex - 2 < 1) pageIndex = pageCount else pageIndex -= 2
        } else {
            pageIndex -= 1
        }
    }

    fun firstPage() {
        pageIndex = 1
    }

    fun lastPage() {
        pageIndex = pageCount
    }

    private suspend fun clonePageInfo(whiteboard: Whiteboard): PageInfo {
        return withContext(Dispatchers.IO) {
            // This local pageList shadows the field; it is the board's cloned shapes.
            val pageList = whiteboard.cloneAllList()
            val bitmap = whiteboard.cloneBitmap()
            val scaleInfo = whiteboard.bulidScaleInfo()
            val scale = whiteboard.scale
            val page = PageInfo(
                pageList,
                bitmap,
                scaleInfo,
                scale
            )
            page.drawShapeToThumbnail()
            page
        }
    }

    fun getPage(index: Int = pageIndex): PageInfo? {
        // Returns null for any index outside 1..pageCount, such as 0.
        return if (index <= pageCount && index > 0) {
            pageList[index - 1]
        } else null
    }

    fun getPages(): List<PageInfo> {
        // Marks only the current page as selected, so readers of the list can see which page is
        // current.
        pageList.forEachIndexed { index, item ->
            item.sel = (index + 1 == pageIndex)
        }
        return pageList
    }
    
    fun flushPageList(newPageList: List<PageInfo>) {
        pageList.clear()
        pageList.addAll(newPageList)
        val selectItem = pageList.indexOfFirst { it.sel }
        // If no page is selected, indexOfFirst gives -1 and pageIndex becomes 0, and getPage then
        // returns null.
        pageIndex = selectItem + 1
    }

    fun delPage(index: Int) {
        if (index <= pageCount && index > 0) {
            if(pageCount == 1) {
                // Deleting the only page swaps it for a fresh blank page instead of leaving the
                // list empty.
                delAllPage()
                return
            }
            // Moves the index back when the last page is current or an earlier page is removed, so
            // it stays on the same page within the shorter list.
            if (index < pageIndex || (pageIndex == pageCount && pageCount > 1)) {
                pageIndex -= 1
            }
            // With 5 pages, current 3, deleting page 1 gives current 2, which is the same page;
            // deleting page 5 while on 5 gives current 4.
            pageList.removeAt(index - 1)
        }
    }

    fun delAllPage() {
        pageList.clear()
        val page = PageInfo(
            ArrayList(),
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
            ScaleInfo(),
            1f
        )
        pageList.add(page)
        // Leaves exactly one blank page, with pageIndex at 1.
        pageIndex = pageCount
    }

    fun clearPage() {
        // Unlike delAllPage, this leaves the list empty while pageIndex is 1.
        pageIndex = 1
        if (pageList.isNotEmpty()) {
            pageList.clear()
        }
    }
}
