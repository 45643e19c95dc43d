/*
 * Shows a small fixed-size dialog with a transparent window and a text label, and runs an optional
 * callback after each dismissal.
 */
package com.obnetec.umind.base

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.obnetec.umind.databinding.DialogBaseProgressBinding
import com.obnetec.umind.ktx.dp

class ProgressDialog(context: Context) : Dialog(context) {

  private lateinit var binding: DialogBaseProgressBinding

  override fun onStart() {
    super.onStart()
    // A transparent background lets the layout's own shape show, and the window is forced to 100
    // by 110 dp on every start.
    window?.setBackgroundDrawable(ColorDrawable(0))
    window?.attributes = window?.attributes?.apply {
      width = 100.dp
      height = 110.dp
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val inflater = LayoutInflater.from(context)
    binding = DialogBaseProgressBinding.inflate(inflater, null, false)
    setContentView(binding.root)
  }

  /**
   * The binding is created in onCreate, so calling this before the dialog has been created throws.
   */
  fun setText(text: String) {
    binding.text.text = text
  }
  var dismissListener: (() -> Unit)? = null
  override fun dismiss() {
    // The listener runs after the base dismissal, so it sees the dialog already closed.
    super.dismiss()
    dismissListener?.invoke()
  }
}
