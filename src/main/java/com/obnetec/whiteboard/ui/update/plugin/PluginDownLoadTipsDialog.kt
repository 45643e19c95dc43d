/*
 * Small confirmation dialog that shows a plugin title with install and cancel buttons. The caller
 * sets onInstall before the user taps install. That tap runs the callback, if one is set, and then
 * closes the dialog; cancel only closes it.
 */
package com.obnetec.whiteboard.ui.update.plugin

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.DialogPluginDownloadTipsViewBinding

class PluginDownLoadTipsDialog(
    context: Context,
    private val title: String?
) : Dialog(context) {
    var onInstall: (() -> Unit)? = null

    /**
     * Inflated when the dialog is constructed, unlike the other plugin dialogs, so the binding
     * exists before onCreate sets it as the content.
     */
    private val binding =
        DialogPluginDownloadTipsViewBinding.inflate(LayoutInflater.from(context), null, false)


    override fun onStart() {
        super.onStart()
        val attributes = window!!.attributes
        attributes.width = getDp(173)
        attributes.height = getDp(97)
        window!!.setAttributes(attributes)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.name.text = title
        binding.install.setOnClickListener {

            // When no callback was set, the install button only dismisses.
            onInstall?.invoke()
            dismiss()

        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

}
