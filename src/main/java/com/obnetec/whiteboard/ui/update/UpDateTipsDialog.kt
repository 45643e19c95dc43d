/*
 * Shows an update prompt for an UpDateInfo and installs the APK when the user confirms. onNext
 * builds an AppInfo from the apk's md5, url and version name and checks the md5 first. If it
 * matches, installation starts at once; otherwise AppDownloader fetches the file and the md5 is
 * checked again. showProgressBar and hideProgressBar swap the prompt for a progress bar and back,
 * so a failed download returns the user to the prompt.
 */
package com.obnetec.whiteboard.ui.update

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.obnetec.whiteboard.databinding.DialogUpDateBinding
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.update.common.data.UpDateInfo
import com.dorrivan.lib.updater.AppDownloader
import com.dorrivan.lib.updater.DownloadCall
import com.dorrivan.lib.updater.UpdaterKit
import com.dorrivan.lib.updater.net.model.AppInfo

/**
 * The context is force-unwrapped, so a null context throws at construction.
 */
class UpDateTipsDialog(context: Context?, updateInfo: UpDateInfo) : Dialog(context!!) {
    private lateinit var binding: DialogUpDateBinding
    private var upDateInfo = updateInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpDateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView(upDateInfo)
    }

    private fun initView(updateInfo: UpDateInfo) {
        // The title joins the app name with the target version name.
        binding.name.text = "${upDateInfo.appName} ${updateInfo.versionName}"
        binding.historicalName.text = "bate 4.4.9"
        binding.updateDescription.text = updateInfo.msg
        binding.tvOk.setOnClickListener { onNext() }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    private fun onNext() {
        showProgressBar()
        val info: AppInfo = AppInfo(upDateInfo.apk.md5, upDateInfo.apk.url, upDateInfo.apk.versionName, "")
        // checkMd5 answers through a callback: true means the file is already present and valid,
        // so it installs without downloading, while false starts the download.
        info.checkMd5 { it ->
            if (it){
                UpdaterKit.showStartInstall(info)
                this.dismiss()
            }else{
                downLoadApk(info)
            }
        }
    }


    private fun downLoadApk(appInfo: AppInfo) {
        AppDownloader.start(appInfo, object : DownloadCall {
            override fun onDownloadProgress(value: Float) {
                // Progress arrives as a fraction, so a value of 0.37 sets the bar to 37.
                binding.progressBar.progress = (value * 100).toInt()
            }

            override fun onDownloadComplete(path: String) {
                // The downloaded file is verified again. On a mismatch it is deleted from
                // appInfo.path() and the prompt is restored so the user can retry; on a match
                // installation starts and the dialog closes.
                appInfo.checkMd5 { it ->
                    if (!it) {
                        FileUtils.delete(appInfo.path())
                        hideProgressBar()
                    } else {
                        UpdaterKit.showStartInstall(appInfo)
                        dismiss()
                    }
                }

            }

            override fun onError(error: Exception) {
                Log.e("tt", "onError : $error")
                // Errors restore the prompt and its buttons so the user can tap Ok again.
                hideProgressBar()
            }
        })
    }


    override fun onStart() {
        super.onStart()
        val wl = window?.attributes
        // Only the width is changed; the height keeps its existing value.
        wl?.width = 600.dp
        window?.attributes = wl
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
        binding.name.visibility = View.GONE
        binding.historicalName.visibility = View.GONE
        binding.scrollView.visibility = View.GONE
        binding.tvOk.visibility = View.GONE
        binding.tvCancel.visibility = View.GONE
        // Taps outside cannot dismiss the dialog during a download, and hideProgressBar does not
        // turn this back on.
        setCanceledOnTouchOutside(false)
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
        binding.name.visibility = View.VISIBLE
        binding.historicalName.visibility = View.VISIBLE
        binding.scrollView.visibility = View.VISIBLE
        binding.tvOk.visibility = View.VISIBLE
        binding.tvCancel.visibility = View.VISIBLE
    }

}
