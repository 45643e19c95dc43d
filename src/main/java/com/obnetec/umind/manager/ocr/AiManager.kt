/*
 * Links ML Kit digital-ink recognition to the whiteboard. initMLKitOcr starts downloads of a fixed
 * set of models, registers this object as StrokeManager's listener and picks the active model from
 * the pen manager's aiType; each set*Model method selects a model tag and sets `type`. When
 * recognition content arrives, onContentChanged removes the trailing run of AiShape entries
 * (except in auto-draw mode) and turns each recognized ink into a shape placed in its bounding
 * box. In auto-draw mode nothing is pushed; the text, box and trailing AI shapes go to the search
 * callback, and drawAutoDrawShape later places a chosen path into a box.
 */
package com.obnetec.umind.manager.ocr

import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.ShapeManager
import com.obnetec.umind.mvvm.common.AiType
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.AiShape
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.AutoDrawResShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.CircleShape
import com.obnetec.umind.shape.Rectangle
import com.obnetec.umind.shape.TriangleShape
import com.obnetec.umind.view.Whiteboard
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModel
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.Ink
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class AiManager(private val shapeManager: ShapeManager) : StrokeManager.DownloadedModelsChangedListener,
    StrokeManager.ContentChangedListener {
    companion object {
        /**
         * Possible values of `type`, set by the three set*Model methods.
         */
        const val TYPE_AI_OCR = 0
        const val TYPE_AI_SHAPE = 1
        const val TYPE_AI_AUTO_DRAW = 2

        const val MIN_BB_WIDTH = 10
        const val MIN_BB_HEIGHT = 10
        const val MAX_BB_WIDTH = 256
        const val MAX_BB_HEIGHT = 256
    }

    /**
     * Read in onContentChanged and pushAiTextShape to decide whether old AI shapes are removed and
     * what each result becomes.
     */
    var type: Int = TYPE_AI_OCR
    /**
     * Read once when the object is built, so the global whiteboard must already be set by then.
     */
    val whiteboard: Whiteboard = Constant.GlobalConstant.whiteboard
    private val remoteModelManager = RemoteModelManager.getInstance()
    @JvmField
    val strokeManager = StrokeManager()

    private fun initBaseModel() {
        when (PenManagerKit.penManager.aiType) {
            AiType.TYPE_AI_OCR -> {
                setTargetLangActiveModel()
            }
            AiType.TYPE_AI_SHAPE -> {
                setShapeActiveModel()
            }
            AiType.TYPE_AI_AUTO_DRAW -> {
                setShapeAutoDrawModel()
            }
        }
    }

    /**
     * Registers this object for StrokeManager's callbacks before refreshing model status and
     * choosing the model, then resets the stroke manager.
     */
    fun initMLKitOcr() {
        //检查是否需要下载
        checkNeedDownloadModel()
        strokeManager.setDownloadedModelsChangedListener(this)
        strokeManager.setContentChangedListener(this)
        strokeManager.refreshDownloadedModelsStatus()
        strokeManager.setClearCurrentInkAfterRecognition(true)
        strokeManager.setTriggerRecognitionAfterInput(false)
        initBaseModel()
        strokeManager.reset()
    }

    /**
     * Checks eight models (shapes, autodraw and six languages) whatever the current mode, so
     * switching mode later can find them already stored.
     */
    private fun checkNeedDownloadModel() {
        val shapesModel =
            DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.SHAPES)
                .build()
        val autodrawModel =
            DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.AUTODRAW)
                .build()

        //中文
        val chinese = DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.ZH_HANI_CN)
            .build()
        //英文
        val enModel =
            DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.EN_US).build()
        //阿拉伯
        val arabicModel = DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.AR)
            .build()
        //俄语
        val ruModel = DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.RU)
            .build()
        //韩语
        val koModel =
            DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.KO).build()
        //日语
        val jpModel =
            DigitalInkRecognitionModel.builder(DigitalInkRecognitionModelIdentifier.JA).build()

        checkDownload(shapesModel)
        checkDownload(autodrawModel)
        checkDownload(chinese)
        checkDownload(arabicModel)
        checkDownload(enModel)
        checkDownload(ruModel)
        checkDownload(koModel)
        checkDownload(jpModel)
    }

    /**
     * Runs asynchronously; a download starts only when the check succeeds and reports the model
     * missing. A failed check does nothing and logs nothing.
     */
    private fun checkDownload(model: RemoteModel) {
        remoteModelManager.isModelDownloaded(model)
            .addOnCompleteListener {
                if (it.isSuccessful && !it.result) {
                    remoteModelManager.download(model, DownloadConditions.Builder().build())
                        .addOnSuccessListener {
                            LogUtils.i("AiManager", "下载：${model.modelType.name} 完成")
                        }.addOnFailureListener {
                            LogUtils.i("AiManager", "下载：${model.modelType.name} 失败")
                        }
                }
            }
    }

    fun setTargetLangActiveModel() {
        strokeManager.setActiveModel(getLang())
        strokeManager.download()
        type = TYPE_AI_OCR
    }

    /**
     * Builds a tag from the default locale: language "zh" with country "CN" gives "zh-CN", and an
     * empty country gives just "en".
     */
    private fun getLang(): String {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        return if (language == "" || country == ""
        ) language else "$language-$country"

    }

    fun setShapeActiveModel() {
        strokeManager.setActiveModel(DigitalInkRecognitionModelIdentifier.SHAPES.languageTag)
        strokeManager.download()
        type = TYPE_AI_SHAPE
    }

    private var onAutoSearchCallback: OnAutoSearchCallback? = null
    fun setOnSearchCallback(listener: OnAutoSearchCallback) {
        this.onAutoSearchCallback = listener
    }

    fun setShapeAutoDrawModel() {
        strokeManager.setActiveModel(DigitalInkRecognitionModelIdentifier.AUTODRAW.languageTag)
        strokeManager.download()
        type = TYPE_AI_AUTO_DRAW
    }


    private var drawShapeRect: SerRectF? = null
    /**
     * Walks allList from the end and stops at the first non-AiShape. For [line, ai1, line, ai2,
     * ai3] it returns [ai3, ai2], newest first. As a side effect it fills drawShapeRect from their
     * ranges.
     */
    private fun getAiShapes(): List<BaseShape> {
        val shapes: MutableList<BaseShape> = ArrayList()
        val iterator: ListIterator<BaseShape> =
            shapeManager.allList.listIterator(shapeManager.allList.size)
        var inTrailingRun: Boolean = true
        while (iterator.hasPrevious() && inTrailingRun) {
            val shape: BaseShape = iterator.previous()
            if (shape is AiShape) {
                shapes.add(shape)
                if (drawShapeRect == null) {
                    drawShapeRect = shape.range
                } else drawShapeRect?.plus(shape.range)
            } else inTrailingRun = false
        }
        return shapes
    }

    /**
     * Old AI shapes are deleted before the new results are pushed, so each recognition replaces
     * the previous AI output. In auto-draw mode they are kept so they can be passed to the search
     * callback.
     */
    override fun onContentChanged() {
        val recognitionTaskResult = strokeManager.getContent()
        if (type != TYPE_AI_AUTO_DRAW) {
            delAiShape()
        }
        for (recognizedInk in recognitionTaskResult) {
            pushAiTextShape(recognizedInk)
        }
        strokeManager.reset()
        LogUtils.w("测试", "完成")
    }

    /**
     * makeHistory runs after the removal, so the deletion is recorded as its own step.
     */
    private fun delAiShape() {
        whiteboard.mShapeManager.removeAll(getAiShapes())
        whiteboard.mShapeManager.makeHistory()
    }

    private fun pushAiTextShape(recognizedInk: RecognitionTask.RecognizedInk) {
        // A null result becomes empty text rather than aborting the push.
        val drawText = recognizedInk.text ?: ""
        val rectArea = computeBoundingBox(recognizedInk.ink)
        var aiTextShape: BaseShape? = null
        when (type) {
            TYPE_AI_OCR -> {
                aiTextShape = drawAiTextShape(drawText, rectArea)
            }
            TYPE_AI_SHAPE -> {
                aiTextShape = drawShape(drawText, rectArea)
            }
            TYPE_AI_AUTO_DRAW -> {
                // 自动绘图结果交给搜索回调处理
            }
            else -> {
                aiTextShape = drawShape(drawText, rectArea)
            }
        }
        // Only the auto-draw branch leaves this null, because drawAiTextShape and drawShape always
        // return a shape; so the callback fires only in that mode.
        if (aiTextShape == null) {
            onAutoSearchCallback?.onSearch(drawText, rectArea, getAiShapes())
        } else {
            whiteboard.mShapeManager.makeHistory()
            whiteboard.mShapeManager.push(aiTextShape)
            whiteboard.invalidate_()
        }
        // Cleared after every result, so the next getAiShapes call starts a fresh combination.
        drawShapeRect = null
    }

    /**
     * Places an auto-draw path in rectF, shifting it to the rect's top-left by the matrix. Any
     * exception is printed and dropped, and the steps after the failing one are skipped.
     */
    fun drawAutoDrawShape(path: String, rectF: SerRectF) {
        try {
            val matrix = SerMatrix()
            matrix.postTranslate(rectF.left, rectF.top)
            val autoDrawPaint = whiteboard.strokePaint
            val autoDrawShape = AutoDrawResShape(path, autoDrawPaint, rectF, matrix)
            autoDrawShape.setPoints(
                rectF.left, rectF.top,
                rectF.right, rectF.bottom
            )
            autoDrawShape.setRange(rectF)
            // The shape's own mPath gets the rect outline, drawn clockwise.
            autoDrawShape.mPath.addRect(rectF, Path.Direction.CW)
            autoDrawShape.translate(0f, 0f)
            whiteboard.mShapeManager.push(autoDrawShape)
            whiteboard.mSelectorManager.selectorShapeManager.dismissActionMenu()
            whiteboard.invalidate_()
            whiteboard.mHillManager.reBuild(whiteboard.allList)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onDownloadedModelsChanged(downloadedLanguageTags: Set<String>) {

    }

    /**
     * Draws once onto whiteboard.canvas right away, then returns the shape for the caller to push.
     */
    private fun drawAiTextShape(drawText: String, rectArea: SerRectF): AiTextShape {
        val aiTextShape = AiTextShape(drawText, rectArea, getPaint())
        aiTextShape.draw(whiteboard.canvas, getPaint())
        return aiTextShape
    }

    /**
     * Labels other than TRIANGLE, ELLIPSE and RECTANGLE, including ARROW, fall back to a triangle.
     * The two setCurrent calls act like a press at the box's top-left and a drag to its
     * bottom-right, so the shape spans the recognized box.
     */
    private fun drawShape(drawText: String, rectArea: SerRectF): BaseShape {
        val baseShape = when (drawText) {
            AIShapeType.TRIANGLE -> {
                drawTriangle()
            }
            AIShapeType.ELLIPSE -> {
                drawEllipse()
            }
            AIShapeType.RECTANGLE -> {
                drawRectangle()
            }
            else -> drawTriangle()
        }
        baseShape.setCurrent(rectArea.left, rectArea.top, MotionEvent.ACTION_DOWN, 1.0f)
        baseShape.setCurrent(
            rectArea.right, rectArea.bottom,
            MotionEvent.ACTION_MOVE, 1.0f
        )
        baseShape.setRange(rectArea)
        baseShape.draw(whiteboard.canvas, getPaint())
        return baseShape
    }

    private fun drawEllipse(): CircleShape {
        return CircleShape(2f, getPaint())
    }

    private fun drawRectangle(): Rectangle {
        return Rectangle(2f, getPaint())
    }

    private fun drawTriangle(): TriangleShape {
        return TriangleShape(2f, getPaint())
    }

    /**
     * A new SerPaint is built from the stroke paint on each call, and its STROKE style means
     * shapes are drawn as outlines.
     */
    private fun getPaint(): SerPaint {
        val paint = SerPaint(whiteboard.strokePaint)
        paint.setStyle(Paint.Style.STROKE)
        return paint
    }

    /**
     * Takes the min and max of every point in every stroke, then passes a 10×10 square centred on
     * the box to union. Points spanning (0,0) to (4,2) give centre (2,1) and the square (-3,-4) to
     * (7,6).
     */
    private fun computeBoundingBox(ink: Ink): SerRectF {
        var minX = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        for (stroke in ink.strokes) {
            for (point in stroke.points) {
                minX = min(minX, point.x)
                maxX = max(maxX, point.x)
                minY = min(minY, point.y)
                maxY = max(maxY, point.y)
            }
        }
        val centerX = (minX + maxX) / 2.0f
        val centerY = (minY + maxY) / 2.0f

        val rectF = SerRectF()
        rectF.left = minX
        rectF.top = minY
        rectF.right = maxX
        rectF.bottom = maxY
        // 保证区域至少包含以中心为准的 10x10 范围
        val halfSize = 5f
        rectF.union(
            centerX - halfSize, centerY - halfSize,
            centerX + halfSize, centerY + halfSize
        )
        return rectF
    }
}
