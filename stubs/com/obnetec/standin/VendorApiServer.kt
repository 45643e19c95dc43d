// Stand-in for the signed vendor API (api.vendor.example): resource cards and files, server list, teacher login, addmac.
package com.obnetec.standin

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every request must carry sign = md5(its other query parameters sorted by name as "k=v" joined by "&",
 * then "&key=<signKey>"); otherwise the reply is {"code":0,"msg":"sign error"}. Replies are
 * {"code":1,"msg":"ok","data":…}:
 * - GET /index/resource_card_list?teacher_name&position: {"list":[card…]}, the public cards plus the
 *   teacher's own; GET /index/resource_file_list?card_id&file_type&page&page_size: {"total","page","data":[file…]},
 *   the card's files of that type, one page; GET /res/<card_id>/<name>: the file.
 * - GET /client/get_language_config?version&tag: {"lang_list":[{"tag","version","string":{…}}]}; for the tag
 *   "com.fensavia.os.serverlist" the string table holds ServerList = the upload servers joined by "|".
 * - POST /index/check_teacher_login?username&password: the teacher's name, or code 0.
 * - POST /client/addmac?oem_username&machine_type&mac: registers the MAC; data.new tells whether it was new.
 */
class VendorApiServer(private val signKey: String = "YOUR_SIGN_KEY") : HttpStandin() {

    class Card(val id: Int, val title: String, val fileType: String, val owner: String = "")

    private class Res(val cardId: Int, val name: String, val bytes: ByteArray, val time: String)

    private val cards = mutableListOf<Card>()
    private val files = mutableListOf<Res>()
    private val teachers = mutableMapOf<String, String>()
    val uploadServers: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val macs: MutableSet<String> = Collections.synchronizedSet(linkedSetOf())

    fun card(card: Card) = apply { cards.add(card) }
    fun file(cardId: Int, name: String, bytes: ByteArray, time: String = "2024-05-06 07:08:09") =
        apply { files.add(Res(cardId, name, bytes, time)) }
    fun teacher(user: String, password: String) = apply { teachers[user] = password }

    override fun routes() {
        signed("/index/resource_card_list") { q ->
            val list = JSONArray()
            cards.filter { it.owner.isEmpty() || it.owner == q["teacher_name"] }.forEach {
                list.put(JSONObject().put("card_id", it.id).put("title", it.title).put("url", "card/${it.id}")
                    .put("icon_url", "").put("preview_url", "").put("uid", it.owner.hashCode())
                    .put("umind_visible", q["position"] == "whiteboard").put("download_able", true)
                    .put("account_type", if (it.owner.isEmpty()) "public" else "teacher")
                    .put("action_type", "file").put("file_type", it.fileType))
            }
            JSONObject().put("list", list)
        }
        signed("/index/resource_file_list") { q ->
            val card = cards.firstOrNull { it.id.toString() == q["card_id"] } ?: return@signed null
            val type = q["file_type"].orEmpty()
            val all = files.filter { it.cardId == card.id && (type.isEmpty() || type == card.fileType) }
            val size = q["page_size"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
            val page = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val data = JSONArray()
            all.drop((page - 1) * size).take(size).forEach {
                val ext = it.name.substringAfterLast('.', "")
                val link = "$url/res/${it.cardId}/${it.name}"
                data.put(JSONObject().put("card_id", it.cardId).put("name", it.name).put("file_type", card.fileType)
                    .put("level", "file").put("type", "file").put("url", link).put("down_url", link)
                    .put("open_type", if (ext == "pdf") "web_view" else "download").put("thumb", "")
                    .put("extension", ext).put("process_status", 1).put("update_time", it.time)
                    .put("file_size", it.bytes.size.toString()))
            }
            JSONObject().put("total", all.size).put("page", page).put("data", data)
        }
        signed("/client/get_language_config") { q ->
            val strings = JSONObject()
            if (q["tag"] == "com.fensavia.os.serverlist") strings.put("ServerList", uploadServers.joinToString("|"))
            JSONObject().put("lang_list", JSONArray().put(JSONObject().put("tag", q["tag"])
                .put("version", q["version"]).put("string", strings)))
        }
        signed("/index/check_teacher_login") { q ->
            val user = q["username"].orEmpty()
            if (user.isEmpty() || teachers[user] != q["password"]) null
            else JSONObject().put("teacher_name", user)
        }
        signed("/client/addmac") { q ->
            val mac = q["mac"].orEmpty()
            if (mac.isEmpty()) null
            else JSONObject().put("mac", mac).put("oem", q["oem_username"]).put("new", macs.add(mac))
        }
        route("/res/") { ex ->
            val parts = ex.requestURI.path.removePrefix("/res/").split('/', limit = 2)
            val res = files.firstOrNull { it.cardId.toString() == parts[0] && it.name == parts.getOrNull(1) }
            if (res == null) reply(ex, 404, "not found", "text/plain") else reply(ex, 200, res.bytes, "application/octet-stream")
        }
    }

    /** A signed route; data null answers code 0. */
    private fun signed(path: String, data: (Map<String, String>) -> JSONObject?) = route(path) { ex: HttpExchange ->
        val q = query(ex)
        val src = q.filterKeys { it != "sign" }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=$signKey"
        val body = when {
            q["sign"] != md5(src) -> JSONObject().put("code", 0).put("msg", "sign error")
            else -> data(q)?.let { JSONObject().put("code", 1).put("msg", "ok").put("data", it) }
                ?: JSONObject().put("code", 0).put("msg", "refused")
        }
        reply(ex, 200, body.toString())
    }
}
