/*
 * Shows a 49 by 98 dp popup offering two QR-sharing choices, current page or all pages. Each
 * choice can be reached by its icon or by its label. Either one closes the popup first and then
 * posts a RqCodeUpdateEvent over EventBus carrying TYPE_CURRENT or TYPE_ALL.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.LayoutInflater

import com.obnetec.umind.ktx.setLangString
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.common.RqCodeUpdateType
import com.obnetec.whiteboard.databinding.LayoutUmindQrCodePopViewBinding
import com.obnetec.whiteboard.ktx.getDp

import org.greenrobot.eventbus.EventBus

class RqCodeToolsMenuPopDialog(context: Context) : BasePopupWindow(context) {
    private val binding: LayoutUmindQrCodePopViewBinding = LayoutUmindQrCodePopViewBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        initView()
    }

    private fun initView() {
        setPopupView(49.getDp(),98.getDp(),binding.root)
        setListener()
        //多语言
        binding.tvTargetPage.setLangString("share_current_page")
        binding.tvAllPage.setLangString("share_all_page")
    }

    private fun setListener() {
        // The icon and the label of a choice share one handler, so tapping either gives the same
        // result.
        binding.imgAllPage.setOnClickListener { updateAllPage() }
        binding.tvAllPage.setOnClickListener { updateAllPage() }
        binding.imgTargetPage.setOnClickListener { updateCurrentPage() }
        binding.tvTargetPage.setOnClickListener { updateCurrentPage() }
    }

    /**
     * Dismisses before posting, so the popup is already closed when handlers receive the event.
     */
    private fun updateCurrentPage() {
        dismiss()
        EventBus.getDefault().post(MessageEvent.RqCodeUpdateEvent(RqCodeUpdateType.TYPE_CURRENT))
    }

    private fun updateAllPage() {
        dismiss()
        EventBus.getDefault().post(MessageEvent.RqCodeUpdateEvent(RqCodeUpdateType.TYPE_ALL))
    }
}
