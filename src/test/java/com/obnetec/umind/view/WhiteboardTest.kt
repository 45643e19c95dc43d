package com.obnetec.umind.view

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.Touch
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.scene.entity.Document
import com.obnetec.umind.scene.entity.LineView
import com.obnetec.umind.scene.entity.SceneXMLFactory
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.Marker
import com.obnetec.umind.shape.Mask
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.util.FileUtil
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.background.Background2Dialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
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
import java.time.Duration
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * The drawing engine's jobs on the board the main screen lays out, worked with its toolbar and
 * the touches a pen makes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class WhiteboardTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    private val board get() = panel.board

    private fun background() = board.bgBitmap.getPixel(5, 5)

    private fun blank(x: Float, y: Float) = panel.pixel(x, y) == background()

    /**
     * Pixels of area that are not background (every second one).
     */
    private fun ink(area: RectF): Int {
        var n = 0
        for (x in area.left.toInt() until area.right.toInt() step 2) {
            for (y in area.top.toInt() until area.bottom.toInt() step 2) {
                if (board.bitmap.getPixel(x, y) != background()) n++
            }
        }
        return n
    }

    private fun bounds(shape: BaseShape) = RectF().also { shape.mPath.computeBounds(it, true) }

    private fun toolbarView(id: Int) = panel.activity.binding.mainToolsMenu.findViewById<View>(id)!!

    /**
     * A toolbar item held down: the eraser is picked so, and a second hold opens its popup. The
     * eraser tells a double tap by the wall clock, which the looper's clock does not move: the
     * hold lasts for real too, or two holds in a fast run count as a double tap.
     */
    private fun longPress(view: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val event = MotionEvent.obtain(t, t, it, 5f, 5f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            if (it == MotionEvent.ACTION_DOWN) Thread.sleep(250)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
    }

    /**
     * The eraser wiped straight down at x, from y0 to y1; it works on its own thread.
     */
    private fun erase(x: Float, y0: Float, y1: Float) {
        val eraser = shadowOf(board.mEraserManagerKt.eraserHandler!!.looper)
        panel.touch(MotionEvent.ACTION_DOWN, x, y0)
        for (i in 1..8) {
            panel.touch(MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 8)
            eraser.idle()
        }
        panel.touch(MotionEvent.ACTION_UP, x, y1)
        eraser.idle()
        panel.idle()
    }

    /**
     * A stroke through the points, then held still for more than a second before a small move.
     */
    private fun hold(points: List<Pair<Float, Float>>) {
        panel.touch(MotionEvent.ACTION_DOWN, points[0].first, points[0].second)
        points.drop(1).forEach { panel.touch(MotionEvent.ACTION_MOVE, it.first, it.second) }
        Thread.sleep(1100)
        val last = points.last()
        panel.touch(MotionEvent.ACTION_MOVE, last.first + 3, last.second + 1)
        panel.touch(MotionEvent.ACTION_UP, last.first + 3, last.second + 1)
    }

    private fun twoFingers(action: Int, x1: Float, y1: Float, x2: Float, y2: Float) {
        val properties = Array(2) { id -> MotionEvent.PointerProperties().apply { this.id = id; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(
            MotionEvent.PointerCoords().apply { x = x1; y = y1; pressure = 1f; size = 0.002f },
            MotionEvent.PointerCoords().apply { x = x2; y = y2; pressure = 1f; size = 0.002f }
        )
        val t = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        board.dispatchTouchEvent(event)
        event.recycle()
        panel.idle()
    }

    /**
     * Two fingers put down at (x1, y) and (x2, y), then moved in steps of 10 to (x1 + d1, y) and
     * (x2 + d2, y): the same way to roam, apart or together to zoom.
     */
    private fun fingers(y: Float, x1: Float, x2: Float, d1: Float, d2: Float) {
        val steps = (maxOf(abs(d1), abs(d2)) / 10).toInt()
        panel.touch(MotionEvent.ACTION_DOWN, x1, y)
        twoFingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1, y, x2, y)
        for (i in 1..steps) twoFingers(MotionEvent.ACTION_MOVE, x1 + d1 * i / steps, y, x2 + d2 * i / steps, y)
        twoFingers(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1 + d1, y, x2 + d2, y)
        panel.touch(MotionEvent.ACTION_UP, x1 + d1, y)
    }

    @Test
    fun eachPenDrawsItsStrokeWithThePenSettings() {
        // The pen popup: half alpha for the fine pen.
        panel.pen()
        val popup = panel.latestPopup()
        panel.viewIn<SeekBar>(popup, R.id.pop_pen_alpha_seekbar).progress = 128
        panel.idle()
        panel.line(100f, 100f, 400f, 100f)
        val fine = panel.shapes.single()
        assertEquals(NewCurv::class.java, fine.javaClass)
        assertEquals(3f, fine.cPaint.strokeWidth)
        assertEquals(128, fine.cPaint.alpha)
        assertTrue(ink(RectF(100f, 95f, 400f, 105f)) > 0)

        // A broader contact (read as 12) writes with the thick pen.
        panel.contact = 0.012f
        panel.line(100f, 200f, 400f, 200f)
        panel.contact = 0.002f
        val thick = panel.shapes.last()
        assertEquals(PenManagerKit.getPenInfo(PenType.TYPE_THICK).size, thick.cPaint.strokeWidth)
        assertTrue(thick.cPaint.strokeWidth > fine.cPaint.strokeWidth)

        // The marker and the mask from the same popup.
        panel.click(popup, R.id.view_marker_pan)
        panel.line(100f, 300f, 400f, 300f)
        assertTrue(panel.shapes.last() is Marker)
        assertTrue(ink(RectF(100f, 290f, 400f, 310f)) > 0)
        panel.click(popup, R.id.view_mask_pan)
        panel.line(100f, 400f, 400f, 400f)
        assertTrue(panel.shapes.last() is Mask)
        assertTrue(ink(RectF(100f, 390f, 400f, 410f)) > 0)
        assertEquals(4, panel.shapes.size)
    }

    @Test
    fun heldStrokeBecomesAStraightLineOrARegularWave() {
        // A wobbly stroke held at its end: a straight line.
        hold((0..10).map { (100f + it * 24f) to (150f + if (it % 2 == 0) 0f else 6f) })
        assertTrue(panel.shapes.single() is LineShape)
        assertTrue(ink(RectF(200f, 140f, 300f, 165f)) > 0)

        // A wave, 200 long and 40 high, held at its end: redrawn as an even one of 101 points.
        hold((0..39).map { i -> (100f + i * 21f) to (500f + 40f * sin(2 * PI * i * 21 / 200).toFloat()) })
        assertEquals(2, panel.shapes.size)
        val wave = panel.shapes.last() as NewCurv
        val xs = wave.mPath.pathPoints.map { it[0] }
        assertEquals(101, xs.size)
        xs.zipWithNext { a, b -> b - a }.forEach { assertEquals(xs[1] - xs[0], it, 0.01f) }
        assertTrue(ink(RectF(100f, 440f, 900f, 560f)) > 0)
    }

    @Test
    fun eraserCutsAStrokeAndTheAreaEraserWipesAStrokeUndoGivesBackWhole() {
        panel.line(20f, 200f, 300f, 200f)
        panel.line(500f, 200f, 800f, 200f)

        // The eraser picked by holding its toolbar item, then wiped across the first stroke.
        val eraser = toolbarView(R.id.ll_eraser)
        longPress(eraser)
        assertEquals(2, board.status)
        erase(160f, 120f, 280f)
        assertEquals(3, panel.shapes.size)
        assertTrue(panel.shapes.all { it is NewCurv })
        assertTrue(blank(160f, 200f))
        assertTrue(!blank(40f, 200f) && !blank(290f, 200f))

        // The area eraser from the eraser's popup: a loop round the middle of the second stroke
        // wipes all of it; undo gives it back whole, redo wipes it again.
        longPress(eraser)
        panel.click(panel.latestPopup(), R.id.pop_eraser_area)
        assertEquals(8, board.status)
        panel.stroke(*(0..16).map { i ->
            val a = 2 * PI * i / 16
            (650f + 60f * cos(a).toFloat()) to (200f + 60f * sin(a).toFloat())
        }.toTypedArray())
        shadowOf(board.mEraserManagerKt.eraserHandler!!.looper).idle()
        panel.idle()
        assertEquals(2, panel.shapes.size)
        assertTrue(blank(520f, 200f) && blank(650f, 200f) && blank(780f, 200f))
        assertTrue(!blank(40f, 200f) && !blank(290f, 200f))
        panel.toolbar(R.id.ll_undo)
        assertEquals(3, panel.shapes.size)
        assertTrue(!blank(520f, 200f) && !blank(650f, 200f) && !blank(780f, 200f))
        assertTrue(blank(160f, 200f))
        panel.toolbar(R.id.ll_redo)
        assertEquals(2, panel.shapes.size)
        assertTrue(blank(650f, 200f))
    }

    @Test
    fun undoAndRedoStepBackThroughDrawingErasingAndMoving() {
        panel.line(100f, 100f, 400f, 100f)
        panel.line(100f, 300f, 400f, 300f)
        longPress(toolbarView(R.id.ll_eraser))
        erase(250f, 220f, 380f)
        assertEquals(3, panel.shapes.size)
        assertTrue(blank(250f, 300f))

        // The erasing undone and redone.
        panel.toolbar(R.id.ll_undo)
        assertEquals(2, panel.shapes.size)
        assertTrue(!blank(250f, 300f))
        panel.toolbar(R.id.ll_redo)
        assertEquals(3, panel.shapes.size)
        assertTrue(blank(250f, 300f))

        // The first stroke moved 100 down, then the move undone; then the second stroke undone.
        panel.lasso(RectF(90f, 85f, 410f, 115f))
        panel.drag(250f, 100f, 0f, 100f)
        assertTrue(blank(250f, 100f) && !blank(250f, 200f))
        panel.toolbar(R.id.ll_undo)
        assertTrue(!blank(250f, 100f) && blank(250f, 200f))
        panel.toolbar(R.id.ll_undo)
        panel.toolbar(R.id.ll_undo)
        assertEquals(1, panel.shapes.size)
        assertTrue(blank(150f, 300f))
    }

    @Test
    fun everyShapeToolDrawsItsShapeByADrag() {
        // The 14 flat shapes, then the 8 solid ones, each picked in the shape popup of the insert
        // menu and dragged out in a cell of its own.
        var n = 0
        for ((tab, count) in listOf(R.id.base_shape to 14, R.id.flat_3d_shape to 8)) {
            for (i in 0 until count) {
                panel.toolbar(R.id.ll_insert)
                panel.click(panel.latestPopup(), R.id.shape)
                val picker = panel.latestPopup()
                panel.click(picker, tab)
                assertEquals(count, panel.viewIn<RecyclerView>(picker, R.id.recycler_view).adapter!!.itemCount)
                panel.pick(R.id.recycler_view, i)
                val cell = RectF(40f + (n % 6) * 310f, 40f + (n / 6) * 250f, 300f + (n % 6) * 310f, 240f + (n / 6) * 250f)
                panel.touch(MotionEvent.ACTION_DOWN, cell.left + 20f, cell.top + 20f)
                panel.touch(MotionEvent.ACTION_MOVE, cell.centerX(), cell.centerY())
                panel.touch(MotionEvent.ACTION_MOVE, cell.right - 20f, cell.bottom - 20f)
                panel.touch(MotionEvent.ACTION_UP, cell.right - 20f, cell.bottom - 20f)
                n++
                assertEquals(n, panel.shapes.size)
                assertNotEquals(NewCurv::class.java, panel.shapes.last().javaClass)
                assertTrue("shape $n", ink(cell) > 0)
            }
        }
    }

    @Test
    fun lassoSelectionMovesRotatesScalesCopiesAndDeletes() {
        // A diagonal 100 wide and 80 high, and a stroke below it.
        panel.stroke(*(0..10).map { (100f + it * 10f) to (60f + it * 8f) }.toTypedArray())
        panel.line(100f, 300f, 200f, 300f)
        val shape = panel.shapes[0]
        panel.lasso(RectF(60f, 50f, 240f, 150f))
        assertEquals(listOf(shape), panel.selector.pageShapeSelectedList)

        // Dragged from inside, 60 to the right.
        panel.drag(150f, 100f, 60f, 0f)
        assertEquals(160f, bounds(shape).left, 0.5f)
        assertEquals(100f, bounds(panel.shapes[1]).left, 0.5f)
        assertTrue(blank(150f, 100f) && !blank(210f, 100f))

        // Turned a quarter round by its rotation button, over the middle of the frame's top: 80
        // wide and 100 high now.
        val frame = RectF(shape.range).apply { inset(-6f, -6f) }
        val center = frame.centerX() to frame.centerY()
        val radius = frame.centerY() - (frame.top - 26f)
        panel.touch(MotionEvent.ACTION_DOWN, center.first, center.second - radius)
        for (i in 1..9) {
            val a = -PI / 2 + PI / 2 * i / 9
            panel.touch(MotionEvent.ACTION_MOVE, center.first + radius * cos(a).toFloat(), center.second + radius * sin(a).toFloat())
        }
        panel.touch(MotionEvent.ACTION_UP, center.first + radius, center.second)
        assertEquals(80f, bounds(shape).width(), 1f)
        assertEquals(100f, bounds(shape).height(), 1f)

        // Scaled from the frame's bottom-right handle, 50 out each way.
        val handle = RectF(shape.range).apply { inset(-6f, -6f) }
        panel.drag(handle.right, handle.bottom, 50f, 50f)
        assertTrue(bounds(shape).width() > 100f)
        assertTrue(bounds(shape).height() > 120f)

        // Copied from its menu, then the copy deleted.
        panel.click(panel.selector.actionMenu, com.obnetec.umind.R.id.btn_copy)
        assertEquals(3, panel.shapes.size)
        val copy = panel.shapes.last()
        assertEquals(listOf(copy), panel.selector.pageShapeSelectedList)
        panel.click(panel.selector.actionMenu, com.obnetec.umind.R.id.btn_del)
        assertEquals(listOf(shape, panel.shapes[1]), panel.shapes)
    }

    @Test
    @Config(shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
    fun twoFingersRoamAndZoomTheBoardAndBack() {
        // The GL mirror lies in the screen's GL container.
        assertSame(panel.activity.binding.rlGlContainer, Constant.OpenGLConstant.openGLSurfaceView.parent)
        panel.line(400f, 500f, 600f, 500f)
        val shape = panel.shapes.single()
        val left = shape.range.left
        val width = bounds(shape).width()
        panel.toolbar(R.id.ll_multi)
        assertEquals(4, board.status)

        // Roamed 100 right: the first three moves only measure the fingers, so it goes 70.
        fingers(300f, 100f, 200f, 100f, 100f)
        assertEquals(left + 70f, shape.range.left, 0.5f)
        assertNotEquals(0f, Constant.OpenGLConstant.openGLRenderer.dx)
        assertTrue(blank(450f, 500f) && !blank(560f, 500f))
        fingers(300f, 200f, 300f, -100f, -100f)
        assertEquals(left, shape.range.left, 0.5f)

        // Zoomed in by spreading two fingers about the stroke's middle, then out again.
        fingers(500f, 400f, 600f, -100f, 100f)
        assertTrue(bounds(shape).width() > width * 1.3f)
        fingers(500f, 300f, 700f, 100f, -100f)
        assertEquals(width, bounds(shape).width(), width * 0.1f)
    }

    @Test
    fun pagesKeepTheirShapesAndBackgrounds() {
        panel.line(100f, 100f, 400f, 100f)
        val white = panel.pixel(200f, 600f)
        panel.toolbar(R.id.ll_new_page)
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(0, panel.shapes.size)
        // The second page coloured from the background dialog, and written on.
        Touch.tap(panel.activity.binding.ivBgColor)
        panel.idle()
        val dialog = panel.activity.supportFragmentManager.findFragmentByTag(Background2Dialog.TAG) as Background2Dialog
        val colours = dialog.requireView().findViewById<RecyclerView>(R.id.list_color)!!
        Touch.tap(colours.findViewHolderForAdapterPosition(3)!!.itemView)
        panel.idle()
        val coloured = panel.pixel(200f, 600f)
        assertNotEquals(white, coloured)
        panel.line(100f, 300f, 400f, 300f)

        // The page bar's previous and next: each page comes back with its own.
        val pageBar = panel.activity.binding.mainPageMenu
        fun tap(id: Int) {
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                val event = MotionEvent.obtain(t, t, it, 5f, 5f, 0)
                pageBar.findViewById<View>(id)!!.dispatchTouchEvent(event)
                event.recycle()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        tap(R.id.ll_prev_page)
        assertEquals(1, PageManagerKit.getCurrPageIndex())
        assertEquals(white, panel.pixel(200f, 600f))
        assertTrue(panel.pixel(250f, 100f) != white && panel.pixel(250f, 300f) == white)
        tap(R.id.ll_next_page)
        assertEquals(2, PageManagerKit.getCurrPageIndex())
        assertEquals(coloured, panel.pixel(200f, 600f))
        assertTrue(panel.pixel(250f, 300f) != coloured && panel.pixel(250f, 100f) == coloured)
    }

    @Test
    @Config(shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
    fun boardSavedAsDzdOpensAgainPageByPageAndASceneOpensOnTheBoard() {
        val activity = panel.activity
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "boards").apply { mkdirs() }
        fun pick(uri: Uri) {
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            panel.idle()
        }
        fun fileMenu(entry: Int) {
            Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_menu)!!)
            panel.click(panel.latestPopup(), entry)
        }
        panel.line(100f, 100f, 400f, 100f)
        panel.toolbar(R.id.ll_new_page)
        panel.line(100f, 300f, 400f, 300f)
        panel.line(100f, 400f, 400f, 400f)

        // Saved from the file menu into the folder picked.
        fileMenu(R.id.save)
        val tip = panel.latestPopup()
        panel.click(tip, R.id.file_dir_group)
        pick(Uri.fromFile(dir))
        panel.viewIn<EditText>(tip, R.id.file_name).setText("lesson")
        panel.click(tip, R.id.confirm)
        val dzd = File(dir, "lesson.dzd")
        assertTrue(dzd.length() > 0)

        // Opened again after the board changed: each page is also kept as its .evg.
        panel.toolbar(R.id.ll_new_page)
        fileMenu(R.id.open)
        pick(Uri.fromFile(dzd))
        panel.click(panel.latestPopup(), com.obnetec.umind.R.id.pop_exit_save)
        repeat(100) {
            panel.idle()
            if (PageManagerKit.pageManager.pageCount == 2 && panel.shapes.size == 1) return@repeat
            Thread.sleep(20)
        }
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(1, panel.shapes.size)
        fun evg(page: Int) = FileUtil.getCacheListFile(FileUtil.getCachePath() + "/$page.evg").filterIsInstance<NewCurv>()
        assertEquals(1, evg(1).size)
        assertEquals(2, evg(2).size)

        // A scene stored with its config.xml, opened on the board when another app asks the screen.
        val config = File(Constant.SCENE_PATH, "forces/" + Constant.SCENE_CONFIG_NAME).apply { parentFile!!.mkdirs() }
        SceneXMLFactory().saveXMLFile(Document().apply {
            id = 21
            title = "Forces"
            addView(LineView().apply { startPoint = Point(250, 640); endPoint = Point(750, 240); size = 6 })
        }, config.path)
        panel.newIntent(Intent().putExtra("open_scene", 21).putExtra("open_scene_msg_id", 1))
        // The line reaches its end point.
        val line = panel.shapes.single() as NewCurv
        assertEquals(RectF(250f, 240f, 750f, 640f), bounds(line))
    }
}
