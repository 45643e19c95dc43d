/*
 * Shows a plugin download dialog with a progress bar and hands the plugin to the installer. A
 * caller shows the dialog first and then calls onNext with the AppInfo. onNext asks the AppInfo to
 * check its MD5. If the check passes, the install prompt opens at once; otherwise AppDownloader
 * starts and its progress fills the bar. Completion opens the install prompt, and both completion
 * and errors dismiss the dialog.
 */
package com.obnetec.whiteboard.ui.update.plugin

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.DialogPluginDownloadViewBinding
import com.dorrivan.lib.updater.AppDownloader
import com.dorrivan.lib.updater.DownloadCall
import com.dorrivan.lib.updater.UpdaterKit
import com.dorrivan.lib.updater.net.model.AppInfo

class PluginDownLoadDialog(context: Context) : Dialog(context) {

    /**
     * Created in onCreate, so it exists only after show(). onNext writes to it from the progress
     * callback, which is why show() must come before onNext.
     */
    lateinit var binding: DialogPluginDownloadViewBinding


    override fun onStart() {
        super.onStart()
        // onStart runs on every show, so the width and the transparent background are applied
        // again each time the dialog appears.
        val attributes = window!!.attributes
        attributes.width = getDp(400)
        window!!.setAttributes(attributes)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)

        binding =
            DialogPluginDownloadViewBinding.inflate(inflater, null, false)
        setContentView(binding.root)

    }

    fun onNext(appInfo: AppInfo) {
        appInfo.checkMd5 {
            if (it) {
                // Skips the download when the MD5 check reports true.
                UpdaterKit.showStartInstall(appInfo)
                dismiss()
            } else {
                AppDownloader.start(appInfo, object : DownloadCall {
                    override fun onDownloadProgress(value: Float) {
                        // value is scaled by 100 and truncated, e.g. 0.375 gives 37.
                        binding.progressBar.progress = (value * 100).toInt()
                    }

                    override fun onDownloadComplete(path: String) {
                        UpdaterKit.showStartInstall(appInfo)
                        dismiss()
                    }

                    override fun onError(error: Exception) {
                        // An error closes the dialog without showing any message.
                        dismiss()
                    }

                })
            }
        }

    }

}
