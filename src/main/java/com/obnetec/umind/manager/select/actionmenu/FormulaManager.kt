package com.obnetec.umind.manager.select.actionmenu

import android.content.Context
import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.obnetec.umind.constant.Constant
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/**
 * Formulas on the board: a picture of one read as text and rendered as a formula, and a formula
 * rendered again after it changed.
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
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer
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
            .addOnCompleteListener { recognizer.close() }
    }

    /**
     * Reads the text of the whole current page (as the board shows it) and hands it on as
     * Markdown, one paragraph per text block; isSuccess is false when reading failed.
     */
    fun onPageBitmap2Formula(callback: (isSuccess: Boolean, formula: String) -> Unit) {
        val bitmap = Constant.GlobalConstant.whiteboard?.toBitmap()
        if (bitmap == null) {
            callback(false, "")
            return
        }
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text ->
                callback(true, text.textBlocks.joinToString("\n\n") { block -> block.lines.joinToString(" ") { it.text } })
            }
            .addOnFailureListener { callback(false, "") }
            .addOnCompleteListener { recognizer.close() }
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
