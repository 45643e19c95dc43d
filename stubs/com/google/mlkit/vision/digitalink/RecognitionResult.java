// Replacement for com.google.mlkit.vision.digitalink.RecognitionResult (ML Kit digital-ink-recognition, not served): candidates, most likely first.
package com.google.mlkit.vision.digitalink;

import java.util.List;

public final class RecognitionResult {
    private final List<RecognitionCandidate> candidates;

    RecognitionResult(List<RecognitionCandidate> candidates) {
        this.candidates = candidates;
    }

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
