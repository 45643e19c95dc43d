/*
 * Finds the eth0 MAC address by trying four sources in turn and returning the first one that
 * works. The sysfs read and the two shell commands each sit in their own try, so a failure in one
 * falls through to the next. The final library call is returned without any check. AppApi uses the
 * result as the default mac query parameter.
 */
package com.obnetec.whiteboard.ui.update.resource

import android.annotation.SuppressLint
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ShellUtils
import com.obnetec.umind.util.LogUtils
import java.util.regex.Pattern

object NetUtil {

    @SuppressLint("HardwareIds")
    fun getMacAddress(): String {
        // 1. 尝试直接读取网卡文件
        return try {
            // The file holds a value like 00:1a:2b:3c:4d:5e followed by a newline, and uppercasing
            // plus taking 17 characters gives 00:1A:2B:3C:4D:5E. A null or shorter result throws,
            // which sends execution into the fallbacks.
            FileIOUtils.readFile2String("/sys/class/net/eth0/address").uppercase().substring(0, 17)
                .also { LogUtils.e("get-mac-1", it) }
        } catch (e: Exception) {
            LogUtils.e("get-mac-1", "fail")
            // 2. 尝试使用 ifconfig 命令
            try {
                // Takes the fifth field of the ifconfig line containing HWaddr, without root. It
                // is returned only if it matches six colon-separated hex pairs; otherwise
                // execution continues to dumpsys.
                val mac = ShellUtils.execCmd(
                    "ifconfig -a eth0 | grep \"HWaddr\" | awk '{print \$5}'",
                    false
                )
                    .successMsg.trim().uppercase()
                if (RegexUtils.isMatch("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}", mac)) {
                    LogUtils.e("get-mac-2", mac)
                    return mac
                }
            } catch (e: Exception) {
                LogUtils.e("get-mac-2", "fail")
            }
            // 3. 尝试使用 dumpsys ethernet 命令
            try {
                val mac = ShellUtils.execCmd("dumpsys ethernet", false).successMsg.trim()
                val macRegex = Pattern.compile("\\b([0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2})\\b")
                LogUtils.e("get-mac-3-content", mac)
                // Only lines that mention eth0, ignoring case, are searched. The first MAC-shaped
                // match is returned uppercased.
                mac.lines().forEach { line ->
                    if (line.contains("eth0", true)) {
                        val matcher = macRegex.matcher(line)
                        if (matcher.find()) {
                            return matcher.group(0).uppercase().also { ret ->
                                LogUtils.e("get-mac-3", ret)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("get-mac-3", "fail")
            }
            // 4. 尝试使用 DeviceUtils 获取 MAC 地址
            return DeviceUtils.getMacAddress()
        }
    }
}
