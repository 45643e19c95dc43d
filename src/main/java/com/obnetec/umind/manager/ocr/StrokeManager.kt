/*
 * Builds ML Kit ink from touch events and reads it with the recognizer made by setActiveModel;
 * with no recognizer, recognize returns null. Each ACTION_UP closes a stroke into the ink builder
 * and, by default, calls recognize. A result is appended to content, and by default its strokes
 * leave the ink. reset clears all of it and cancels a pending request, and download fetches the
 * chosen model and then reports the downloaded set.
 */
package com.obnetec.umind.manager.ocr

import android.view.MotionEvent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.Ink

/**
 * Collects the AI pen's strokes into an ink and has the active digital-ink model read it. What
 * was read piles up in the content until reset; the listeners hear of new content and of the
 * models on the device.
 */
class StrokeManager {

    interface ContentChangedListener {
        fun onContentChanged()
    }

    interface DownloadedModelsChangedListener {
        fun onDownloadedModelsChanged(downloadedLanguageTags: Set<String>)
    }

    private var contentChangedListener: ContentChangedListener? = null
    private var downloadedModelsChangedListener: DownloadedModelsChangedListener? = null
    /**
     * When true, recognized strokes are taken out of the ink; when false, every request sends the
     * whole ink again, strokes already read included.
     */
    private var clearCurrentInkAfterRecognition = true
    private var triggerRecognitionAfterInput = true

    private var strokeBuilder = Ink.Stroke.builder()
    private var inkBuilder = Ink.builder()
    /**
     * Set only when a stroke ends; it keeps recognize from sending an unchanged ink twice.
     */
    private var stateChangedSinceLastRequest = false
    /**
     * One entry for each recognition that returned, in completion order; getContent hands out this
     * same list.
     */
    private val content = ArrayList<RecognitionTask.RecognizedInk>()

    private var model: DigitalInkRecognitionModel? = null
    private var recognizer: DigitalInkRecognizer? = null
    private var recognitionTask: RecognitionTask? = null
    private val remoteModelManager by lazy { RemoteModelManager.getInstance() }

    fun setContentChangedListener(listener: ContentChangedListener?) {
        contentChangedListener = listener
    }

    fun setDownloadedModelsChangedListener(listener: DownloadedModelsChangedListener?) {
        downloadedModelsChangedListener = listener
    }

    fun setClearCurrentInkAfterRecognition(value: Boolean) {
        clearCurrentInkAfterRecognition = value
    }

    fun setTriggerRecognitionAfterInput(value: Boolean) {
        triggerRecognitionAfterInput = value
    }

    fun getContent(): List<RecognitionTask.RecognizedInk> = content

    /**
     * Adds a touch to the ink: a down starts a stroke, an up ends it. Returns whether the event
     * was taken.
     */
    fun addNewTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val t = System.currentTimeMillis()
        when (event.actionMasked) {
            // A down adds to the current builder, which starts empty and is replaced after each UP
            // or CANCEL.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                strokeBuilder.addPoint(Ink.Point.create(x, y, t))
            }
            // Drops the unfinished stroke; the ink and stateChangedSinceLastRequest stay as they
            // were.
            MotionEvent.ACTION_CANCEL -> {
                strokeBuilder = Ink.Stroke.builder()
            }
            MotionEvent.ACTION_UP -> {
                strokeBuilder.addPoint(Ink.Point.create(x, y, t))
                inkBuilder.addStroke(strokeBuilder.build())
                strokeBuilder = Ink.Stroke.builder()
                stateChangedSinceLastRequest = true
                if (triggerRecognitionAfterInput) {
                    recognize()
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Chooses the model by its language tag; an unknown tag leaves no model.
     */
    fun setActiveModel(languageTag: String): String {
        val identifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(languageTag)
        // The old recognizer is closed in both branches before it is replaced or dropped.
        recognizer?.close()
        if (identifier == null) {
            model = null
            recognizer = null
            return "No model for language: $languageTag"
        }
        model = DigitalInkRecognitionModel.builder(identifier).build()
        recognizer = DigitalInkRecognition.getClient(DigitalInkRecognizerOptions.builder(model!!).build())
        return "Model set for language: $languageTag"
    }

    fun download(): Task<Void?> {
        // With no model, this returns an already completed task with a null result.
        val current = model ?: return Tasks.forResult(null)
        return remoteModelManager.download(current, DownloadConditions.Builder().build())
            .addOnSuccessListener { refreshDownloadedModelsStatus() }
    }

    fun refreshDownloadedModelsStatus() {
        remoteModelManager.getDownloadedModels(DigitalInkRecognitionModel::class.java)
            .addOnSuccessListener { models ->
                downloadedModelsChangedListener?.onDownloadedModelsChanged(
                    models.map { it.modelIdentifier.languageTag }.toSet()
                )
            }
    }

    /**
     * Reads the ink gathered since the last request; the text goes to the content and the
     * listener is told.
     */
    fun recognize(): Task<String?> {
        val current = recognizer
        if (!stateChangedSinceLastRequest || current == null) {
            return Tasks.forResult(null)
        }
        // Snapshot of the ink at request time; strokes finished while waiting are not in it.
        val ink = inkBuilder.build()
        stateChangedSinceLastRequest = false
        // The earlier request's result then comes back null and is not added; its strokes stay in
        // inkBuilder, so this ink carries them too.
        recognitionTask?.cancel()
        val task = RecognitionTask(current, ink)
        recognitionTask = task
        // A Tasks continuation given no Executor runs on the main thread, where content and the
        // listener are touched.
        return task.run().continueWith { result ->
            val recognizedInk = result.result
            if (recognizedInk != null) {
                content.add(recognizedInk)
                if (clearCurrentInkAfterRecognition) {
                    // Example: the request held 3 strokes and 2 more ended meanwhile, so the
                    // builder has 5. drop(3) keeps those 2 in a fresh builder, and
                    // stateChangedSinceLastRequest, set again by their ups, sends them next time.
                    val pending = inkBuilder.build().strokes.drop(ink.strokes.size)
                    inkBuilder = Ink.builder()
                    pending.forEach { inkBuilder.addStroke(it) }
                }
                contentChangedListener?.onContentChanged()
            }
            // Null when the request was cancelled or failed, and also when the recognizer gave no
            // candidate.
            recognizedInk?.text
        }
    }

    private fun resetCurrentInk() {
        inkBuilder = Ink.builder()
        strokeBuilder = Ink.Stroke.builder()
        stateChangedSinceLastRequest = false
    }

    /**
     * Drops the ink and what was read.
     */
    fun reset() {
        resetCurrentInk()
        // A pending result then comes back null, so it is not added to the cleared content.
        recognitionTask?.cancel()
        recognitionTask = null
        content.clear()
    }
}
