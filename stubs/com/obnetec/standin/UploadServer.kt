// Stand-in for the page-upload host (UPLOAD_PHOTO, 203.0.113.10:6552): keeps uploaded pages and shows them by id.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * POST /upload?mac=&appName= with the file in the multipart field "ApiUploadFrom[uploadfile]" keeps it
 * under a new id for that MAC and answers {"code":1,"id":"<id>"}; 400 without mac or file.
 * GET /show-file?mac=&fileids=<id>,<id>… answers an HTML page with one image per id, 404 when an id is
 * not that MAC's. GET /file/<id> answers the file.
 */
class UploadServer : HttpStandin() {

    class Upload(val mac: String, val app: String, val name: String, val bytes: ByteArray)

    val uploads: MutableMap<String, Upload> = ConcurrentHashMap()
    private val ids = AtomicInteger()

    /** host:port, the form the app's upload-server setting takes. */
    val hostPort: String get() = "127.0.0.1:$port"

    override fun routes() {
        route("/upload") { ex ->
            val q = query(ex)
            val part = multipart(ex)[FIELD]
            val mac = q["mac"].orEmpty()
            if (ex.requestMethod != "POST" || mac.isEmpty() || part == null) {
                reply(ex, 400, JSONObject().put("code", 0).put("msg", "mac and $FIELD required").toString())
                return@route
            }
            val id = ids.incrementAndGet().toString()
            uploads[id] = Upload(mac, q["appName"].orEmpty(), part.first ?: "file$id", part.second)
            reply(ex, 200, JSONObject().put("code", 1).put("id", id).toString())
        }
        route("/show-file") { ex ->
            val q = query(ex)
            val wanted = q["fileids"].orEmpty().split(',').filter { it.isNotEmpty() }
            val mine = wanted.mapNotNull { id -> uploads[id]?.takeIf { it.mac == q["mac"] }?.let { id to it } }
            if (wanted.isEmpty() || mine.size != wanted.size) {
                reply(ex, 404, "no such files", "text/plain")
                return@route
            }
            val imgs = mine.joinToString("\n") { (id, up) -> "<figure><img src=\"/file/$id\"><figcaption>${up.name}</figcaption></figure>" }
            reply(ex, 200, "<!doctype html><html><body><h1>${q["mac"]}</h1>\n$imgs\n</body></html>", "text/html; charset=utf-8")
        }
        route("/file/") { ex ->
            val up = uploads[ex.requestURI.path.removePrefix("/file/")]
            if (up == null) reply(ex, 404, "not found", "text/plain") else reply(ex, 200, up.bytes, "image/png")
        }
    }

    companion object {
        const val FIELD = "ApiUploadFrom[uploadfile]"
    }
}
