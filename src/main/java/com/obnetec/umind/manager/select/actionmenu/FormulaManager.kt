package com.obnetec.umind.manager.select.actionmenu

import android.content.Context
import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.obnetec.umind.constant.Constant

/**
 * Formulas on the board: a picture of one read as text and rendered as a formula, a formula
 * rendered again after it changed, and the text of a whole page read.
 */
object FormulaManager {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Reads the formula in a picture (PNG or JPEG bytes, width pixels wide) and renders it in the
     * given colour and size. onFail runs when nothing readable is found or rendering fails.
     */
    fun onRectBitmapToFormula(
        bytes: ByteArray,
        width: Int,
        color: Int,
        fontSize: Float,
        onSuccess: (FormulaInfo) -> Unit,
        onFail: () -> Unit
    ) {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null || bitmap.width != width) {
            onFail()
            return
        }
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text ->
                val formula = text.text.replace("\n", " ").trim()
                if (formula.isEmpty()) {
                    onFail()
                } else {
                    onChangeFormula(FormulaInfo(formula, null, color, fontSize), onSuccess, onFail)
                }
            }
            .addOnFailureListener { onFail() }
    }

    /**
     * Reads the text of the page on the board and hands it on as Markdown, one recognised block per
     * paragraph. onBack gets false when there is no board or recognition fails; a page without
     * text gives true with empty text.
     */
    fun onPageBitmap2Formula(onBack: (Boolean, String) -> Unit) {
        val bitmap = Constant.GlobalConstant.whiteboard?.toBitmap()
        if (bitmap == null) {
            onBack(false, "")
            return
        }
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text ->
                onBack(true, text.textBlocks.joinToString("\n\n") { it.text })
            }
            .addOnFailureListener { onBack(false, "") }
    }

    /**
     * Renders the formula's LaTeX again with its colour and size, as a new FormulaInfo.
     */
    fun onChangeFormula(formula: FormulaInfo, onSuccess: (FormulaInfo) -> Unit, onFail: () -> Unit) {
        try {
            val bitmap = formula.onFormulaPicToBitmap(formula.color, formula.fontSize)
            onSuccess(FormulaInfo(formula.formula, bitmap, formula.color, formula.fontSize))
        } catch (e: Exception) {
            e.printStackTrace()
            onFail()
        }
    }
}
