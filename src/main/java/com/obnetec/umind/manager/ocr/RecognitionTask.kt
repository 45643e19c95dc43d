package com.obnetec.umind.manager.ocr

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.Ink

/**
 * One recognition of one ink: the recognizer's best candidate, or null when it found none.
 */
class RecognitionTask(private val recognizer: DigitalInkRecognizer, private val ink: Ink) {

    /**
     * The ink and the text read from it.
     */
    class RecognizedInk(val ink: Ink, val text: String?)

    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun done(): Boolean = cancelled

    /**
     * Runs the recognizer; the task's result is the ink with its text, or null when cancelled.
     */
    fun run(): Task<RecognizedInk?> {
        return recognizer.recognize(ink).continueWith { task ->
            if (cancelled || !task.isSuccessful) {
                null
            } else {
                RecognizedInk(ink, task.result?.candidates?.firstOrNull()?.text)
            }
        }
    }
}
