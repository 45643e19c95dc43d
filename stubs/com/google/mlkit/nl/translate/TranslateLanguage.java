// Replacement for com.google.mlkit.nl.translate.TranslateLanguage (ML Kit translate, not served): language codes.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class TranslateLanguage {
    public static final String ARABIC = "ar";
    public static final String CHINESE = "zh";
    public static final String ENGLISH = "en";
    public static final String FRENCH = "fr";
    public static final String GERMAN = "de";
    public static final String HINDI = "hi";
    public static final String ITALIAN = "it";
    public static final String JAPANESE = "ja";
    public static final String KOREAN = "ko";
    public static final String PORTUGUESE = "pt";
    public static final String RUSSIAN = "ru";
    public static final String SPANISH = "es";
    public static final String THAI = "th";
    public static final String VIETNAMESE = "vi";

    /**
     * ML Kit offers more than fifty languages, but this stub holds only these fourteen codes, so
     * getAllLanguages and fromLanguageTag know fewer languages than ML Kit's.
     */
    private static final List<String> ALL = Arrays.asList(ARABIC, CHINESE, ENGLISH, FRENCH, GERMAN, HINDI,
            ITALIAN, JAPANESE, KOREAN, PORTUGUESE, RUSSIAN, SPANISH, THAI, VIETNAMESE);

    private TranslateLanguage() {
    }

    public static List<String> getAllLanguages() {
        return ALL;
    }

    /** The code of the tag's language ("en-US" gives "en"), or null when it is not offered. */
    public static String fromLanguageTag(String languageTag) {
        String language = Locale.forLanguageTag(languageTag).getLanguage();
        return ALL.contains(language) ? language : null;
    }
}
