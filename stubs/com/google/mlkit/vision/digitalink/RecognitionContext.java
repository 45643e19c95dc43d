// Replacement for com.google.mlkit.vision.digitalink.RecognitionContext (ML Kit digital-ink-recognition, not served): the text written before the ink.
package com.google.mlkit.vision.digitalink;

public final class RecognitionContext {
    private final String preContext;

    private RecognitionContext(String preContext) {
        this.preContext = preContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPreContext() {
        return preContext;
    }

    /**
     * ML Kit's builder also sets a writing area; this one cannot.
     */
    public static final class Builder {
        private String preContext = "";

        public Builder setPreContext(String preContext) {
            this.preContext = preContext;
            return this;
        }

        public RecognitionContext build() {
            return new RecognitionContext(preContext);
        }
    }
}
