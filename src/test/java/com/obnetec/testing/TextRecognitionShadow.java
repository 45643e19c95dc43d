package com.obnetec.testing;

import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.standin.GlyphTextRecognizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ML Kit's text recognizer runs a native Android pipeline that cannot load on this host: here its
 * clients are the stand-in that reads glyphs (set for every test in robolectric.properties).
 */
@Implements(TextRecognition.class)
public class TextRecognitionShadow {
    @Implementation
    protected static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new GlyphTextRecognizer();
    }
}
