// Replacement for com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel (ML Kit digital-ink-recognition, not served): a recognizer model as an ML Kit RemoteModel.
package com.google.mlkit.vision.digitalink;

import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;

public class DigitalInkRecognitionModel extends RemoteModel {
    private final DigitalInkRecognitionModelIdentifier modelIdentifier;

    private DigitalInkRecognitionModel(DigitalInkRecognitionModelIdentifier modelIdentifier) {
        super(modelIdentifier.getLanguageTag(), null, ModelType.DIGITAL_INK);
        this.modelIdentifier = modelIdentifier;
    }

    public static Builder builder(DigitalInkRecognitionModelIdentifier modelIdentifier) {
        return new Builder(modelIdentifier);
    }

    public DigitalInkRecognitionModelIdentifier getModelIdentifier() {
        return modelIdentifier;
    }

    public static final class Builder {
        private final DigitalInkRecognitionModelIdentifier modelIdentifier;

        private Builder(DigitalInkRecognitionModelIdentifier modelIdentifier) {
            this.modelIdentifier = modelIdentifier;
        }

        public DigitalInkRecognitionModel build() {
            return new DigitalInkRecognitionModel(modelIdentifier);
        }
    }
}
