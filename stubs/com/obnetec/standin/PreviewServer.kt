// Stand-in for the document preview service (floating.preview.url): shows a page for the file its link names.
package com.obnetec.standin

import java.net.URL
import java.util.Base64

/**
 * GET /onlinePreview?url=<Base64 of the file's URL>: fetches the file and answers an HTML page with its name and
 * size; 400 when url is missing or not Base64, 502 when the file cannot be fetched.
 */
class PreviewServer : HttpStandin() {

    override fun routes() {
        route("/onlinePreview") { ex ->
            // The link carries the Base64 as is: a '+' arrives as a space once the query is decoded.
            val fileUrl = query(ex)["url"]?.replace(' ', '+')
                ?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() }
            if (fileUrl.isNullOrEmpty()) {
                reply(ex, 400, "url required", "text/plain")
                return@route
            }
            val bytes = try {
                URL(fileUrl).openStream().use { it.readBytes() }
            } catch (e: Exception) {
                reply(ex, 502, "cannot fetch $fileUrl", "text/plain")
                return@route
            }
            val name = fileUrl.substringAfterLast('/')
            reply(ex, 200, "<html><body><h1>$name</h1><p>${bytes.size} bytes</p></body></html>", "text/html; charset=utf-8")
        }
    }
}
