/*
 * Checks the compact rightward tree layout. Each child column sits one level gap to the right of
 * its parent, siblings stack with a fixed gap, and each parent is vertically centred on its
 * children's band.
 */
package com.obnetec.treeviewlib.layout

import android.graphics.Rect
import com.obnetec.treeviewlib.line.SmoothLine
import com.obnetec.treeviewlib.model.NodeModel
import com.obnetec.treeviewlib.model.TreeModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mdpi")
class CompactRightTreeLayoutManagerTest {
    @Test
    fun childrenStackRightOfTheirParentWhichIsCentredOnThem() {
        val root = NodeModel("root")
        val a = NodeModel("a")
        val b = NodeModel("b")
        val c = NodeModel("c")
        val tree = TreeModel(root)
        tree.addNode(root, a, b)
        tree.addNode(b, c)
        val boxes = mapOf<NodeModel<*>, Rect>(
            root to Rect(0, 0, 100, 40), a to Rect(0, 0, 80, 20),
            b to Rect(0, 0, 80, 30), c to Rect(0, 0, 50, 20)
        )

        // The arguments 30 and 20 act as the level gap and the sibling gap: a starts at 100 + 30 =
        // 130, and b starts 20 below a's bottom at 40.
        val bounds = CompactRightTreeLayoutManager(RuntimeEnvironment.getApplication(), 30, 20, SmoothLine())
            .layout(tree, boxes)

        // subtree heights: a 20, b 30, so the children's band is 20 + 20 + 30 = 70
        assertEquals(Rect(0, 15, 100, 55), boxes[root])
        assertEquals(Rect(130, 0, 210, 20), boxes[a])
        assertEquals(Rect(130, 40, 210, 70), boxes[b])
        // c starts at 210 + 30 = 240 and is centred on b, whose middle is 55, so its top is 55 −
        // 10 = 45.
        assertEquals(Rect(240, 45, 290, 65), boxes[c])
        // The bounds reach c's right edge at 290 and span the children's band of height 70.
        assertEquals(Rect(0, 0, 290, 70), bounds)
    }
}
