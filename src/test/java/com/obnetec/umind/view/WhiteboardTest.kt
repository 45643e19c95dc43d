package com.obnetec.umind.view

import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.text.internal.TextRegistrar
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.Rectangle
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The board built as the app's layout builds it, driven by the touches a pen makes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhiteboardTest {
    private lateinit var board: Whiteboard
    private var time = 0L

    @Before
    fun setUp() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // On a device ML Kit's init provider and component discovery (from the library
        // manifests) have run before the app's first screen.
        MlKitContext.initializeIfNeeded(
            RuntimeEnvironment.getApplication(),
            listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), TextRegistrar())
        )
        board = Whiteboard(context, null)
        // What the main screen sets when it starts: the board, and the panels lying over it
        // (none here).
        Constant.GlobalConstant.whiteboard = board
        Constant.GlobalConstant.toolView = FrameLayout(context)
        Constant.GlobalConstant.viewGroup = FrameLayout(context)
        // The GL layer the main screen lays over the board.
        val surfaceView = OpenGLSurfaceView(context)
        surfaceView.setEGLContextClientVersion(1)
        val renderer = OpenGLRenderer(context, surfaceView)
        surfaceView.setRenderer(renderer)
        surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        Constant.OpenGLConstant.openGLRenderer = renderer
        Constant.OpenGLConstant.openGLSurfaceView = surfaceView
        UserAction.shape = 0
        board.setStatus(1)
        time = SystemClock.uptimeMillis()
    }

    private fun touch(action: Int, x: Float, y: Float) {
        // A fine pen's small contact: size 0.002, read by the board as 2.
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 1f, 0.002f, 0, 1f, 1f, 0, 0)
        board.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stroke(vararg points: Pair<Float, Float>) {
        touch(MotionEvent.ACTION_DOWN, points.first().first, points.first().second)
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it.first, it.second) }
        touch(MotionEvent.ACTION_UP, points.last().first, points.last().second)
    }

    private fun horizontal(y: Float, from: Float, to: Float) =
        (0..10).map { (from + (to - from) * it / 10f) to y }.toTypedArray()

    private fun background() = board.bgBitmap.getPixel(5, 5)

    @Test
    fun penStrokeBecomesAShapeWithItsPixels() {
        stroke(*horizontal(100f, 40f, 280f))

        val shapes = board.allList
        assertEquals(1, shapes.size)
        assertTrue(shapes[0] is NewCurv)
        val pen = board.bitmap.getPixel(160, 100)
        assertNotEquals(background(), pen)
        assertEquals(255, Color.alpha(pen))
        // Away from the stroke the board keeps its background.
        assertEquals(background(), board.bitmap.getPixel(160, 200))
    }

    @Test
    fun heldStrokeBecomesAStraightLine() {
        val points = horizontal(150f, 40f, 280f)
        touch(MotionEvent.ACTION_DOWN, points[0].first, points[0].second)
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it.first, it.second) }
        // Held still for more than a second, then a small move.
        Thread.sleep(1100)
        touch(MotionEvent.ACTION_MOVE, 283f, 151f)
        touch(MotionEvent.ACTION_UP, 283f, 151f)

        val shapes = board.allList
        assertEquals(1, shapes.size)
        assertTrue(shapes[0] is LineShape)
        assertNotEquals(background(), board.bitmap.getPixel(160, 150))
    }

    @Test
    fun undoAndRedoStepThroughStrokes() {
        stroke(*horizontal(100f, 40f, 280f))
        stroke(*horizontal(300f, 40f, 280f))
        assertEquals(2, board.allList.size)

        board.undo()
        assertEquals(1, board.allList.size)
        assertEquals(background(), board.bitmap.getPixel(160, 300))
        assertNotEquals(background(), board.bitmap.getPixel(160, 100))

        board.redo()
        assertEquals(2, board.allList.size)
        assertNotEquals(background(), board.bitmap.getPixel(160, 300))
    }

    @Test
    fun eraserCutsAStrokeInTwo() {
        stroke(*horizontal(200f, 20f, 300f))
        board.setStatus(2)
        val eraser = shadowOf(board.mEraserManagerKt.eraserHandler!!.looper)
        touch(MotionEvent.ACTION_DOWN, 160f, 120f)
        listOf(140f, 160f, 180f, 200f, 220f, 240f, 260f, 280f).forEach {
            touch(MotionEvent.ACTION_MOVE, 160f, it)
            eraser.idle()
        }
        touch(MotionEvent.ACTION_UP, 160f, 280f)
        eraser.idle()
        shadowOf(Looper.getMainLooper()).idle()

        val shapes = board.allList
        assertEquals(2, shapes.size)
        assertTrue(shapes.all { it is NewCurv })
        assertEquals(background(), board.bitmap.getPixel(160, 200))
        assertNotEquals(background(), board.bitmap.getPixel(40, 200))
        assertNotEquals(background(), board.bitmap.getPixel(290, 200))
    }

    @Test
    fun rectangleToolDrawsARectangleByDrag() {
        board.setShape(2)
        touch(MotionEvent.ACTION_DOWN, 50f, 60f)
        touch(MotionEvent.ACTION_MOVE, 150f, 140f)
        touch(MotionEvent.ACTION_MOVE, 250f, 260f)
        touch(MotionEvent.ACTION_UP, 250f, 260f)

        val shapes = board.allList
        assertEquals(1, shapes.size)
        assertTrue(shapes[0] is Rectangle)
        // The outline is drawn, the inside is not.
        assertNotEquals(background(), board.bitmap.getPixel(150, 60))
        assertEquals(background(), board.bitmap.getPixel(150, 160))
    }
}
