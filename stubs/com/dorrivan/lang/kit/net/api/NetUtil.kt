// Replacement for com.dorrivan.lang.kit.net.api.NetUtil (in-house library, not served): the device's MAC address for API queries.
package com.dorrivan.lang.kit.net.api

import java.io.File
import java.net.NetworkInterface

object NetUtil {

    /** eth0's address from sysfs, else the first interface with a hardware address; upper case, colon-separated. */
    fun getMacAddress(): String {
        val sys = File("/sys/class/net/eth0/address")
        if (sys.canRead()) {
            val text = sys.readText().trim()
            if (text.isNotEmpty()) return text.uppercase()
        }
        val hardware = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .firstNotNullOfOrNull { it.hardwareAddress?.takeIf { mac -> mac.size == 6 } }
        } catch (e: Exception) {
            null
        }
        return hardware?.joinToString(":") { "%02X".format(it) } ?: "00:00:00:00:00:00"
    }
}
