package com.obnetec.umind.shape

import android.widget.PopupWindow
import com.obnetec.umind.R
import com.obnetec.umind.view.PanelBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A table on the board: inserted, written into, and grown and shrunk from its row and column menus.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class FormShapeTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    private fun cell(table: FormShape, row: Int, col: Int): TableNode {
        var node = table.headNode
        repeat(row) { node = node.bottom!! }
        repeat(col) { node = node.right!! }
        return node
    }

    /**
     * With the select tool, a tap on the strip above a column or left of a row opens its menu.
     */
    private fun menuAt(x: Float, y: Float): PopupWindow {
        panel.board.setStatus(PanelBoard.SELECT)
        panel.tap(x, y)
        val menu = panel.latestPopup()
        assertTrue(menu.isShowing)
        return menu
    }

    @Test
    fun tableTakesWritingInACellAndGrowsAndShrinksFromItsMenus() {
        val board = panel.board
        // What the table picker's choice of 3 rows by 4 columns does on the main screen.
        board.mShapeManager.makeHistory()
        val table = FormShape(3, 4)
        table.initShape()
        board.mShapeManager.push(table)
        board.drawToSurface(board.holder)
        // Centred on the 1920x1080 board, 300x160 per cell.
        assertEquals(3, table.headNode.getRowCount())
        assertEquals(4, table.headNode.getColumnCount())
        assertEquals(RectFOf(360f, 300f, 660f, 460f), RectFOf(table.headNode.rectF))

        // Writing in the second row's second cell goes into that cell.
        val background = panel.pixel(800f, 700f)
        panel.line(700f, 540f, 900f, 540f)
        val writing = cell(table, 1, 1).shapes.single()
        assertTrue(writing is NewCurv)
        assertEquals(listOf<BaseShape>(table), panel.shapes)
        assertNotEquals(background, panel.pixel(800f, 540f))
        val left = writing.range.left

        // A column before the second: the writing moves right with its cell.
        panel.click(menuAt(800f, 292f), R.id.left_add)
        assertEquals(5, table.headNode.getColumnCount())
        assertEquals(writing, cell(table, 1, 2).shapes.single())
        assertEquals(left + 300f, writing.range.left, 0.5f)
        // A row after the first, then the first row deleted.
        panel.click(menuAt(352f, 380f), R.id.right_add)
        assertEquals(4, table.headNode.getRowCount())
        assertEquals(writing, cell(table, 2, 2).shapes.single())
        panel.click(menuAt(352f, 380f), R.id.center_del)
        assertEquals(3, table.headNode.getRowCount())
        assertEquals(300f, table.headNode.rectF.top, 0.5f)
        // The writing's column deleted: its writing leaves the board with it.
        panel.click(menuAt(1100f, 292f), R.id.center_del)
        assertEquals(4, table.headNode.getColumnCount())
        assertTrue(table.getNodeShapes().isEmpty())
        assertEquals(background, panel.pixel(1100f, 540f))
    }

    private data class RectFOf(val l: Float, val t: Float, val r: Float, val b: Float) {
        constructor(rect: android.graphics.RectF) : this(rect.left, rect.top, rect.right, rect.bottom)
    }
}
