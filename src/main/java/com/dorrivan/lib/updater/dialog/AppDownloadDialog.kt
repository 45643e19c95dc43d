/*
 * Shows a progress dialog that starts downloading the given AppInfo as soon as it is created.
 * AppDownloader reports back through DownloadCall. Progress updates the percentage label and bar.
 * Completion closes the dialog and checks the file's MD5 before UpdaterKit offers installation. An
 * error is logged and closes the dialog.
 */
package com.dorrivan.lib.updater.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.dorrivan.lib.updater.AppDownloader
import com.dorrivan.lib.updater.DownloadCall
import com.dorrivan.lib.updater.R
import com.dorrivan.lib.updater.UpdaterKit
import com.dorrivan.lib.updater.databinding.DialogAppDownloadBinding
import com.dorrivan.lib.updater.net.model.AppInfo
import kotlin.math.roundToInt

class AppDownloadDialog(context: Context, val info: AppInfo, skipInstallTip: Boolean) :
    AlertDialog(context, R.style.UpdaterDialog) {

    private val bind: DialogAppDownloadBinding by lazy {
        DialogAppDownloadBinding.inflate(LayoutInflater.from(Utils.getApp()), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bind.root)

        AppDownloader.start(info, object : DownloadCall {
            override fun onDownloadProgress(value: Float) {
                // Treats value as a fraction of the whole, scaled to a rounded percent, e.g. 0.437
                // becomes 43.7 and then 44 for both the label and the bar.
                bind.tvProgress.text = "${(value * 100).roundToInt()}%"
                bind.progressBar.progress = (value * 100).roundToInt()
            }

            override fun onDownloadComplete(path: String) {
                LogUtils.a("update--download-ok", info.path(), info.fileName())
                dismiss()
                // Only a passing MD5 check leads to the install prompt; a failing check leaves the
                // dialog closed and nothing further happens.
                info.checkMd5 {
                    if (it) {
                        UpdaterKit.showStartInstall(info)
                    } else {
                        dismiss()
                    }
                }
            }

            override fun onError(error: Exception) {
                error.printStackTrace()
                LogUtils.a("update--download-fail", error.localizedMessage)
                dismiss()
            }
        })
    }
}
