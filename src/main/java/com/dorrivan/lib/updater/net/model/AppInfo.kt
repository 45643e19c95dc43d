package com.dorrivan.lib.updater.net.model

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * An installable APK as the update and plugin servers describe it: its MD5, where to download it, its
 * version name and a description.
 */
data class AppInfo(
    val md5: String,
    val url: String,
    val versionName: String,
    val desc: String
) {

    /**
     * The file name of the download: the last segment of the URL, or the MD5 when the URL names none.
     */
    fun fileName(): String {
        val name = url.substringBefore('?').substringAfterLast('/')
        return name.ifEmpty { "$md5.apk" }
    }

    /**
     * Where the APK is downloaded to: the app's external files "apk" folder (its cache when there is
     * no external storage).
     */
    fun path(): String {
        val dir = Utils.getApp().getExternalFilesDir("apk") ?: File(Utils.getApp().cacheDir, "apk")
        return File(dir, fileName()).absolutePath
    }

    /**
     * Whether the downloaded file exists and its MD5 matches (case ignored); an empty MD5 never matches.
     * The file is hashed on a background thread and block runs on the main thread.
     */
    fun checkMd5(block: (Boolean) -> Unit) {
        Thread {
            val file = File(path())
            val ok = md5.isNotEmpty() && file.isFile &&
                EncryptUtils.encryptMD5File2String(file).equals(md5, ignoreCase = true)
            Handler(Looper.getMainLooper()).post { block(ok) }
        }.start()
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    fun install() {
        AppUtils.installApp(path())
    }
}
