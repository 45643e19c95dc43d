// Replacement for com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions (ML Kit text-recognition-chinese, not served): hands on to the bundled Latin recognizer.
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.concurrent.Executor;

/** The Chinese model is not served; every setting is the bundled Latin model's, so recognition still runs. */
public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private static final TextRecognizerOptions LATIN = TextRecognizerOptions.DEFAULT_OPTIONS;

    private ChineseTextRecognizerOptions() {
    }

    @Override
    public int getLoggingEventId() {
        return LATIN.getLoggingEventId();
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN.getLoggingLanguageOption();
    }

    @Override
    public String getConfigLabel() {
        return LATIN.getConfigLabel();
    }

    @Override
    public String getLanguageHint() {
        return LATIN.getLanguageHint();
    }

    @Override
    public String getLoggingLibraryName() {
        return LATIN.getLoggingLibraryName();
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return LATIN.getLoggingLibraryNameForOptionalModule();
    }

    @Override
    public String getModuleId() {
        return LATIN.getModuleId();
    }

    @Override
    public Executor getExecutor() {
        return LATIN.getExecutor();
    }

    @Override
    public boolean getIsThickClient() {
        return LATIN.getIsThickClient();
    }

    /**
     * ML Kit's builder also accepts an executor; this one takes no settings, so getExecutor
     * returns whatever the Latin default options hold.
     */
    public static class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
