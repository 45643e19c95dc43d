package com.dorrivan.lib.updater

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dorrivan.lib.updater.dialog.AppDownloadDialog
import com.dorrivan.lib.updater.dialog.AppInfoDialog
import com.dorrivan.lib.updater.dialog.AppInstallDialog
import com.dorrivan.lib.updater.net.model.AppInfo
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The updater's entry: checks the update server for a newer version of this app and leads through
 * the dialogs (new version → download → install). A user who cancels is not asked again for a day.
 */
object UpdaterKit {

    /** SPUtils key of the time the user last turned an update down. */
    const val timeKey = "updater_cancel_time"

    /** System property that replaces the update server's config URL. */
    const val CONFIG_URL_PROPERTY = "updater.config.url"
    private const val DEFAULT_CONFIG_URL = "https://update-server.example/app/updateConfig.json"
    private val QUIET_TIME = TimeUnit.DAYS.toMillis(1)

    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * In the background: unless an update was turned down within the last day, reads the update
     * config and offers the newest entry whose versionCode is above this app's.
     */
    fun autoCheckUpdate() {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<AppInfo?>() {
            override fun doInBackground(): AppInfo? {
                val last = SPUtils.getInstance().getLong(timeKey, 0L)
                if (System.currentTimeMillis() - last < QUIET_TIME) return null
                return fetchNewer(AppUtils.getAppVersionCode())
            }

            override fun onSuccess(result: AppInfo?) {
                result ?: return
                topActivity()?.let { AppInfoDialog(it, result, false).show() }
            }

            override fun onFail(t: Throwable) {
                LogUtils.w("update--check-fail", t.toString())
            }
        })
    }

    /**
     * The config's reply is {code, data: {updateList: [{versionCode, versionName, apk: {md5, url,
     * versionName, desc}}]}}; code 1 is success.
     */
    internal fun fetchNewer(currentVersionCode: Int): AppInfo? {
        val url = System.getProperty(CONFIG_URL_PROPERTY) ?: DEFAULT_CONFIG_URL
        val text = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return null
            response.body?.string() ?: return null
        }
        val json = JSONObject(text)
        if (json.optInt("code") != 1) return null
        val list = json.optJSONObject("data")?.optJSONArray("updateList") ?: return null
        var best: JSONObject? = null
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            val code = item.optInt("versionCode")
            if (code > currentVersionCode && code > (best?.optInt("versionCode") ?: Int.MIN_VALUE)) {
                best = item
            }
        }
        val apk = best?.optJSONObject("apk") ?: return null
        return AppInfo(
            apk.optString("md5"),
            apk.optString("url"),
            apk.optString("versionName").ifEmpty { best.optString("versionName") },
            apk.optString("desc")
        )
    }

    fun showStartProgress(info: AppInfo, skipInstallTip: Boolean) {
        ThreadUtils.runOnUiThread {
            topActivity()?.let { AppDownloadDialog(it, info, skipInstallTip).show() }
        }
    }

    fun showStartInstall(info: AppInfo) {
        ThreadUtils.runOnUiThread {
            topActivity()?.let { AppInstallDialog(it, info).show() }
        }
    }

    fun isSystemApp(): Boolean = AppUtils.isAppSystem()

    private fun topActivity(): Activity? =
        ActivityUtils.getTopActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }
}
