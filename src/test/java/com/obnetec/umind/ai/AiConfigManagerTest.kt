package com.obnetec.umind.ai

import com.blankj.utilcode.util.SPUtils
import com.obnetec.standin.ai.AiConfigServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiConfigManagerTest {

    /**
     * The manager fetches once per process, five seconds after its first use; the test runs that fetch
     * itself against the stand-in and waits until the reply has been handled.
     */
    private fun fetchFrom(server: AiConfigServer, handled: () -> Boolean) {
        System.setProperty("ai.config.url", "${server.start().url}/config/getAiConfig")
        // The manager is a Kotlin object, so the object itself is the receiver for the no-argument
        // fetchConfig.
        AiConfigManager::class.java.getDeclaredMethod("fetchConfig").apply { isAccessible = true }.invoke(AiConfigManager)
        val until = System.currentTimeMillis() + 10_000
        // Polls every 20 ms until a request has arrived and handled() holds, or 10 seconds pass; a
        // timeout fails nothing here, so the assertions that follow catch it.
        while (!(server.requests.isNotEmpty() && handled()) && System.currentTimeMillis() < until) Thread.sleep(20)
    }

    @Test
    fun signedFetchStoresTheServersTokenAndModel() {
        AiConfigServer().use { server ->
            server.configs["umind_ai_token"] = "sk-board-7"
            server.configs["umind_ai_model"] = "QWEN_OMINI"
            server.configs["umind_ai_prompt_character"] = ""
            // getQwenToken returns the stored token with a newline appended, so the wait is for
            // "sk-board-7\n".
            fetchFrom(server) { AiConfigManager.getQwenToken() == "sk-board-7\n" }

            assertEquals(listOf("POST /config/getAiConfig"), server.requests)
        }
        assertEquals("sk-board-7\n", AiConfigManager.getQwenToken())
        assertEquals(AiModel.QWEN_OMINI, AiConfigManager.fetchModel(AiModel.QWEN_DEEPSEEK))
        // an empty value keeps the built-in prompt
        assertTrue(AiConfigManager.getConfig(AiConfigKey.UMIND_AI_PROMPT_CHARACTER).length > 1)
    }

    @Test
    fun aModelIdFromTheServerPicksThatModel() {
        AiConfigServer().use { server ->
            server.configs["umind_ai_model"] = "qwen-omni-turbo"
            // The id "qwen-omni-turbo" is stored as given, so the wait matches its prefix.
            fetchFrom(server) { AiConfigManager.getConfig(AiConfigKey.UMIND_AI_MODEL).startsWith("qwen-omni") }
        }
        assertEquals(AiModel.QWEN_OMINI, AiConfigManager.fetchModel(AiModel.QWEN_DEEPSEEK))
    }

    @Test
    fun aRefusedSignChangesNothing() {
        SPUtils.getInstance("ai_config_pref").put("umind_ai_token", "sk-kept")
        AiConfigServer(signKey = "another-key").use { server ->
            server.configs["umind_ai_token"] = "sk-other"
            // A refused reply leaves no change to watch for, so the check sleeps 300 ms once and
            // then reports done.
            fetchFrom(server) { Thread.sleep(300); true }

            assertEquals(1, server.requests.size)
        }
        // The preset token comes back with the same appended newline as a fetched one.
        assertEquals("sk-kept\n", AiConfigManager.getQwenToken())
    }
}
