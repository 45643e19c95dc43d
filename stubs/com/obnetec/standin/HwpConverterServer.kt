// Stand-in for the HWP document converter (hwp.converter.url): keeps an uploaded HWP/HWPX file and shows it as a page.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * POST /rest/upload_file, multipart field "file", header Authorization "ClientID…": an HWP 5 file (OLE compound
 * document) or an HWPX file (zip) is kept and answered {"code":"0000","message":"ok","upload_file_path":"/converted/<n>/<name>.html"};
 * any other file {"code":"4001","message":"unsupported","upload_file_path":""}; no ClientID 401.
 * GET /hdv/view/?file_path=<path>&ext_to=html answers the page made for that file; 404 for an unknown one.
 */
class HwpConverterServer : HttpStandin() {

    /** Converted pages by their path. */
    val pages: MutableMap<String, String> = ConcurrentHashMap()
    private val count = AtomicInteger()

    override fun routes() {
        route("/rest/upload_file") { ex ->
            if (ex.requestHeaders.getFirst("Authorization")?.startsWith("ClientID") != true) {
                reply(ex, 401, "{\"code\":\"4010\",\"message\":\"ClientID required\",\"upload_file_path\":\"\"}")
                return@route
            }
            val file = multipart(ex)["file"]
            val bytes = file?.second ?: ByteArray(0)
            val ole = byteArrayOf(0xD0.toByte(), 0xCF.toByte(), 0x11, 0xE0.toByte())
            val zip = byteArrayOf(0x50, 0x4B, 0x03, 0x04)
            val known = bytes.size >= 4 && (bytes.copyOf(4).contentEquals(ole) || bytes.copyOf(4).contentEquals(zip))
            if (file?.first.isNullOrEmpty() || !known) {
                reply(ex, 200, "{\"code\":\"4001\",\"message\":\"unsupported\",\"upload_file_path\":\"\"}")
                return@route
            }
            val path = "/converted/${count.incrementAndGet()}/${file!!.first}.html"
            pages[path] = "<html><body><h1>${file.first}</h1><p>${bytes.size} bytes</p></body></html>"
            reply(ex, 200, org.json.JSONObject().put("code", "0000").put("message", "ok").put("upload_file_path", path).toString())
        }
        route("/hdv/view/") { ex ->
            val page = pages[query(ex)["file_path"]]
            if (page == null) reply(ex, 404, "not found", "text/plain") else reply(ex, 200, page, "text/html; charset=utf-8")
        }
    }
}
