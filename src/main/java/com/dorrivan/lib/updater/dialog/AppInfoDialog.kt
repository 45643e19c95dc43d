/*
 * Shows the current and offered app versions, with buttons to start the update or postpone it,
 * plus an optional row that opens release notes. On creation it builds a notes URL from the
 * files.url system property, the package name without its version suffix and the device language.
 * It then asks HttpStatusChecker whether that URL answers 200, and only then shows the history
 * row. Confirming hands off to UpdaterKit.showStartProgress. Cancelling, by button or by back,
 * stores the current time under UpdaterKit.timeKey.
 */
package com.dorrivan.lib.updater.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.dorrivan.lib.updater.HttpStatusChecker
import com.dorrivan.lib.updater.R
import com.dorrivan.lib.updater.UpdaterKit
import com.dorrivan.lib.updater.databinding.DialogAppInfoBinding
import com.dorrivan.lib.updater.net.model.AppInfo
import java.util.Locale
import kotlinx.coroutines.launch

class AppInfoDialog(context: Context, val info: AppInfo, val skipInstallTip: Boolean) : AlertDialog(context, R.style.UpdaterDialog) {

    private val urlPre =
        System.getProperty("files.url", "https://files.example") + "/update_notes/"

    /**
     * Holds the notes URL that the history row opens; it is rewritten when the fallback without a
     * language suffix is tried.
     */
    private var updateHisUrl: String = ""
    private val local =  Locale.getDefault().language
    private val bind: DialogAppInfoBinding by lazy {
        DialogAppInfoBinding.inflate(LayoutInflater.from(Utils.getApp()), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bind.root)

        bind.tvName.text = AppUtils.getAppName()
        bind.tvVersionCurr.text = AppUtils.getAppVersionName()
        bind.tvVersionNew.text = info.versionName

        bind.layoutHistory.visibility = View.GONE
        setOnCancelListener {
            SPUtils.getInstance().put(UpdaterKit.timeKey, System.currentTimeMillis())
        }

        // E.g. package com.foo.app.v2beta with language en gives the base plus
        // update_notes/com.foo.app_en.html.
        updateHisUrl = "${urlPre}${AppUtils.getAppPackageName().removeVersionSuffix()}" + "_$local.html"
        LogUtils.a("updateHisUrl", updateHisUrl)
        checkUpdateUrl(updateHisUrl)
        bind.tvOk.setOnClickListener {
            dismiss()
            UpdaterKit.showStartProgress(info, skipInstallTip)
        }
        bind.tvCancel.setOnClickListener {
            SPUtils.getInstance().put(UpdaterKit.timeKey, System.currentTimeMillis())
            dismiss()
        }
        bind.layoutHistory.setOnClickListener {
            ThreadUtils.runOnUiThread {
                val his = DialogUpdateHis(ActivityUtils.getTopActivity(), updateHisUrl)
                // For system apps, the notes dialog window is given the application overlay type
                // before it is shown.
                if (UpdaterKit.isSystemApp()) {
                    his.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }
                his.show()
            }
        }
    }

    fun String.removeVersionSuffix(): String {
        // Removes every dot followed by v, a digit and any word characters, e.g. com.foo.v12
        // becomes com.foo.
        return this.replace(Regex("\\.v\\d[\\w]*"), "")
    }

    /**
     * Limits the fallback to a single retry, so a missing page cannot trigger endless checks.
     */
    private var hasCheckedSecondTime = false

    private fun checkUpdateUrl(updateUrl: String) {
        HttpStatusChecker.checkIfStatusIs200(updateUrl, object : HttpStatusChecker.StatusCheckCallback{
            override fun onResult(isStatus200: Boolean) {
                // The callback result is applied in the dialog's lifecycleScope, which runs on the
                // main thread, before views are touched.
                this@AppInfoDialog.lifecycleScope.launch {
                    if (isStatus200) {
                        updateHisUrl = updateUrl
                        bind.layoutHistory.visibility = View.VISIBLE
                    } else if (!hasCheckedSecondTime) {
                        // Retry once with the notes page that has no language suffix
                        hasCheckedSecondTime = true
                        updateHisUrl = "${urlPre}${AppUtils.getAppPackageName().removeVersionSuffix()}.html"
                        checkUpdateUrl(updateHisUrl)
                    }
                }
            }
        })
    }

}
