// Stand-in for DashScope (dashscope.url, the SDK's base …/api/v1): Qwen chat plain and streamed, text-to-image, text-to-video and out-painting tasks.
package com.obnetec.standin.ai

import com.obnetec.standin.HttpStandin
import com.sun.net.httpserver.HttpExchange
import java.net.URL
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every call needs "Authorization: Bearer <key>" (else 401 InvalidApiKey). Under /api/v1:
 * - POST /services/aigc/text-generation/generation and /services/aigc/multimodal-generation/generation:
 *   {model, input:{messages}, parameters}; the answer is StandinModel's reply to the messages (multimodal
 *   content items text / image / video / audio). With "X-DashScope-SSE: enable" it streams events
 *   "event:result", pieceDelayMs apart, whose output holds the next piece (incremental_output) or the text so far;
 *   else one JSON.
 *   result_format "message" puts the text in output.choices[0].message, otherwise in output.text.
 * - POST /services/aigc/text2image/image-synthesis, /services/aigc/video-generation/video-synthesis and
 *   /services/aigc/image2image/out-painting need "X-DashScope-Async: enable" and answer a PENDING task.
 * - GET /tasks/<id>: the first poll says RUNNING, later polls SUCCEEDED with the result: results[{url,
 *   actual_prompt}] (a PNG drawn from the prompt at the asked size), video_url (an animated GIF) or
 *   output_image_url (the input image on a canvas x_scale by y_scale larger). A failed task says FAILED.
 * Pictures are served from GET /files/<name>. Chat bodies are kept in [bodies], task inputs in [tasks].
 */
class DashScopeServer(private val pieceDelayMs: Long = 120) : HttpStandin() {

    class Task(val id: String, val kind: String, val model: String, val input: JSONObject, val parameters: JSONObject) {
        val polls = AtomicInteger()
        var output: JSONObject? = null
    }

    val bodies: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())
    val tasks: MutableMap<String, Task> = ConcurrentHashMap()
    private val files = ConcurrentHashMap<String, Pair<ByteArray, String>>()

    override fun routes() {
        route("/api/v1/services/aigc/") { ex ->
            if (!authorized(ex)) return@route
            val body = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            when (val kind = ex.requestURI.path.removePrefix("/api/v1/services/aigc/")) {
                "text-generation/generation", "multimodal-generation/generation" -> {
                    bodies += body
                    chat(ex, body, kind.startsWith("multimodal"))
                }
                "text2image/image-synthesis", "video-generation/video-synthesis", "image2image/out-painting" -> {
                    if (ex.requestHeaders.getFirst("X-DashScope-Async") != "enable") {
                        reply(ex, 403, failure("AccessDenied", "current user api does not support synchronous calls"))
                        return@route
                    }
                    val task = Task(UUID.randomUUID().toString(), kind.substringAfter('/'), body.optString("model"),
                        body.optJSONObject("input") ?: JSONObject(), body.optJSONObject("parameters") ?: JSONObject())
                    tasks[task.id] = task
                    reply(ex, 200, JSONObject().put("request_id", UUID.randomUUID().toString())
                        .put("output", JSONObject().put("task_id", task.id).put("task_status", "PENDING")).toString())
                }
                else -> reply(ex, 404, failure("NotFound", "no such service: $kind"))
            }
        }
        route("/api/v1/tasks/") { ex ->
            if (!authorized(ex)) return@route
            val task = tasks[ex.requestURI.path.substringAfterLast('/')]
            if (task == null) {
                reply(ex, 404, failure("NotFound", "task not found"))
                return@route
            }
            // Status moves by poll count, not time: the first poll always says RUNNING and the
            // next one finishes the task, while a DashScope task stays PENDING or RUNNING until
            // generation ends.
            val output = if (task.polls.incrementAndGet() == 1) {
                JSONObject().put("task_id", task.id).put("task_status", "RUNNING")
            } else {
                synchronized(task) { task.output ?: finish(task).also { task.output = it } }
            }
            reply(ex, 200, JSONObject().put("request_id", UUID.randomUUID().toString()).put("output", output).toString())
        }
        route("/files/") { ex ->
            val file = files[ex.requestURI.path.removePrefix("/files/")]
            if (file == null) reply(ex, 404, "not found", "text/plain") else reply(ex, 200, file.first, file.second)
        }
    }

    private fun authorized(ex: HttpExchange): Boolean {
        // Only checks that a non-empty value follows the first space, so any key and any scheme
        // word pass, while DashScope answers 401 InvalidApiKey to a key it does not know.
        val key = ex.requestHeaders.getFirst("Authorization")?.substringAfter(' ', "")?.trim()
        if (key.isNullOrEmpty()) reply(ex, 401, failure("InvalidApiKey", "No API-key provided."))
        return !key.isNullOrEmpty()
    }

    private fun turns(body: JSONObject): List<StandinModel.Turn> {
        val input = body.optJSONObject("input") ?: JSONObject()
        val messages = input.optJSONArray("messages") ?: return listOf(StandinModel.Turn("user", input.optString("prompt")))
        return (0 until messages.length()).map { messages.getJSONObject(it) }.map { m ->
            val content = m.opt("content")
            if (content is JSONArray) {
                val items = (0 until content.length()).map { content.getJSONObject(it) }
                StandinModel.Turn(m.optString("role"), items.mapNotNull { it.optString("text").ifEmpty { null } }.joinToString(""),
                    items.flatMap { item -> listOf("image", "video", "audio").mapNotNull { item.optString(it).ifEmpty { null } } })
            } else {
                StandinModel.Turn(m.optString("role"), content?.toString().orEmpty())
            }
        }
    }

    private fun chat(ex: HttpExchange, body: JSONObject, multimodal: Boolean) {
        val turns = turns(body)
        if (turns.isEmpty()) {
            reply(ex, 400, failure("InvalidParameter", "messages must not be empty"))
            return
        }
        val text = StandinModel.reply(turns)
        val parameters = body.optJSONObject("parameters") ?: JSONObject()
        val asMessage = multimodal || parameters.optString("result_format") == "message"
        val requestId = UUID.randomUUID().toString()
        fun result(content: String, finish: String): String {
            val output = if (asMessage) {
                val message = JSONObject().put("role", "assistant")
                    .put("content", if (multimodal) JSONArray().put(JSONObject().put("text", content)) else content)
                JSONObject().put("choices", JSONArray().put(JSONObject().put("finish_reason", finish).put("message", message)))
            } else {
                JSONObject().put("text", content).put("finish_reason", finish)
            }
            // Token counts are character counts here, unlike DashScope, which counts model tokens.
            val usage = JSONObject().put("input_tokens", turns.sumOf { it.text.length }).put("output_tokens", content.length)
            return JSONObject().put("request_id", requestId).put("output", output).put("usage", usage).toString()
        }
        if (ex.requestHeaders.getFirst("X-DashScope-SSE") != "enable") {
            reply(ex, 200, result(text, "stop"))
            return
        }
        val incremental = parameters.optBoolean("incremental_output")
        ex.responseHeaders.add("Content-Type", "text/event-stream;charset=UTF-8")
        ex.sendResponseHeaders(200, 0)
        ex.responseBody.use { out ->
            val pieces = StandinModel.pieces(text)
            var sent = ""
            pieces.forEachIndexed { i, piece ->
                sent += piece
                val data = result(if (incremental) piece else sent, if (i == pieces.lastIndex) "stop" else "null")
                out.write("id:${i + 1}\nevent:result\n:HTTP_STATUS/200\ndata:$data\n\n".toByteArray())
                out.flush()
                Thread.sleep(pieceDelayMs)
            }
        }
    }

    private fun finish(task: Task): JSONObject {
        val output = JSONObject().put("task_id", task.id)
        val prompt = task.input.optString("prompt").trim()
        try {
            when (task.kind) {
                "image-synthesis" -> {
                    // parameters.n is ignored and exactly one picture is made, while DashScope
                    // makes n pictures and reports that count in task_metrics.
                    val (w, h) = size(task.parameters.optString("size"), 1024, 1024)
                    val name = "${task.id}.png"
                    files[name] = StandinModel.png(StandinModel.draw(prompt, w, h)) to "image/png"
                    output.put("results", JSONArray().put(JSONObject().put("url", "$url/files/$name").put("actual_prompt", prompt)))
                        .put("task_metrics", JSONObject().put("TOTAL", 1).put("SUCCEEDED", 1).put("FAILED", 0))
                }
                "video-synthesis" -> {
                    val (w, h) = size(task.parameters.optString("size"), 1280, 720)
                    val name = "${task.id}.gif"
                    // The video is an animated GIF at a quarter of the asked size, while
                    // DashScope's video_url points to an MP4 at the asked resolution.
                    files[name] = StandinModel.gif(prompt, w / 4, h / 4) to "image/gif"
                    output.put("video_url", "$url/files/$name")
                }
                "out-painting" -> {
                    val source = ImageIO.read(URL(task.input.getString("image_url")))
                        ?: throw IllegalArgumentException("image_url is not an image")
                    val w = (source.width * task.parameters.optDouble("x_scale", 1.0)).toInt().coerceAtLeast(source.width)
                    val h = (source.height * task.parameters.optDouble("y_scale", 1.0)).toInt().coerceAtLeast(source.height)
                    val canvas = StandinModel.draw(prompt, w, h)
                    canvas.createGraphics().apply { drawImage(source, (w - source.width) / 2, (h - source.height) / 2, null); dispose() }
                    val name = "${task.id}.png"
                    files[name] = StandinModel.png(canvas) to "image/png"
                    output.put("output_image_url", "$url/files/$name")
                }
            }
            return output.put("task_status", "SUCCEEDED")
        } catch (e: Exception) {
            return output.put("task_status", "FAILED").put("code", "InvalidParameter").put("message", e.message ?: e.toString())
        }
    }

    /** "1280*720" → (1280, 720). */
    private fun size(text: String, w: Int, h: Int): Pair<Int, Int> {
        // Any two integers are taken as the size, with no check against the sizes DashScope
        // allows; any other text falls back to the given default.
        val parts = text.split('*').mapNotNull { it.trim().toIntOrNull() }
        return if (parts.size == 2) parts[0] to parts[1] else w to h
    }

    private fun failure(code: String, message: String) =
        JSONObject().put("request_id", UUID.randomUUID().toString()).put("code", code).put("message", message).toString()
}
