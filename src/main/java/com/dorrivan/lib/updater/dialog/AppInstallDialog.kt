/*
 * Asks whether to install the downloaded update. Confirming closes the dialog and calls
 * info.install(). Cancelling stores the current time under UpdaterKit.timeKey, the same
 * postponement marker the info dialog writes, and closes the dialog.
 */
package com.dorrivan.lib.updater.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dorrivan.lib.updater.R
import com.dorrivan.lib.updater.UpdaterKit
import com.dorrivan.lib.updater.databinding.DialogAppInstallBinding
import com.dorrivan.lib.updater.net.model.AppInfo

class AppInstallDialog(context: Context, val info: AppInfo) : AlertDialog(context, R.style.UpdaterDialog) {

    /**
     * Inflated lazily with the application context on first access, which happens in onCreate.
     */
    private val bind: DialogAppInstallBinding by lazy {
        DialogAppInstallBinding.inflate(LayoutInflater.from(Utils.getApp()), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bind.root)

        bind.tvOk.setOnClickListener {
            dismiss()
            info.install()
        }
        bind.tvCancel.setOnClickListener {
            SPUtils.getInstance().put(UpdaterKit.timeKey, System.currentTimeMillis())
            dismiss()
        }
    }
}
