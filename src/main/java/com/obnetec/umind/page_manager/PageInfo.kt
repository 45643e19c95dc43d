/*
 * Holds one page: its shapes, background bitmap, scale data and thumbnail. setBackground keeps the
 * page field and the first BackgroundShape in step, and drawShapeToThumbnail repaints the
 * thumbnail from them. Each instance gets its own default RGB_565 thumbnail, sized to the global
 * width and height, with no alpha channel.
 */
package com.obnetec.umind.page_manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.ScaleInfo
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.util.BitmapUtil

data class PageInfo(
    val shapeList: MutableList<BaseShape>,
    var bitmap: Bitmap?,
    val scaleInfo: ScaleInfo,
    val scale: Float,
    var thumbnail: Bitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH,Constant.GlobalConstant.HEIGHT, Bitmap.Config.RGB_565),
    var sel:Boolean =false
){
    fun setBackground(bitmapBg: Bitmap) {
        bitmap = bitmapBg
        // Only the first BackgroundShape is updated; if there is none, only the page's own field
        // changes.
        val bgShape = shapeList.filterIsInstance(BackgroundShape::class.java).firstOrNull()
        // 设置新的背景
        bgShape?.bitmap = bitmapBg
        bgShape?.bgBitmap = BitmapUtil.getBytes(bitmapBg)
    }

    fun drawShapeToThumbnail() {
        // The thumbnail is not cleared first; an unscaled background bitmap smaller than the
        // thumbnail leaves older pixels at its edges.
        val canvas = Canvas(thumbnail)
        val bgShape=shapeList.filterIsInstance(BackgroundShape::class.java).firstOrNull()
        val bitmap= bgShape?.bitmap
        val bgBitmap = Constant.GlobalConstant.whiteboard.bgBitmap

        // 优先使用页面背景，其次白板背景，最后使用默认背景色
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        } else if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, 0f, 0f, null)
        } else {
            canvas.drawColor(Color.parseColor("#7e89a5"))
        }

        // List order is drawing order, so later shapes end up on top.
        shapeList.forEach { shape ->

            // 处理嵌入位图
            if (shape is BitmapShape && shape.cacheBitmap != null) {
                shape.baleDraw(canvas, null)
            }

            val paint: SerPaint? = shape.cachePaint
            // Shapes without a cachePaint are skipped.
            if (paint != null) {
                if (shape is FormShape) {
                    // The form's image is decoded from its stored bytes once and cached on the
                    // shape; a failed decode leaves it null, so it is tried again on the next
                    // repaint.
                    if (shape.addBitmap == null) {
                        val addBitmapBty = shape.addBitmapBty
                        if (addBitmapBty != null) {
                            shape.addBitmap = BitmapFactory.decodeByteArray(addBitmapBty, 0, addBitmapBty.size)
                        }
                    }
                }
                shape.baleDraw(canvas, paint)
            }
        }
    }
}
