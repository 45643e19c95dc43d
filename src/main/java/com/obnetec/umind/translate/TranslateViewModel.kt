package com.obnetec.umind.translate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.Locale

/**
 * Translation of the board's text: the source and target languages, the languages offered with
 * their model state, and a queue that translates one text after another. The translation itself
 * is done by translator, by default ML Kit's on-device translator for the language pair (its
 * model fetched on first use).
 */
class TranslateViewModel : ViewModel() {

    /**
     * A language by its BCP-47 code, shown by its own name.
     */
    data class Language(val code: String) : Comparable<Language> {
        val displayName: String
            get() = Locale.forLanguageTag(code).displayName

        override fun toString(): String = displayName

        override fun compareTo(other: Language): Int = displayName.compareTo(other.displayName)
    }

    /**
     * The translation of one text, or what went wrong.
     */
    class ResultOrError(val result: String?, val error: Exception?)

    /**
     * Translates text from one language to another and answers once.
     */
    fun interface Translator {
        fun translate(text: String, source: Language, target: Language, callback: (ResultOrError) -> Unit)
    }

    val sourceLang = MutableLiveData<Language>()
    val targetLang = MutableLiveData<Language>()

    private val _translatedText = MutableLiveData<ResultOrError>()
    val translatedText: LiveData<ResultOrError> = _translatedText

    private val _languageList = MutableLiveData<List<LanguageInfo>>(
        getAvailableLanguages().map { LanguageInfo(it, LanguageType.Not) }
    )
    val languageList: LiveData<List<LanguageInfo>> = _languageList

    private val translators = HashMap<TranslatorOptions, com.google.mlkit.nl.translate.Translator>()

    var translator: Translator = Translator { text, source, target, callback ->
        val sourceCode = TranslateLanguage.fromLanguageTag(source.code)
        val targetCode = TranslateLanguage.fromLanguageTag(target.code)
        if (sourceCode == null || targetCode == null) {
            callback(ResultOrError(null, IllegalArgumentException("No translator for ${source.code} to ${target.code}")))
            return@Translator
        }
        val options = TranslatorOptions.Builder().setSourceLanguage(sourceCode).setTargetLanguage(targetCode).build()
        val client = translators.getOrPut(options) { Translation.getClient(options) }
        client.downloadModelIfNeeded()
            .continueWithTask { if (it.isSuccessful) client.translate(text) else Tasks.forException(it.exception!!) }
            .addOnCompleteListener {
                callback(if (it.isSuccessful) ResultOrError(it.result, null) else ResultOrError(null, it.exception))
            }
    }

    private val queue = ArrayDeque<Pair<String, (ResultOrError) -> Unit>>()
    private var running = false

    fun getAvailableLanguages(): List<Language> {
        return LANGUAGE_CODES.map { Language(it) }.sorted()
    }

    /**
     * Fetches the language's model through ML Kit's translator (English to it, the pivot ML Kit
     * translates through): Downloading meanwhile, then Get, or Not again if it fails. onDone runs
     * once the model is there.
     */
    fun onDownloadModel(lang: Language, onDone: () -> Unit = {}) {
        val code = TranslateLanguage.fromLanguageTag(lang.code) ?: return
        setType(lang, LanguageType.Downloading)
        val options = TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ENGLISH).setTargetLanguage(code).build()
        translators.getOrPut(options) { Translation.getClient(options) }.downloadModelIfNeeded().addOnCompleteListener {
            setType(lang, if (it.isSuccessful) LanguageType.Get else LanguageType.Not)
            if (it.isSuccessful) onDone()
        }
    }

    private fun setType(lang: Language, type: LanguageType) {
        _languageList.value = (_languageList.value ?: emptyList()).map { if (it.lang == lang) it.copy(type = type) else it }
    }

    /**
     * Queues a text; callback gets its translation into the target language, in queue order.
     */
    fun enqueueTranslation(text: String, callback: (ResultOrError) -> Unit) {
        queue.addLast(text to callback)
        if (!running) {
            next()
        }
    }

    private fun next() {
        val (text, callback) = queue.removeFirstOrNull() ?: run {
            running = false
            return
        }
        running = true
        val source = sourceLang.value
        val target = targetLang.value
        if (source == null || target == null) {
            finish(ResultOrError(null, IllegalStateException("No language chosen")), callback)
            return
        }
        if (source == target) {
            finish(ResultOrError(text, null), callback)
            return
        }
        translator.translate(text, source, target) { finish(it, callback) }
    }

    override fun onCleared() {
        translators.values.forEach { it.close() }
        translators.clear()
    }

    private fun finish(result: ResultOrError, callback: (ResultOrError) -> Unit) {
        _translatedText.postValue(result)
        callback(result)
        next()
    }

    companion object {
        private val LANGUAGE_CODES = listOf("ar", "de", "en", "es", "fr", "hi", "it", "ja", "ko", "pt", "ru", "th", "vi", "zh")
    }
}
