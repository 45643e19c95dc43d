// Stand-in for the MQTT config host (api.mqttconfig.example): hands a signed-in device its broker, AES-encrypted.
package com.obnetec.standin

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * GET /index/getMqttConfig?mac=&ts=&sign= with sign = md5("mac=<mac>&ts=<ts>&key=<signKey>").
 * A good sign gets {"code":1,"data":"{\"mqtt_config\":\"<base64(iv ‖ AES-256-CBC)>\"}"}; the key is
 * SHA-256(aesKey) and the plain text {"mqtt_config":"{mqtt_host,mqtt_port,mqtt_user,mqtt_pwd}"} names the
 * broker given here and a user made from the MAC. A bad or missing sign gets 403 and code 0.
 */
class MqttConfigServer(
    private val brokerHost: String,
    private val brokerPort: Int,
    private val signKey: String = "SIGN_KEY_PLACEHOLDER",
    private val aesKey: String = "AES_KEY_PLACEHOLDER",
) : HttpStandin() {

    override fun routes() {
        route("/index/getMqttConfig") { ex ->
            val q = query(ex)
            val mac = q["mac"].orEmpty()
            val ts = q["ts"].orEmpty()
            if (mac.isEmpty() || q["sign"] != md5("mac=$mac&ts=$ts&key=$signKey")) {
                reply(ex, 403, JSONObject().put("code", 0).put("msg", "bad sign").toString())
                return@route
            }
            val config = JSONObject()
                .put("mqtt_host", brokerHost)
                .put("mqtt_port", brokerPort.toString())
                .put("mqtt_user", "umind_" + mac.replace(":", "").lowercase())
                .put("mqtt_pwd", md5("$mac/$signKey").take(16))
            val plain = JSONObject().put("mqtt_config", config.toString()).toString()
            val data = JSONObject().put("mqtt_config", encrypt(plain))
            reply(ex, 200, JSONObject().put("code", 1).put("data", data.toString()).toString())
        }
    }

    private fun encrypt(plain: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = MessageDigest.getInstance("SHA-256").digest(aesKey.toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(plain.toByteArray()))
    }
}
