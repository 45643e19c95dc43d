/*
 * Reads the eth0 MAC address from sysfs, upper-cased and trimmed; the sockets send it as their
 * login client_id.
 */
package com.obnetec.umind.dms

import com.blankj.utilcode.util.FileIOUtils
import java.util.Locale

object NetUtil {
    fun getMacAddress(): String {
        return try {
            var macStr = FileIOUtils.readFile2String("/sys/class/net/eth0/address")
            macStr = macStr.uppercase(Locale.getDefault()).trim()
            macStr
        } catch (e: Exception) {
            "FF:FF:FF:FF:FF"
        }
    }
}
