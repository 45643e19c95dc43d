// Stand-in for the update host (update-server.example): the update config built from the releases it holds, and their APKs.
package com.obnetec.standin

import org.json.JSONArray
import org.json.JSONObject

/**
 * GET /app/updateConfig.json answers {"code":1,"msg":"ok","data":{"updateList":[…]}} with one entry per
 * release: channel_name, app_name, msg, versionCode, versionName and apk {md5, url, versionName, desc};
 * the MD5 is computed from the APK's bytes and the URL points at /apk/<file> here.
 */
class UpdateServer : FileHost() {

    private class Release(val channel: String, val appName: String, val code: Int, val name: String, val msg: String, val file: String, val md5: String)

    private val releases = mutableListOf<Release>()

    fun release(channel: String, appName: String, versionCode: Int, versionName: String, msg: String, apk: ByteArray) = apply {
        val file = "${appName.replace(' ', '_')}-$versionName.apk"
        put("/apk/$file", apk)
        releases.add(Release(channel, appName, versionCode, versionName, msg, file, md5(apk)))
    }

    override fun routes() {
        super.routes()
        route("/app/updateConfig.json") { ex ->
            val list = JSONArray()
            synchronized(releases) { releases.toList() }.forEach {
                list.put(JSONObject()
                    .put("channel_name", it.channel).put("app_name", it.appName).put("msg", it.msg)
                    .put("versionCode", it.code).put("versionName", it.name)
                    .put("apk", JSONObject().put("md5", it.md5).put("url", "$url/apk/${it.file}")
                        .put("versionName", it.name).put("desc", it.msg)))
            }
            val body = JSONObject().put("code", 1).put("msg", "ok").put("data", JSONObject().put("updateList", list))
            reply(ex, 200, body.toString())
        }
    }
}
