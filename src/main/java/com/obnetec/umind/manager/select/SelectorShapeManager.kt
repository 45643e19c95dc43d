/*
 * Holds the whiteboard's current selection of shapes and applies edits to it: moving, scaling,
 * rotating, mirroring, copying, deleting, restyling and reordering. It also converts the selection
 * through OCR, handwriting and shape recognition, formula rendering, speech and translation. The
 * selection lives in pageShapeSelectedList, which every other method reads, clears or replaces.
 * Most edits follow one order: record history on the shape manager, change the shapes, invalidate
 * the board, then call reSelectionRange. That call recomputes the union rectangle, redraws the
 * frame and repositions the bottom and right menus. The callback form of calculateSelectionRange
 * also stores the union in baseRect, which later scaling, OCR, formula and text conversions read
 * as the selection's area.
 */
package com.obnetec.umind.manager.select

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.R
import com.obnetec.umind.base.ProgressDialog
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.ktx.adjustContrast
import com.obnetec.umind.ktx.dp
import com.obnetec.umind.ktx.screenshotsRect
import com.obnetec.umind.ktx.scaleToWidth
import com.obnetec.umind.ktx.toByteArray
import com.obnetec.umind.manager.ocr.DigitalInkRecognizerKit
import com.obnetec.umind.manager.select.actionmenu.FormulaInfo
import com.obnetec.umind.manager.select.actionmenu.FormulaManager
import com.obnetec.umind.manager.select.actionmenu.ShapeListTTSData
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.manager.select.actionmenu.TranslateTaskData
import com.obnetec.umind.manager.select.actionmenu.base.LeftShapeActionMenu
import com.obnetec.umind.manager.select.actionmenu.base.MindShapeActionMenu
import com.obnetec.umind.manager.select.actionmenu.base.MindShapeActionMenuData
import com.obnetec.umind.manager.select.actionmenu.base.RightShapeActionMenu
import com.obnetec.umind.manager.select.actionmenu.base.ShapeActionMenu
import com.obnetec.umind.manager.select.actionmenu.base.TopShapeActionMenu
import com.obnetec.umind.manager.select.actionmenu.menus.BaseShapeActionMenuView
import com.obnetec.umind.manager.select.actionmenu.table.TableShapeActionMenuData
import com.obnetec.umind.manager.text.EditTextDialog
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.CircleShape
import com.obnetec.umind.shape.DiamondShape
import com.obnetec.umind.shape.EquTriangleShape
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.FormulaShape
import com.obnetec.umind.shape.HexagonShape
import com.obnetec.umind.shape.MindNode
import com.obnetec.umind.shape.MindShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.Oval
import com.obnetec.umind.shape.ParallelogramsShape
import com.obnetec.umind.shape.Rectangle
import com.obnetec.umind.shape.SemiCircleShape
import com.obnetec.umind.shape.SquareShape
import com.obnetec.umind.shape.TableNode
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.shape.TrapezoidalShape
import com.obnetec.umind.shape.TriangleShape
import com.obnetec.umind.shape.pressurebrush.PressureBrush
import com.obnetec.umind.shape.pressurebrush.dp as pressureDp
import com.obnetec.umind.view.Whiteboard
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.text.TextRecognizer
import com.dorrivan.labapposs.DorrivanOSS
import java.io.File
import java.util.stream.Collectors
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus

/**
 * Owns the selection for one Whiteboard and the five action menus. SelectorBoardManager draws the
 * selection frame and reports rotation drags back through onRotating, which init connects to
 * rotationShapes.
 */
class SelectorShapeManager(
    val whiteboard: Whiteboard,
    val selectorBoardManager: SelectorBoardManager,
    private val recognizer: TextRecognizer,
    val actionMenu: ShapeActionMenu,
    private val leftActionMenu: LeftShapeActionMenu,
    private val topActionMenu: TopShapeActionMenu,
    private val mindActionMenu: MindShapeActionMenu,
    val rightActionMenu: RightShapeActionMenu
) {

    /**
     * A single dialog serves both onShowEditText overloads, and each call that opens it replaces
     * its onEditText handler.
     */
    private var editTextDialog: EditTextDialog = EditTextDialog(whiteboard.context)
    /**
     * chooseShapes swaps in the list returned by the shape manager, while other methods clear and
     * refill this list in place, so a reference kept across those calls can go stale.
     */
    var pageShapeSelectedList: ArrayList<BaseShape> = arrayListOf()
    /**
     * The union of the selected ranges, written only by the callback form of
     * calculateSelectionRange. Touch scaling, OCR placement, formula conversion, auto-draw and
     * handwriting-to-text read it, so it reflects the selection as of the last such call.
     */
    private var baseRect: SerRectF? = SerRectF()
    /**
     * Clones from the last copy; reBuildGlLine rebuilds their lines along with the selection's.
     */
    private val pageShapeCopyList = arrayListOf<BaseShape>()
    /**
     * Font size and paint are captured by onCopyTextFormat and applied by onPasteTextFormat. They
     * remain 0 and null until a copy has been made.
     */
    private var fontSize = 0F
    private var paint: SerPaint? = null
    /**
     * Cleared while onTextToSpeech queues texts, so a nested call made during that loop does
     * nothing.
     */
    private var isBtnSpeechEnabled = true

    companion object {
        // 复制形状
        const val COPY_RANGE = 150F
    }

    init {
        // A rotation drag on the frame arrives as a pivot (x, y) and an angle and goes straight to
        // rotationShapes.
        selectorBoardManager.onRotating = { x, y, degrees ->
            rotationShapes(x, y, degrees)
        }
    }

    /**
     * True as soon as at least one shape is selected.
     */
    val hasUseSelectShape: Boolean
        get() = pageShapeSelectedList.isNotEmpty()

    private val canvas
        get() = whiteboard.canvas

    // 清除复制的选中
    fun clearCopyShapes() {
        if (pageShapeCopyList.isNotEmpty()) {
            pageShapeCopyList.clear()
        }
    }

    /**
     * Rebuilds the GL line of every copied shape and of every selected shape.
     */
    fun reBuildGlLine() {
        pageShapeCopyList.forEach {
            it.rebuildGLLine()
        }
        pageShapeSelectedList.forEach {
            it.rebuildGLLine()
        }
    }

    /**
     * Moves each selected shape by (x, y). The shapes returned by getFormShapeInTheShapes are
     * removed from the selection first and stay out of it, so later edits skip them too until they
     * are selected again.
     */
    fun translateShapesSelected(x: Float, y: Float) {
        // 去除表格
        val forms = pageShapeSelectedList.getFormShapeInTheShapes()
        pageShapeSelectedList.removeAll(forms.toSet())
        pageShapeSelectedList.forEach {
            it.translate(x, y)
        }
    }

    private fun translateNotInFormShapes(onBack: (shape: BaseShape) -> Unit) {
        // Works on a copy, so the selection is unchanged. onBack runs for each selected shape that
        // is not a node shape of a selected FormShape; a table selected together with its cells
        // yields the table but not the cells.
        val list = ArrayList(pageShapeSelectedList)
        val shapes = arrayListOf<BaseShape>()
        list.forEach { base ->
            if (base is FormShape) {
                shapes.addAll(base.getNodeShapes())
            }
        }
        shapes.forEach {
            list.remove(it)
        }
        list.forEach {
            onBack(it)
        }
    }

    fun mirrorShapes(isVertical: Boolean) {
        // Records history and then mirrors every selected shape about the centre of the union. For
        // example, a union from (100, 100) to (300, 200) mirrors about (200, 150). With an empty
        // selection the callback never runs, so nothing is redrawn, but the history entry is still
        // made.
        whiteboard.mShapeManager.makeHistory()
        calculateSelectionRange {
            if (it != null) {
                pageShapeSelectedList.forEach { base ->
                    base.mirror(
                        isVertical,
                        it.centerX(),
                        it.centerY()
                    )
                }
            }
            whiteboard.invalidate_()
            reSelectionRange()
        }
    }

    private fun rotationShapes(x: Float, y: Float, degrees: Float) {
        // Text shapes and tables keep their orientation; every other selected shape turns by
        // degrees around (x, y).
        pageShapeSelectedList.forEach {
            if (it is AiTextShape || it is TextEditShape || it is FormShape) {

            } else {
                it.setRotate(x, y, degrees)
            }
        }
    }

    fun chooseShapes(selectPath: SerPath): BaseShapeActionMenuView? {
        // Drops the old selection, adopts the shapes the lasso path selects, and returns the menu
        // view that fits them. The result is cast to ArrayList, so the shape manager has to return
        // one.
        clearSelectShape()
        val list = whiteboard.mShapeManager.chooseShapes(selectPath)
        pageShapeSelectedList = list as ArrayList<BaseShape>
        return getChooseShapeMenuType()
    }

    fun chooseFormShape(
        formShape: FormShape,
        rectF: RectF,
        tableNode: TableNode,
        isTop: Boolean
    ):
            TableShapeActionMenuData {
        // Only builds menu data for the chosen table cell; the selection list is left untouched.
        return getChooseFormShapeMenu(
            formShape,
            rectF,
            tableNode,
            isTop
        )
    }

    fun chooseMindShape(
        mindShape: MindShape,
        rectF: RectF,
        mindNode: MindNode,
    ): MindShapeActionMenuData {
        // Builds menu data for the chosen node of a mind map; the selection list is left
        // untouched.
        return getChooseMindShapeMenu(
            mindShape,
            rectF,
            mindNode
        )
    }

    fun chooseRightShape(): BaseShapeActionMenuView {
        return getChooseRightMenu()
    }

    fun clearSelectShape() {
        pageShapeSelectedList.clear()
    }

    // 点击删除或选中移动合并矩形范围
    fun calculateSelectionRange(onBackRange: (RectF?) -> Unit) {
        // Seeds baseRect with the first shape's range, widens it with each shape's range, then
        // passes it to the callback. For example, ranges (10, 20, 50, 60) and (0, 40, 30, 90) give
        // (0, 20, 50, 90). An empty selection returns before the callback and leaves baseRect as
        // it was.
        if (pageShapeSelectedList.isEmpty()) {
            return
        }
        val first = pageShapeSelectedList.first()
        baseRect = SerRectF().apply { set(first.range) }
        pageShapeSelectedList.forEach {
            val range = it.range
            baseRect?.left = min(range.left, baseRect?.left ?: 0f)
            baseRect?.top = min(range.top, baseRect?.top ?: 0f)
            baseRect?.right = max(range.right, baseRect?.right ?: 0f)
            baseRect?.bottom = max(range.bottom, baseRect?.bottom ?: 0f)
        }
        onBackRange(baseRect)
    }

    // 点击删除或选中移动合并矩形范围
    fun calculateSelectionRange(): RectF? {
        // Gives the same union as the callback form, but returns a new RectF and never touches
        // baseRect. Null ranges are filtered out. The result is null when nothing is selected or
        // no range remains.
        if (pageShapeSelectedList.isEmpty()) {
            return null
        }
        // 获取所有图形的范围
        val rects = pageShapeSelectedList.parallelStream().map { it.range }.filter { it != null }
            .collect(Collectors.toList())
        if (rects.isEmpty()) return null
        // 计算合并后的边界
        var mergedLeft = rects[0]?.left ?: 0F
        var mergedTop = rects[0]?.top ?: 0F
        var mergedRight = rects[0]?.right ?: 0F
        var mergedBottom = rects[0]?.bottom ?: 0F
        for (i in 1 until rects.size) {
            mergedLeft = min(mergedLeft, rects[i]?.left ?: 0F)
            mergedTop = min(mergedTop, rects[i]?.top ?: 0F)
            mergedRight = max(mergedRight, rects[i]?.right ?: 0F)
            mergedBottom = max(mergedBottom, rects[i]?.bottom ?: 0F)
        }
        return RectF(
            mergedLeft, mergedTop, mergedRight, mergedBottom
        )
    }

    fun onTableChange() {
        // After a table edit the cell menus are closed and the frame and bottom menus are rebuilt
        // around the changed selection.
        dismissTableActionMenu()
        reSelectionRange()
    }

    fun reSelectionRange() {
        // Refreshes baseRect through the callback form. The frame and rotation button are drawn
        // only when exactly one shape is selected. The board is then pushed to its surface, the
        // bottom menu is centred under the union and the right menu is placed at its right edge.
        calculateSelectionRange {
            if (it != null) {
                val onlyOne =
                    (pageShapeSelectedList.size == 1 && pageShapeSelectedList[0] is BaseShape)
                if (onlyOne) {
                    selectorBoardManager.drawBoard(
                        it,
                        pageShapeSelectedList.drawRotationButton,
                        isPageShapesFirst2DSahpe()
                    )
                }
                whiteboard.drawToSurface(whiteboard.holder)
                showActionMenu(it.centerX(), it.bottom)

                // 调整 showRightActionMenu 的 y 坐标
                val adjustedY = if (it.height() < rightActionMenu.height) {
                    // 如果矩形的高度小于弹出式菜单的高度，将弹出式菜单的 y 坐标向上移动
                    it.centerY() - (rightActionMenu.height - it.height())
                } else {
                    it.centerY()
                }
                showRightActionMenu(it.right, adjustedY)
            }
        }
    }

    // 根据移动比例放大选中图形
    fun scaleSelectedShapeByTouch(scale: Float) {
        // 去除表格
        val forms = pageShapeSelectedList.getFormShapeInTheShapes()
        // Scales uniformly about the centre of baseRect and also multiplies each shape's cached
        // stroke width, so a 5 px stroke at scale 1.2 becomes 6 px. baseRect is whatever the last
        // callback union stored, so that union has to be current before a gesture starts. Shapes
        // from getFormShapeInTheShapes are first removed from the selection.
        pageShapeSelectedList.removeAll(forms.toSet())
        pageShapeSelectedList.forEach {
            val cPaint = it.cachePaint
            cPaint?.apply {
                strokeWidth *= scale
            }
            baseRect?.let { rectF ->
                if (it is BitmapShape) {
                    // Bitmap shapes take an extra true argument to scale.
                    it.scale(scale, scale, rectF.centerX(), rectF.centerY(), true)
                } else it.scale(scale, scale, rectF.centerX(), rectF.centerY())
                it.rebuildGLLine()
            }
        }
        // Marks each drawing manager to rebuild its hill after the shapes have changed.
        changeSelectRangeEnd()
    }

    // 根据移动比例放大选中图形
    fun scaleSelectedShapeByTouch(sx: Float, sy: Float, location: Int) {
        // 去除表格
        val forms = pageShapeSelectedList.getFormShapeInTheShapes()
        pageShapeSelectedList.removeAll(forms.toSet())
        // The union is computed once before the loop, so every shape shares one anchor and one
        // ratio. sx and sy are drag distances, and each ratio is the distance divided by the
        // union's width or height.
        val rect = calculateSelectionRange() ?: RectF()
        pageShapeSelectedList.forEach {
            var boundX = 0F
            var boundY = 0F
            var scalingX = sx / (rect.right - rect.left)
            var scalingY = sy / (rect.bottom - rect.top)
            // Locations 0 to 3 are corners and 4 to 7 are edges; the anchor is the opposite corner
            // or edge. Take a union 200 wide and sx = 50. Location 3 gives scalingX = 1 + 0.25 =
            // 1.25, anchored at the left. Location 0 gives 1 - 0.25 = 0.75, anchored at the right,
            // so a positive drag there shrinks the shapes. Any other location keeps the anchor at
            // (0, 0) and uses the bare ratios.
            when (location) {
                // 左上
                0 -> {
                    boundX = rect.right
                    boundY = rect.bottom
                    scalingX = 1 - scalingX
                    scalingY = 1 - scalingY
                }
                // 右上
                1 -> {
                    boundX = rect.left
                    boundY = rect.bottom
                    scalingX += 1
                    scalingY = 1 - scalingY
                }
                // 左下
                2 -> {
                    boundX = rect.right
                    boundY = rect.top
                    scalingX = 1 - scalingX
                    scalingY += 1
                }
                // 右下
                3 -> {
                    boundX = rect.left
                    boundY = rect.top
                    scalingX += 1
                    scalingY += 1
                }
                // 左
                4 -> {
                    boundX = rect.right
                    boundY = (rect.top + rect.bottom) / 2
                    scalingX = 1 - scalingX
                    scalingY = 1F
                }
                // 右
                5 -> {
                    boundX = rect.left
                    boundY = (rect.top + rect.bottom) / 2
                    scalingX += 1
                    scalingY = 1F
                }
                // 上
                6 -> {
                    boundX = (rect.left + rect.right) / 2
                    boundY = rect.bottom
                    scalingX = 1F
                    scalingY = 1 - scalingY
                }
                // 下
                7 -> {
                    boundX = (rect.left + rect.right) / 2
                    boundY = rect.top
                    scalingX = 1F
                    scalingY += 1
                }
            }
            // Stroke width follows scalingX only, which is 1 on the top and bottom edges, so
            // strokes keep their width there.
            val cPaint = it.cachePaint
            cPaint?.apply {
                strokeWidth *= scalingX
            }
            // Bitmaps always scale uniformly, by the vertical factor on the top and bottom edges
            // and by the horizontal factor otherwise. Other shapes scale freely on edges (location
            // above 3). On corners they scale uniformly by scalingX, which keeps their aspect
            // ratio.
            baseRect?.let { _ ->
                if (it is BitmapShape) {
                    val bitmapScale = if (location == 6 || location == 7) scalingY else scalingX
                    it.scale(bitmapScale, bitmapScale, boundX, boundY, false)
                } else if (location > 3) {
                    it.scale(scalingX, scalingY, boundX, boundY)
                } else {
                    it.scale(scalingX, scalingX, boundX, boundY)
                }
                it.rebuildGLLine()
            }
        }
        changeSelectRangeEnd()
    }

    // 删除选中图形
    fun onDeleteShapes() {
        // The parent is found before the deletion so that a mind map losing a child can still
        // re-lay out its nodes. The last selected shape that has a parent decides which parent is
        // used.
        val shape = getparentShape()
        whiteboard.mShapeManager.onDeleteSelectShapes(pageShapeSelectedList)
        if (shape is MindShape) {
            shape.reMindRect()
        }
        // Leaves selection mode and rebuilds the hill from the updated allList.
        whiteboard.mSelectorManager.exitSelector()
        whiteboard.mHillManager.reBuild(whiteboard.allList)
    }

    // 复制选中图形
    fun onCopyShapes() {
        // History is recorded before copying. The copies become the selection, and unlike
        // reSelectionRange the frame is drawn however many copies there are.
        whiteboard.mShapeManager.makeHistory()
        copySelectShapes()
        whiteboard.mShapeManager.invalidate(whiteboard.canvas, whiteboard)
        calculateSelectionRange {
            if (it != null) {
                selectorBoardManager.drawBoard(
                    it,
                    pageShapeSelectedList.drawRotationButton,
                    isPageShapesFirst2DSahpe()
                )
                whiteboard.drawToSurface(whiteboard.holder)
                showActionMenu(it.centerX(), it.bottom)

                // 调整 showRightActionMenu 的 y 坐标
                val adjustedY = if (it.height() < rightActionMenu.height) {
                    // 如果矩形的高度小于弹出式菜单的高度，将弹出式菜单的 y 坐标向上移动
                    it.centerY() - (rightActionMenu.height - it.height())
                } else {
                    it.centerY()
                }
                showRightActionMenu(it.right, adjustedY)
            }
        }
    }

    // 文字对齐方式
    fun onShapeLayoutLeft() {
        // Each alignment change records history first so it can be undone as one step.
        whiteboard.mShapeManager.makeHistory()
        pageShapeSelectedList.setLeftLayout()
        whiteboard.invalidate_()
    }

    fun onShapeLayoutCenter() {
        whiteboard.mShapeManager.makeHistory()
        pageShapeSelectedList.setCenterLayout()
        whiteboard.invalidate_()
    }

    fun onShapeLayoutRight() {
        whiteboard.mShapeManager.makeHistory()
        pageShapeSelectedList.setRightLayout()
        whiteboard.invalidate_()
    }

    // 复制文字属性
    fun onCopyTextFormat() {
        // A new SerPaint is built from the selection's paint, so later changes to the shape leave
        // the stored format as it was.
        paint = SerPaint(pageShapeSelectedList.getPaint())
        fontSize = pageShapeSelectedList.getFontSize()
    }

    // 粘贴文字属性
    fun onPasteTextFormat() {
        // Applies the stored paint and font size; before any copy these are null and 0.
        whiteboard.mShapeManager.makeHistory()
        pageShapeSelectedList.setPaint(paint, fontSize)
        whiteboard.invalidate_()
    }

    // 移至顶层
    fun onShapeTop() {
        whiteboard.mShapeManager.makeHistory()
        // moveTop returns the list in its new order. whiteboard.allList is then rewritten in
        // place, so every holder of that list sees the new order.
        var list = whiteboard.allList
        list = list.moveTop(pageShapeSelectedList)
        whiteboard.allList.clear()
        whiteboard.allList.addAll(list)
        whiteboard.invalidate_()
    }

    // 更改填充色
    fun onChangeFillColor(color: Int, isNone: Boolean = false) {
        whiteboard.mShapeManager.makeHistory()
        // isNone is passed through to changeFillColor together with the colour.
        pageShapeSelectedList.changeFillColor(color, isNone)
        whiteboard.invalidate_()
    }

    // 更改边框色
    fun onChangeBorderColor(color: Int) {
        pageShapeSelectedList.changeBorderColor(color)
        whiteboard.invalidate_()
    }

    // 改变边框宽度
    fun onChangeShapeSize(size: Int) {
        pageShapeSelectedList.changeBorderSize(size)
        whiteboard.invalidate_()
    }

    // 搜索
    fun onSearch(onBack: ((String) -> Unit)? = null) {
        // Uses the first selected text or bitmap shape in selection order. A text shape hands its
        // aiText to onBack at once. A bitmap is saved as a PNG in the internal app cache, named by
        // the current time in milliseconds, then uploaded, and onBack receives the download URL.
        // Nothing happens when no such shape is selected.
        val aiText =
            pageShapeSelectedList.find { it is AiTextShape || it is TextEditShape || it is BitmapShape }
        if (aiText != null) {
            if (aiText is AiTextShape) {
                onBack?.invoke(aiText.aiText)
            } else if (aiText is TextEditShape) {
                onBack?.invoke(aiText.aiText)
            } else if (aiText is BitmapShape) {
                val progressDialog = ProgressDialog(whiteboard.context)
                progressDialog.show()
                progressDialog.setText(whiteboard.context.resources.getString(R.string.status_load))
                val fileName = "${System.currentTimeMillis()}.png"
                val internalAppCachePath = PathUtils.getInternalAppCachePath()
                val uFile = "${internalAppCachePath}${fileName}"
                val file = File(uFile)
                val isBool = ImageUtils.save(aiText.cacheBitmap, file, Bitmap.CompressFormat.PNG, false)
                // If the save fails, the progress dialog closes and a retry toast appears; the
                // upload failure callback does the same.
                if (!isBool) {
                    progressDialog.dismiss()
                    ToastUtils.showShort(R.string.try_again)
                } else {
                    ossServerUpdateFile(
                        whiteboard.context,
                        file,
                        { _, dowUrl ->
                            progressDialog.dismiss()
                            onBack?.invoke(dowUrl)
                        }, {
                            progressDialog.dismiss()
                            ToastUtils.showShort(R.string.try_again)
                        })
                }
            }
        }
    }

    // 获取选中图形的父集形状
    private fun getparentShape(): BaseShape? {
        var parentShape: BaseShape? = null
        // Walks the whole selection, so a later shape overwrites an earlier result. For each
        // shape, a mind map parent wins over a table parent. The result is null when no selected
        // shape has either.
        pageShapeSelectedList.forEach {
            if (it.parentMind != null) {
                parentShape = it.parentMind
            } else if (it.parentForm != null) {
                parentShape = it.parentForm
            }
        }
        return parentShape
    }

    private fun ossServerUpdateFile(
        context: Context,
        file: File,
        onSuccessCallback: (String, String) -> Unit,
        onFailureCallback: (Exception) -> Unit
    ) {
        // Uploads the file with the MAC address from NetUtil and a fixed label. The etag and
        // download URL are relayed to onSuccessCallback and the exception to onFailureCallback.
        val libOSS =
            DorrivanOSS(context)
        libOSS.simpleUploadFile(
            file,
            NetUtil.getMacAddress(),
            "UMind",
            object : DorrivanOSS.OnSimpleUploadFileCall {
                override fun onSuccess(etag: String, dowUrl: String) {
                    onSuccessCallback.invoke(etag, dowUrl)
                }

                override fun onFailure(e: Exception) {
                    onFailureCallback.invoke(e)
                }
            })
    }

    // 图片ocr识别
    fun onImageOcrText() {
        val find = pageShapeSelectedList.find { it is BitmapShape }
        // Each selected BitmapShape is recognised on its own with the OCR flag set, so every image
        // that yields text adds its own text box. Other shapes are ignored.
        pageShapeSelectedList.forEach {
            when (it) {
                is BitmapShape -> {
                    recognizerBitmap(it, true)
                }
                else -> {

                }
            }
        }
    }

    fun addSelectShape(shape: BaseShape) {
        // Makes this shape the only selection and switches the bottom and right menus to the views
        // for it. It neither positions nor shows them; reSelectionRange does that.
        clearSelectShape()
        pageShapeSelectedList.add(shape)
        val menuType = getChooseShapeMenuType()
        actionMenu.changeMenuUI(menuType)
        val rightMenu = getChooseRightMenu()
        rightActionMenu.changeMenuUI(rightMenu)
    }

    // 文字转换（大小写）
    fun onTextTransform() {
        // The frame is rebuilt afterwards because changing letter case can change the text's size.
        pageShapeSelectedList.onTextTransform()
        whiteboard.invalidate_()
        reSelectionRange()
    }

    // 获取选框文字
    fun getCurrText(): String {
        // Returns whatever getFirstText gives for the selection.
        return pageShapeSelectedList.getFirstText()
    }

    // 文本编辑框
    fun onShowEditText() {
        // Opens only when the dialog is not already showing. An empty submission is ignored.
        // Otherwise the text becomes the first selected shape's text, that shape is redrawn with
        // baleDraw onto the board canvas, and the frame is rebuilt.
        if (!editTextDialog.isShowing) {
            editTextDialog.show()
            editTextDialog.setEditText(pageShapeSelectedList.getFirstText())
            editTextDialog.onEditText = {
                if (it.isNotEmpty()) {
                    pageShapeSelectedList.setFirstText(it)
                    pageShapeSelectedList.firstOrNull()
                        ?.baleDraw(whiteboard.canvas, whiteboard.strokePaint)
                    whiteboard.invalidate_()
                    reSelectionRange()
                }
            }
        }
    }

    fun onShowEditText(onChange: (String) -> Unit) {
        // Same dialog, but the entered text goes only to onChange; the shapes are not edited here.
        if (!editTextDialog.isShowing) {
            editTextDialog.show()
            editTextDialog.setEditText(pageShapeSelectedList.getFirstText())
            editTextDialog.onEditText = {
                if (it.isNotEmpty()) {
                    onChange(it)
                }
            }
        }
    }

    // 文字转语音
    fun onTextToSpeech() {
        // Queues the text of each selected shape with TTSManagerPanel in selection order.
        if (isBtnSpeechEnabled) {
            isBtnSpeechEnabled = false
            pageShapeSelectedList.getTexts().forEach {
                TTSManagerPanel.onSpeech(it)
            }
            isBtnSpeechEnabled = true
        }
    }

    fun onSpeechStop() {
        TTSManagerPanel.onStop()
    }

    // 语音转文字
    fun onSpeechToText(context: Context) {
        TTSManagerPanel.askSpeechInput(context, ShapeListTTSData(this))
    }

    // 翻译
    fun onTranslate() {
        TranslatePanel.addQueue(TranslateTaskData(this))
    }

    // 转公式
    fun onFormula(onSuccess: () -> Unit, onFail: () -> Unit) {
        // Only the baseRect stored by an earlier union is used. With no such rectangle, onFail
        // runs and nothing is rendered.
        val rect = baseRect
        if (rect == null) {
            onFail()
            return
        }
        // With no border colour, white is used; the colour and a pressure-scaled size of 18 are
        // passed on to FormulaManager.
        val borderColor = getBorderColor() ?: Color.WHITE
        val borderSize = 18F.pressureDp
        // A bitmap the size of the whiteboard constants is filled blue, and each selected shape is
        // drawn onto it with a white copy of its paint.
        val targetBitmap =
            Bitmap.createBitmap(
                Constant.GlobalConstant.WIDTH,
                Constant.GlobalConstant.HEIGHT,
                Bitmap.Config.ARGB_8888
            )
        val targetCanvas = Canvas(targetBitmap)
        targetCanvas.drawColor(Color.BLUE)
        pageShapeSelectedList.forEach {
            val myPaint = it.cachePaint ?: it.cPaint
            val paint = SerPaint(myPaint)
            paint.color = Color.WHITE
            it.baleDraw(targetCanvas, paint)
            // The original paint is reassigned afterwards, so the shape keeps myPaint whatever
            // baleDraw did with the white copy.
            it.cPaint = myPaint
        }

        val srcRect = rect.toRect()
        val bitmapRect = Rect(0, 0, Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT)
        val resRect = Rect()

        // Clips the union to the bitmap's bounds; a union starting at x = -20 is cropped from x =
        // 0. If they do not overlap, resRect stays empty.
        resRect.setIntersect(srcRect, bitmapRect)

        // The crop is scaled to 768 px wide and its contrast is raised by 1.5 before encoding. The
        // same 768 is passed as the width to FormulaManager.
        var pic = targetBitmap.screenshotsRect(resRect)
        pic = pic.scaleToWidth(768)
        val adjustContrast = pic.adjustContrast(1.5F)
        val byteArray = adjustContrast.toByteArray()
        FormulaManager.onRectBitmapToFormula(
            byteArray,
            768,
            borderColor,
            borderSize,
            { formula ->
                onSuccess()
                // onSuccess has already run before the bitmap check. The new shape is centred on
                // the union: a centre of (500, 300) and a 200×80 bitmap give a top-left of (400,
                // 260). The selected shapes are deleted and the formula becomes the only
                // selection.
                formula.bitmap?.let { bitmap ->
                    val formulaShape = createFormulaShape(
                        rect.centerX() - bitmap.width / 2,
                        rect.centerY() - bitmap.height / 2,
                        formula
                    )
                    whiteboard.mShapeManager.onDeleteSelectShapes(pageShapeSelectedList)
                    clearSelectShape()
                    addSelectShape(formulaShape)

                    whiteboard.mShapeManager.push(formulaShape)
                    whiteboard.invalidate_()
                    whiteboard.mHillManager.reBuild(whiteboard.allList)
                    reSelectionRange()
                }
            },
            {
                onFail()
            })
    }

    fun onExpandOrSimplify(
        formulaInfoList: List<FormulaInfo>,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        // formulaInfoList[i] is paired with the i-th selected shape, so the info list must not be
        // longer than the selection. Each original leaves the board only when its conversion
        // succeeds; a failed conversion leaves the original in place.
        var list = pageShapeSelectedList.toList()
        if (list.isEmpty()) {
            onFail?.invoke()
            return
        }
        val shapes = arrayListOf<BaseShape>()
        clearSelectShape()
        var hasFormulaShape = false
        // Pairs entries by index, so an info list longer than the selection throws when
        // list[index] is read.
        for (index in formulaInfoList.indices) {
            val shape = list[index]
            if (shape is FormulaShape) {
                hasFormulaShape = true
                shape.formula.color = formulaInfoList[index].color
                shape.formula.formula = formulaInfoList[index].formula
                shape.formula.fontSize = formulaInfoList[index].fontSize
                // A text in the (a+b)^2 form is expanded. Otherwise, a text that reads as
                // a^2+b^2+2ab is collapsed; any other text is left as entered.
                val extract = extractComponents(shape.formula.formula)
                if (extract != shape.formula.formula) {
                    shape.formula.formula = extract
                } else {
                    val recognizePerfectSquare = recognizePerfectSquare(shape.formula.formula)
                    if (recognizePerfectSquare != shape.formula.formula) {
                        shape.formula.formula = recognizePerfectSquare
                    }
                }
                // FormulaManager renders asynchronously. Each success replaces the old shape with
                // a new one at the old range's top-left and selects it alone. Once the successes
                // match the number of info entries, all new shapes become the selection together.
                // onSuccess and onFail can each fire once per shape.
                FormulaManager.onChangeFormula(shape.formula, {
                    onSuccess?.invoke()
                    whiteboard.mShapeManager.onDeleteSelectShapes(arrayListOf<BaseShape>(shape))
                    val formulaShape = createFormulaShape(shape.range.left, shape.range.top, it)
                    addSelectShape(formulaShape)

                    whiteboard.mShapeManager.push(formulaShape)
                    whiteboard.invalidate_()
                    whiteboard.mHillManager.reBuild(whiteboard.allList)

                    shapes.add(formulaShape)
                    // If a paired shape is not a formula, this count never reaches
                    // formulaInfoList.size, and the last converted shape stays selected alone.
                    if (shapes.size == formulaInfoList.size) {
                        pageShapeSelectedList.clear()
                        pageShapeSelectedList.addAll(shapes)
                        reSelectionRange()
                    }
                }, { onFail?.invoke() })
            }
        }
        // The selection has already been cleared when this failure is reported.
        if (!hasFormulaShape) {
            onFail?.invoke()
        }
    }

    /**
     * Only the first parenthesised group followed by ^n is examined, and that group cannot contain
     * ')'. For example, "(x+y)^{2}" becomes "x^2+y^2+2xy", with any text around the match kept.
     * "(x+y)^3", "(a+b+c)^2" and strings with no match come back unchanged.
     */
    fun extractComponents(input: String): String {
        // 匹配 (a+b)^n 形式，指数两侧的大括号可选
        val pattern = "\\(([^)]+)\\)\\^\\s*\\{?\\s*(\\d+)\\s*\\}?"
        val regex = Regex(pattern)
        val result = regex.find(input)

        if (result != null) {
            val components = result.groupValues[1]
            val exponent = result.groupValues[2] // 获取指数

            // 使用 + 分割组件
            val componentList = components.split("\\s*\\+\\s*".toRegex()).map { it.trim() }

            // 检查是否刚好有两个组件
            if (componentList.size != 2) {
                return input
            }

            // 检查指数是否为2
            if (exponent != "2") {
                return input
            }

            // 符合条件，返回展开后的式子
            val expandedExpression =
                "${componentList[0]}^2+${componentList[1]}^2+2${componentList[0]}${componentList[1]}"
            return input.replaceRange(result.range, expandedExpression)
        } else {
            return input
        }
    }

    /**
     * Braces and all whitespace are removed first, so "a^{2} + b^{2} + 2ab" is parsed as
     * "a^2+b^2+2ab" and returns "(a+b)^{2}". The letters come from the square terms in input
     * order, so "b^2+a^2+2ab" gives "(b+a)^{2}". Input that does not parse, or that throws, comes
     * back unchanged.
     */
    fun recognizePerfectSquare(expression: String): String {
        try {
            // 去掉所有空格和大括号
            val formattedExpression = expression.replace("\\s*\\{\\s*".toRegex(), "")
                .replace("\\s*\\}\\s*".toRegex(), "")
                .replace("\\s+".toRegex(), "")

            // 匹配 a^2 + b^2 + 2ab 的结构
            val parts = parsePerfectSquare(formattedExpression)

            if (parts == null) {
                return expression // 不符合条件，返回原式
            }

            val (firstTerm, secondTerm, middleTerm) = parts

            // 返回合并后的表达式 (a+b)^2
            val a = firstTerm.substring(0, 1)
            val b = secondTerm.substring(0, 1)
            return "($a+$b)^{2}"

        } catch (e: Exception) {
            // 捕获任何异常，返回原式
            return expression
        }
    }

    /**
     * Accepts exactly three '+'-separated terms. Each term must be a letter followed by ^2, or a 2
     * followed by two letters; coefficients, digits or minus signs give null. The two square
     * letters must differ and equal the middle term's letters in either order. For example,
     * "x^2+y^2+2yx" gives ("x^2", "y^2", "2yx").
     */
    fun parsePerfectSquare(expression: String): Triple<String, String, String>? {
        // 移除空格，并以+分割式子
        val cleanedExpression = expression.replace("\\s".toRegex(), "")
        val parts = cleanedExpression.split("+")

        // 必须有刚好3个项
        if (parts.size != 3) {
            return null // 式子项数不符合要求
        }

        val squareTerms = mutableListOf<Pair<String, String>>()
        var middleTerm: Triple<String, String, Any>? = null

        for (part in parts) {
            when {
                part.matches("[a-zA-Z](\\^2|\\^{2})".toRegex()) -> {
                    // 确保提取a或b
                    val symbol = part.substring(0, 1)
                    squareTerms.add(Pair(symbol, part))
                }
                part.matches("2[a-zA-Z]{2}".toRegex()) -> {
                    // 提取中间项，应该是 2ab 形式
                    val firstSymbol = part.substring(1, 2)
                    val secondSymbol = part.substring(2, 3)
                    middleTerm = Triple(firstSymbol, secondSymbol, 2.0)
                }
                else -> {
                    LogUtils.w("无效项: $part")
                    return null // 出现无效项，返回null
                }
            }
        }

        // 需要有两个平方项和一个中间项
        if (squareTerms.size != 2) {
            return null
        }

        if (middleTerm == null) {
            return null
        }

        // 提取符号并检查平方项是否匹配
        val squareSymbols = squareTerms.map { it.first }.toSet()
        if (squareSymbols.size != 2) {
            return null
        }

        val middleSymbols = setOf(middleTerm.first, middleTerm.second)
        if (squareSymbols != middleSymbols) {
            return null
        }

        // 返回平方项和合并后的中间项
        return Triple(squareTerms[0].second, squareTerms[1].second, "2${middleSymbols.joinToString("")}")
    }

    fun canExpand(): Boolean {
        // Checks only the first selected shape. The result is true when it is a FormulaShape whose
        // text matches (a+b)^2 with exactly two '+'-separated parts and exponent 2, which are the
        // cases in which extractComponents rewrites it.
        var list = pageShapeSelectedList.toList()
        if (list.isEmpty()) {
            return false
        }
        val formulaShape = list[0]
        if (formulaShape is FormulaShape) {
            // a+b
            val pattern = "\\(([^)]+)\\)\\^\\s*\\{?\\s*(\\d+)\\s*\\}?"
            val regex = Regex(pattern)
            val result = regex.find(formulaShape.formula.formula)

            if (result != null) {
                val components = result.groupValues[1]
                val exponent = result.groupValues[2] // 获取指数

                // 使用 + 分割组件
                val componentList = components.split("\\s*\\+\\s*".toRegex()).map { it.trim() }

                // 检查是否刚好有两个组件
                if (componentList.size != 2) {
                    LogUtils.w("测试", "不是a+b类型")
                    return false
                }

                // 检查指数是否为2
                if (exponent != "2") {
                    LogUtils.w("测试", "指数不是2")
                    return false
                }
                return true
            } else {
                return false
            }
        }
        return false
    }

    fun canSimplify(): Boolean {
        // True when the first selected shape is a FormulaShape and recognizePerfectSquare would
        // change its text.
        var list = pageShapeSelectedList.toList()
        if (list.isEmpty()) {
            return false
        }
        val formulaShape = list[0]
        if (formulaShape is FormulaShape) {
            try {
                val simple = recognizePerfectSquare(formulaShape.formula.formula)
                if (formulaShape.formula.formula != simple) {
                    return true
                }
            } catch (ex: Exception) {
                return false
            }
        }
        return false
    }

    fun onChangeFormula(
        formulaInfoList: List<FormulaInfo>,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        // Follows the same pairing, replacement and reselection flow as onExpandOrSimplify, but
        // sends each info's formula as given, without rewriting it.
        var list = pageShapeSelectedList.toList()
        if (list.isEmpty()) {
            onFail?.invoke()
            return
        }
        val shapes = arrayListOf<BaseShape>()
        clearSelectShape()
        var hasFormulaShape = false
        for (index in formulaInfoList.indices) {
            val shape = list[index]
            if (shape is FormulaShape) {
                hasFormulaShape = true
                shape.formula.color = formulaInfoList[index].color
                shape.formula.formula = formulaInfoList[index].formula
                shape.formula.fontSize = formulaInfoList[index].fontSize
                FormulaManager.onChangeFormula(shape.formula, {
                    onSuccess?.invoke()
                    whiteboard.mShapeManager.onDeleteSelectShapes(arrayListOf<BaseShape>(shape))
                    val formulaShape = createFormulaShape(shape.range.left, shape.range.top, it)
                    addSelectShape(formulaShape)

                    whiteboard.mShapeManager.push(formulaShape)
                    whiteboard.invalidate_()
                    whiteboard.mHillManager.reBuild(whiteboard.allList)

                    shapes.add(formulaShape)
                    if (shapes.size == formulaInfoList.size) {
                        pageShapeSelectedList.clear()
                        pageShapeSelectedList.addAll(shapes)
                        reSelectionRange()
                    }
                }, { onFail?.invoke() })
            }
        }
        if (!hasFormulaShape) {
            onFail?.invoke()
        }
    }

    // 公式转图形
    fun onFormulaGraph(bitmap: Bitmap, x: Float, y: Float) {
        // Places a bitmap at (x, y). The range is kept in local coordinates, while dx/dy, the path
        // and the points are in board coordinates. A 300×200 bitmap at (50, 80) gets range (0, 0,
        // 300, 200) and path (50, 80, 350, 280). The shape is selected before the history entry is
        // made and the shape is pushed.
        val matrix = SerMatrix()
        matrix.postTranslate(x, y)
        val bitmapShape = BitmapShape(bitmap, matrix)
        bitmapShape.range.left = 0F
        bitmapShape.range.top = 0F
        bitmapShape.range.right = bitmap.width.toFloat()
        bitmapShape.range.bottom = bitmap.height.toFloat()
        bitmapShape.dx += x
        bitmapShape.dy += y
        bitmapShape.mPath.addRect(
            RectF(x, y, x + bitmap.width, y + bitmap.height),
            Path.Direction.CW
        )
        bitmapShape.setPoints(x, y, (x + bitmap.width), (y + bitmap.height))
        clearSelectShape()
        addSelectShape(bitmapShape)

        whiteboard.mShapeManager.makeHistory()
        whiteboard.mShapeManager.push(bitmapShape)
        whiteboard.invalidate_()
        reSelectionRange()
    }

    // 手绘转图形
    fun onDrawToShape(onCallBack: () -> Unit) {
        val shapes = arrayListOf<BaseShape>()
        // Every selected shape must be a NewCurv or a PressureBrush. Any other shape ends the
        // method here without calling onCallBack.
        pageShapeSelectedList.forEach {
            if (it is NewCurv || it is PressureBrush) {
                shapes.add(it)
            } else {
                return
            }
        }
        // Switches the recognizer to the shapes model and sends one request per stroke, so each
        // stroke is replaced on its own.
        DigitalInkRecognizerKit.changeRecognizerMode(DigitalInkRecognitionModelIdentifier.SHAPES)
        shapes.forEach { shape ->
            DigitalInkRecognizerKit.recognizerText(shape, { texts ->
                if (texts.isEmpty()) {
                    onCallBack()
                    return@recognizerText
                }
                val rect = shape.range
                val mPaint = shape.cPaint

                // An empty result returns above. Any label other than the three handled ones
                // becomes a triangle. Only Rectangle accepts a null paint; the other branches need
                // cPaint to be non-null.
                val baseShape = when (texts[0]) {
                    "RECTANGLE" -> Rectangle(2F, mPaint)
                    "ELLIPSE" -> CircleShape(2F, mPaint!!)
                    "TRIANGLE" -> TriangleShape(2F, mPaint!!)
                    else -> TriangleShape(2F, mPaint!!)
                }

                whiteboard.mShapeManager.makeHistory()
                // Corner indices 0 and 2 take the stroke's top-left and bottom-right, so the new
                // shape spans the stroke's range.
                baseShape.setCurrent(rect.left, rect.top, 0, 1F)
                baseShape.setCurrent(rect.right, rect.bottom, 2, 1F)
                baseShape.range = rect
                baseShape.draw(whiteboard.canvas, mPaint)

                // The stroke leaves allList, is detached from its table through putNodeShape with
                // an empty list, and is removed from its mind map parent. That parent re-lays out
                // after the new shape has been pushed.
                whiteboard.mShapeManager.allList.remove(shape)
                if (shape.isInForm) {
                    val shapeList = ArrayList<BaseShape>()
                    val parentForm = shape.parentForm
                    parentForm?.putNodeShape(shape, shapeList)
                    shape.isInForm = false
                }
                val parentMind = shape.parentMind
                parentMind?.let { parentShape ->
                    parentShape.removeShape(shape)
                }
                clearSelectShape()
                addSelectShape(baseShape)
                onReDrawNewShape(baseShape)
                parentMind?.let { shapeParent ->
                    shapeParent.reMindRect()
                }
            }, { onCallBack() })
        }
        // Runs as soon as the requests are sent, and again inside the callbacks for every stroke
        // whose result is empty or fails.
        onCallBack()
    }

    // 手绘转自动图形
    fun onDrawToAutoShape(onCallBack: () -> Unit) {
        val shapes = arrayListOf<BaseShape>()
        // Uses the same rule as onDrawToShape: a non-ink shape in the selection ends the method
        // without any callback.
        pageShapeSelectedList.forEach {
            if (it is NewCurv || it is PressureBrush) {
                shapes.add(it)
            } else {
                return
            }
        }
        DigitalInkRecognizerKit.changeRecognizerMode(DigitalInkRecognitionModelIdentifier.AUTODRAW)
        // All strokes go into one request, and only the first label is used. The guard returns
        // when either list is empty, so texts[0] always has at least one result.
        DigitalInkRecognizerKit.recognizerText(shapes, { texts ->
            if (shapes.isEmpty() || texts.isEmpty()) {
                onCallBack()
                return@recognizerText
            }
            // baseRect, the last stored union, is posted with the label and strokes in an
            // AutoDrawEventData on the default EventBus. Selection mode then ends.
            baseRect?.let { rect ->
                EventBus.getDefault().post(AutoDrawEventData(texts[0], rect, shapes))
                whiteboard.mSelectorManager.exitSelector()
                clearSelectShape()
            }
            onCallBack()
        }, { onCallBack() })
    }

    fun onShapeCallBackText(onCallBack: (String?) -> Unit) {
        // Needs an all-ink selection. The recognizer is switched back through initRecognizerMode
        // and only the first candidate text is returned; an empty result or a failure returns
        // null.
        val shapes = arrayListOf<BaseShape>()
        pageShapeSelectedList.forEach {
            if (it is NewCurv || it is PressureBrush) {
                shapes.add(it)
            } else {
                return
            }
        }
        DigitalInkRecognizerKit.initRecognizerMode()
        DigitalInkRecognizerKit.recognizerText(shapes, { texts ->
            if (shapes.isEmpty() || texts.isEmpty()) {
                onCallBack(null)
                return@recognizerText
            }
            clearSelectShape()
            onCallBack(texts[0])
        }, { onCallBack(null) })
    }

    fun onShapeToText(onCallBack: (List<String>?) -> Unit) {
        // Needs an all-ink selection. Strokes are ordered by their left edge so the text reads in
        // layout direction: ascending for left-to-right, descending for right-to-left.
        val shapes = arrayListOf<BaseShape>()
        pageShapeSelectedList.forEach {
            if (it is NewCurv || it is PressureBrush) {
                shapes.add(it)
            } else {
                return
            }
        }
        val isRtl =
            whiteboard.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val list = if (isRtl) {
            // A stroke with no range sorts last in left-to-right order. In right-to-left order it
            // uses Float.MIN_VALUE, the smallest positive float, so it comes after every stroke
            // whose left edge is positive.
            shapes.sortedByDescending { it.range?.left ?: Float.MIN_VALUE }
        } else {
            shapes.sortedBy { it.range?.left ?: Float.MAX_VALUE }
        }
        DigitalInkRecognizerKit.initRecognizerMode()
        DigitalInkRecognizerKit.recognizerText(list, { texts ->
            if (list.isEmpty() && texts.isEmpty()) {
                onCallBack(null)
                return@recognizerText
            }
            onCallBack(texts)
        }, { onCallBack(null) })
    }

    // 手写转文字
    fun onShapeToText(text: String) {
        // The text shape fills baseRect and is drawn with the board's stroke paint. The parent is
        // found before the strokes are deleted so that a mind map parent can re-lay out
        // afterwards.
        baseRect?.let { rect ->
            val textShape = AiTextShape(text, rect, whiteboard.strokePaint)
            textShape.draw(whiteboard.canvas, whiteboard.strokePaint)
            val parentShape = getparentShape()
            whiteboard.mShapeManager.onDeleteSelectShapes(pageShapeSelectedList)
            clearSelectShape()
            addSelectShape(textShape)
            onReDrawNewShape(textShape)
            if (parentShape is MindShape) {
                parentShape.reMindRect()
            }
        }
    }

    private fun onReDrawNewShape(textShape: BaseShape) {
        // Pushes the new shape, redraws, and rebuilds the hill from allList.
        whiteboard.mShapeManager.push(textShape)
        whiteboard.invalidate_()
        whiteboard.mHillManager.reBuild(whiteboard.allList)
    }

    fun getFormShape(): FormShape? {
        // Returns the first FormShape in selection order, or null.
        return pageShapeSelectedList.find { it is FormShape } as? FormShape
    }

    fun showActionMenu(x: Float, y: Float) {
        actionMenu.show(whiteboard, x, y)
    }

    fun showRightActionMenu(x: Float, y: Float) {
        rightActionMenu.show(whiteboard, x, y)
    }

    fun showLeftActionMenu(x: Float, y: Float) {
        // The left menu is raised by 7 dp and the top menu is shifted left by 7 dp from the given
        // point.
        leftActionMenu.show(whiteboard, x, y - 7.dp)
    }

    fun showTopActionMenu(x: Float, y: Float) {
        topActionMenu.show(whiteboard, x - 7.dp, y)
    }

    fun showMindActionMenu(x: Float, y: Float) {
        mindActionMenu.show(whiteboard, x, y)
    }

    fun dismissActionMenu() {
        // Hides only the bottom and right menus; dismissTableActionMenu closes the cell and mind
        // map menus.
        if (actionMenu.isShowing) {
            actionMenu.dismiss()
        }
        if (rightActionMenu.isShowing) {
            rightActionMenu.dismiss()
        }
    }

    fun dismissTableActionMenu() {
        if (leftActionMenu.isShowing) {
            leftActionMenu.dismiss()
        }
        if (topActionMenu.isShowing) {
            topActionMenu.dismiss()
        }
        if (mindActionMenu.isShowing) {
            mindActionMenu.dismiss()
        }
    }

    // 更新需要重画的状态
    private fun changeSelectRangeEnd() {
        // Flags the eraser action, selector, draw and shape-draw managers to rebuild their hills
        // after a geometry change, skipping any that are null.
        if (whiteboard.mEraserManager != null) {
            if (whiteboard.mEraserManager.mEraserAction != null) {
                whiteboard.mEraserManager.mEraserAction.needToRebuildHill = true
            }
        }
        if (whiteboard.mSelectorManager != null) {
            whiteboard.mSelectorManager.needToRebuildHill = true
        }
        if (whiteboard.mDrawManager != null) {
            whiteboard.mDrawManager.needToRebuildHill = true
        }
        if (whiteboard.mShapeDrawManager != null) {
            whiteboard.mShapeDrawManager.needToRebuildHill = true
        }
    }

    private fun copySelectShapes() {
        // Drops any previous copies and the shapes from getFormShapeInTheShapes, then clones each
        // remaining shape. Each clone is drawn, shifted by COPY_RANGE on both axes (a shape at
        // (100, 100) lands at (250, 250)), pushed, and recorded. The copies then replace the
        // selection.
        clearCopyShapes()
        // 去除表格
        val forms = pageShapeSelectedList.getFormShapeInTheShapes()
        pageShapeSelectedList.removeAll(forms.toSet())
        pageShapeSelectedList.forEach {
            val clone = it.clone()
            clone.baleDraw(whiteboard.canvas, it.cachePaint)
            if (clone is FormShape) {
                clone.draw(whiteboard.canvas, it.cachePaint)
            }
            clone.translate(COPY_RANGE, COPY_RANGE)
            whiteboard.mShapeManager.push(clone)
            pageShapeCopyList.add(clone)
        }
        clearSelectShape()
        pageShapeSelectedList.addAll(pageShapeCopyList)
    }

    private fun recognizerBitmap(
        bitmapShape: BitmapShape,
        isOcr: Boolean,
        onBack: ((String) -> Unit)? = null
    ) {
        // Runs the ML Kit recognizer on the cached bitmap with rotation 0. An empty result or a
        // failure shows a toast. With isOcr the text becomes a shape placed from baseRect;
        // otherwise it goes to onBack.
        val image = InputImage.fromBitmap(bitmapShape.cacheBitmap, 0)
        recognizer.process(image)
            .addOnSuccessListener { visionText ->
                val result = visionText.text
                if (result.isEmpty()) {
                    ToastUtils.showShort(R.string.text_not_recognized)
                    return@addOnSuccessListener
                }
                if (isOcr) {
                    baseRect?.let {
                        drawTextShape(visionText.text, it)
                    }
                } else {
                    onBack?.invoke(visionText.text)
                }
            }
            .addOnFailureListener { e ->
                ToastUtils.showShort(R.string.text_not_recognized)
            }
    }

    // 图片文字识别框
    private fun drawTextShape(text: String, rectF: SerRectF) {
        // Works on a copy of the rectangle shifted back by COPY_RANGE, so a box at (400, 300) is
        // placed at (250, 150). History is recorded, the TextEditShape is built with 32F and the
        // stroke paint, and it becomes the only selection.
        val mRect = SerRectF()
        mRect.set(rectF)
        whiteboard.mShapeManager.makeHistory()
        mRect.offset(-COPY_RANGE, -COPY_RANGE)
        val textShape = TextEditShape(text, mRect, 32F, whiteboard.strokePaint)
        textShape.draw(whiteboard.canvas, whiteboard.strokePaint)
        whiteboard.mShapeManager.push(textShape)
        whiteboard.invalidate_()
        addSelectShape(textShape)
        reSelectionRange()
    }

    private fun createFormulaShape(x: Float, y: Float, formulaInfo: FormulaInfo): FormulaShape {
        // The translation matrix and initLocation both start from (x, y), so the formula's
        // top-left sits there.
        val matrix = SerMatrix()
        matrix.postTranslate(x, y)
        val shape = FormulaShape(formulaInfo, matrix)
        shape.initLocation(x, y)
        return shape
    }

    /**
     * Needs a non-empty selection, because first() throws on an empty list. It is true when the
     * first shape is one of the eleven outline shape types that is2DShape also tests.
     */
    fun isPageShapesFirst2DSahpe(): Boolean {
        val first = pageShapeSelectedList.first()
        return first is Rectangle || first is TriangleShape || first is EquTriangleShape
                || first is DiamondShape || first is SquareShape || first is Oval
                || first is CircleShape || first is HexagonShape || first is TrapezoidalShape
                || first is SemiCircleShape || first is ParallelogramsShape
    }

    /**
     * Matches the same eleven outline shape types as isPageShapesFirst2DSahpe, for any single
     * shape.
     */
    fun is2DShape(shape: BaseShape): Boolean {
        return shape is Rectangle || shape is TriangleShape || shape is EquTriangleShape
                || shape is DiamondShape || shape is SquareShape || shape is Oval
                || shape is CircleShape || shape is HexagonShape || shape is TrapezoidalShape
                || shape is SemiCircleShape || shape is ParallelogramsShape
    }
}
