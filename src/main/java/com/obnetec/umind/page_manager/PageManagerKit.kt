/*
 * Keeps one PageManager for the app and drives it from the Whiteboard. Before pages are read, the
 * board's shapes are saved into the current page. A page switch saves the old page, moves the
 * index, rebuilds the board from the stored PageInfo, and reports through OnCallBack and an
 * OnPageChanged event. getHashPage prepares every page's shapes for serialization. updatePage and
 * the bitmap helpers read the whiteboard from Constant.GlobalConstant, so it must be set first.
 */
package com.obnetec.umind.page_manager

import android.graphics.Bitmap
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.events.OnPageChanged
import com.obnetec.umind.ktx.createContrastPageBitmap
import com.obnetec.umind.ktx.createShareBitmap
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.FormulaShape
import com.obnetec.umind.ui.page_menu.PagePresenter
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.umind.view.Whiteboard
import com.dorrivan.lang.kit.LangKit
import org.greenrobot.eventbus.EventBus

object PageManagerKit {
    var pageManager = PageManager()

    //进入PagePresenter页面时，获取相关数据
    fun getPagePresenter(
        pagePresenter: PagePresenter
    ) {
        // Saving the board first makes the map and counts include edits not yet stored in the
        // current page.
        updatePage()
        val hashMap = getHashPage()
        pagePresenter.apply {
            totalIndex = pageManager.pageCount
            currentIndex = pageManager.pageIndex
            cacheDataList = hashMap
        }
    }

    fun setPage(
        whiteboard: Whiteboard,
        hashMap: HashMap<Int, ArrayList<BaseShape>>
    ) {
        // Existing pages are dropped so the map fully replaces them; isFirst is true only for the
        // first entry the HashMap iterates.
        pageManager.clearPage()
        var isFirst = true
        for (entry: MutableMap.MutableEntry<Int, ArrayList<BaseShape>> in hashMap) {
            pageManager.putPage(whiteboard, entry.value, isFirst)
            isFirst = false
        }
    }

    //更新页面
    fun updatePage() {
        pageManager.updatePage(Constant.GlobalConstant.whiteboard)
    }

    fun onNewPage(
        whiteboard: Whiteboard,
        onCallBack: OnCallBack
    ) {
        // Stores the board's history under the current index before newPage changes it, then the
        // board is cleared for the empty page.
        whiteboard.mShapeManager.switchPage(pageManager.pageIndex)
        pageManager.newPage(whiteboard)
        whiteboard.clear()
        whiteboard.invalidate_()
        onCallBack.onCallBack(pageManager.pageIndex, pageManager.pageCount)
    }

    fun onSwitchPage(
        whiteboard: Whiteboard,
        pageAction: PageAction,
        onCallBack: OnCallBack
    ) {
        var oldIndex = pageManager.pageIndex
        val listSize = pageManager.pageCount
        // These checks treat pageIndex as starting at 1: at index 1 PrevPage only shows a toast,
        // and at index pageCount NextPage does the same, leaving the page and board unchanged.
        if (oldIndex - 1 < 1 && pageAction is PageAction.PrevPage) {
            ToastUtils.showShort(LangKit.getString("already_first"))
            return
        }

        if (oldIndex + 1 > listSize && pageAction is PageAction.NextPage) {
            ToastUtils.showShort(LangKit.getString("already_end"))
            return
        }
        // The outgoing page's history and shapes are saved before the index moves, so they are
        // stored under the old page.
        whiteboard.mShapeManager.switchPage(oldIndex)
        pageManager.editPage(whiteboard)

        when (pageAction) {
            is PageAction.NextPage -> {
                pageManager.nextPage(pageAction.isDouble)
            }

            is PageAction.PrevPage -> {
                pageManager.prevPage(pageAction.isDouble)
            }

            is PageAction.LastPage -> {
                pageManager.lastPage()
            }

            is PageAction.FirstPage -> {
                pageManager.firstPage()
            }

            is PageAction.SelectPage -> {
                pageManager.pageIndex = pageAction.pageIndex
            }
        }

        val currPageInfo: PageInfo? = pageManager.getPage()
        // If no page exists at the new index, the board is left as is and the callback is skipped,
        // but OnPageChanged is still posted.
        if (currPageInfo != null) {
            whiteboard.clear()
            var backgroundShape: BackgroundShape? = null
            // The first BackgroundShape is taken out of the page's own shapeList and shown as
            // bbBitmap, so it is not added again as an ordinary shape; the stored page keeps the
            // list without it.
            currPageInfo.shapeList.firstOrNull { it is BackgroundShape }.let { shape ->
                if (shape is BackgroundShape) {
                    backgroundShape = shape
                }
                if (backgroundShape != null) {
                    whiteboard.bbBitmap = backgroundShape!!.bitmap
                    currPageInfo.shapeList.remove(backgroundShape)
                }
            }

            // allList is filled after clear(), then the scale, hill data and history are rebuilt
            // for the new pageIndex before the callback reports it.
            whiteboard.mShapeManager.allList.addAll(currPageInfo.shapeList)
            whiteboard.mScale = currPageInfo.scale
            whiteboard.invalidate_()
            whiteboard.mHillManager.reBuild(currPageInfo.shapeList)
            whiteboard.mShapeManager.reHistoryStack(pageManager.pageIndex)
            onCallBack.onCallBack(pageManager.pageIndex, pageManager.pageCount)
        }
        //切换页面后通知相关的UI更新
        EventBus.getDefault().post(OnPageChanged(getCurrPageIndex(), pageManager.pageCount))
    }

    fun setAllBackground(bitmap: Bitmap) {
        // Two passes: every page gets the background before any thumbnail is redrawn.
        for (pageInfo in pageManager.getPages()) {
            pageInfo.setBackground(bitmap)
        }
        for (pageInfo in pageManager.getPages()) {
            pageInfo.drawShapeToThumbnail()
        }
    }

    fun getPages() = pageManager.getPages()

    fun getCurrPage(): PageInfo? {
        // Syncs the board into the current page so the returned PageInfo matches what is on
        // screen.
        updatePage()
        return pageManager.getPage()
    }

    fun getCurrPageIndex() = pageManager.pageIndex

    private fun getHashPage(): HashMap<Int, ArrayList<BaseShape>> {
        val hashMap: HashMap<Int, ArrayList<BaseShape>> = hashMapOf()
        // Keys are zero-based list positions, and the lists hold the same shape objects, which are
        // modified in place.
        getPages().forEachIndexed { index, pageInfo ->
            val shapeArrayList: ArrayList<BaseShape> = arrayListOf()

            pageInfo.shapeList.map { shape ->
                when (shape) {
                    is BackgroundShape -> {
                        // The background bitmap is encoded to bytes once; an existing bgBitmap is
                        // kept.
                        if (shape.bitmap != null && shape.bgBitmap == null) {
                            shape.bgBitmap = BitmapUtil.getBytes(shape.bitmap)
                        }
                    }
                }

                when (shape) {
                    is BitmapShape, is FormulaShape -> {
                        (shape as BitmapShape).apply {
                            // Bytes are regenerated only when missing or empty, so repeated saves
                            // reuse them.
                            if (bytes == null || bytes!!.isEmpty()) {
                                setBytes()
                            }
                        }
                    }
                }

                //数据序列化前将路径转为点
                shape.pathToPoint()
                shapeArrayList.add(shape)
            }
            hashMap[index] = shapeArrayList
        }

        return hashMap
    }

    //通过数据创建图片形象
    private fun createBitmapFromShapes(shapes: List<BaseShape>): Bitmap {
        return Constant.GlobalConstant.whiteboard.createShareBitmap(shapes)
    }

    private fun createContrastPageBitmap(shapes: List<BaseShape>): Bitmap {
        return Constant.GlobalConstant.whiteboard.createContrastPageBitmap(shapes)
    }

    fun flushPageList(newPageList: List<PageInfo>) {
        pageManager.flushPageList(newPageList)
    }

    fun delPage(index: Int, block: (pageInfo: PageInfo, currentPosition: Int, pageSize: Int) -> Unit) {
        pageManager.delPage(index)
        val pageInfo: PageInfo? = pageManager.getPage()
        // When no page remains after the deletion, the block is not called.
        pageInfo ?: return
        block(pageInfo, pageManager.pageIndex, pageManager.pageCount)
    }

    fun delAllPage(onCallBack: OnCallBack) {
        pageManager.delAllPage()
        onCallBack.onCallBack(pageManager.pageIndex, pageManager.pageCount)
    }

    fun editPage(whiteboard: Whiteboard) {
        pageManager.editPage(whiteboard)
    }

    fun getCurrPageBitmap(): Bitmap? {
        // Both bitmap getters save the board first through getCurrPage and return null when there
        // is no current page.
        val list = (getCurrPage() ?: return null).shapeList
        return createBitmapFromShapes(list)
    }

    fun getCurrPage2ContrastBitmap(): Bitmap? {
        val list = (getCurrPage() ?: return null).shapeList
        return createContrastPageBitmap(list)
    }
}
