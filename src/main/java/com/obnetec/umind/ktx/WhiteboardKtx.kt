/*
 * Renders a list of whiteboard shapes into off-screen bitmaps for sharing, for area export and for
 * a black-on-white contrast page. calculateShapesRectF first finds the union of shape bounds,
 * padded and grown to at least WIDTH by HEIGHT, and a bitmap of that size is created. The draw
 * functions translate the canvas by the rect's negative left and top so that whiteboard
 * coordinates land inside the bitmap. Path shapes and BitmapShape instances are drawn, while
 * BackgroundShape only supplies the background, which is composited beneath the shapes in a second
 * bitmap.
 */
package com.obnetec.umind.ktx

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.constant.Constant.GlobalConstant.HEIGHT
import com.obnetec.umind.constant.Constant.GlobalConstant.WIDTH
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.umind.view.Whiteboard

/**
 * Builds an ARGB bitmap sized to the shapes' padded bounds, then returns a new bitmap with the
 * background under the drawn shapes.
 */
internal fun Whiteboard.createShareBitmap(allList: List<BaseShape>): Bitmap {
    // 白板所有图形区域
    val rect = calculateShapesRectF(allList)

    // 白板所有图形绘制画布
    val shapeBitmap = createBitmap(rect)

    // 绘制白板所有图形
    return drawShapes(shapeBitmap, allList, rect)
}

/**
 * Uses the same bounds as createShareBitmap, but on an RGB_565 bitmap drawn in black on white.
 */
internal fun Whiteboard.createContrastPageBitmap(allList: List<BaseShape>): Bitmap {
    // 白板所有图形区域
    val rect = calculateShapesRectF(allList)

    // 创建比对页画布
    val shapeBitmap = createContrastBitmap(rect)

    // 绘制比对页图形
    return drawContrastShapes(shapeBitmap, allList, rect)
}

internal fun drawShapes(bitmap: Bitmap, allList: List<BaseShape>, rectF: RectF?): Bitmap {
    val left = rectF?.left ?: 0f
    val top = rectF?.top ?: 0f
    val shapeCanvas = Canvas(bitmap)
    // The board's current background, used both as a fallback image and as the size the chosen
    // background is scaled from.
    val bgBitmap = GlobalConstant.whiteboard.bgBitmap
    var whBgBitmap: Bitmap? = null
    allList.forEach { shape ->
        if (shape is BackgroundShape) {
            whBgBitmap = if (shape.bgBitmap != null) {
                BitmapUtil.deserializeBitmap(shape.bgBitmap!!)
            } else {
                shape.bitmap ?: bgBitmap
            }
        }
        when {
            shape.mPath != null -> {
                // Translating by -left,-top draws a point at the rect's corner at (0,0); undoing
                // it afterwards lets the next shape start untranslated.
                shapeCanvas.translate(-left, -top)
                shape.baleDraw(shapeCanvas, shape.cachePaint)
                shapeCanvas.translate(left, top)
            }
            shape is BitmapShape -> {
                shapeCanvas.translate(-left, -top)
                shape.draw(shapeCanvas, shape.cPaint)
                shapeCanvas.translate(left, top)
            }
        }
    }
    // Compositing happens in a fresh bitmap: the background goes first, scaled with FILL so it
    // covers the whole output, then the shape layer on top.
    val resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val resultCanvas = Canvas(resultBitmap)
    val matrix = Matrix()
    // The scale is taken from the whiteboard's own background size
    val srcRect = RectF(0f, 0f, bgBitmap.width.toFloat(), bgBitmap.height.toFloat())
    val dstRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
    whBgBitmap?.let { resultCanvas.drawBitmap(it, matrix, null) }
    resultCanvas.drawBitmap(bitmap, 0f, 0f, null)
    return resultBitmap
}

/**
 * Skips background shapes in the drawing loop. For a bounds rect at (50,80) and a 200x100 bitmap,
 * the background region (50,80)-(250,180) is copied unscaled under the shapes.
 */
internal fun drawAreaShapes(bitmap: Bitmap, allList: List<BaseShape>, rectF: RectF?, background: Bitmap?): Bitmap {
    val left = rectF?.left ?: 0f
    val top = rectF?.top ?: 0f
    val shapeCanvas = Canvas(bitmap)
    allList.forEach { shape ->
        if (shape !is BackgroundShape) {
            if (shape.mPath != null) {
                shapeCanvas.translate(-left, -top)
                shape.baleDraw(shapeCanvas, shape.cachePaint)
                shapeCanvas.translate(left, top)
            } else if (shape is BitmapShape) {
                shapeCanvas.translate(-left, -top)
                shape.draw(shapeCanvas, shape.cPaint)
                shapeCanvas.translate(left, top)
            }
        }
    }
    val resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val resultCanvas = Canvas(resultBitmap)
    background?.let {
        resultCanvas.drawBitmap(
            it,
            Rect(rectF?.left?.toInt() ?: 0, rectF?.top?.toInt() ?: 0, (rectF?.left?.toInt() ?: 0) + bitmap.width, (rectF?.top?.toInt() ?: 0) + bitmap.height),
            Rect(0, 0, bitmap.width, bitmap.height),
            null
        )
    }
    resultCanvas.drawBitmap(bitmap, 0f, 0f, null)
    return resultBitmap
}

internal fun drawContrastShapes(bitmap: Bitmap, allList: List<BaseShape>, rectF: RectF?): Bitmap {
    val left = rectF?.left ?: 0f
    val top = rectF?.top ?: 0f
    val shapeCanvas = Canvas(bitmap)
    // The page starts white; RGB_565 has no alpha channel, so the result is opaque.
    shapeCanvas.drawColor(Color.WHITE)
    val cacheBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val cacheCanvas = Canvas(cacheBitmap)
    allList.forEach { shape ->
        when {
            shape.mPath != null -> {
                // A clone is drawn with a black paint that copies only style and stroke width, so
                // the shape's own colours are ignored.
                val shapeClone = shape.clone()
                cacheCanvas.translate(-left, -top)
                val paint = SerPaint().apply {
                    color = Color.BLACK
                    shapeClone?.cPaint?.let {
                        style = it.style
                        strokeWidth = it.strokeWidth
                    }
                }
                shapeClone.baleDraw(cacheCanvas, paint)
                cacheCanvas.translate(left, top)
            }
            shape is BitmapShape -> {
                cacheCanvas.translate(-left, -top)
                shape.draw(shapeCanvas, shape.cPaint)
                cacheCanvas.translate(left, top)
            }
        }
    }
    // The cached black shapes are drawn onto the white page through a paint carrying this colour
    // filter.
    val mode = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.DST_IN)
    val paint = Paint()
    paint.colorFilter = mode
    shapeCanvas.drawBitmap(cacheBitmap, 0f, 0f, paint)
    return bitmap
}

/**
 * Rect dimensions are truncated to Int; WIDTH and HEIGHT apply only when no rect is passed.
 */
internal fun createBitmap(rectF: RectF?): Bitmap {
    return Bitmap.createBitmap(
        rectF?.width()?.toInt() ?: WIDTH,
        rectF?.height()?.toInt() ?: HEIGHT,
        Bitmap.Config.ARGB_8888
    )
}

internal fun createContrastBitmap(rectF: RectF?): Bitmap {
    return Bitmap.createBitmap(
        rectF?.width()?.toInt() ?: WIDTH,
        rectF?.height()?.toInt() ?: HEIGHT,
        Bitmap.Config.RGB_565
    )
}

internal fun calculateShapesRectF(allList: List<BaseShape>): RectF {
    val rect = RectF()
    val bound = ArrayList<RectF>(allList.size)
    // BackgroundShape and shapes without bounds add nothing to the union.
    allList.forEach { shape ->
        val tempRect = when (shape) {
            is BackgroundShape -> null
            is BitmapShape -> calculateBitmap(shape)
            else -> calculateOtherShape(shape)
        }
        tempRect?.let {
            rect.union(it)
        }
        bound.add(rect)
    }
    // Adds 100 px on every side, then widens symmetrically to at least WIDTH by HEIGHT. A union of
    // (0,0)-(200,100) becomes (-100,-100)-(300,200), width 400, and each side then grows by
    // (WIDTH-400)/2 when WIDTH exceeds 400. An empty union gives (-100,-100)-(100,100) before
    // widening.
    rect.top -= 100f
    rect.bottom += 100f
    rect.left -= 100f
    rect.right += 100f
    if (rect.width() < WIDTH) {
        val dw = (WIDTH - rect.width()) / 2
        rect.left -= dw
        rect.right += dw
    }
    if (rect.height() < HEIGHT) {
        val dh = (HEIGHT - rect.height()) / 2
        rect.top -= dh
        rect.bottom += dh
    }
    return rect
}

internal fun calculateOtherShape(shape: BaseShape): RectF? {
    // computeBounds with exact false measures the path's control points, so curves may give a
    // slightly larger rect.
    if (shape.mPath == null || shape.mPath.pathPoints == null) {
        return null
    }
    return RectF().also {
        shape.mPath.computeBounds(it, false)
    }
}

internal fun calculateBitmap(shape: BitmapShape): RectF? {
    // Without a cached bitmap the shape adds no bounds.
    if (shape.cacheBitmap == null) {
        return null
    }
    val bw = shape.cacheBitmap.width
    val bh = shape.cacheBitmap.height
    val values = FloatArray(9)
    // Only translation and scale are read, so rotation and skew do not affect the rect. For bw
    // 100, scale 2, dx 10, left is 10 and right is 210.
    shape.cacheMatrix.getValues(values)
    val dx = values[Matrix.MTRANS_X]
    val scaleX = values[Matrix.MSCALE_X]
    val dy = values[Matrix.MTRANS_Y]
    val scaleY = values[Matrix.MSCALE_Y]
    val left: Float = dx
    val top: Float = dy
    val right: Float = (bw  * scaleX) + dx
    val bottom: Float = (bh * scaleY) + dy
    return RectF(left, top, right, bottom)
}

/**
 * 扩展属性，用于获取 Int 类型的 dp 值（取整）
 */
internal val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
