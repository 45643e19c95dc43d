package com.obnetec.umind.shape

import com.obnetec.testing.ActionMenu
import android.graphics.RectF
import android.view.MotionEvent
import com.obnetec.umind.R
import com.obnetec.umind.view.PanelBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A mind map on the board: its nodes grow from their menu, take writing, and their connectors
 * follow when nodes move.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class MindShapeTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    /**
     * Each connector runs from its parent's right middle to its node's left middle.
     */
    private fun assertConnectorsJoin(node: MindNode) {
        node.children.forEach {
            val line = it.connectionLine
            assertEquals(node.rectF.right, line.from.x, 0.5f)
            assertEquals(node.rectF.centerY(), line.from.y, 0.5f)
            assertEquals(it.rectF.left, line.to.x, 0.5f)
            assertEquals(it.rectF.centerY(), line.to.y, 0.5f)
            assertConnectorsJoin(it)
        }
    }

    /**
     * With the map selected, a tap on a node opens that node's menu.
     */
    private fun clickOnNode(node: MindNode, id: Int) {
        panel.tap(node.rectF.centerX(), node.rectF.centerY())
        ActionMenu.tap(panel.latestPopup(), id)
    }

    @Test
    fun nodesGrowFromTheirMenuAndConnectorsFollowMovedNodes() {
        // The toolbar's insert menu and its mind-map entry.
        panel.toolbar(R.id.ll_insert)
        ActionMenu.tap(panel.latestPopup(), R.id.mind)
        val map = panel.shapes.single() as MindShape
        val root = map.headMindNode
        assertEquals(3, root.children.size)
        val (first, second, third) = root.children
        assertConnectorsJoin(root)

        // Writing on the first node goes into it.
        panel.line(first.rectF.left + 20, first.rectF.centerY(), first.rectF.right - 20, first.rectF.centerY())
        val writing = first.shapes.single().second
        assertTrue(writing is NewCurv)
        assertEquals(listOf<BaseShape>(map), panel.shapes)

        // The map selected; the second node gets a child, and that child a sibling.
        panel.lasso(RectF(map.range).apply { inset(-20f, -20f) })
        assertEquals(listOf<BaseShape>(map), panel.selector.pageShapeSelectedList)
        clickOnNode(second, R.id.right_add)
        assertEquals(1, second.children.size)
        clickOnNode(second.children[0], R.id.bottom_add)
        assertEquals(2, second.children.size)
        // The taller second branch pushes its siblings apart, and their connectors follow.
        val firstTop = first.rectF.top
        assertTrue(firstTop < 240f)
        assertTrue(third.rectF.top > 640f)
        assertConnectorsJoin(root)
        assertEquals(firstTop + 50f, writing.range.centerY(), 1f)

        // The whole map dragged 100 to the right: nodes, writing and connectors go along.
        val writingLeft = writing.range.left
        val x = second.rectF.centerX()
        val y = second.rectF.centerY()
        panel.touch(MotionEvent.ACTION_DOWN, x, y)
        listOf(25f, 50f, 75f, 100f).forEach { panel.touch(MotionEvent.ACTION_MOVE, x + it, y) }
        panel.touch(MotionEvent.ACTION_UP, x + 100f, y)
        assertEquals(785f, root.rectF.left, 0.5f)
        assertEquals(writingLeft + 100f, writing.range.left, 0.5f)
        assertConnectorsJoin(root)

        // A node deleted from its menu.
        clickOnNode(second.children[1], R.id.center_del)
        assertEquals(1, second.children.size)
        assertConnectorsJoin(root)
    }
}
