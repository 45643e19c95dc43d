package com.obnetec.umind.manager.text

import android.graphics.Color
import android.graphics.RectF
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorrivan.lang.kit.LangKit
import com.obnetec.umind.R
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
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    /**
     * A text box put on the board as the main screen puts pasted text there.
     */
    private fun addText(text: String, rect: RectF, fontSize: Float): TextEditShape {
        val board = panel.board
        board.shapeManager.makeHistory()
        val shape = TextEditShape(text, rect, fontSize, board.strokePaint)
        shape.draw(board.canvas, board.strokePaint)
        board.shapeManager.push(shape)
        board.invalidate_()
        return shape
    }

    private fun select(shape: TextEditShape) = panel.lasso(RectF(shape.range).apply { inset(-15f, -15f) })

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
        val title = addText("Leaves", RectF(200f, 200f, 800f, 260f), 48f)
        val heading = addText("Roots", RectF(200f, 600f, 800f, 700f), 96f)
        assertTrue(inkIn(title.range) > 0)

        // Edited in the text dialog the menu opens; blank text is refused.
        select(title)
        panel.click(panel.selector.actionMenu, R.id.btn_font_size)
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.edit_text)!!
        assertEquals("Leaves", field.text.toString())
        field.setText("   ")
        dialog.findViewById<android.view.View>(R.id.btn_insert_text)!!.performClick()
        assertTrue(dialog.isShowing)
        assertEquals(LangKit.getString("please_enter"), ShadowToast.getTextOfLatestToast())
        assertEquals("Leaves", title.text)
        field.setText("Leaves and stems")
        dialog.findViewById<android.view.View>(R.id.btn_insert_text)!!.performClick()
        panel.idle()
        assertFalse(dialog.isShowing)
        assertEquals("Leaves and stems", title.text)

        // Coloured from the menu's palette: its fourth swatch is #F24726.
        panel.click(panel.selector.actionMenu, R.id.btn_color)
        val swatches = panel.viewIn<RecyclerView>(panel.latestPopup(), R.id.color_palette)
        swatches.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        panel.idle()
        assertEquals(Color.parseColor("#F24726"), title.cPaint.color)
        assertEquals(0, inkIn(title.range))
        assertTrue(inkIn(title.range, Color.parseColor("#F24726")) > 0)

        // Sized like the heading: its format copied, then pasted on the title.
        select(heading)
        panel.click(panel.selector.actionMenu, R.id.btn_copy_format)
        select(title)
        panel.click(panel.selector.actionMenu, R.id.btn_paste_format)
        assertEquals(96f, title.fontSize)
        assertTrue(title.range.height() > 96f)

        // Copied: the copy lies 150 down and right, and is what is selected now.
        panel.click(panel.selector.actionMenu, R.id.btn_copy)
        assertEquals(3, panel.shapes.size)
        val copy = panel.shapes.last() as TextEditShape
        assertEquals("Leaves and stems", copy.text)
        assertEquals(title.range.left + 150f, copy.range.left, 0.5f)
        assertEquals(listOf(copy), panel.selector.pageShapeSelectedList)
        assertTrue(inkIn(copy.range) > 0)
    }
}
