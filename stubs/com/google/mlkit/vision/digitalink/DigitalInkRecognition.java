// Replacement for com.google.mlkit.vision.digitalink.DigitalInkRecognition (ML Kit digital-ink-recognition, not served): hands out recognizers.
package com.google.mlkit.vision.digitalink;

public final class DigitalInkRecognition {
    private DigitalInkRecognition() {
    }

    public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
        return new InkGeometryRecognizer(options.getModel().getModelIdentifier());
    }
}
