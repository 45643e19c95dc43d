/*
 * Asks the user whether to install the plugin named by packageName, and starts its download on
 * confirmation. Install looks up the plugin's AppInfo through PluginManage, then opens a
 * PluginDownLoadDialog, shows it and calls onNext. This dialog is dismissed whether or not the
 * lookup found anything. Cancel only dismisses.
 */
package com.obnetec.whiteboard.ui.update.plugin

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.DialogPluginInstallTipsBinding

class PluginInstallTipsDialog(context: Context, private val packageName: String):Dialog(context) {

    private lateinit var binding: DialogPluginInstallTipsBinding



    override fun onStart() {
        super.onStart()
        val attributes = window!!.attributes
        attributes.width = getDp(230)
        attributes.height = getDp(113)
        window!!.setAttributes(attributes)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)

        binding = DialogPluginInstallTipsBinding.inflate(inflater,null,false)
        setContentView(binding.root)
        // Listeners are attached here because they need the binding created just above.
        setListener()
    }

    private fun setListener() {
        binding.install.setOnClickListener {
            downloadPlug()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    private fun downloadPlug() {
        val plugInfo = PluginManage.getApkInfo(packageName)
        plugInfo?.let {
            // Uses the button's context, so the download dialog stays open after this one is
            // dismissed a few lines later.
            val dialog = PluginDownLoadDialog(binding.install.context)
            dialog.show()
            // Must follow show(): show triggers onCreate, which creates the binding that the
            // progress callback writes to.
            dialog.onNext(it)
        }

        dismiss()
    }
}
