/*
 * Supplies the AI model choice, the API token, and the assembled prompts and user tips. Each value
 * is read from the "ai_config_pref" SharedPreferences store, with built-in defaults as fallback.
 * On first use of the object, a fetch is scheduled five seconds later. It posts a signed form
 * request, and values from a successful response are written into the same store, so later
 * getConfig calls return them instead of the defaults. Prompt getters join several getConfig
 * results, each ending in a newline, in an order set per tool. The model choice is read and
 * written separately through fetchModel and saveModel.
 */
package com.obnetec.umind.ai

import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.SPUtils

import java.security.MessageDigest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * A manager for fetching and saving AI configurations from the server.
 */
object AiConfigManager {

    /**
     * One client is reused by fetchConfig, which only the init block calls.
     */
    private val client = OkHttpClient()
    /**
     * This is read on each access, so the ai.config.url system property overrides the built-in
     * endpoint if it is set before the fetch runs.
     */
    private val URL get() = System.getProperty("ai.config.url", "https://api.config-server.example/config/getAiConfig")
    private const val KEY = "YOUR_SIGN_KEY"
    /**
     * Milliseconds the init block waits before calling fetchConfig.
     */
    private const val DELAY = 5000L

    /**
     * Name of the one SharedPreferences store used by saveModel, fetchModel, getConfig and
     * handleResponse.
     */
    private const val PREF_NAME = "ai_config_pref"

    /**
     * Fallbacks used by getConfig when a key is absent or stored as an empty string. Built on each
     * read, so _characterPrompt carries the date of that read.
     */
    private val DEFAULT_CONFIGS: Map<AiConfigKey, String> get() = mapOf(
        AiConfigKey.UMIND_AI_MODEL to AiModel.QWEN_DEEPSEEK.model,
        AiConfigKey.UMIND_AI_TOKEN to "YOUR_QWEN_API_TOKEN",
        AiConfigKey.UMIND_AI_PROMPT_CHARACTER to _characterPrompt,
        AiConfigKey.UMIND_AI_PROMPT_TOOLS to _toolsPrompt,
        AiConfigKey.UMIND_AI_PROMPT_LANGUAGE to _languagePrompt,
        AiConfigKey.UMIND_AI_PROMPT_PRIVATE to _privatePrompt,
        AiConfigKey.UMIND_AI_PROMPT_TEACHER to _teacherPrompt,
        AiConfigKey.UMIND_AI_USERTIP_FORMULA to _formulaUserTip,
        AiConfigKey.UMIND_AI_USERTIP_MATH_SOLVER to _mathSolverUserTip,
        AiConfigKey.UMIND_AI_PROMPT_MATH_MASTER to _mathMasterPrompt,
        AiConfigKey.UMIND_AI_USERTIP_IMAGE_PARSING to _imageParsingUserTip,
        AiConfigKey.UMIND_AI_PROMPT_IMAGE_PARSING to _imageParsingPrompt,
        AiConfigKey.UMIND_AI_USERTIP_EXPLAIN_THIS to _explainThisUserTip,
        AiConfigKey.UMIND_AI_PROMPT_EXPLAIN_THIS to _explainThisPrompt,
        AiConfigKey.UMIND_AI_USERTIP_GEN_FORM to _genFormUserTip,
        AiConfigKey.UMIND_AI_PROMPT_GEN_FORM to _genFormPrompt,
        AiConfigKey.UMIND_AI_USERTIP_REVIEW_HOMEWORK to _reviewHomeworkUserTip,
        AiConfigKey.UMIND_AI_PROMPT_REVIEW_HOMEWORK to _reviewHomeworkPrompt,
        AiConfigKey.UMIND_AI_USERTIP_GEN_QUIZ to _genQuizUserTip,
        AiConfigKey.UMIND_AI_PROMPT_GEN_QUIZ to _genQuizPrompt,
        AiConfigKey.UMIND_AI_USERTIP_GEN_LESSON_PLAN to _genLessonPlanUserTip,
        AiConfigKey.UMIND_AI_PROMPT_GEN_LESSON_PLAN to _genLessonPlanPrompt,
        AiConfigKey.UMIND_AI_USERTIP_GEN_MINDMAP to _genMindmapUserTip,
        AiConfigKey.UMIND_AI_PROMPT_GEN_MINDMAP to _genMindmapPrompt,
        AiConfigKey.UMIND_AI_PROMPT_LESSON_TASK to _lessonTaskPrompt,
        AiConfigKey.UMIND_AI_PROMPT_LESSON_CONTENT to _lessonContentPrompt
    )

    // Fetch config from the server after a short delay
    init {
        // Runs once, when the object is first initialized, and is posted to the main looper. The
        // callback only launches a coroutine, so the blocking network call runs on Dispatchers.IO
        // rather than on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            fetchConfig()
        }, DELAY)
    }

    /**
     * This round-trips through fetchModel only if toString yields the constant's name or its
     * model id, since fetchModel matches the stored string against both.
     */
    fun saveModel(model: AiModel) {
        val sp = SPUtils.getInstance(PREF_NAME)
        sp.put(AiConfigKey.UMIND_AI_MODEL.key, model.toString())
    }

    fun fetchModel(def: AiModel): AiModel {
        val sp = SPUtils.getInstance(PREF_NAME)
        // With nothing stored, the default string is def.toString(). The lookup below then
        // resolves it like any stored string.
        val strModel = sp.getString(AiConfigKey.UMIND_AI_MODEL.key, def.toString())
        // The stored string may be a constant name or a model id; anything else yields def.
        return AiModel.values().firstOrNull { it.name == strModel || it.model == strModel } ?: def
    }

    fun getQwenToken(): String {
        // Goes through getConfig, so the returned token carries the trailing "\n" that getConfig
        // appends.
        return getConfig(AiConfigKey.UMIND_AI_TOKEN)
    }

    // --- System Prompt Getters ---

    fun getSystemPrompt(): String {
        // Segments are joined in this order, with no separator other than the newline that
        // getConfig ends each with. For example, values "A", "B", "C", "D", "E" give
        // "A\nB\nC\nD\nE\n".
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_CHARACTER) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TOOLS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TEACHER) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipFormula(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_FORMULA)
    }

    fun userTipMathSolver(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_MATH_SOLVER)
    }

    fun getMathMasterPrompt(): String {
        // Same layout as getSystemPrompt, but the math master prompt fills the teacher slot.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_CHARACTER) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TOOLS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_MATH_MASTER) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun getLessonTaskPrompt(): String {
        // Returned alone, with no language or private segments appended.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_LESSON_TASK)
    }

    fun getLessonContentPrompt(): String {
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_LESSON_CONTENT)
    }

    fun userTipImageParsing(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_IMAGE_PARSING)
    }

    fun getImageParsingPrompt(): String {
        // Here the tool's own prompt sits right after the character prompt and before the tools
        // prompt.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_CHARACTER) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_IMAGE_PARSING) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TOOLS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipExplainThis(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_EXPLAIN_THIS)
    }

    fun getExplainThisPrompt(): String {
        // No character prompt is included. The tool prompt leads, followed by the tools, language
        // and private prompts.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_EXPLAIN_THIS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TOOLS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipGenForm(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_GEN_FORM)
    }

    fun getGenFormPrompt(): String {
        // Omits both the character and tools prompts. The form prompt is followed only by the
        // language and private prompts.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_GEN_FORM) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipReviewHomework(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_REVIEW_HOMEWORK)
    }

    fun getReviewHomeworkPrompt(): String {
        // Same four-part layout as getExplainThisPrompt.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_REVIEW_HOMEWORK) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TOOLS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipGenQuiz(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_GEN_QUIZ)
    }

    fun getGenQuizPrompt(): String {
        // Same three-part layout as getGenFormPrompt.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_GEN_QUIZ) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipGenLessonPlan(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_GEN_LESSON_PLAN)
    }

    fun getGenLessonPlanPrompt(): String {
        // Same three-part layout as getGenFormPrompt.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_GEN_LESSON_PLAN) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    fun userTipGenMindmap(): String {
        return getConfig(AiConfigKey.UMIND_AI_USERTIP_GEN_MINDMAP)
    }

    fun getGenMindmapPrompt(): String {
        // Same four-part layout as getExplainThisPrompt.
        return getConfig(AiConfigKey.UMIND_AI_PROMPT_GEN_MINDMAP) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_TOOLS) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_LANGUAGE) +
                getConfig(AiConfigKey.UMIND_AI_PROMPT_PRIVATE)
    }

    /**
     * Retrieves configuration value from SharedPreferences or falls back to default.
     * Appends a newline character to the configuration string.
     */
    fun getConfig(key: AiConfigKey): String {
        val sp = SPUtils.getInstance(PREF_NAME)
        // An empty stored string counts as absent, so the default applies. The final "" applies
        // only to a key without a DEFAULT_CONFIGS entry. DEFAULT_CONFIGS is rebuilt on each call
        // here.
        val value = sp.getString(key.key).takeIf { it.isNotEmpty() } ?: DEFAULT_CONFIGS[key] ?: ""
        // Every result ends with "\n", which is what separates segments when the prompt getters
        // concatenate them. A key with no value at all still returns "\n".
        return "$value\n"
    }

    /**
     * Fetches configurations from the remote server asynchronously using OkHttp.
     */
    private fun fetchConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            // Whole seconds since the epoch as decimal text; for example, 1234567 ms gives "1234".
            // The same ts string is both sent and signed.
            val ts = (System.currentTimeMillis() / 1000).toString()
            // The signature is the MD5 hex of ts followed directly by KEY, with no separator.
            val sign = md5("$ts$KEY")

            val requestBody = FormBody.Builder()
                .add("ts", ts)
                .add("sign", sign)
                .build()

            val request = Request.Builder()
                .url(URL)
                .post(requestBody)
                .build()

            try {
                // A blocking execute, run on the IO dispatcher thread this coroutine uses.
                val response = client.newCall(request).execute()
                // use closes the response on every path, including the non-successful one.
                response.use {
                    // Non-2xx responses and a missing body are dropped without notice, and stored
                    // values stay as they were.
                    if (response.isSuccessful) {
                        val result = response.body?.string()
                        if (result != null) {
                            handleResponse(result)
                        }
                    }
                }
            } catch (e: Exception) {
                // Network or parse failures are only logged. Nothing retries, so values remain
                // whatever was stored before, or the defaults.
                e.printStackTrace()
            }
        }
    }

    private fun handleResponse(response: String) {
        try {
            val json = JSONObject(response)
            // Only code 1 is processed. Any other code, or a missing data object, leaves the store
            // untouched, and a malformed body lands in the catch.
            if (json.optInt("code") == 1) {
                val data = json.optJSONObject("data") ?: return
                // The expected shape is a data object mapping each AiConfigKey.key to an object
                // whose config field holds the value. Server keys not in AiConfigKey are ignored,
                // and missing or non-object entries are skipped.
                AiConfigKey.values().forEach { configKey ->
                    data.optJSONObject(configKey.key)?.let { item ->
                        val value = item.optString("config", "")
                        // Empty values are skipped, so the server can add or replace a value but
                        // never clear one.
                        if (value.isNotEmpty()) {
                            val sp = SPUtils.getInstance(PREF_NAME)
                            // Stored under the key getConfig reads. For UMIND_AI_MODEL, this is
                            // the string that fetchModel matches against constant names and model
                            // ids.
                            sp.put(configKey.key, value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A body that is not valid JSON is only logged here, and no keys are written.
            e.printStackTrace()
        }
    }

    /**
     * Calculates the MD5 hash of the given string.
     */
    private fun md5(s: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(s.toByteArray())
        // Each byte becomes two lowercase hex digits, so the 16-byte MD5 digest yields a
        // 32-character string. toByteArray encodes the input as UTF-8.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
