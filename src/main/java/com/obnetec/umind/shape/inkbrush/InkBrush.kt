/*
 * Turns a sequence of touch events into a variable-width ink stroke. Each move extends mPath with
 * a smoothed segment and samples bezier into circles whose radius shrinks as the pointer moves
 * faster. The samples live in a state flow: tempList holds only the latest move's samples and
 * pointList holds every sample since the last down. draw paints tempList while baleDraw repaints
 * pointList, so setCurrent is expected to receive a down, then moves, then an up. translate and
 * scale transform mPath and record its new bounds in points.
 */
package com.obnetec.umind.shape.inkbrush

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape

import java.util.concurrent.Executors

import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InkBrush(private var touchSlop:Float) : BaseShape(){
    /**
     * Each event replaces the whole state with a copy; reads go through viewStates.
     */
    private val _viewStates = MutableStateFlow(InkBrushViewStates())
    private val viewStates = _viewStates.asStateFlow()
    private val bezier = Bezier()

    // path of the latest move segment, used by getRect
    private var tempPath = Path()
    init {
        mPath = SerPath()
    }
    /**
     * Left, top, right and bottom of the transformed path bounds; these stay null until translate
     * or scale first runs.
     */
    private var points = arrayOfNulls<Float>(4)
    private var scaleRect = SerRectF()
    private var cacheMatrix = SerMatrix()
    private var pathEffect = SerPathEffect()

    constructor(touchSlop:Float ,paint: SerPaint):this(touchSlop){
        cPaint = paint
    }

    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        // The inexact bounds may include curve control points as well as drawn pixels.
        mPath.computeBounds(scaleRect, false)
        setPoint()
    }

    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect,false)
        setPoint()
    }

    private fun setPoint() {
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }


    /**
     * Secondary-finger down and up events are handled like the primary ones; other actions get
     * only the base-class handling.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        when(action){
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN ->{
                onActionDown(x, y, pressure)
            }
            MotionEvent.ACTION_MOVE ->{
                onActionMove(x, y, pressure)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP ->{
                onActionUp(x, y, pressure)
            }
        }
    }

    private fun onActionDown(x: Float, y: Float, pressure: Float) {
        val initPoint = ControllerPoint(x, y)
        val width = cPaint.strokeWidth*0.2f
        // The width is floored at 20% of the stroke width, so stroke 10 with pressure 0.1 gives
        // max(1, 2) = 2.
        initPoint.width = max(cPaint.strokeWidth*pressure,width)
        // Clearing both lists starts a fresh stroke, so baleDraw no longer draws earlier strokes
        // even though mPath still keeps them.
        _viewStates.value = _viewStates.value.copy(tempList = emptyList(),pointList = emptyList(), curPoint = initPoint)
        mPath.moveTo(x,y)
    }

    private fun onActionMove(x: Float, y: Float, pressure: Float) {
        // tempPath covers only this move, which keeps getRect's dirty area small.
        tempPath.reset()
        tempPath.moveTo(x,y)
        val currentPoint = viewStates.value.curPoint
        val newPoint = ControllerPoint(x,y)
        newPoint.width = calWidth(x, y, cPaint.strokeWidth)
        // tempList still holds the previous move's samples. It is empty on the first move, and it
        // has one sample after a move shorter than about 3.16 px (squared distance under 10). In
        // either case the curve is restarted with a straight line.
        if(viewStates.value.tempList.size<2){
            bezier.init(currentPoint,newPoint)
            mPath.lineTo(x,y)
            tempPath.lineTo(x, y)
        }else{
            bezier.addNode(newPoint)
            // The previous point acts as the control and the segment ends at the midpoint toward
            // the new point, which smooths corners.
            mPath.quadTo(currentPoint.x,currentPoint.y,(currentPoint.x+x)/2,(currentPoint.y+y)/2)
            tempPath.quadTo(currentPoint.x,currentPoint.y,(currentPoint.x+x)/2,(currentPoint.y+y)/2)
        }

        //draw detail
        val step = 1.0/((getDistance(x,y)/InkBrushConfig.STEP_FACTOR).toInt()+1)
        val tempList = mutableListOf<ControllerPoint>()
        // step = 1 / (floor(d² / 10) + 1). For a 20 px move, d² = 400, so step = 1/41 and roughly
        // 41 samples fall in t from 0 up to, but not including, 1.
        var stepCalculate = 0.0
        while(stepCalculate<1.0){
            val controllerPoint = bezier.getPoint(stepCalculate)
            tempList.add(controllerPoint)
            stepCalculate+=step
        }
        addPoints(tempList)
        // curPoint is updated only after sampling, because getDistance and calWidth both measure
        // from the old point.
        _viewStates.value = _viewStates.value.copy(curPoint = newPoint)
    }

    private fun onActionUp(x: Float, y: Float, pressure: Float) {
        mPath.lineTo(x,y)
        bezier.end()
        // Only tempList is cleared, so pointList survives for baleDraw.
        _viewStates.value = _viewStates.value.copy(tempList = emptyList())
    }

    private fun calWidth(x: Float, y: Float, paintWidth:Float):Float{
        // For d² = 400 the factor is exp(-0.8) ≈ 0.45. Because exp of a non-positive value never
        // exceeds 1, the result lies between 0.2 and 1 times paintWidth, reaching 0.2 at d² ≈ 805
        // (about 28 px).
        val newLineWeight = exp(-getDistance(x,y) * 0.002)
        return min(paintWidth*max(newLineWeight,0.2),paintWidth*2.0).toFloat()
    }

    // squared distance from the current point
    private fun getDistance(x: Float, y: Float):Float{
        val currentPoint = viewStates.value.curPoint
        val xGap = x-currentPoint.x
        val yGap = y-currentPoint.y
        return (xGap*xGap+yGap*yGap)
    }

    private fun addPoints(pointList: List<ControllerPoint>) {
        // A new list is built, so earlier state snapshots keep their own lists.
        val tempList = mutableListOf<ControllerPoint>()
        tempList.addAll(_viewStates.value.pointList)
        tempList.addAll(pointList)
        _viewStates.value = _viewStates.value.copy(tempList = pointList, pointList = tempList)
    }


    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        // The paint is copied so that switching to FILL leaves the caller's paint unchanged.
        val localPaint = SerPaint(paint)
        localPaint.style = Paint.Style.FILL
        // Each sample is drawn as a filled circle whose radius is its width; with 1000 or more
        // samples the work goes to drawTurbine.
        if(viewStates.value.tempList.size<1000){
            for (point in viewStates.value.tempList){
                canvas.drawCircle(point.x,point.y,point.width,localPaint)
            }
        }else{
            drawTurbine(viewStates.value.tempList,canvas,localPaint)
        }
    }

    private fun drawTurbine(tempList: List<ControllerPoint>, canvas: Canvas, localPaint: SerPaint) {
        val processors = 4
        val executor = Executors.newFixedThreadPool(processors)
        val coroutineScope = CoroutineScope(Dispatchers.Unconfined)

        // Ceiling division splits the samples into four chunks, so 1003 samples give chunks of
        // 251, 251, 251 and 250.
        val chunkSize = (tempList.size + processors - 1) / processors
        val jobs = mutableListOf<Job>()

        for (i in 0 until processors) {
            val begin = i * chunkSize
            val end = minOf(begin + chunkSize, tempList.size)
            val sublist = tempList.subList(begin, end)

            // On Dispatchers.Unconfined, and with no suspension point in processSublist, each
            // launch draws its chunk on the calling thread before returning.
            val job = coroutineScope.launch {
                processSublist(canvas, localPaint, sublist)
            }
            jobs.add(job)
        }
        // This blocks until every chunk job has completed.
        runBlocking {
            jobs.joinAll()
        }
        executor.shutdown()
    }


    private suspend fun processSublist(canvas: Canvas, localPaint: SerPaint, tempList: List<ControllerPoint>) {
        for (point in tempList) {
            canvas.drawCircle(point.x, point.y, point.width, localPaint)
        }
    }

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        val localPaint = SerPaint(paint)
        localPaint.style = Paint.Style.FILL
        // This draws the whole stroke since the last down, not just the latest move.
        if(viewStates.value.pointList.size<1000){
            for (point in viewStates.value.pointList){
                canvas.drawCircle(point.x,point.y,point.width,localPaint)
            }
        }else{
            drawTurbine(viewStates.value.pointList,canvas,localPaint)
        }
    }

    fun getRect(): Rect {
        // The padding is the truncated actualStrokeWidth + 5, plus 100, on every side; a width of
        // 10 gives 115.
        val w = (cPaint.actualStrokeWidth+5).toInt()+100
        val rectF = RectF()
        tempPath.computeBounds(rectF,true)
        return Rect(rectF.left.toInt()-w,rectF.top.toInt()-w,rectF.right.toInt()+w,rectF.bottom.toInt()+w)
    }
}
