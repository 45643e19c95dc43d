/*
 * Robolectric shadows for SurfaceView and GLSurfaceView that hand the view a holder whose
 * lockCanvas gives a canvas on a new 1920x1080 bitmap, while the holder's other calls do nothing.
 * Surface drawing code therefore runs without a real surface. Tests turn the shadows on through
 * @Config(shadows = ...).
 */
package com.obnetec.umind.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import android.opengl.GLSurfaceView
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

/**
 * A surface whose screen is a bitmap, for the board's surface drawing (Robolectric's own holder
 * gives no canvas).
 */
@Implements(SurfaceView::class)
open class ScreenSurfaceShadow : ShadowSurfaceView() {
    /**
     * Each shadowed view keeps one holder and returns it on every getHolder() call.
     */
    private val screenHolder = ScreenHolder()

    @Implementation
    override fun getHolder(): SurfaceHolder = screenHolder

    class ScreenHolder : SurfaceHolder {
        val screen: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating(): Boolean = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        /**
         * Every lock draws into a new bitmap the size getSurfaceFrame reports, and
         * unlockCanvasAndPost keeps nothing of it.
         */
        override fun lockCanvas(): Canvas = Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888))
        override fun lockCanvas(dirty: Rect?): Canvas = lockCanvas()
        override fun lockHardwareCanvas(): Canvas = lockCanvas()
        override fun unlockCanvasAndPost(canvas: Canvas?) {}
        override fun getSurfaceFrame(): Rect = Rect(0, 0, 1920, 1080)
        override fun getSurface(): Surface? = null
    }
}

/**
 * The same for the GL layer, which is a surface view too; its GL thread is not started.
 */
@Implements(GLSurfaceView::class)
class ScreenGLSurfaceShadow : ScreenSurfaceShadow() {
    /**
     * GLSurfaceView's pause and resume become no-ops, so the activity's lifecycle calls reach no
     * GL thread.
     */
    @Implementation
    fun onPause() {}

    @Implementation
    fun onResume() {}
}
