/*
 * Stores a LaTeX formula together with a color and a font size, and makes it Serializable while
 * leaving the bitmap out. onFormulaPicToBitmap renders the formula to a transparent bitmap with
 * the LaTeX library. createFormulaGraph turns the LaTeX into plain arity expressions, one for each
 * ';'-separated part, and compiles them. It hands them to a GraphView, draws that view into a
 * 200dp square bitmap and wraps the result in BuildGraph.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.shape.pressurebrush.getDp
import com.obnetec.umind.view.graphview.GraphView
import com.dorrivan.latexlib.core.AjLatexMath
import com.dorrivan.latexlib.core.Insets
import com.dorrivan.latexlib.core.TeXFormula
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.javia.arity.Function
import org.javia.arity.Symbols

// 数学公式数据
data class FormulaInfo(
    var formula: String,
    @Transient // 标记 Bitmap 为临时属性，序列化时忽略（Bitmap 无法序列化）
    val bitmap: Bitmap?,
    var color: Int = Color.BLACK, // 默认黑色
    var fontSize: Float = getDp(18f) // 默认18dp
) : Serializable {

    /**
     * This uses the color and fontSize arguments, not the stored properties. The color is applied
     * through the paint from AjLatexMath.getPaint() before the icon is built.
     */
    fun onFormulaPicToBitmap(color: Int, fontSize: Float): Bitmap {
        val aj = AjLatexMath.getPaint()
        aj.color = color
        // Inside its own initializer, formula still refers to the property. From here on the local
        // TeXFormula shadows it.
        val formula = TeXFormula(formula)
        val build = formula.createTeXIcon(0, fontSize)
        build.insets = Insets(5, 5, 5, 5)
        // ARGB_8888 keeps the alpha channel, so areas outside the glyphs stay transparent.
        val bitmap = Bitmap.createBitmap(build.iconWidth, build.iconHeight, Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(bitmap)
        bitmapCanvas.drawColor(Color.TRANSPARENT)
        build.paintIcon(bitmapCanvas, 0, 0)
        return bitmap

    }

    /**
     * The view work runs on Main. The async task is awaited at once, so it runs in sequence. Any
     * exception, including a syntax error from Symbols.compile, becomes BuildGraphFail instead of
     * propagating.
     */
    suspend fun createFormulaGraph(context: Context): BuildGraph = withContext(Dispatchers.Main) {
        val task = async {
            try {
                val bitmap = buildGraphBitmap(context)
                BuildGraph.BuildGraphSuccess(bitmap)
            } catch (e: Exception) {
                LogUtils.e(e.toString())
                BuildGraph.BuildGraphFail
            }
        }
        return@withContext task.await()
    }

    private fun buildGraphBitmap(context: Context): Bitmap {
        val params = ViewGroup.LayoutParams(getDp(200), getDp(200))

        val graphView = GraphView(context).apply {
            layoutParams = params
        }
        val weakGraphView = WeakReference(graphView)
        val ins = formula.replace(" ", "").trim()

        // 正则匹配分数部分
        val fractionPatternNew = Regex("\\\\frac\\{([^}]*)\\}\\{([^}]*)\\}")

        // 替换所有分数部分
        val replacedInsNew = fractionPatternNew.replace(ins) { matchResult ->
            val numerator = matchResult.groups[1]?.value ?: ""
            val denominator = matchResult.groups[2]?.value ?: ""
            "$numerator/$denominator"
        }
            .replace("{", "")
            .replace("}", "")
            .replace("\\left", "")
            .replace("\\right", "")
            .replace("\\", "")
            .replace(" ", "")
            .trim()
            .lowercase()
        // Trace: "\left(\frac{x}{2}\right);Y" becomes "(x/2);y". \left and \right are stripped
        // before the lone backslashes, so their words do not remain. The frac regex only matches
        // groups that have no nested braces.
        val symbols = Symbols()
        val function: MutableList<Function> = ArrayList()
        // Starting at -1 makes the first substring keep the whole string. For "x;x^2" the loop
        // compiles "x" and then "x^2". A trailing ';' leaves an empty last part that is still
        // compiled.
        var lastIndex = -1
        var nextLatex = replacedInsNew
        // 按分号拆分为多个函数分别编译
        do {
            nextLatex = nextLatex.substring(lastIndex + 1)
            lastIndex = nextLatex.indexOf(';')
            val currentLatex = if (lastIndex == -1) {
                nextLatex
            } else {
                nextLatex.substring(0, lastIndex)
            }
            function.add(symbols.compile(currentLatex))
        } while (lastIndex != -1)


        when (function.size) {
            0 -> {
            }

            // A single function is set only when its arity is 1 or 3. Otherwise the view has no
            // function, and the empty 200dp bitmap is still returned as success.
            1 -> if (function[0].arity() == 1 || function[0].arity() == 3) {
                graphView.function = function[0]
            }

            else -> graphView.functions = function
        }

        val bitmap = Bitmap.createBitmap(getDp(200), getDp(200), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The view is never attached or measured, so it needs this explicit layout. Without it the
        // size would be 0 and nothing would be drawn onto the canvas.
        graphView.layout(0, 0, getDp(200), getDp(200))
        graphView.draw(canvas)

        return bitmap
    }
}
