package com.obnetec.umind.manager.text

import com.obnetec.testing.Touch
import com.obnetec.testing.ActionMenu
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.widget.EditText
import com.dorrivan.lang.kit.LangKit
import com.obnetec.umind.R
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.PanelBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Text boxes on the board, changed from the selection's text menu.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class TextBoxTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        // The main screen started with a text handed to it for the board.
        panel = PanelBoard(Intent().putExtra("insert_clip_string", "Leaves"))
    }

    @After
    fun tearDown() = panel.close()

    private fun select(shape: BaseShape) = panel.lasso(RectF(shape.range).apply { inset(-15f, -15f) })

    private fun inkIn(rect: RectF, color: Int = panel.board.strokePaint.color): Int {
        var ink = 0
        for (x in rect.left.toInt() until rect.right.toInt() step 2) {
            for (y in rect.top.toInt() until rect.bottom.toInt() step 2) {
                if (panel.board.bitmap.getPixel(x, y) == color) ink++
            }
        }
        return ink
    }

    @Test
    fun textBoxIsEditedColouredSizedAndCopiedFromTheTextMenu() {
        // The text lies in the middle of the board, 100 px high.
        val title = panel.shapes.single() as TextEditShape
        assertEquals("Leaves", title.text)
        assertEquals(960f, title.range.left, 0.5f)
        assertEquals(100f, title.fontSize)
        assertTrue(inkIn(title.range) > 0)

        // Edited in the text dialog the menu opens; blank text is refused.
        select(title)
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_font_size)
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.edit_text)!!
        assertEquals("Leaves", field.text.toString())
        field.setText("   ")
        Touch.tap(dialog.findViewById<View>(R.id.btn_insert_text)!!)
        assertTrue(dialog.isShowing)
        assertEquals(LangKit.getString("please_enter"), ShadowToast.getTextOfLatestToast())
        assertEquals("Leaves", title.text)
        field.setText("Leaves and stems")
        Touch.tap(dialog.findViewById<View>(R.id.btn_insert_text)!!)
        panel.idle()
        assertFalse(dialog.isShowing)
        assertEquals("Leaves and stems", title.text)

        // Coloured from the menu's palette: its fourth swatch is #F24726.
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_color)
        ActionMenu.pick(panel.latestPopup(), R.id.color_palette, 3)
        val red = Color.parseColor("#F24726")
        assertEquals(red, title.cPaint.color)
        assertEquals(0, inkIn(title.range))
        assertTrue(inkIn(title.range, red) > 0)

        // Sized like handwriting read as text: a ring written above becomes the letter "o", whose
        // format is copied and pasted on the title.
        panel.pen()
        panel.stroke(*(0..16).map { i ->
            val a = Math.PI * 2 * i / 16
            (300f + 40f * Math.cos(a).toFloat()) to (200f + 40f * Math.sin(a).toFloat())
        }.toTypedArray())
        panel.lasso(RectF(250f, 150f, 350f, 250f))
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_to_text)
        ActionMenu.pick(panel.latestPopup(), R.id.list_view, 0)
        val letter = panel.shapes.filterIsInstance<AiTextShape>().single()
        assertEquals("o", letter.text)
        select(letter)
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_copy_format)
        select(title)
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_paste_format)
        assertEquals(letter.fontHeight, title.fontSize)
        assertTrue(title.fontSize < 100f)

        // Copied: the copy lies 150 down and right, and is what is selected now.
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_copy)
        assertEquals(3, panel.shapes.size)
        val copy = panel.shapes.last() as TextEditShape
        assertEquals("Leaves and stems", copy.text)
        assertEquals(title.range.left + 150f, copy.range.left, 0.5f)
        assertEquals(listOf(copy), panel.selector.pageShapeSelectedList)
        assertTrue(inkIn(copy.range) > 0)
    }
}
