// Stand-in for the app's plain file hosts (auto-draw resource zip, plug-in and update APKs): serves the files put here.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap

/**
 * GET <path> answers the bytes put at that path with their length (so downloads can show progress),
 * 404 for any other path.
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
            if (bytes == null) reply(ex, 404, "not found: ${ex.requestURI.path}", "text/plain")
            else reply(ex, 200, bytes, "application/octet-stream")
        }
    }
}
