// Stand-in for the remote AI config host (ai.config.url): signed form POST, answers the prompts, token and model it holds.
package com.obnetec.standin.ai

import com.obnetec.standin.HttpStandin
import org.json.JSONObject

/**
 * POST /config/getAiConfig, form fields ts (unix seconds) and sign = lowercase md5(ts + signKey).
 * A good sign within five minutes of this clock answers {"code":1,"data":{<key>:{"config":<value>},…}} with every
 * entry of [configs] (keys are the AiConfigKey strings); a bad or stale sign answers {"code":0,"msg":…}.
 */
class AiConfigServer(private val signKey: String = "YOUR_SIGN_KEY") : HttpStandin() {

    val configs: MutableMap<String, String> = linkedMapOf()

    override fun routes() {
        route("/config/getAiConfig") { ex ->
            if (ex.requestMethod != "POST") {
                reply(ex, 405, "{\"code\":0,\"msg\":\"POST only\"}")
                return@route
            }
            val form = parseQuery(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val ts = form["ts"].orEmpty()
            val age = ts.toLongOrNull()?.let { Math.abs(System.currentTimeMillis() / 1000 - it) }
            val answer = when {
                age == null || form["sign"] != md5(ts + signKey) -> JSONObject().put("code", 0).put("msg", "sign error")
                age > 300 -> JSONObject().put("code", 0).put("msg", "request expired")
                else -> JSONObject().put("code", 1).put("data", JSONObject().apply {
                    synchronized(configs) { configs.forEach { (key, value) -> put(key, JSONObject().put("config", value)) } }
                })
            }
            reply(ex, 200, answer.toString())
        }
    }
}
