package com.obnetec.umind.manager.select

import com.obnetec.testing.ActionMenu
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.blankj.utilcode.util.Utils
import com.obnetec.testing.waitUntil
import com.obnetec.umind.R
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.FormulaShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.PanelBoard
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Text read from pictures (ML Kit's recognizer; here its stand-in, see robolectric.properties):
 * a selected image to a text box, the page to a Markdown file opened in a window, and a selection's
 * handwriting to a rendered formula.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class OcrTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    private fun picture(text: String) = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.drawColor(Color.WHITE)
        canvas.drawText(text, 40f, 110f, Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 80f; color = Color.BLACK })
    }

    @Test
    fun imageTextBecomesATextBox() {
        EventBus.getDefault().post(MessageEvent.InsertBitmapEvent(picture("HELLO 42")))
        panel.idle()
        // The picture lies in the middle of the board.
        panel.lasso(RectF(620f, 440f, 1300f, 640f))
        assertTrue(panel.selector.pageShapeSelectedList.single() is BitmapShape)
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_text_ocr)
        assertEquals("HELLO 42", panel.shapes.filterIsInstance<TextEditShape>().single().text)
    }

    @Test
    fun aPictureWithoutTextGivesNoTextBox() {
        EventBus.getDefault().post(MessageEvent.InsertBitmapEvent(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }))
        panel.idle()
        panel.lasso(RectF(840f, 470f, 1080f, 610f))
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_text_ocr)
        assertTrue(panel.shapes.none { it is TextEditShape })
    }

    @Test
    fun pageBecomesMarkdownInAWindow() {
        panel.paste("PLANT CELL")
        val windows = FloatingGroupView.floatingArrayList.size
        val cache = Utils.getApp().cacheDir
        val before = cache.listFiles()!!.toSet()
        // The tools menu's page OCR.
        EventBus.getDefault().post(MessageEvent.ToolsItemEvent(15))
        waitUntil("markdown window") { FloatingGroupView.floatingArrayList.size > windows }
        // (A screen an earlier test left on the event bus writes its own copy.)
        val markdown = (cache.listFiles()!!.toSet() - before).first { it.name.endsWith(".md") }
        assertEquals("PLANT CELL", markdown.readText())
    }

    @Test
    fun handwrittenFormulaIsRendered() {
        // The first fixed pen: black, 6 wide.
        panel.toolbar(com.obnetec.whiteboard.R.id.ll_pan1)
        // 7 + 1 in two strokes each.
        panel.line(300f, 300f, 360f, 300f)
        panel.line(360f, 300f, 320f, 400f)
        panel.line(385f, 350f, 445f, 350f)
        panel.line(415f, 320f, 415f, 380f)
        panel.line(510f, 300f, 470f, 318f)
        panel.line(510f, 300f, 510f, 400f)
        panel.lasso(RectF(280f, 280f, 530f, 420f))
        assertEquals(6, panel.selector.pageShapeSelectedList.size)
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_formula)
        val formula = panel.shapes.filterIsInstance<FormulaShape>().single()
        assertEquals("7+1", formula.formula.formula)
        assertNotNull(formula.formula.bitmap)
        assertTrue(panel.shapes.none { it is NewCurv })
        // Back to the pen: the fixed pen is off again for whatever comes next.
        panel.pen()
    }
}
