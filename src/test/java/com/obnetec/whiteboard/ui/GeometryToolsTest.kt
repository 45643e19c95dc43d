package com.obnetec.whiteboard.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.shape.CompassesShape
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.ProtractorShape
import com.obnetec.umind.util.SetLineSize
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.testing.ActionMenu
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.widget.CompassesDrawView
import com.obnetec.whiteboard.ui.widget.CompassesView
import com.obnetec.whiteboard.ui.widget.ProtractorView
import com.obnetec.whiteboard.ui.widget.RulerView
import com.obnetec.whiteboard.ui.widget.ZoomView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * The tools list puts a ruler, a set square and a protractor over the board; a pen drawn
 * along the ruler's edge becomes a straight line, the protractor measures and writes an angle; the
 * compasses draw a circle and the magnifier shows the board; a line's length is set from its
 * dialog; the device size is set from the settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class GeometryToolsTest {

    private fun tool(activity: UMindMainActivity, position: Int) {
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_tools))
        ActionMenu.pick(MainScreen.popup(), R.id.recyclerView, position)
    }

    /** The centre of a view's place in the window, where a finger touches it. */
    private fun at(view: View): Pair<Float, Float> {
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
        return location[0] + view.width / 2f to location[1] + view.height / 2f
    }

    /** A finger dragged through the activity's window, going down on the first point. */
    private fun drag(activity: UMindMainActivity, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, p ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val e = MotionEvent.obtain(t, t, action, p.first, p.second, 0)
            activity.window.decorView.dispatchTouchEvent(e)
            e.recycle()
        }
        MainScreen.idle()
    }

    @Test
    fun rulerSetSquareAndProtractor() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val container = activity.binding.containerView
        val white = board.bitmap.getPixel(300, 300)
        val boardAt = IntArray(2).also { board.getLocationInWindow(it) }

        tool(activity, 0)
        val ruler = container.findViewWithTag<RulerView>(RulerView::class.java.simpleName)
        assertNotNull(ruler)
        assertTrue(GlobalConstant.rulerView === ruler)
        // A wavy pen stroke along the ruler's edge is drawn straight along it.
        val (ex, ey) = at(ruler.findViewById(R.id.draw_line)!!)
        drag(activity, ex - 200f to ey, ex - 50f to ey + 10f, ex + 100f to ey - 10f, ex + 200f to ey + 10f)
        assertTrue(board.allList.last() is LineShape)
        assertNotEquals(white, board.bitmap.getPixel(ex.toInt() - boardAt[0], ey.toInt() - boardAt[1]))
        assertEquals(white, board.bitmap.getPixel(ex.toInt() - boardAt[0], ey.toInt() + 20 - boardAt[1]))
        MainScreen.click(ruler.findViewById(R.id.exit))
        assertNull(GlobalConstant.rulerView)

        tool(activity, 2)
        val square = GlobalConstant.triangularView!!
        // Along the set square's upright edge a wavy stroke becomes an upright line.
        val count = board.allList.size
        val (sx, sy) = at(square.findViewById(R.id.end_view)!!)
        drag(activity, sx to sy - 100f, sx + 12f to sy, sx - 6f to sy + 100f)
        assertEquals(count + 1, board.allList.size)
        val upright = (board.allList.last() as LineShape).mPath.pathPoints
        assertEquals(upright[0][0], upright[1][0], 0.5f)
        assertEquals(200f, upright[1][1] - upright[0][1], 1f)
        MainScreen.click(square.findViewById(R.id.exit))
        assertNull(GlobalConstant.triangularView)

        tool(activity, 3)
        val protractor = container.findViewWithTag<ProtractorView>(ProtractorView::class.java.simpleName)
        assertTrue(GlobalConstant.protractorView === protractor)
        assertEquals("60°", protractor.findViewById<TextView>(R.id.text_info)!!.text.toString())
        // The end arrow dragged straight up measures 90 degrees.
        val location = IntArray(2)
        protractor.getLocationOnScreen(location)
        val cx = location[0] + protractor.dialRadius
        val cy = location[1] + protractor.dialRadius
        drag(activity, at(protractor.findViewById(R.id.arrow_end)!!), cx to cy - 100f, cx to cy - 150f)
        assertEquals("90°", protractor.findViewById<TextView>(R.id.text_info)!!.text.toString())
        MainScreen.click(protractor.findViewById(R.id.draw_view))
        assertTrue(board.allList.last() is ProtractorShape)
        // Turned a quarter anticlockwise with its handle, in three steps round the centre, the
        // protractor measures and draws about the same centre.
        val (hx, hy) = at(protractor.findViewById(R.id.rotate)!!)
        fun turned(deg: Int) = Math.toRadians(-deg.toDouble()).let {
            cx + (hx - cx) * cos(it).toFloat() - (hy - cy) * sin(it).toFloat() to
                cy + (hx - cx) * sin(it).toFloat() + (hy - cy) * cos(it).toFloat()
        }
        drag(activity, turned(0), turned(30), turned(60), turned(90), turned(90))
        assertEquals(-90f, protractor.rotation, 1f)
        // The end arrow, at 60 degrees on the dial, now lies 30 degrees above the left; dragged
        // to the left, it stands upright on the dial.
        val r = protractor.dialRadius * 0.85f
        drag(activity, cx - r * cos(Math.PI / 6).toFloat() to cy - r / 2, cx - 100f to cy, cx - 150f to cy)
        assertEquals("90°", protractor.findViewById<TextView>(R.id.text_info)!!.text.toString())
        // Its ray now points left on the board.
        val left = cx.toInt() - 100 - boardAt[0] to cy.toInt() - boardAt[1]
        assertEquals(white, board.bitmap.getPixel(left.first, left.second))
        // The draw and exit buttons have turned with it, to the right of the centre.
        drag(activity, cx + 44f to cy, cx + 44f to cy)
        assertNotEquals(white, board.bitmap.getPixel(left.first, left.second))
        drag(activity, cx + 40f to cy + 180f, cx + 40f to cy + 180f)
        assertNull(GlobalConstant.protractorView)
    }

    @Test
    fun compassesDrawACircleAndTheMagnifierShowsIt() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val container = activity.binding.containerView
        tool(activity, 1)
        val drawView = container.findViewWithTag<CompassesDrawView>(CompassesDrawView::class.java.simpleName)
        assertTrue(GlobalConstant.compassesDrawView === drawView)
        val compasses = drawView.findViewById<CompassesView>(R.id.compasses_view)!!
        // The rotate handle turned a full turn about the needle draws a circle.
        val location = IntArray(2)
        (compasses.parent as View).getLocationOnScreen(location)
        val (rx, ry) = at(compasses.findViewById(R.id.rotate)!!)
        val nx = location[0] + compasses.needle.x
        val ny = location[1] + compasses.needle.y
        val a0 = Math.atan2((ry - ny).toDouble(), (rx - nx).toDouble())
        val r = hypot(rx - nx, ry - ny)
        val turn = (0..24).map { i ->
            val a = a0 + Math.toRadians(15.0 * i)
            nx + r * cos(a).toFloat() to ny + r * sin(a).toFloat()
        }
        drag(activity, *(turn + turn.last()).toTypedArray())
        assertEquals(360f, compasses.angle, 0.5f)
        assertTrue(board.allList.last() is CompassesShape)
        // The circle's far side, opposite where the pencil started.
        val boardAt = IntArray(2).also { board.getLocationOnScreen(it) }
        val fx = (location[0] + compasses.needle.x - compasses.radius).toInt()
        val fy = (location[1] + compasses.needle.y).toInt()
        val white = board.bitmap.getPixel(300, 300)
        val ink = (fx - 2..fx + 2).first { board.bitmap.getPixel(it - boardAt[0], fy - boardAt[1]) != white }
        MainScreen.click(compasses.findViewById(R.id.exit))
        assertNull(GlobalConstant.compassesDrawView)

        tool(activity, 4)
        val zoom = container.findViewWithTag<ZoomView>("ZoomView")
        assertTrue(zoom.isShown && zoom.width == board.width && zoom.height == board.height)
        // A finger moved onto the circle's far side: the lens beside it shows that stroke three times as wide.
        val inked = (ink until ink + 20).takeWhile { board.bitmap.getPixel(it - boardAt[0], fy - boardAt[1]) != white }
        val cx = inked[inked.size / 2].toFloat()
        drag(activity, cx + 100f to fy + 60f, cx + 40f to fy + 20f, cx to fy.toFloat(), cx to fy.toFloat())
        val shown = Bitmap.createBitmap(zoom.width, zoom.height, Bitmap.Config.ARGB_8888)
        zoom.draw(Canvas(shown))
        val zoomAt = IntArray(2).also { zoom.getLocationOnScreen(it) }
        val radius = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_glass).width / 4
        val x = cx.toInt() - zoomAt[0]
        val y = fy - zoomAt[1]
        val lensX = if (x - radius * 2 < 0) x + radius else x - radius
        val lensY = if (y - radius * 2 < 0) y + radius else y - radius
        val lensRun = (-30..30).count { shown.getPixel(lensX + it, lensY) != white }
        assertEquals(3f * inked.size, lensRun.toFloat(), 3f)
    }

    @Test
    fun lineLengthFromItsDialog() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        tool(activity, 0)
        val ruler = activity.binding.containerView.findViewWithTag<RulerView>(RulerView::class.java.simpleName)
        val (ex, ey) = at(ruler.findViewById(R.id.draw_line)!!)
        drag(activity, ex - 200f to ey, ex to ey, ex + 200f to ey)
        val line = board.allList.last() as LineShape
        // No view of the first commit posts the line-size event; it is posted as the engine would.
        EventBus.getDefault().post(SetLineSize(line, 0f))
        MainScreen.idle()
        val dialog = MainScreen.popup().contentView
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("10")
        MainScreen.click(dialog.findViewById(R.id.confirm))
        val p = line.mPath.pathPoints
        val pixels = 10 / (GlobalConstant.deviceSize * 2.54) * hypot(GlobalConstant.WIDTH.toDouble(), GlobalConstant.HEIGHT.toDouble())
        assertEquals(pixels, hypot((p[1][0] - p[0][0]).toDouble(), (p[1][1] - p[0][1]).toDouble()), 1.0)
    }

    @Test
    fun deviceSizeFromTheSettings() {
        val activity = MainScreen.start()
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.setting))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.view_devicesize))
        val dialog = MainScreen.popup().contentView
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("86")
        MainScreen.click(dialog.findViewById(R.id.confirm))
        assertEquals(86, GlobalConstant.deviceSize)
        assertEquals(86, SharedPreferencesUtil.get(activity, "select_device_size", 75))
    }
}
