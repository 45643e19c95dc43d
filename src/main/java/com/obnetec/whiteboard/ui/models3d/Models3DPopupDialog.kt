/*
 * A fixed-size popup that hosts the 3D courseware list web view. When the page calls back through
 * that web view's onExit hook, the popup dismisses itself.
 */
package com.obnetec.whiteboard.ui.models3d

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.util.Executors
import com.obnetec.whiteboard.databinding.LayoutUmindModels3dBinding
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

/**
 * Desc: 3Dmodel main view
 */
class Models3DPopupDialog(var context: Context) : BasePopupWindow(context) {

    private val binding = LayoutUmindModels3dBinding.inflate(LayoutInflater.from(
        context), null, false)

    init {
        setPopupView(740, 1120,binding.root)
        setListener()
    }

    private fun setListener() {
        binding.webView.onExit = {
            Executors.mainThreadExecutor().execute {
                dismiss()
            }
        }
    }
}
