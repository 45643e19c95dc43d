// Stand-in for the OpenAI/DeepSeek-style chat hosts (openai.url, deepseek.url): v1/chat/completions, plain and streamed.
package com.obnetec.standin.ai

import com.obnetec.standin.HttpStandin
import java.util.Collections
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * POST /v1/chat/completions with "Authorization: Bearer <key>" and {model, messages:[{role, content}], stream}.
 * The reply is StandinModel's answer to the messages: without stream one chat.completion, with stream:true
 * server-sent events "data: {chat.completion.chunk with choices[0].delta.content}" per piece, pieceDelayMs apart,
 * then "data: [DONE]".
 * No key: 401. Each request body is kept in [bodies].
 */
class ChatCompletionsServer(private val pieceDelayMs: Long = 120) : HttpStandin() {

    val bodies: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())

    override fun routes() {
        route("/v1/chat/completions") { ex ->
            val key = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            // Any non-empty key is accepted, while OpenAI checks the key and answers 401 to one it
            // does not know.
            if (key.isNullOrEmpty()) {
                reply(ex, 401, error("You didn't provide an API key."))
                return@route
            }
            val body = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            bodies += body
            val messages = body.optJSONArray("messages") ?: JSONArray()
            if (messages.length() == 0) {
                reply(ex, 400, error("'messages' must not be empty"))
                return@route
            }
            val turns = (0 until messages.length()).map { messages.getJSONObject(it) }
                .map { StandinModel.Turn(it.optString("role"), it.optString("content")) }
            val text = StandinModel.reply(turns)
            val id = "chatcmpl-" + UUID.randomUUID()
            val model = body.optString("model")
            val created = System.currentTimeMillis() / 1000
            if (!body.optBoolean("stream")) {
                val choice = JSONObject().put("index", 0).put("finish_reason", "stop")
                    .put("message", JSONObject().put("role", "assistant").put("content", text))
                reply(ex, 200, JSONObject().put("id", id).put("object", "chat.completion").put("created", created)
                    .put("model", model).put("choices", JSONArray().put(choice))
                    .put("usage", usage(turns, text)).toString())
                return@route
            }
            ex.responseHeaders.add("Content-Type", "text/event-stream")
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { out ->
                StandinModel.pieces(text).forEach { piece ->
                    val choice = JSONObject().put("index", 0).put("delta", JSONObject().put("content", piece))
                    val chunk = JSONObject().put("id", id).put("object", "chat.completion.chunk")
                        .put("created", created).put("model", model).put("choices", JSONArray().put(choice))
                    out.write("data: $chunk\n\n".toByteArray())
                    out.flush()
                    Thread.sleep(pieceDelayMs)
                }
                out.write("data: [DONE]\n\n".toByteArray())
            }
        }
    }

    private fun usage(turns: List<StandinModel.Turn>, text: String): JSONObject {
        // Usage counts characters, not tokens, so these numbers differ from what OpenAI reports
        // for the same text.
        val prompt = turns.sumOf { it.text.length }
        return JSONObject().put("prompt_tokens", prompt).put("completion_tokens", text.length)
            .put("total_tokens", prompt + text.length)
    }

    private fun error(message: String) =
        JSONObject().put("error", JSONObject().put("message", message).put("type", "invalid_request_error")).toString()
}
