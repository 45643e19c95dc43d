/*
 * Dialog for typing text that is handed to the caller through onEditText, while also showing a QR
 * code built from a URL that MqttKit delivers plus the current text. onCreate inflates the layout,
 * sizes the window and wires the buttons. onStart registers two MqttKit callbacks and dismissing
 * the dialog clears them, so they are live only while the dialog is shown. Both callbacks update
 * views through editText.post.
 */
package com.obnetec.umind.manager.text

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.databinding.DialogEditTextBinding
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.util.QRCode
import com.obnetec.umind.widget.CommonPopup
import com.dorrivan.lang.kit.LangKit
import java.net.URLEncoder

class EditTextDialog(context: Context) : Dialog(context) {

    private lateinit var binding: DialogEditTextBinding

    var onEditText: ((String) -> Unit)? = null

    /**
     * binding is lateinit and set in onCreate, so this must be called only after the dialog has
     * been created. Otherwise it throws before any request is sent.
     */
    fun setEditText(text: String) {
        binding.editText.setText(text)
        binding.editText.setSelection(text.length)
        // 发消息获取二维码
        MqttKit.sendRequestTextCode(TextState.EDITTEXTSHAPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogEditTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = window?.attributes?.apply {
            // Width is 40% of the global width. For example, 1920 gives 768 px.
            width = (Constant.GlobalConstant.WIDTH * 0.4F).toInt()
        }
        setListener()
    }

    private fun setListener() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnInsertText.setOnClickListener {
            val text = binding.editText.text.toString()
            // Whitespace-only input is rejected, but non-blank text is passed on untrimmed.
            if (text.trim().isEmpty()) {
                val string = LangKit.getString("please_enter")
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
            } else {
                onEditText?.invoke(text)
                dismiss()
            }
        }

        // 显示加载，等待二维码
        binding.progressBar.visibility = View.VISIBLE

        // Both callbacks are set again on every show (onStart) and cleared on dismiss.
        setOnDismissListener {
            MqttKit.onCodeEditTextConnect = null
            MqttKit.onEditGetText = null
        }
    }

    override fun onStart() {
        super.onStart()
        MqttKit.onCodeEditTextConnect = { url, code ->
            binding.editText.post {
                binding.progressBar.visibility = View.GONE
                binding.ivEditTextUrl.visibility = View.VISIBLE
                val bitmap = QRCode.createQRCode(
                    "$url&text=${URLEncoder.encode(binding.editText.text.toString(), "UTF-8")}",
                    getDp(200)
                )
                Glide.with(context).load(bitmap).into(binding.ivEditTextUrl)
                binding.ivEditTextUrl.setOnClickListener {
                    CommonPopup(bitmap!!)
                }
            }
        }

        MqttKit.onEditGetText = {
            if (it.isNotEmpty()) binding.editText.post {
                binding.editText.setText(it)
                binding.editText.setSelection(it.length)
            }
        }
    }
}
