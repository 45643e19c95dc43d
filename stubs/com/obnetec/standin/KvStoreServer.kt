// Stand-in for the key store host (api-map.kvstore.example) that keeps pen settings per device tag.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Values are kept per "tag" header (400 without one). POST /map/set?key=&value= stores and answers
 * {"code":1}; GET /map/get?key= answers {"<key>":"<value>"} ({} when unset); GET /map/all answers the
 * tag's whole map.
 */
class KvStoreServer : HttpStandin() {

    val maps: MutableMap<String, MutableMap<String, String>> = ConcurrentHashMap()

    override fun routes() {
        route("/map/") { ex ->
            val tag = ex.requestHeaders.getFirst("tag")
            if (tag.isNullOrEmpty()) {
                reply(ex, 400, JSONObject().put("code", 0).put("msg", "tag header required").toString())
                return@route
            }
            val map = maps.getOrPut(tag) { ConcurrentHashMap() }
            val q = query(ex)
            val key = q["key"].orEmpty()
            when (ex.requestURI.path) {
                "/map/set" -> {
                    if (ex.requestMethod != "POST" || key.isEmpty()) {
                        reply(ex, 400, JSONObject().put("code", 0).put("msg", "POST with key").toString())
                    } else {
                        map[key] = q["value"].orEmpty()
                        reply(ex, 200, JSONObject().put("code", 1).toString())
                    }
                }
                "/map/get" -> reply(ex, 200, JSONObject().apply { map[key]?.let { put(key, it) } }.toString())
                "/map/all" -> reply(ex, 200, JSONObject(map as Map<*, *>).toString())
                else -> reply(ex, 404, "not found", "text/plain")
            }
        }
    }
}
