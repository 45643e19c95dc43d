/*
 * Runs an eraser stroke on the whiteboard. A touch down locks the surface, gives the native helper
 * a copy of the board background with the current drawing on top, and picks an eraser stamp
 * bitmap. Each move stamps that bitmap at the touch point and posts a hit test of the covered
 * rectangle to eraserHandler. An up or cancel clears the native eraser state. Then, on the
 * handler, it rebuilds the shape lists, redraws on the UI thread, unlocks the surface and, when
 * the hill manager has a rebuild pending, moves loose strokes into the form and mind shapes that
 * contain them.
 */
package com.obnetec.umind.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.view.MotionEvent
import com.blankj.utilcode.util.ThreadUtils
import com.tallavan.jnidrawfb.DrawFBUtil
import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.select.getFormShape
import com.obnetec.umind.manager.select.getMindShape
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.shape.Arrow
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.umind.view.Whiteboard
import kotlin.math.acos
import kotlin.math.sqrt

/*
*橡皮管理
*/

class EraserManagerKt(val context: Context, val whiteboard: Whiteboard) {
    /**
     * Set in onEraserInit and reset only by the posted up task, so it reads true from the start of
     * a stroke until that task runs.
     */
    private var enableEraser: Boolean = false
    /**
     * Decoded unscaled as ARGB_8888, so the stamp keeps the resource's pixel size on any screen
     * density.
     */
    private val defEraserBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.eraser100,
        BitmapFactory.Options().apply {
            inScaled = false
            inMutable = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
    )
    /**
     * The stamp drawn on every move; onEraserInit replaces it through setEraserBitmap.
     */
    private var eraserBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.eraser100,
        BitmapFactory.Options().apply {
            inScaled = false
            inMutable = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
    )
    private var eraserMatrix = Matrix()
    /**
     * When null, moves and ups still draw and clear natively, but the shape hit tests and the up
     * finalization never run, so enableEraser stays true.
     */
    var eraserHandler: Handler? = null
    private val preMovePointF = PointF()
    private val curMovePointF = PointF()
    private val centerPoint = PointF()

    /**
     * inScaled false keeps each size at its own pixel dimensions, so the five stamps stay
     * distinct.
     */
    private fun loadEraserBitmap(resId: Int) : Bitmap {
        val opt = BitmapFactory.Options().apply {
            inScaled = false
            inMutable = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeResource(context.resources, resId, opt)
    }

    /**
     * Each size is decoded on its first use only.
     */
    private val eraserBitmap100 by lazy { loadEraserBitmap(R.drawable.eraser100) }
    private val eraserBitmap150 by lazy { loadEraserBitmap(R.drawable.eraser150) }
    private val eraserBitmap200 by lazy { loadEraserBitmap(R.drawable.eraser200) }
    private val eraserBitmap250 by lazy { loadEraserBitmap(R.drawable.eraser250) }
    private val eraserBitmap300 by lazy { loadEraserBitmap(R.drawable.eraser300) }

    /**
     * onEraserInit copies this base layer, while specialBg is the bitmap that the native stamp
     * draws into on each move.
     */
    var boardBg: Bitmap = Bitmap.createBitmap(
        Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT,
        Bitmap.Config.ARGB_8888
    )
    /**
     * Returned by touchScaleChange when no touch size is given.
     */
    private var eraserBitmapOrigin = eraserBitmap100
    var specialBg: Bitmap = Bitmap.createBitmap(
        Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT,
        Bitmap.Config.ARGB_8888
    )
    var drawBitmap: Bitmap = Bitmap.createBitmap(
        Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT,
        Bitmap.Config.ARGB_8888
    )
    private val touchView = whiteboard

    fun enableEraser(): Boolean {
        return enableEraser
    }

    /**
     * 处理橡皮触摸事件
     */
    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Locked before the eraser is set up; it is only released by the posted up task.
                DrawFrameBuffer.lockSurfaceFlingerNow(true)
                // No touch size is passed, so setEraserBitmap falls back to defEraserBitmap.
                onEraserInit(event.x, event.y)
                centerPoint.set(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                onEraserMove(event.x, event.y, eraserHandler)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancel finishes the stroke like an up, so the surface lock is released.
                onEraserUp(MotionEvent.ACTION_UP, eraserHandler)
            }
        }
    }

    /**
     * With isOut true it only collects the curve, line and arrow children of mind and form shapes.
     * With false it re-parents top-level strokes when a rebuild is pending and returns an empty
     * list.
     */
    private fun setInMindShapes(isOut :Boolean) : MutableList<BaseShape> {
        val listInMind = mutableListOf<BaseShape>()
        if (isOut) {
            //收集结构中的曲线、直线和箭头
            touchView.shapeManager.allList.getMindShape().forEach { shape ->
                shape.getAllShapes().forEach { item ->
                    if (item is NewCurv || item is LineShape || item is Arrow) listInMind.add(item)
                }
            }
            touchView.shapeManager.allList.getFormShape().forEach{ shape ->
                shape.getNodeShapes().forEach { item ->
                    if (item is NewCurv || item is LineShape || item is Arrow) listInMind.add(item)
                }
            }
            return listInMind
        } else {
            if (whiteboard.mHillManager.hasReHill()) {
                //橡皮完成时，画布收到消息更新数据结构
                val shapesDel = mutableListOf<BaseShape>()
                // The snapshot is taken before removal, so once the strokes are taken out it still
                // holds the form and mind shapes for re-layout.
                val shapes = mutableListOf<BaseShape>()
                shapes.addAll(touchView.shapeManager.allList)
                touchView.shapeManager.allList.getFormShape().forEach { shape ->
                    shape.clearNodeShapeListHill()
                    touchView.shapeManager.allList.forEach { item ->
                        if (item is NewCurv || item is LineShape || item is Arrow) {
                            // The outer loop keeps going across shapes, so one stroke can be added
                            // to several containing shapes. shapesDel may then hold it more than
                            // once.
                            shape.headNode.isContains(item.range)?.also {
                                it.shapes.add(item)
                                shapesDel.add(item)
                            }
                        }
                    }
                }
                touchView.shapeManager.allList.getMindShape().forEach { shape ->
                    shape.clearNodeShapeListHill()
                    touchView.shapeManager.allList.forEach { item ->
                        if (item is NewCurv || item is LineShape || item is Arrow) {
                            shape.headMindNode.isContains(item.range)?.also {
                                // The offset is stored in node-local units without scale. For
                                // example, stroke left 300, node left 100 and scale 2 give x =
                                // 100.
                                val temp = SerPointF().apply {
                                    x =
                                        (item.range.left - it.rectF.left) / it.mindConfig.scale
                                    y =
                                        (item.range.top - it.rectF.top) / it.mindConfig.scale
                                }
                                it.shapes.add(Pair(temp, item))
                                shapesDel.add(item)
                            }
                        }
                    }
                }
                // Strokes are removed only after both loops finish, so allList does not change
                // while it is being iterated.
                touchView.shapeManager.allList.removeAll(shapesDel)
                shapes.removeAll(shapesDel)
                shapes.getMindShape().forEach { item -> item.reMindRect() }
                shapes.getFormShape().forEach { item ->
                    item.headNode.reShapes()
                    item.headNode.reNodeShapePos()
                }
                //重新建立层级关系
                whiteboard.mHillManager.initReHill()
                whiteboard.mHillManager.reBuild(whiteboard.allList)
            }
        }
        return listInMind
    }

    private fun setEraserBitmap(touchMajor: Float?) {
        eraserBitmap = if (touchMajor == null) defEraserBitmap else touchScaleChange(touchMajor)
    }

    /**
     * 根据触摸面积选择橡皮图片
     */
    private fun touchScaleChange(touchMajor: Float?): Bitmap {
        // A null touch size skips the scale lookup.
        touchMajor ?: return eraserBitmapOrigin

        // The scale is bucketed into stamp sizes. For example, 2.5 picks 200, 0 or below picks
        // 100, and anything above 4 picks 300.
        val scale = PenManagerKit.penManager.touchRange.getEraserScale(touchMajor)
        return getEraserBitmapForScale(
            when {
                scale <= 1f -> 100 // 0 - 1
                scale <= 2f -> 150 // 1 - 2
                scale <= 3f -> 200 // 2 - 3
                scale <= 4f -> 250 // 3 - 4
                else -> 300 // 4 - 5
            }
        )
    }

    /**
     * Any value outside the five sizes falls back to the 100 stamp.
     */
    private fun getEraserBitmapForScale(scale: Int): Bitmap {
        return when (scale) {
            100 -> eraserBitmap100
            150 -> eraserBitmap150
            200 -> eraserBitmap200
            250 -> eraserBitmap250
            300 -> eraserBitmap300
            else -> eraserBitmap100
        }
    }

    /**
     * 初始化
     */
    fun onEraserInit(x: Float, y: Float, touchMajor: Float? = null) {
        // Resets the native helper's stored previous cover before the new stroke.
        DrawFBUtil.prevEraserCover = null
        val boardBitmap = BitmapUtil.createJinDrawBg()
        // The copy is mutable so a Canvas can draw on it, and boardBg itself stays unchanged.
        val bitMapToDraw = boardBg.copy(Bitmap.Config.ARGB_8888, true)
        val canvasToDraw = Canvas(bitMapToDraw)
        canvasToDraw.drawBitmap(boardBitmap, 0f, 0f, null)
        //将带背景的画布传入jni， 做为橡皮擦数据
        DrawFBUtil.initEraser(bitMapToDraw)
        setEraserBitmap(touchMajor)
        enableEraser = true
        // History is recorded before any pixel or shape of this stroke changes.
        touchView.shapeManager.makeHistory()
    }

    /**
     * The size follows the current stamp, so it can change after each onEraserInit.
     */
    fun getEraserRect() : Rect {
        return Rect(0, 0, eraserBitmap.width, eraserBitmap.height)
    }

    fun onEraserMove(x: Float, y: Float, handler: Handler?) {
        // The rectangle is computed now and captured by the posted task, so the hit test uses this
        // move's position even if it runs later.
        val rectF = DrawFBUtil.getEraserRect(x, y, eraserBitmap)
        DrawFBUtil.eraserCir(eraserBitmap, specialBg, x.toInt(), y.toInt(), MotionEvent.ACTION_MOVE)
        handler?.post {
            //遍历画布中数据结构
            touchView.mHillManager.eraserCircular(rectF)
        }
    }

    /**
     * 橡皮完成修改数据
     */
    fun onEraserUp(action: Int, handler: Handler?) {
        // The native state is cleared at once on the calling thread, while the shape work waits
        // for the handler.
        DrawFBUtil.eraserCirClear()
        handler?.post {
            // Only ACTION_UP finalizes; onTouchEvent also passes ACTION_UP for a cancel.
            if (action == MotionEvent.ACTION_UP) {
                enableEraser = false
                touchView.mHillManager.getBaseShapes(touchView.allList)
                // The redraw is queued to the UI thread, while the unlock and re-parenting go on
                // directly on the handler thread.
                ThreadUtils.runOnUiThread {
                    touchView.shapeManager.invalidate(touchView.canvas, touchView)
                    touchView.drawToSurfaceNoBlur(touchView.holder)
                }
                DrawFrameBuffer.lockSurfaceFlinger(false)
                setInMindShapes(false)
            }
        }
    }

    //计算旋转角度
    private fun calculateRotation(event: MotionEvent) {
        // The angle at centerPoint between the previous and current second-finger points comes
        // from the law of cosines.
        centerPoint.set(event.x, event.y)
        curMovePointF.set(event.getX(1), event.getY(1))
        val l1 = distance4PointF(centerPoint, preMovePointF)
        val l2 = distance4PointF(preMovePointF, curMovePointF)
        val l3 = distance4PointF(centerPoint, curMovePointF)
        //角度偏移量
        var mOffsetDegree =
            radianToDegree(
                acos(((l1 * l1 + l3 * l3 - l2 * l2) / (2 * l1 * l3)).let {
                    // Rounding can push the cosine just above 1, and clamping it keeps acos from
                    // returning NaN.
                    if (it >= 1f) 1f else it
                }).toDouble()
            ).toFloat()
        //向量叉乘（用于判断逆时针旋转还是顺时针旋转）
        val AB = PointF(preMovePointF.x - centerPoint.x, preMovePointF.y - centerPoint.y)
        val AC = PointF(curMovePointF.x - centerPoint.x, curMovePointF.y - centerPoint.y)
        // A negative cross product means a turn the other way, so the sign of the angle is
        // flipped.
        val ABxAC = AB.x * AC.y - AB.y * AC.x
        if (ABxAC < 0) {
            mOffsetDegree = -mOffsetDegree
        }
        //设置橡皮旋转矩阵
        if (!mOffsetDegree.isNaN()) {
            DrawFrameBuffer.lockSurfaceFlinger(true)
            eraserMatrix.reset()
            // For example, sides l1 = l2 = l3 = 1 give a cosine of 0.5 and a rotation of 60
            // degrees about centerPoint.
            eraserMatrix.setRotate(mOffsetDegree, centerPoint.x, centerPoint.y)
            onEraserInit(event.x, event.y)
            DrawFrameBuffer.lockSurfaceFlingerNow(false)
        }
    }

    /**
     * 计算两点之间的距离
     */
    private fun distance4PointF(pF1: PointF, pF2: PointF): Float {
        // Euclidean distance, computed in Double and narrowed to Float.
        return sqrt(((pF2.x - pF1.x) * (pF2.x - pF1.x) + (pF2.y - pF1.y) * (pF2.y - pF1.y)).toDouble())
            .toFloat()
    }

    /**
     * 弧度转换为角度
     */
    private fun radianToDegree(radian: Double): Double {
        // For example, π/3 radians gives 60 degrees.
        return radian * 180 / Math.PI
    }
}
