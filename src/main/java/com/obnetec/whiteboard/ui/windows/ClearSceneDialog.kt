/*
 * A popup holding a clear bar. When the bar reports a clear, it posts a ClearSceneEvent on the
 * default EventBus for subscribers to act on, then dismisses itself.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.LayoutInflater
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindClearPopViewBinding
import org.greenrobot.eventbus.EventBus

class ClearSceneDialog(context: Context?) : BasePopupWindow(context) {

    private val binding = LayoutUmindClearPopViewBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // 415 by 178 are raw pixels and are not converted through getDp.
        setPopupView(415, 178, binding.root)
        setListener()
    }

    private fun setListener() {
        binding.clearBar.setOnClearListener {
            EventBus.getDefault().post(MessageEvent.ClearSceneEvent())
            dismiss()
        }
    }
}
