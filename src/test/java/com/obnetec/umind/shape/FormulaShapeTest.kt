/*
 * Checks formula rendering and editing on a fresh board for each test. LaTeX goes through
 * FormulaManager to a bitmap, and a FormulaShape holding it is pushed onto the board and changed
 * through the selection's action menu. In the second test, y=x^2 goes through createFormulaGraph
 * to a plot that is placed on the board. Drawing is checked by counting exact-colour pixels with
 * count().
 */
package com.obnetec.umind.shape

import com.obnetec.testing.Touch
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.widget.EditText
import com.obnetec.umind.R
import com.obnetec.umind.manager.select.actionmenu.BuildGraph
import com.obnetec.umind.manager.select.actionmenu.FormulaInfo
import com.obnetec.umind.manager.select.actionmenu.FormulaManager
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.view.PanelBoard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Formulas on the board: LaTeX drawn as a picture, a perfect square expanded and folded back from
 * the formula menu, and a function plotted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class FormulaShapeTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    /**
     * Gives the FormulaInfo only if onChangeFormula calls its first callback before it returns;
     * otherwise it gives null, which the second test expects for LaTeX that does not parse.
     */
    private fun render(latex: String): FormulaInfo? {
        var rendered: FormulaInfo? = null
        FormulaManager.onChangeFormula(FormulaInfo(latex, null, Color.BLACK, 48f), { rendered = it }, {})
        return rendered
    }

    /**
     * Counts pixels exactly equal to color. Area edges are cut to whole pixels with the right and
     * bottom excluded, so RectF(118f, 78f, 123f, 83f) scans x 118 to 122 and y 78 to 82, 25 pixels
     * in all.
     */
    private fun count(bitmap: Bitmap, color: Int, area: RectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())): Int {
        var n = 0
        for (x in area.left.toInt() until area.right.toInt()) {
            for (y in area.top.toInt() until area.bottom.toInt()) {
                if (bitmap.getPixel(x, y) == color) n++
            }
        }
        return n
    }

    /**
     * single() fails on none or several, so each call also checks that an expand, fold or edit
     * replaced the formula rather than adding one.
     */
    private fun formulaOnBoard() = panel.shapes.filterIsInstance<FormulaShape>().single()

    private fun expandButton(): View = panel.viewIn(panel.selector.actionMenu, R.id.btn_expand)

    @Test
    fun formulaIsDrawnFromLatexThenExpandedFoldedAndEditedFromItsMenu() {
        val board = panel.board
        // A formula as the selection's conversion to a formula places it: its picture at 400, 300.
        val square = render("(a+b)^{2}")!!
        assertTrue(count(square.bitmap!!, Color.BLACK) > 0)
        val shape = FormulaShape(square, SerMatrix().apply { postTranslate(400f, 300f) })
        shape.initLocation(400f, 300f)
        board.mShapeManager.push(shape)
        // The board's bitmap is drawn again so the shape's range can be checked for black pixels.
        board.invalidate_()
        assertTrue(count(board.bitmap, Color.BLACK, shape.getRange()) > 0)

        // Selected, its menu offers to expand it; expanded, it offers to fold it back.
        panel.lasso(RectF(shape.getRange()).apply { inset(-15f, -15f) })
        assertEquals(View.VISIBLE, expandButton().visibility)
        panel.click(panel.selector.actionMenu, R.id.btn_expand)
        val expanded = formulaOnBoard()
        assertEquals("a^2+b^2+2ab", expanded.formula.formula)
        assertTrue(expanded.formula.bitmap!!.width > square.bitmap!!.width)
        // The replacing shape stays selected, so the next menu click acts on it.
        assertEquals(listOf<BaseShape>(expanded), panel.selector.pageShapeSelectedList)
        assertEquals(View.VISIBLE, expandButton().visibility)
        panel.click(panel.selector.actionMenu, R.id.btn_expand)
        assertEquals("(a+b)^{2}", formulaOnBoard().formula.formula)

        // Edited to a cube: drawn anew, and no longer offered for expanding.
        panel.click(panel.selector.actionMenu, R.id.btn_font_edit)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("(a+b)^{3}")
        Touch.tap(dialog.findViewById<View>(R.id.btn_insert_text)!!)
        // Idling lets the edit reach the board before the shape is read.
        panel.idle()
        val cube = formulaOnBoard()
        assertEquals("(a+b)^{3}", cube.formula.formula)
        panel.lasso(RectF(cube.getRange()).apply { inset(-15f, -15f) })
        assertEquals(View.GONE, expandButton().visibility)
        assertTrue(count(board.bitmap, Color.BLACK, cube.getRange()) > 0)
    }

    @Test
    fun functionIsPlottedOnTheBoardAndMalformedInputIsRefused() {
        val context = panel.board.context
        val results = mutableListOf<BuildGraph>()
        // The block is posted to the main looper and runs only when panel.idle() drains it, so
        // results is read after that.
        CoroutineScope(Dispatchers.Main).launch {
            results += FormulaInfo("y=x^{2}", null).createFormulaGraph(context)
            results += FormulaInfo("y=x^", null).createFormulaGraph(context)
        }
        panel.idle()
        val plot = (results[0] as BuildGraph.BuildGraphSuccess).bitmap
        assertEquals(BuildGraph.BuildGraphFail, results[1])
        // 200 px for x from -5 to 5: the parabola passes (1, 1) and (-1, 1), not (1, -1).
        val curve = Color.rgb(33, 150, 243)
        // With 20 px per unit and the origin at 100, 100, the point (1, 1) lands at 120, 80 and
        // (-1, 1) at 80, 80, each box reaching 2 px either side; (1, -1) would be at 120, 120.
        assertTrue(count(plot, curve, RectF(118f, 78f, 123f, 83f)) > 0)
        assertTrue(count(plot, curve, RectF(78f, 78f, 83f, 83f)) > 0)
        assertEquals(0, count(plot, curve, RectF(118f, 118f, 123f, 123f)))

        // The plot put on the board as a picture, selected.
        panel.selector.onFormulaGraph(plot, 600f, 200f)
        val picture = panel.shapes.single() as BitmapShape
        assertEquals(listOf<BaseShape>(picture), panel.selector.pageShapeSelectedList)
        // The plot's point 120, 80 is checked at 720, 280, so the picture sits unscaled with its
        // top left at 600, 200.
        assertTrue(count(panel.board.bitmap, curve, RectF(718f, 278f, 723f, 283f)) > 0)

        // LaTeX that does not parse draws nothing; a sum that is no perfect square stays as it is.
        assertEquals(null, render("a}b"))
        // A square of three terms, and a cross term that does not pair a with b, both come back
        // unchanged.
        assertEquals("(a+b+c)^2", panel.selector.extractComponents("(a+b+c)^2"))
        assertEquals("a^2+b^2+2ac", panel.selector.recognizePerfectSquare("a^2+b^2+2ac"))
    }
}
