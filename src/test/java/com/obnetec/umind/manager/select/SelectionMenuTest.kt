package com.obnetec.umind.manager.select

import com.obnetec.testing.ActionMenu
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import com.obnetec.umind.R
import com.obnetec.whiteboard.R as WhiteboardR
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.base.OpenBrowser
import com.obnetec.umind.events.AiEventOption
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionAiMoreDialog
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.Rectangle
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.translate.TranslateViewModel
import com.obnetec.umind.view.PanelBoard
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.shape.BaseShapeData
import com.obnetec.whiteboard.ui.windows.shape.ShapeDataManager
import com.obnetec.whiteboard.ui.windows.shape.ShapeType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The selection's action menus act on the selected shapes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class SelectionMenuTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    private fun count(color: Int, area: RectF): Int {
        var n = 0
        for (x in area.left.toInt() until area.right.toInt()) {
            for (y in area.top.toInt() until area.bottom.toInt()) {
                if (panel.board.bitmap.getPixel(x, y) == color) n++
            }
        }
        return n
    }

    private fun menu(): PopupWindow = panel.selector.actionMenu

    @Test
    fun shapeMenusRecolourFillResizeLayerAndMirrorTheSelection() {
        // The shape picker's rectangle, then one dragged out on the board.
        EventBus.getDefault().post(MessageEvent.InsertMoreShapeEvent(
            BaseShapeData(ShapeDataManager.TYPE_BASE_SHAPE, ShapeType.SHAPE_RECTANGLE, WhiteboardR.drawable.selector_flat_shape_rectangle)))
        panel.touch(MotionEvent.ACTION_DOWN, 200f, 200f)
        panel.touch(MotionEvent.ACTION_MOVE, 350f, 300f)
        panel.touch(MotionEvent.ACTION_MOVE, 500f, 400f)
        panel.touch(MotionEvent.ACTION_UP, 500f, 400f)
        val rect = panel.shapes.single() as Rectangle
        val top = RectF(230f, 170f, 470f, 260f)
        val leftEdge = RectF(196f, 250f, 212f, 350f)

        // A loop over its top edge selects it alone; its border turns #F24726, then 20 wide.
        panel.lasso(top)
        assertEquals(listOf<BaseShape>(rect), panel.selector.pageShapeSelectedList)
        ActionMenu.tap(menu(), R.id.btn_border_color)
        ActionMenu.pick(panel.latestPopup(), R.id.color_palette, 3)
        val red = Color.parseColor("#F24726")
        assertEquals(red, rect.cPaint.color)
        val thin = count(red, leftEdge)
        assertTrue(thin > 0)
        ActionMenu.tap(menu(), R.id.btn_text_size)
        ActionMenu.pick(panel.latestPopup(), R.id.list, 19)
        assertEquals(20f, rect.cPaint.strokeWidth)
        assertTrue(count(red, leftEdge) > 3 * thin)
        // Filled #8FD14F.
        val green = Color.parseColor("#8FD14F")
        ActionMenu.tap(menu(), R.id.btn_fill)
        ActionMenu.pick(panel.latestPopup(), R.id.color_palette, 6)
        assertTrue(rect.isFill)
        assertEquals(green, panel.pixel(350f, 330f))

        // A stroke written across it lies on top, until the rectangle is brought to the top.
        panel.pen()
        panel.line(150f, 330f, 550f, 330f)
        assertTrue(panel.pixel(350f, 330f) != green)
        panel.lasso(top)
        ActionMenu.tap(menu(), R.id.btn_top)
        assertEquals(rect, panel.shapes.last())
        assertEquals(green, panel.pixel(350f, 330f))

        // A slanted stroke mirrored left to right.
        panel.pen()
        panel.line(700f, 200f, 900f, 300f)
        val slant = panel.shapes.last() as NewCurv
        val ink = panel.pixel(720f, 210f)
        assertEquals(panel.board.strokePaint.color, ink)
        assertTrue(panel.pixel(880f, 210f) != ink)
        panel.lasso(RectF(690f, 190f, 910f, 310f))
        assertEquals(listOf<BaseShape>(slant), panel.selector.pageShapeSelectedList)
        ActionMenu.tap(menu(), R.id.btn_mirror)
        ActionMenu.tap(panel.latestPopup(), R.id.btn_mirror_h)
        assertEquals(ink, panel.pixel(880f, 210f))
        assertTrue(panel.pixel(720f, 210f) != ink)
    }

    @Test
    fun textMenuAlignsBoxesAndTheStrokeMenuTurnsWritingIntoText() {
        // Two texts pasted; the first dragged to the left before the second comes.
        panel.paste("Cell")
        val cell = panel.shapes.single() as TextEditShape
        panel.lasso(RectF(cell.range).apply { inset(-15f, -15f) })
        panel.drag(cell.range.centerX(), cell.range.centerY(), -600f, 0f)
        panel.paste("Nucleus")
        val nucleus = panel.shapes.last() as TextEditShape
        assertEquals(360f, cell.scaleRect.left, 0.5f)
        assertEquals(960f, nucleus.scaleRect.left, 0.5f)
        // Both selected: lined up on the left edge of the leftmost.
        panel.lasso(RectF(340f, 520f, nucleus.range.right + 20f, nucleus.range.bottom + 20f))
        assertEquals(listOf<BaseShape>(cell, nucleus), panel.selector.pageShapeSelectedList)
        ActionMenu.tap(menu(), R.id.btn_layout_left)
        assertEquals(360f, nucleus.scaleRect.left, 0.5f)
        assertEquals(360f, cell.scaleRect.left, 0.5f)

        // A ring and a bar written, then read as text from the stroke menu's list.
        panel.pen()
        panel.stroke(*(0..16).map { i ->
            val a = Math.PI * 2 * i / 16
            (340f + 40f * Math.cos(a).toFloat()) to (900f + 40f * Math.sin(a).toFloat())
        }.toTypedArray())
        panel.line(440f, 860f, 440f, 940f)
        panel.lasso(RectF(290f, 850f, 460f, 950f))
        assertEquals(2, panel.selector.pageShapeSelectedList.size)
        ActionMenu.tap(menu(), R.id.btn_to_text)
        ActionMenu.pick(panel.latestPopup(), R.id.list_view, 0)
        val text = panel.shapes.filterIsInstance<AiTextShape>().single()
        assertEquals("ol", text.text)
        assertTrue(panel.shapes.none { it is NewCurv })
    }

    /**
     * What the menus hand on to the main screen.
     */
    class Posted {
        val events = mutableListOf<Any>()

        @Subscribe
        fun onBrowser(event: OpenBrowser) {
            events += event
        }

        @Subscribe
        fun onAi(event: AiEventShapeOption) {
            events += event
        }
    }

    @Test
    fun textMenuHandsTheTextOnToSearchAiSpeechAndTranslation() {
        val app = RuntimeEnvironment.getApplication()
        // As the main screen starts: translation from English into the language chosen before,
        // German; the device's translator answers with the text and the language it went to.
        TranslatePanel.saveTranslateTargetLang("de")
        val translation = TranslateViewModel()
        translation.translator = TranslateViewModel.Translator { text, _, target, callback ->
            callback(TranslateViewModel.ResultOrError("$text [${target.code}]", null))
        }
        TranslatePanel.initTranslate(translation, Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        // A text-to-speech engine on the device.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = TTSManagerPanel.TTS_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = TTSManagerPanel.TTS_PACKAGE }
        })
        val posted = Posted()
        EventBus.getDefault().register(posted)
        try {
            panel.paste("Cell")
            val cell = panel.shapes.single() as TextEditShape
            panel.lasso(RectF(cell.range).apply { inset(-15f, -15f) })

            // Search: the engine picked first, Google, gets the text.
            ActionMenu.tap(menu(), R.id.btn_search)
            ActionMenu.pick(panel.latestPopup(), R.id.list_view, 0)
            assertEquals(OpenBrowser("https://www.google.com/search?q=Cell"), posted.events.removeAt(0))

            // AI: the text goes to the AI window's input box.
            ActionMenu.tap(menu(), R.id.btn_ai)
            assertEquals(AiEventShapeOption("Cell", "", listOf(Uri.EMPTY), AiModel.QWEN_DEEPSEEK, AiEventOption.INPUT_BOX), posted.events.removeAt(0))

            // Speech: the panel opens and reads the text out.
            ActionMenu.tap(menu(), R.id.btn_speech)
            ActionMenu.tap(panel.latestPopup(), R.id.iv_speech)
            assertEquals("Cell", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

            // Translation: opening it translates the text; back gives the text as it was.
            ActionMenu.tap(menu(), R.id.btn_translate)
            assertEquals("Cell [de]", cell.text)
            ActionMenu.tap(panel.latestPopup(), R.id.iv_back)
            assertEquals("Cell", cell.text)

            // The AI list the menus build for text: "Explain this" sends the text with its tip.
            val aiMore = ShapeActionAiMoreDialog(panel.board.context, panel.selector)
            aiMore.showDialog(panel.board, Rect(300, 300, 400, 340))
            ActionMenu.pick(panel.latestPopup(), R.id.menu_list, 0)
            val explain = posted.events.single() as AiEventShapeOption
            assertTrue(explain.userInputText.startsWith("Cell\n"))
            assertEquals(AiEventOption.SEND_DIRECTLY, explain.type)
        } finally {
            EventBus.getDefault().unregister(posted)
        }
    }
}
