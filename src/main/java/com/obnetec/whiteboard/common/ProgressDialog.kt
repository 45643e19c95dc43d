/*
 * Shows a small loading dialog with a transparent background and an optional text line. `onCreate`
 * inflates the layout and `onStart` sizes the window to 100 by 110 via `dp`. `setText` uses the
 * lateinit binding, so calling it before the dialog is created throws.
 */
package com.obnetec.whiteboard.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import com.obnetec.whiteboard.databinding.DialogBaseProgressBinding
import com.obnetec.whiteboard.ktx.dp

class ProgressDialog(context: Context) : Dialog(context) {

    private lateinit var binding: DialogBaseProgressBinding

    override fun onStart() {
        super.onStart()
        val window: Window? = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window?.attributes
        // These attributes are applied in `onStart`, once the window exists and each time the
        // dialog is shown.
        lp?.width = 100.dp //宽高可设置具体大小
        lp?.height = 110.dp
        this.window?.attributes = lp
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = DialogBaseProgressBinding.inflate(inflater, null, false)
        setContentView(binding.root)
    }

    fun setText(text: String) {
        binding.text.text = text
    }
}
