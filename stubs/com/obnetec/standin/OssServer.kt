// Stand-in for the object-storage host DorrivanOSS uploads to (dorrivan.oss.url): keeps files, answers their etag and URL.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap

/**
 * POST /upload, multipart fields mac, name and file: keeps the file at /files/<mac>/<file name> and answers
 * {"etag":"<md5 of the bytes>","url":"<its URL here, the path percent-encoded>"}; 400 when a field is missing. GET /files/… answers it.
 */
class OssServer : HttpStandin() {

    class Stored(val mac: String, val app: String, val bytes: ByteArray)

    val files: MutableMap<String, Stored> = ConcurrentHashMap()

    override fun routes() {
        route("/upload") { ex ->
            val parts = multipart(ex)
            val mac = parts["mac"]?.second?.toString(Charsets.UTF_8).orEmpty()
            val app = parts["name"]?.second?.toString(Charsets.UTF_8).orEmpty()
            val file = parts["file"]
            if (mac.isEmpty() || app.isEmpty() || file?.first.isNullOrEmpty()) {
                reply(ex, 400, "{\"msg\":\"mac, name and file required\"}")
                return@route
            }
            val path = "/files/$mac/${file!!.first}"
            files[path] = Stored(mac, app, file.second)
            reply(ex, 200, org.json.JSONObject().put("etag", md5(file.second)).put("url", url + java.net.URI(null, null, path, null).toASCIIString()).toString())
        }
        route("/files/") { ex ->
            val stored = files[ex.requestURI.path]
            if (stored == null) reply(ex, 404, "not found", "text/plain") else reply(ex, 200, stored.bytes, "application/octet-stream")
        }
    }
}
