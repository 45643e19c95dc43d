// Stand-in for the scene host (api.scene-host.example): pages of the scenes it holds and each scene's XML.
package com.obnetec.standin

import org.json.JSONArray
import org.json.JSONObject

/**
 * GET /client/scene_list?page=&pageSize=&resolution= answers {"code":1,"data":{"hasMore":0|1,"list":[{id,title,icon}]}},
 * page 0 first, only scenes made for that resolution (or for any). GET /client/scene_detail?id= answers
 * {"code":1,"data":{"config":"<xml>"}}, code 0 for an unknown id. GET /icon/<id> answers the scene's icon.
 */
class SceneServer : HttpStandin() {

    class Scene(val id: Int, val title: String, val config: String, val resolution: String = "", val icon: ByteArray = ByteArray(0))

    private val scenes = mutableListOf<Scene>()

    fun scene(scene: Scene) = apply { scenes.add(scene) }

    override fun routes() {
        route("/client/scene_list") { ex ->
            val q = query(ex)
            val size = q["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 50
            val page = q["page"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            val fit = scenes.filter { it.resolution.isEmpty() || it.resolution == q["resolution"] }
            val list = JSONArray()
            fit.drop(page * size).take(size).forEach {
                list.put(JSONObject().put("id", it.id.toString()).put("title", it.title).put("icon", "$url/icon/${it.id}"))
            }
            val hasMore = if ((page + 1) * size < fit.size) 1 else 0
            reply(ex, 200, JSONObject().put("code", 1)
                .put("data", JSONObject().put("hasMore", hasMore).put("list", list)).toString())
        }
        route("/client/scene_detail") { ex ->
            val scene = scenes.firstOrNull { it.id.toString() == query(ex)["id"] }
            val body = if (scene == null) JSONObject().put("code", 0).put("msg", "no such scene")
            else JSONObject().put("code", 1).put("data", JSONObject().put("config", scene.config))
            reply(ex, 200, body.toString())
        }
        route("/icon/") { ex ->
            val scene = scenes.firstOrNull { it.id.toString() == ex.requestURI.path.removePrefix("/icon/") }
            if (scene == null) reply(ex, 404, "not found", "text/plain") else reply(ex, 200, scene.icon, "image/png")
        }
    }
}
