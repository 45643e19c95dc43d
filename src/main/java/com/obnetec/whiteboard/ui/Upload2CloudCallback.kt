package com.obnetec.whiteboard.ui

import com.blankj.utilcode.util.ToastUtils
import com.dorrivan.labapposs.DorrivanOSS
import com.dorrivan.lang.kit.LangKit
import com.obnetec.whiteboard.ui.windows.SavingDialog

/**
 * The board PDF uploaded to the cloud: on success the saving dialog shows the download link as a
 * QR code; on failure it closes with a message.
 */
class Upload2CloudCallback(private val dialog: SavingDialog) : DorrivanOSS.OnSimpleUploadFileCall {
    override fun onSuccess(etag: String, dowUrl: String) {
        dialog.setResult(dowUrl)
    }

    override fun onFailure(e: Exception) {
        dialog.dismiss()
        ToastUtils.showShort(LangKit.getString("upload_failed"))
    }
}
