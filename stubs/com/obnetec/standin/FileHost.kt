// Stand-in for the app's plain file hosts (auto-draw resource zip, plug-in and update APKs): serves the files put here.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap

/**
 * GET <path> answers the bytes put at that path with their length (so downloads can show progress),
 * HEAD only whether it is there; 404 for any other path.
 */
open class FileHost : HttpStandin() {

    private val files = ConcurrentHashMap<String, ByteArray>()

    /** Puts bytes at path (e.g. "/data/adResData.zip") and returns their full URL here. */
    fun put(path: String, bytes: ByteArray): String {
        files[path] = bytes
        return url + path
    }

    override fun routes() {
        route("/") { ex ->
            val bytes = files[ex.requestURI.path]
            when {
                bytes == null -> reply(ex, 404, "not found: ${ex.requestURI.path}", "text/plain")
                ex.requestMethod == "HEAD" -> reply(ex, 200, ByteArray(0), "application/octet-stream")
                else -> reply(ex, 200, bytes, "application/octet-stream")
            }
        }
    }
}
