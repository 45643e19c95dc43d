// Stand-in translator behind com.google.mlkit.nl.translate.Translation (ML Kit's models come from Google's servers): translates word by word through a dictionary file.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The "model" of a language pair is two columns of the app's asset mlkit_translate/dictionary.tsv
 * (a header of language codes, then one meaning per line). Phrases of up to three words are
 * matched longest first, case is carried over, and words the dictionary lacks stay as written.
 */
final class DictionaryTranslator implements Translator {
    static final String DICTIONARY = "mlkit_translate/dictionary.tsv";
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}'’-]+");
    private static final int LONGEST_PHRASE = 3;

    private final TranslatorOptions options;
    private Map<String, String> pairs;

    DictionaryTranslator(TranslatorOptions options) {
        this.options = options;
    }

    /**
     * ML Kit downloads the model from Google's servers and finishes its task later, and it also
     * offers an overload that takes DownloadConditions. This stub has no such overload: it reads
     * the language pair's columns from the app's asset on the calling thread and returns a task
     * that has already finished.
     */
    @Override
    public synchronized Task<Void> downloadModelIfNeeded() {
        if (pairs != null) {
            return Tasks.forResult(null);
        }
        try {
            pairs = load(options.getSourceLanguage(), options.getTargetLanguage());
            return Tasks.forResult(null);
        } catch (MlKitException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The lookup runs on the caller's thread, and the task comes back already complete, whereas ML
     * Kit runs the translation in the background.
     */
    @Override
    public synchronized Task<String> translate(String input) {
        if (pairs == null) {
            return Tasks.forException(new MlKitException("The translation model is not downloaded", MlKitException.FAILED_PRECONDITION));
        }
        return Tasks.forResult(translate(input, pairs));
    }

    @Override
    public synchronized void close() {
        pairs = null;
    }

    private static Map<String, String> load(String source, String target) throws MlKitException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                MlKitContext.getInstance().getApplicationContext().getAssets().open(DICTIONARY), StandardCharsets.UTF_8))) {
            List<String> languages = Arrays.asList(reader.readLine().split("\t"));
            int from = languages.indexOf(source), to = languages.indexOf(target);
            if (from < 0 || to < 0) {
                throw new MlKitException("No translation model for " + source + " to " + target, MlKitException.NOT_FOUND);
            }
            Map<String, String> pairs = new HashMap<>();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] cells = line.split("\t");
                if (cells.length > Math.max(from, to) && !cells[from].isEmpty() && !cells[to].isEmpty()) {
                    pairs.putIfAbsent(cells[from].toLowerCase(Locale.ROOT), cells[to]);
                }
            }
            return pairs;
        } catch (IOException e) {
            throw new MlKitException("The translation dictionary cannot be read", MlKitException.UNAVAILABLE, e);
        }
    }

    static String translate(String input, Map<String, String> pairs) {
        List<int[]> words = new ArrayList<>();
        Matcher m = WORD.matcher(input);
        while (m.find()) {
            words.add(new int[]{m.start(), m.end()});
        }
        StringBuilder out = new StringBuilder();
        int written = 0;
        for (int i = 0; i < words.size(); ) {
            int taken = 0;
            String meaning = null;
            for (int n = Math.min(LONGEST_PHRASE, words.size() - i); n > 0 && meaning == null; n--) {
                if (!spaced(input, words, i, n)) {
                    continue;
                }
                meaning = pairs.get(input.substring(words.get(i)[0], words.get(i + n - 1)[1]).toLowerCase(Locale.ROOT)
                        .replaceAll("\\s+", " "));
                taken = n;
            }
            int start = words.get(i)[0];
            out.append(input, written, start);
            String original = input.substring(start, words.get(i + Math.max(taken, 1) - 1)[1]);
            out.append(meaning == null ? original : withCase(original, meaning));
            written = start + original.length();
            i += meaning == null ? 1 : taken;
        }
        return out.append(input.substring(written)).toString();
    }

    /** Whether words i to i+n-1 are parted by blanks only, so they can form a phrase. */
    private static boolean spaced(String input, List<int[]> words, int i, int n) {
        for (int k = i; k < i + n - 1; k++) {
            if (!input.substring(words.get(k)[1], words.get(k + 1)[0]).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String withCase(String original, String meaning) {
        if (original.length() > 1 && original.equals(original.toUpperCase(Locale.ROOT))
                && !original.equals(original.toLowerCase(Locale.ROOT))) {
            return meaning.toUpperCase(Locale.ROOT);
        }
        if (Character.isUpperCase(original.codePointAt(0))) {
            return meaning.substring(0, 1).toUpperCase(Locale.ROOT) + meaning.substring(1);
        }
        return meaning;
    }
}
