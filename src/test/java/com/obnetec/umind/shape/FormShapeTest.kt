package com.obnetec.umind.shape

import com.obnetec.testing.ActionMenu
import android.view.MotionEvent
import android.view.View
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
        if (panel.board.status != PanelBoard.SELECT) panel.selectTool()
        panel.tap(x, y)
        val menu = panel.latestPopup()
        assertTrue(menu.isShowing)
        return menu
    }

    @Test
    fun tableTakesWritingInACellAndGrowsAndShrinksFromItsMenus() {
        // The toolbar's insert menu, its table entry, and 3 rows by 4 columns dragged out in the
        // table picker.
        panel.toolbar(R.id.ll_insert)
        ActionMenu.tap(panel.latestPopup(), R.id.table)
        val picker = panel.latestPopup()
        val grid = panel.viewIn<View>(picker, R.id.form_view)
        val cellWidth = grid.width / 6f
        val cellHeight = grid.height / 6f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            val event = MotionEvent.obtain(0, 0, it, cellWidth * 3.5f, cellHeight * 2.5f, 0)
            grid.dispatchTouchEvent(event)
            event.recycle()
        }
        ActionMenu.tap(picker, R.id.confirm)
        val table = panel.shapes.single() as FormShape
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
        ActionMenu.tap(menuAt(800f, 292f), R.id.left_add)
        assertEquals(5, table.headNode.getColumnCount())
        assertEquals(writing, cell(table, 1, 2).shapes.single())
        assertEquals(left + 300f, writing.range.left, 0.5f)
        // A row after the first, then the first row deleted.
        ActionMenu.tap(menuAt(352f, 380f), R.id.right_add)
        assertEquals(4, table.headNode.getRowCount())
        assertEquals(writing, cell(table, 2, 2).shapes.single())
        ActionMenu.tap(menuAt(352f, 380f), R.id.center_del)
        assertEquals(3, table.headNode.getRowCount())
        assertEquals(300f, table.headNode.rectF.top, 0.5f)
        // The writing's column deleted: its writing leaves the board with it.
        ActionMenu.tap(menuAt(1100f, 292f), R.id.center_del)
        assertEquals(4, table.headNode.getColumnCount())
        assertTrue(table.getNodeShapes().isEmpty())
        assertEquals(background, panel.pixel(1100f, 540f))
    }

    private data class RectFOf(val l: Float, val t: Float, val r: Float, val b: Float) {
        constructor(rect: android.graphics.RectF) : this(rect.left, rect.top, rect.right, rect.bottom)
    }
}
