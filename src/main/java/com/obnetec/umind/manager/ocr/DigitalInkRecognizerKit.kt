/*
 * Turns drawn shapes into handwriting-recognition text using ML Kit digital ink. One shared
 * recognizer is built for the device locale on first use of the object, and can be rebuilt for
 * another model, closing the old client first. Recognition gathers the ink strokes of NewCurv and
 * PressureBrush shapes into one Ink, runs it asynchronously, and passes the candidate texts in the
 * recognizer's order to the success callback, or calls the failure callback.
 */
package com.obnetec.umind.manager.ocr

import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.pressurebrush.PressureBrush
import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.Ink
import com.google.mlkit.vision.digitalink.RecognitionContext
import java.util.Locale

object DigitalInkRecognizerKit {

    /**
     * Model and client are replaced together; recognizer must be set before any recognizerText
     * call, because reading an unset lateinit property throws.
     */
    private lateinit var model: DigitalInkRecognitionModel
    private var modelIdentifier: DigitalInkRecognitionModelIdentifier? = null
    private lateinit var recognizer: DigitalInkRecognizer
    private var preContext = ""

    /**
     * Runs once on first access, so a recognizer exists before callers use it whenever the locale
     * yields a model identifier.
     */
    init {
        initRecognizerMode()
    }

    /**
     * For example, language "en" with country "US" gives "en-US"; with no country it gives just
     * "en".
     */
    private fun getLang(): String {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        return if (language != "" && country != "") {
            "$language-$country"
        } else {
            language
        }
    }

    fun initRecognizerMode() {
        modelIdentifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(getLang())

        // If no identifier comes back for the tag, nothing changes and any earlier recognizer
        // stays in use.
        modelIdentifier?.let {
            if (::recognizer.isInitialized) {
                recognizer.close()
            }
            model = DigitalInkRecognitionModel.builder(it).build()
            recognizer = DigitalInkRecognition.getClient(
                DigitalInkRecognizerOptions.builder(model).build()
            )
        }
    }

    fun changeRecognizerMode(modelIdentifier: DigitalInkRecognitionModelIdentifier) {
        if (::recognizer.isInitialized) {
            recognizer.close()
        }
        model = DigitalInkRecognitionModel.builder(modelIdentifier).build()
        recognizer = DigitalInkRecognition.getClient(
            DigitalInkRecognizerOptions.builder(model).build()
        )
    }

    fun recognizerText(
        shapes: List<BaseShape>,
        onSuccess: (List<String>) -> Unit,
        onFail: () -> Unit
    ) {
        // Shapes of other types add no strokes, and strokes follow the list order.
        val ink = Ink.builder().also {i->
            shapes.forEach {s->
                if (s is NewCurv) {
                    s.inkStroke?.let { b-> i.addStroke(b.build()) }
                }
                if (s is PressureBrush) {
                    s.getInkStroke()?.let { b-> i.addStroke(b.build()) }
                }
            }
        }.build()

        val context: RecognitionContext = RecognitionContext.builder()
            .setPreContext(preContext)
            .build()

        recognizer.recognize(ink, context)
            .addOnSuccessListener { result ->
                onSuccess(result.candidates.map {
                    it.text
                })
            }
            .addOnFailureListener { _ ->
                onFail()
            }
    }

    /**
     * Like the list version, but for one shape and without a recognition context.
     */
    fun recognizerText(shape: BaseShape, onSuccess: (List<String>) -> Unit, onFail: () -> Unit) {
        val ink = Ink.builder().also {i->
            if (shape is NewCurv) {
                shape.inkStroke?.let { b-> i.addStroke(b.build()) }
            }
            if (shape is PressureBrush) {
                shape.getInkStroke()?.let { b-> i.addStroke(b.build()) }
            }
        }.build()

        recognizer.recognize(ink)
            .addOnSuccessListener { result ->
                onSuccess(result.candidates.map {
                    it.text
                })
            }
            .addOnFailureListener { _ ->
                onFail()
            }
    }
}
