package com.obnetec.umind.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.widget.FrameLayout
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.page_manager.OnCallBack
import com.obnetec.umind.page_manager.PageAction
import com.obnetec.umind.page_manager.PageManager
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.Rectangle
import com.obnetec.umind.ui.file_browser.FileBrowserView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
        PageManagerKit.pageManager = PageManager()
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

    private fun twoFingers(action: Int, x1: Float, y1: Float, x2: Float, y2: Float) {
        val properties = Array(2) { id -> MotionEvent.PointerProperties().apply { this.id = id; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(
            MotionEvent.PointerCoords().apply { x = x1; y = y1; pressure = 1f; size = 0.002f },
            MotionEvent.PointerCoords().apply { x = x2; y = y2; pressure = 1f; size = 0.002f }
        )
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        board.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Two fingers put down 100 apart and moved together by dx in steps of 10.
     */
    private fun roam(dx: Float) {
        touch(MotionEvent.ACTION_DOWN, 100f, 300f)
        twoFingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f, 200f, 300f)
        val steps = (Math.abs(dx) / 10).toInt()
        val step = if (dx > 0) 10f else -10f
        for (i in 1..steps) {
            twoFingers(MotionEvent.ACTION_MOVE, 100f + i * step, 300f, 200f + i * step, 300f)
        }
        twoFingers(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f + dx, 300f, 200f + dx, 300f)
        touch(MotionEvent.ACTION_UP, 100f + dx, 300f)
    }

    private fun horizontal(y: Float, from: Float, to: Float) =
        (0..10).map { (from + (to - from) * it / 10f) to y }.toTypedArray()

    private fun bounds(shape: BaseShape) = RectF().also { shape.mPath.computeBounds(it, false) }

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

    @Test
    fun pagesKeepTheirShapesAndBackgrounds() {
        val callback = object : OnCallBack {
            override fun onCallBack(pageIndex: Int, pageCount: Int) {}
        }
        stroke(*horizontal(100f, 40f, 280f))
        PageManagerKit.onNewPage(board, callback)
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(0, board.allList.size)
        // The second page gets a red background and a stroke of its own.
        val red = Bitmap.createBitmap(board.bitmap.width, board.bitmap.height, Bitmap.Config.ARGB_8888)
        red.eraseColor(Color.RED)
        board.setBbBitmap(red)
        board.invalidate_()
        stroke(*horizontal(300f, 40f, 280f))

        PageManagerKit.onSwitchPage(board, PageAction.PrevPage(), callback)
        assertEquals(1, PageManagerKit.getCurrPageIndex())
        assertEquals(1, board.allList.size)
        assertNotEquals(Color.RED, board.bitmap.getPixel(160, 200))
        assertNotEquals(board.bitmap.getPixel(160, 200), board.bitmap.getPixel(160, 100))
        assertEquals(board.bitmap.getPixel(160, 200), board.bitmap.getPixel(160, 300))

        PageManagerKit.onSwitchPage(board, PageAction.NextPage(), callback)
        assertEquals(2, PageManagerKit.getCurrPageIndex())
        assertEquals(1, board.allList.size)
        assertEquals(Color.RED, board.bitmap.getPixel(160, 200))
        assertNotEquals(Color.RED, board.bitmap.getPixel(160, 300))

        PageManagerKit.delPage(2) { _, _, _ -> }
        assertEquals(1, PageManagerKit.pageManager.pageCount)
    }

    @Test
    fun boardSavedAsDzdOpensAgain() {
        val callback = object : OnCallBack {
            override fun onCallBack(pageIndex: Int, pageCount: Int) {}
        }
        stroke(*horizontal(100f, 40f, 280f))
        PageManagerKit.onNewPage(board, callback)
        stroke(*horizontal(300f, 40f, 280f))
        val dir = RuntimeEnvironment.getApplication().filesDir.absolutePath
        var saved: String? = null
        val browser = FileBrowserView(board.context)
        val listener = object : FileBrowserView.OnFileBrowserViewListener {}
        browser.saveDZDFile(listener, dir, "lesson") { saved = it }
        assertTrue(File(saved!!).length() > 0)

        // A fresh board opens the file as the main screen does with what the browser read.
        board.clear()
        PageManagerKit.pageManager = PageManager()
        var pages: HashMap<Int, ArrayList<BaseShape>>? = null
        browser.openDzdFile(saved, object : FileBrowserView.OnFileBrowserViewListener {
            override fun onOpenSuccess(cacheDataList: HashMap<Int, ArrayList<BaseShape>>) {
                pages = cacheDataList
            }
        })
        assertEquals(2, pages!!.size)
        board.resetScale(1)
        board.reDraw(pages!![0])
        PageManagerKit.setPage(board, pages!!)

        assertEquals(1, board.allList.size)
        assertTrue(board.allList[0] is NewCurv)
        assertNotEquals(board.bitmap.getPixel(160, 200), board.bitmap.getPixel(160, 100))
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        PageManagerKit.onSwitchPage(board, PageAction.NextPage(), callback)
        assertEquals(1, board.allList.size)
        assertNotEquals(board.bitmap.getPixel(160, 200), board.bitmap.getPixel(160, 300))
    }

    @Test
    @Config(shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
    fun twoFingerRoamMovesTheBoardAndBack() {
        stroke(*horizontal(100f, 40f, 200f))
        val left = board.allList[0].range.left
        board.setStatus(4)

        roam(100f)
        // The first three moves only measure the fingers, so the board goes 70 of the 100.
        assertEquals(left + 70f, board.allList[0].range.left, 0.5f)
        assertNotEquals(board.bitmap.getPixel(30, 200), board.bitmap.getPixel(250, 100))
        assertEquals(board.bitmap.getPixel(30, 200), board.bitmap.getPixel(60, 100))

        roam(-100f)
        assertEquals(left, board.allList[0].range.left, 0.5f)
        assertNotEquals(board.bitmap.getPixel(30, 200), board.bitmap.getPixel(60, 100))
    }

    @Test
    fun lassoSelectsAStrokeThatThenMoves() {
        // A diagonal, so the middle of the selection frame is far from its handles.
        stroke(*(0..10).map { (100f + it * 10f) to (60f + it * 8f) }.toTypedArray())
        stroke(*horizontal(300f, 100f, 200f))
        val moved = board.allList[0]
        val other = board.allList[1]
        val left = bounds(moved).left
        board.setStatus(5)
        // A loop around the first stroke only.
        stroke(60f to 60f, 150f to 50f, 240f to 60f, 250f to 100f, 240f to 140f, 150f to 150f, 60f to 140f, 50f to 100f, 60f to 62f)
        assertEquals(listOf(moved), board.mSelectorManager.selectorShapeManager.pageShapeSelectedList)

        // Dragged from inside the selection, 60 to the right.
        touch(MotionEvent.ACTION_DOWN, 150f, 100f)
        for (x in listOf(170f, 190f, 210f)) touch(MotionEvent.ACTION_MOVE, x, 100f)
        touch(MotionEvent.ACTION_UP, 210f, 100f)

        assertEquals(left + 60f, bounds(moved).left, 0.5f)
        assertEquals(100f, bounds(other).left, 0.5f)
        // The diagonal's middle was at (150, 100) and is now at (210, 100).
        assertEquals(board.bitmap.getPixel(150, 200), board.bitmap.getPixel(150, 100))
        assertNotEquals(board.bitmap.getPixel(150, 200), board.bitmap.getPixel(210, 100))
    }
}
