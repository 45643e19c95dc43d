/*
 * Default helpers for the AI chat interfaces that extend this one: a random UUID, the current
 * Date, a fixed timeout value, and the base host for each of the two chat services.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils

import java.util.Date
import java.util.UUID

interface AiUtility {
    /**
     *生成唯一标识码
     */
    fun buildUUID(): UUID = UUID.randomUUID()

    /**
     *當前日期
     */
    fun fetchDate(): Date = Date()

    //默认超时时间
    fun getDefaultTimeout(): Long {
        return 900
    }

    private fun fetchDebugOpenAiBaseUrl(): String {
        return System.getProperty("openai.url", "https://api.openai-sb.com/")
    }

    private fun fetchOpenAiBaseUrl(): String {
        return "https://api.openai.com/"
    }

    /**
     * With isDebug true, the host can be replaced through the openai.url system property, which is
     * read on every call; otherwise the built-in host is returned.
     */
    fun fetchOpenAiUrl(isDebug: Boolean = false): String {
        if (isDebug)
            return fetchDebugOpenAiBaseUrl()
        else
            return fetchOpenAiBaseUrl()
    }


    private fun fetchDebugDeepSeekBaseUrl(): String {
        return System.getProperty("deepseek.url", "https://api.deepseek.com/")
    }

    private fun fetchDeepSeekBaseUrl(): String {
        return System.getProperty("deepseek.url", "https://api.deepseek.com/")
    }

    /**
     * Both branches read the deepseek.url property with the same default, so isDebug does not
     * change the result.
     */
    fun fetchDeepSeekUrl(isDebug: Boolean = false): String {
        if (isDebug)
            return fetchDebugDeepSeekBaseUrl()
        else
            return fetchDeepSeekBaseUrl()
    }

    @Deprecated("Deprecated")
    fun getDebugDeepSeekKey(): String {
        return "YOUR_DEEPSEEK_API_KEY"
    }

    @Deprecated("Deprecated")
    fun getDebugOpenAiKey(): String {
        return "YOUR_OPENAI_API_KEY"
    }

}
