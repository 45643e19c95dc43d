// Replacement for com.google.mlkit.vision.digitalink.DigitalInkRecognizer (ML Kit digital-ink-recognition, not served).
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;

public interface DigitalInkRecognizer {
    Task<RecognitionResult> recognize(Ink ink);

    Task<RecognitionResult> recognize(Ink ink, RecognitionContext context);

    /** Frees the recognizer; the stand-in holds no model, so there is nothing to free. */
    default void close() {
    }
}
