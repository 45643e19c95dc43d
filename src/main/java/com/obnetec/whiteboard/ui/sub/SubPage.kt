package com.obnetec.whiteboard.ui.sub

import android.graphics.Bitmap
import android.graphics.Canvas
import com.blankj.utilcode.util.ScreenUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SubPage {
    var pathMap = ConcurrentHashMap<Int, SubDrawView.MPath>(10)
    // The handler thread adds and removes strokes while onDraw walks the list on the UI thread.
    var pathList = CopyOnWriteArrayList<SubDrawView.MPath>()
    /**
     * Half the screen width by the full screen height, so a 1920×1080 screen gives 960×1080. At 4
     * bytes per pixel, that is about 4.1 MB per bitmap.
     */
    var bitmap1 = Bitmap.createBitmap(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888)
    var canvas1 = Canvas(bitmap1)
    var bitmap2 = Bitmap.createBitmap(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888)
    var canvas2 = Canvas(bitmap2)
}
