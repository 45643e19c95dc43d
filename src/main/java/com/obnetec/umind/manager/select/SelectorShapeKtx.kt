/*
 * Extension helpers for a whiteboard selection: they classify a list of selected shapes, edit
 * their paints, text, fill and horizontal layout, and pick which action menu to show for a
 * SelectorShapeManager. Two kinds of predicate are used. The "is...Shape()" checks that compare
 * filtered size with list size are all-of tests, so they return true for an empty list. The others
 * are any-of tests. getChooseShapeMenuType, getBorderColor and getBorderSize run these predicates
 * in a fixed order on pageShapeSelectedList, and the first match wins.
 */
package com.obnetec.umind.manager.select

import android.graphics.RectF
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.databinding.LayoutBase3dShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseActionMenuLeftTableBinding
import com.obnetec.umind.databinding.LayoutBaseActionMenuMindBinding
import com.obnetec.umind.databinding.LayoutBaseActionMenuTopTableBinding
import com.obnetec.umind.databinding.LayoutBaseBitmapShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseDrawLineShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseFormulaShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseOtherShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseRightShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseShapeActionMenuBinding
import com.obnetec.umind.databinding.LayoutBaseTextShapeActionMenuBinding
import com.obnetec.umind.entity.CacheFormShape
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.actionmenu.base.MindActionMenu
import com.obnetec.umind.manager.select.actionmenu.base.MindShapeActionMenuData
import com.obnetec.umind.manager.select.actionmenu.menus.Base3DShapeMenu
import com.obnetec.umind.manager.select.actionmenu.menus.BaseShapeActionMenuView
import com.obnetec.umind.manager.select.actionmenu.menus.BaseShapeMenu
import com.obnetec.umind.manager.select.actionmenu.menus.BitmapShapeMenu
import com.obnetec.umind.manager.select.actionmenu.menus.DrawLineShapeMenu
import com.obnetec.umind.manager.select.actionmenu.menus.FormulaShapeMenu
import com.obnetec.umind.manager.select.actionmenu.menus.GroupShapeMenu
import com.obnetec.umind.manager.select.actionmenu.menus.RightActionMenuView
import com.obnetec.umind.manager.select.actionmenu.menus.TextShapeMenu
import com.obnetec.umind.manager.select.actionmenu.table.LeftTableActionMenu
import com.obnetec.umind.manager.select.actionmenu.table.TableShapeActionMenuData
import com.obnetec.umind.manager.select.actionmenu.table.TopTableActionMenu
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.Arrow
import com.obnetec.umind.shape.Base3DShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.CircleShape
import com.obnetec.umind.shape.CompassesShape
import com.obnetec.umind.shape.Dash
import com.obnetec.umind.shape.DiamondShape
import com.obnetec.umind.shape.EquTriangleShape
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.FormulaShape
import com.obnetec.umind.shape.HexagonShape
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.Marker
import com.obnetec.umind.shape.Mask
import com.obnetec.umind.shape.MindNode
import com.obnetec.umind.shape.MindShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.Oval
import com.obnetec.umind.shape.ParallelogramsShape
import com.obnetec.umind.shape.ProtractorShape
import com.obnetec.umind.shape.Rectangle
import com.obnetec.umind.shape.SemiCircleShape
import com.obnetec.umind.shape.SquareShape
import com.obnetec.umind.shape.TableNode
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.shape.TrapezoidalShape
import com.obnetec.umind.shape.TriangleShape
import com.obnetec.umind.shape.pressurebrush.PressureBrush
import kotlin.math.abs

/**
 * All-of test: true only when every shape is a Mask, Marker, NewCurv or PressureBrush. It is also
 * true for an empty list, which puts an empty selection in the draw-line branch of
 * getChooseShapeMenuType.
 */
fun List<BaseShape>.isDrawLineShape(): Boolean {
    val size = this.size
    val newList = this.filter { it is Mask || it is Marker || it is NewCurv || it is PressureBrush }
    return size == newList.size
}

/**
 * All-of test over AiTextShape and TextEditShape. For example, [AiTextShape, TextEditShape] gives
 * true and [AiTextShape, FormulaShape] gives false.
 */
fun List<BaseShape>.isTextShape(): Boolean {
    val size = this.size
    val newList = this.filter { it is AiTextShape || it is TextEditShape }
    return size == newList.size
}

fun List<BaseShape>.isFormulaShape(): Boolean {
    val size = this.size
    val newList = this.filter { it is FormulaShape }
    return size == newList.size
}

/**
 * Mixed text-and-formula lists satisfy this check but neither isTextShape nor isFormulaShape.
 */
fun List<BaseShape>.isTextOrFormulaShape(): Boolean {
    val size = this.size
    val newList = this.filter { it is AiTextShape || it is TextEditShape || it is FormulaShape }
    return size == newList.size
}

/**
 * Any-of test: a single ProtractorShape anywhere in the list makes it true. An empty list gives
 * false.
 */
fun List<BaseShape>.isProtractorShape(): Boolean {
    val newList = this.filter { it is ProtractorShape }
    return newList.isNotEmpty()
}

fun List<BaseShape>.isFormShape(): Boolean {
    val newList = this.filter { it is FormShape }
    return newList.isNotEmpty()
}

fun List<BaseShape>.isMindShape(): Boolean {
    val newList = this.filter { it is MindShape }
    return newList.isNotEmpty()
}

fun List<BaseShape>.isTextEditShape(): Boolean {
    val newList = this.filter { it is TextEditShape }
    return newList.isNotEmpty()
}

/**
 * Unlike isFormShape, this needs every shape to be a FormShape, and it is true for an empty list.
 */
fun List<BaseShape>.isOnlyFormShape(): Boolean {
    val size = this.size
    val newList = this.filter { it is FormShape }
    return size == newList.size
}

val List<BaseShape>.notFormShape: Boolean
    get() {
        val newList = this.filter { it is FormShape }
        return newList.isEmpty()
    }

/**
 * True only when the list holds neither a MindShape nor a FormShape. The form filter runs only
 * after no mind shape was found.
 */
val List<BaseShape>.notMindOrFormShape: Boolean
    get() {
        val newList = this.filter { it is MindShape }
        if (newList.isEmpty()) {
            val newFormList = this.filter { it is FormShape }
            return newFormList.isEmpty()
        }
        return false
    }

val List<BaseShape>.getFormShapeCount: Int
    get() {
        val newList = this.filter { it is FormShape }
        return newList.size
    }

/**
 * Because isOnlyFormShape and isTextShape are true on an empty list, this is false for an empty
 * selection. It is also false whenever any form, mind, protractor or TextEditShape is present, or
 * when all shapes are text.
 */
val List<BaseShape>.drawRotationButton: Boolean
    get() {
        return !this.isOnlyFormShape() && !this.isTextShape() && !this.isProtractorShape() && !this.isFormShape() && !this.isTextEditShape() && !this.isMindShape()
    }

/**
 * All-of test over fifteen outline shape types. A single bitmap, text or 3D shape in the list
 * makes it false.
 */
fun List<BaseShape>.isBaseShape(): Boolean {
    val newList = this.filter {
        it is Dash
                || it is LineShape
                || it is Arrow
                || it is Rectangle
                || it is Oval
                || it is TriangleShape
                || it is DiamondShape
                || it is CircleShape
                || it is HexagonShape
                || it is TrapezoidalShape
                || it is SemiCircleShape
                || it is ParallelogramsShape
                || it is CompassesShape
                || it is EquTriangleShape
                || it is SquareShape
    }
    return newList.size == this.size
}

fun List<BaseShape>.is3DShape(): Boolean {
    val size = this.size
    val newList = this.filter { it is Base3DShape }
    return size == newList.size
}

fun List<BaseShape>.isBitmapShape(): Boolean {
    val newList = this.filter { it is BitmapShape }
    return newList.size == this.size
}

/**
 * Returns a new list with the given shapes moved to the end in the order of shapes, and leaves the
 * receiver unchanged. remove drops only the first occurrence of each shape, and a shape not in the
 * receiver is still appended. For example, [a, b, c].moveTop([a]) gives [b, c, a].
 */
fun List<BaseShape>.moveTop(shapes: ArrayList<BaseShape>): List<BaseShape> {
    val newList = this.toMutableList()
    shapes.forEach { newList.remove(it) }
    newList.addAll(shapes)
    return newList
}

/**
 * Acts only on a single-shape list and returns early for two or more shapes. first() throws
 * NoSuchElementException on an empty list, so callers must pass at least one shape.
 */
fun List<BaseShape>.changeFillColor(color: Int, isNone: Boolean) {
    if (this.size > 1) return
    if (isNone) {
        this.first().isFill = false
    } else {
        this.first().isFill = true
        this.first().fillColor = color
    }
}

/**
 * Aligns the left edges of all AiTextShape and TextEditShape items to the leftmost one, but never
 * further left than 10% of the screen width. Other shape types are neither measured nor moved.
 */
fun List<BaseShape>.setLeftLayout() {
    if (this.size <= 1) return
    LogUtils.w("测试", "向左")
    // 3840f is the starting upper bound for the minimum. If the list holds no text shapes it stays
    // there, and nothing moves because only text shapes are translated.
    var left = 3840f
    this.forEach {
        if (it is AiTextShape) {
            left = minOf(left, it.scaleRect.left)
            LogUtils.w("测试", left, it.scaleRect.left)
        }
        if (it is TextEditShape) {
            left = minOf(left, it.scaleRect.left)
            LogUtils.w("测试", left, it.scaleRect.left)
        }
    }
    //屏幕宽的10%
    if (left < Constant.GlobalConstant.WIDTH * 0.1f) {
        left = Constant.GlobalConstant.WIDTH * 0.1f
    }
    LogUtils.w("测试", left)
    // The sign test makes each shift equal to left - scaleRect.left. With WIDTH 1920 the floor is
    // 192, so shapes at x=100 and x=400 get left=192 and move by +92 and -208.
    this.forEach {
        if (it is AiTextShape) {
            val abs = abs(it.scaleRect.left - left)
            LogUtils.w("测试", left, it.scaleRect.left)
            if (it.scaleRect.left > left) {
                it.translate(-abs, 0f)
            } else {
                it.translate(abs, 0f)
            }
        }
        if (it is TextEditShape) {
            val abs = abs(it.scaleRect.left - left)
            LogUtils.w("测试", left, it.scaleRect.left)
            if (it.scaleRect.left > left) {
                it.translate(-abs, 0f)
            } else {
                it.translate(abs, 0f)
            }
        }
    }

}

/**
 * Centres every text shape horizontally on the midpoint of the text shapes' combined span. The
 * span is first clamped to the band between 10% and 90% of the screen width.
 */
fun List<BaseShape>.setCenterLayout() {
    if (this.size <= 1) return
    var right = 0f
    var left = 3840f
    this.forEach {
        if (it is AiTextShape) {
            left = minOf(left, it.scaleRect.left)
            right = maxOf(right, it.scaleRect.right)
        }
        if (it is TextEditShape) {
            left = minOf(left, it.scaleRect.left)
            right = maxOf(right, it.scaleRect.right)
        }
    }
    //屏幕宽的10%
    if (left < Constant.GlobalConstant.WIDTH * 0.1f) {
        left = Constant.GlobalConstant.WIDTH * 0.1f
    }
    //将最右边坐标定位屏幕1 - 10%
    if (right > Constant.GlobalConstant.WIDTH * 0.9f) {
        right = Constant.GlobalConstant.WIDTH * 0.9f
    }
    // Worked example with WIDTH 1000 and shapes spanning 50..250 and 600..950. left is clamped to
    // 100 and right to 900, giving center 500. The first shape's centre 150 moves by +350, and the
    // second's centre 775 moves by -275.
    val center = (right + left) / 2
    LogUtils.w("测试", center, left, right)
    this.forEach {
        if (it is AiTextShape) {
            val centerX = (it.scaleRect.right + it.scaleRect.left) / 2
            val offset = abs(centerX - center)
            if (centerX > center) {
                it.translate(-offset, 0f)
            } else {
                it.translate(offset, 0f)
            }
        }
        if (it is TextEditShape) {
            val centerX = (it.scaleRect.right + it.scaleRect.left) / 2
            val offset = abs(centerX - center)
            if (centerX > center) {
                it.translate(-offset, 0f)
            } else {
                it.translate(offset, 0f)
            }
        }
    }
}

/**
 * Mirror of setLeftLayout for right edges. Every text shape's right edge moves to the rightmost
 * one, capped at 90% of the screen width. No lower bound is applied.
 */
fun List<BaseShape>.setRightLayout() {
    if (this.size <= 1) return
    LogUtils.w("测试", "向左")
    var right = 0f
    this.forEach {
        if (it is AiTextShape) {
            right = maxOf(right, it.scaleRect.right)
        }
        if (it is TextEditShape) {
            right = maxOf(right, it.scaleRect.right)
        }
    }
    //将最右边坐标定位屏幕1 - 10%
    if (right > Constant.GlobalConstant.WIDTH * 0.9f) {
        right = Constant.GlobalConstant.WIDTH * 0.9f
    }
    // The shift equals right - scaleRect.right. With WIDTH 1000, edges at 700 and 950 give
    // right=900, so the shapes move by +200 and -50.
    this.forEach {
        if (it is AiTextShape) {
            val abs = abs(it.scaleRect.right - right)
            if (it.scaleRect.right < right) {
                it.translate(abs, 0f)
            } else {
                it.translate(-abs, 0f)
            }
        }
        if (it is TextEditShape) {
            val abs = abs(it.scaleRect.right - right)
            if (it.scaleRect.right < right) {
                it.translate(abs, 0f)
            } else {
                it.translate(-abs, 0f)
            }
        }
    }
}

/**
 * Writes the colour to both cachePaint and cPaint, so the cached and the live paint stay in
 * agreement. getBorderColor reads the value back from cachePaint.
 */
fun List<BaseShape>.changeBorderColor(color: Int) {
    this.forEach {
        it.cachePaint.color = color
        it.cPaint.color = color
    }
}

/**
 * Like changeBorderColor, this updates both paints. getBorderSize reads strokeWidth back from
 * cachePaint.
 */
fun List<BaseShape>.changeBorderSize(size: Int) {
    this.forEach {
        it.cachePaint.strokeWidth = size.toFloat()
        it.cPaint.strokeWidth = size.toFloat()
    }
}

/**
 * Reads only the first shape's cPaint, and indexing throws on an empty list.
 */
fun List<BaseShape>.getPaint(): SerPaint {
    return this[0].cPaint
}

/**
 * The two text types keep their size in different properties: fontSize on TextEditShape and
 * fontHeight on AiTextShape. Any other first shape gives 0f.
 */
fun List<BaseShape>.getFontSize(): Float {
    val first = this[0]
    if (first is TextEditShape) {
        return first.fontSize
    }
    if (first is AiTextShape) {
        return first.fontHeight
    }
    return 0f
}

/**
 * A null paint leaves everything unchanged. Otherwise only the first shape gets a new SerPaint
 * built from paint, and its font size is written to the property that matches its type, the same
 * pairing getFontSize reads.
 */
fun List<BaseShape>.setPaint(paint: SerPaint?, fontsize: Float) {
    paint ?: return
    val first = this[0]
    first.cPaint = SerPaint(paint)
    if (first is TextEditShape) {
        first.fontSize = fontsize
    }
    if (first is AiTextShape) {
        first.fontHeight = fontsize
    }
}

/**
 * Flattens the node shapes of every FormShape in the list into one new list. The FormShape objects
 * themselves and all non-form shapes are left out.
 */
fun List<BaseShape>.getFormShapeInTheShapes(): List<BaseShape> {
    val newList = ArrayList<BaseShape>()
    this.filter { it is FormShape }.forEach {
        newList.addAll((it as FormShape).getNodeShapes())
    }
    return newList
}

/**
 * Runs onTransform on text shapes only when the whole list is text. A mixed selection triggers
 * nothing.
 */
fun List<BaseShape>.onTextTransform() {
    if (this.isTextShape()) {
        this.forEach {
            if (it is TextEditShape) {
                it.onTransform()
            } else if (it is AiTextShape) {
                it.onTransform()
            }
        }
    }
}

/**
 * Text shapes are read from aiText and formulas from formula.formula. Any other shape returns an
 * empty string.
 */
fun BaseShape.getSingleText(): String {
    return if (this is AiTextShape) {
        this.aiText
    } else if (this is TextEditShape) {
        this.aiText
    } else if (this is FormulaShape) {
        this.formula.formula
    } else {
        ""
    }
}

/**
 * Text shapes get the new value in text, not aiText, which getSingleText reads, and their draw
 * flag is cleared. Formulas have their formula string replaced.
 */
fun BaseShape.setSingleText(text: String) {
    if (this is AiTextShape) {
        this.text = text
        this.draw = false
    } else if (this is TextEditShape) {
        this.text = text
        this.draw = false
    } else if (this is FormulaShape) {
        this.formula.formula = text
    }
}

/**
 * Gives a value only for an all-text or all-formula list. An empty list passes isTextShape, but
 * firstOrNull is then null, so the early return yields an empty string, as do mixed lists.
 */
fun List<BaseShape>.getFirstText(): String {
    if (this.isTextShape()) {
        val first = this.firstOrNull()
        if (first !is AiTextShape && first !is TextEditShape) return ""
        return if (first is AiTextShape) {
            first.aiText
        } else {
            (first as TextEditShape).aiText
        }
    } else if (this.isFormulaShape()) {
        val first = this.firstOrNull()
        if (first !is FormulaShape) return ""
        return first.formula.formula
    }
    return ""
}

/**
 * Collects aiText from text shapes in list order and skips every other shape, so the result can be
 * shorter than the list.
 */
fun List<BaseShape>.getTexts(): List<String> {
    val newList = ArrayList<String>()
    this.forEach {
        if (it is AiTextShape) {
            newList.add(it.aiText)
        }
        if (it is TextEditShape) {
            newList.add(it.aiText)
        }
    }
    return newList
}

/**
 * Like setSingleText, but only for the first shape of an all-text list. Any other list is left
 * untouched.
 */
fun List<BaseShape>.setFirstText(text: String) {
    if (this.isTextShape()) {
        val first = this.firstOrNull()
        if (first is AiTextShape) {
            first.text = text
            first.draw = false
        } else if (first is TextEditShape) {
            first.text = text
            first.draw = false
        }
    }
}

/**
 * Builds the bounding box of all shapes. A BitmapShape uses points[0..3] as left, top, right and
 * bottom, and every other shape uses range, which must not be null because of the !! operator.
 * RectF.union replaces an empty receiver with the first non-empty rect, so the initial empty RectF
 * does not drag the box to the origin. An empty list returns an empty RectF.
 */
fun List<BaseShape>.getTotalRectF(): RectF {
    var rectF = RectF()
    for (item in this) {
        val rect = if (item is BitmapShape) {
            RectF(item.points[0], item.points[1], item.points[2], item.points[3])
        } else {
            item.range
        }
        rectF = RectF(rectF).apply { union(rect!!) }
    }
    return rectF
}

/**
 * Orders the selection for caching in three groups. First come loose shapes paired with null. Then
 * each form's node shapes are paired with their form. Last come the forms themselves, paired with
 * null.
 */
fun List<BaseShape>.toCacheFormBox(): List<CacheFormShape> {
    val newList1 = mutableListOf<BaseShape>()
    newList1.addAll(this)
    val list: ArrayList<CacheFormShape> = arrayListOf()
    // Node shapes and forms are stripped from the loose group so none appears twice. For example,
    // [a, F, n1], where F holds n1 and n2, becomes (null,a), (F,n1), (F,n2), (null,F). n2 is
    // listed even though it was not in the receiver.
    val formShapes = this.getFormShape()
    formShapes.forEach { form ->
        newList1.removeAll(form.getNodeShapes().toSet())
    }
    newList1.removeAll(formShapes.toSet())
    newList1.forEach { shape ->
        list.add(CacheFormShape(null, shape))
    }
    formShapes.forEach { form ->
        form.getNodeShapes().forEach { shape ->
            list.add(CacheFormShape(form, shape))
        }
    }
    formShapes.forEach { form ->
        list.add(CacheFormShape(null, form))
    }
    return list
}

fun List<BaseShape>.getFormShape(): List<FormShape> {
    return this.filterIsInstance<FormShape>()
}

fun List<BaseShape>.getMindShape(): List<MindShape> {
    return this.filterIsInstance<MindShape>()
}

/**
 * isTop picks a top menu, given the table rect's width plus 15dp and a fixed 15dp, or a left menu,
 * given a fixed 15dp and the rect's height plus 15dp. The binding is inflated with no parent and
 * not attached.
 */
fun SelectorShapeManager.getChooseFormShapeMenu(
    shape: FormShape, rectF: RectF, tableNode: TableNode, isTop: Boolean
): TableShapeActionMenuData {
    return when (isTop) {
        true -> TopTableActionMenu(
            this, shape, tableNode,
            LayoutBaseActionMenuTopTableBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            ),
            rectF.width().toInt() + getDp(15),
            getDp(15)
        )

        false -> LeftTableActionMenu(
            this, shape, tableNode,
            LayoutBaseActionMenuLeftTableBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            ),
            getDp(15),
            rectF.height().toInt() + getDp(15)
        )
    }
}

/**
 * The mind-node menu gets the rect's width and height, each padded by 20dp.
 */
fun SelectorShapeManager.getChooseMindShapeMenu(
    shape: MindShape, rectF: RectF, mindShape: MindNode
): MindShapeActionMenuData {
    return MindActionMenu(
        this, shape, mindShape,
        LayoutBaseActionMenuMindBinding.inflate(
            LayoutInflater.from(whiteboard.context),
            null,
            false
        ),
        rectF.width().toInt() + getDp(20),
        rectF.height().toInt() + getDp(20)
    )
}

/**
 * The right-side menu uses fixed sizes of 26dp and 90dp, whatever the selection is.
 */
fun SelectorShapeManager.getChooseRightMenu(): BaseShapeActionMenuView {
    return RightActionMenuView(
        this,
        LayoutBaseRightShapeActionMenuBinding.inflate(
            LayoutInflater.from(whiteboard.context),
            null,
            false
        ),
        getDp(26),
        getDp(90)
    )
}

/**
 * Chooses and sizes the action menu for the current selection by testing the predicates in order.
 * Draw-line comes first, so an empty selection ends up there. Text-and-formula mixes and other
 * mixed selections fall through to GroupShapeMenu.
 */
fun SelectorShapeManager.getChooseShapeMenuType(): BaseShapeActionMenuView {
    return when {
        pageShapeSelectedList.isDrawLineShape() -> {
            val binding = LayoutBaseDrawLineShapeActionMenuBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            )
            // Multi-selection uses the narrower 246dp width and hides fill. Fill is also hidden
            // when the last selected shape is a PressureBrush.
            DrawLineShapeMenu(
                this,
                binding,
                getDp(
                    if (pageShapeSelectedList.size > 1) 246 else 276
                ), getDp(26)
            ).apply {
                if (pageShapeSelectedList.size > 1) {
                    this.binding.btnFill.visibility = View.GONE
                }
                if (pageShapeSelectedList.size > 0) {
                    if (pageShapeSelectedList.last() is PressureBrush) {
                        this.binding.btnFill.visibility = View.GONE
                    }
                }
            }
        }

        pageShapeSelectedList.isTextShape() -> {
            // The width starts at 300dp and drops to 270dp without speech recognition. A
            // multi-selection uses 330dp in either case. The extra 30dp added below then gives
            // 330, 300 or 360dp.
            val w = getDp(300).let { t ->
                //判断是否可语言识别
                if (!SpeechRecognizer.isRecognitionAvailable(whiteboard.context)) {
                    t - getDp(30)
                } else {
                    t
                }
            }.let { t ->
                if (pageShapeSelectedList.size > 1) {
                    getDp(330)
                } else {
                    t
                }
            }
            TextShapeMenu(
                this,
                LayoutBaseTextShapeActionMenuBinding.inflate(
                    LayoutInflater.from(whiteboard.context),
                    null,
                    false
                ),
                w + getDp(30), getDp(26)
            ).apply {
                // Only a single text shape shows copy and paste format. Only a multi-selection
                // shows the three layout buttons that drive setLeftLayout, setCenterLayout and
                // setRightLayout.
                if (pageShapeSelectedList.size == 1) {
                    //单个图形不显示自动排版
                    binding.btnLayoutLeft.visibility = View.GONE
                    binding.btnLayoutRight.visibility = View.GONE
                    binding.btnLayoutCenter.visibility = View.GONE
                } else {
                    //多个图形不显示复制、粘贴格式
                    binding.btnCopyFormat.visibility = View.GONE
                    binding.btnPasteFormat.visibility = View.GONE
                }
            }
        }

        pageShapeSelectedList.isFormulaShape() -> {
            val binding = LayoutBaseFormulaShapeActionMenuBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            )
            FormulaShapeMenu(
                this,
                binding,
                if (pageShapeSelectedList.size > 1) getDp(156) else getDp(
                    186
                ),
                getDp(26)
            ).apply {
                if (pageShapeSelectedList.size > 1) {
                    this.binding.btnExpand.visibility = View.GONE
                }
                // This block sets btnExpand in every branch, so it decides the button's final
                // state. The button is shown when canSimplify() or canExpand() returns true and
                // hidden when both return false.
                if (!selectorShapeManager.canSimplify()) {
                    this.binding.btnExpand.visibility = View.GONE
                    if (!selectorShapeManager.canExpand()) {
                        this.binding.btnExpand.visibility = View.GONE
                    } else {
                        this.binding.btnExpand.visibility = View.VISIBLE
                    }
                } else {
                    this.binding.btnExpand.visibility = View.VISIBLE
                }
            }
        }

        pageShapeSelectedList.isBitmapShape() -> {
            val binding = LayoutBaseBitmapShapeActionMenuBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            )
            // Bitmap and 3D menus have fixed widths of 120dp and 130dp, whatever the selection
            // size.
            BitmapShapeMenu(this, binding, getDp(120), getDp(26))
        }

        pageShapeSelectedList.is3DShape() -> {
            val binding = LayoutBase3dShapeActionMenuBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            )
            Base3DShapeMenu(this, binding, getDp(130), getDp(26))
        }

        pageShapeSelectedList.isBaseShape() -> {
            val binding = LayoutBaseOtherShapeActionMenuBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            )
            BaseShapeMenu(
                this, binding,
                if (pageShapeSelectedList.size > 1) getDp(126) else getDp(
                    156
                ),
                getDp(26)
            ).apply {
                // Fill is hidden for a multi-selection. It is also hidden when the first shape is
                // a LineShape, CompassesShape or Arrow, judged by the first shape alone.
                if (pageShapeSelectedList.size > 1) {
                    this.binding.btnFill.visibility = View.GONE
                }
                if (pageShapeSelectedList.size > 0) {
                    if (pageShapeSelectedList.first() is LineShape ||
                        pageShapeSelectedList.first() is CompassesShape ||
                        pageShapeSelectedList.first() is Arrow
                    ) {
                        this.binding.btnFill.visibility = View.GONE
                    }
                }
            }
        }

        else -> {
            val binding = LayoutBaseShapeActionMenuBinding.inflate(
                LayoutInflater.from(whiteboard.context),
                null,
                false
            )
            // The group menu gets a width of 0dp, and its AI button is always hidden.
            GroupShapeMenu(
                this,
                binding,
                getDp(0),
                getDp(26),
            ).apply {
                this.binding.btnAi.visibility = View.GONE
            }
        }
    }
}

/**
 * Returns the first shape's colour only for an all-draw-line, all-3D, all-base, all-text or
 * all-formula selection. Formulas report formula.color and the rest report cachePaint.color. Mixed
 * selections give null, and so does an empty one, because firstOrNull returns null there.
 */
fun SelectorShapeManager.getBorderColor(): Int? {
    var shape: BaseShape? = null
    if (pageShapeSelectedList.isDrawLineShape() || pageShapeSelectedList.is3DShape() || pageShapeSelectedList.isBaseShape() || pageShapeSelectedList.isTextShape()) {
        shape = pageShapeSelectedList.firstOrNull()
    } else if (pageShapeSelectedList.isFormulaShape()) {
        shape = pageShapeSelectedList.firstOrNull()
    }
    return if (shape != null) {
        if (shape is FormulaShape) {
            shape.formula.color
        } else {
            shape.cachePaint.color
        }
    } else {
        null
    }
}

/**
 * Uses the same checks as getBorderColor but leaves out formulas, so an all-formula selection,
 * like a mixed or empty one, yields null.
 */
fun SelectorShapeManager.getBorderSize(): Float? {
    var shape: BaseShape? = null
    if (pageShapeSelectedList.isDrawLineShape() || pageShapeSelectedList.is3DShape() || pageShapeSelectedList.isBaseShape() || pageShapeSelectedList.isTextShape()) {
        shape = pageShapeSelectedList.firstOrNull()
    }
    return if (shape != null) {
        shape.cachePaint.strokeWidth
    } else {
        null
    }
}
