// Replacement for com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier (ML Kit digital-ink-recognition, not served): which recognizer model.
package com.google.mlkit.vision.digitalink;

import java.util.Locale;

public final class DigitalInkRecognitionModelIdentifier {
    public static final DigitalInkRecognitionModelIdentifier SHAPES = new DigitalInkRecognitionModelIdentifier("zxx-Zsym-x-shapes");
    public static final DigitalInkRecognitionModelIdentifier AUTODRAW = new DigitalInkRecognitionModelIdentifier("zxx-Zsym-x-autodraw");
    public static final DigitalInkRecognitionModelIdentifier ZH_HANI_CN = new DigitalInkRecognitionModelIdentifier("zh-Hani-CN");
    public static final DigitalInkRecognitionModelIdentifier EN_US = new DigitalInkRecognitionModelIdentifier("en-US");
    public static final DigitalInkRecognitionModelIdentifier AR = new DigitalInkRecognitionModelIdentifier("ar");
    public static final DigitalInkRecognitionModelIdentifier RU = new DigitalInkRecognitionModelIdentifier("ru");
    public static final DigitalInkRecognitionModelIdentifier KO = new DigitalInkRecognitionModelIdentifier("ko");
    public static final DigitalInkRecognitionModelIdentifier JA = new DigitalInkRecognitionModelIdentifier("ja");

    /**
     * Only these eight identifiers exist in this stub, so fromLanguageTag returns null for most
     * languages, while ML Kit's class covers several hundred language tags.
     */
    private static final DigitalInkRecognitionModelIdentifier[] ALL = {SHAPES, AUTODRAW, ZH_HANI_CN, EN_US, AR, RU, KO, JA};

    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** The model for the tag itself, else the one for its language ("en-GB" gives EN_US), else null. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag) {
        for (DigitalInkRecognitionModelIdentifier id : ALL) {
            if (id.languageTag.equalsIgnoreCase(languageTag)) {
                return id;
            }
        }
        String language = Locale.forLanguageTag(languageTag).getLanguage();
        for (DigitalInkRecognitionModelIdentifier id : ALL) {
            if (!language.isEmpty() && Locale.forLanguageTag(id.languageTag).getLanguage().equals(language)) {
                return id;
            }
        }
        return null;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    @Override
    public String toString() {
        return languageTag;
    }
}
