/*
 * Sets up a focusable popup menu, gives each label its localized string by key, and routes the
 * clicks on nine entry views through one onClick. Those entries hand the work to the IMainView
 * listener, or open AboutDialog directly. The QR row works on its own terms: a tap opens an
 * RqCodeToolsMenuPopDialog beside the qr view, and a long press posts a ToolsItemEvent for
 * TYPE_TOOLS_UPLOAD_URL. Neither of these closes this menu. If the listener was never set, or was
 * set to null, listener entries just close the menu.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmingMenuPopViewBinding
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ui.windows.tools.ToolsType

import org.greenrobot.eventbus.EventBus

/**
 * Vertical file menu, 150 by 290 dp (an icon and a label per entry). Most entries call the IMainView
 * given to setMainView and then close.
 */
class MenuPopDialog(context: Context) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Null until setMainView is called. While null, the safe calls in onClick skip the action but
     * still dismiss.
     */
    private var listener: IMainView? = null
    private val binding: LayoutUmingMenuPopViewBinding = LayoutUmingMenuPopViewBinding.inflate(LayoutInflater.from(context), null, false)
    fun setMainView(listener: IMainView?) {
        this.listener = listener
    }

    init {
        initView()
        setListener()
    }


    private fun initView() {
        width = 150.getDp()
        height = 290.getDp()
        contentView = binding.root
        isFocusable = true
        // A background drawable, even a transparent one, is set together with outside touchable so
        // that touches outside close the PopupWindow.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //多语言
        binding.tvCloud.setLangString("cloud")
        binding.tvEmail.setLangString("emails")
        binding.tvMail.setLangString("mail")
        binding.tvOpen.setLangString("open")
        binding.tvSave.setLangString("save")
        binding.tvExport.setLangString("export")
        binding.tvSetting.setLangString("setting")
        binding.tvQr.setLangString("qr_code_text")
        binding.tvAbout.setLangString("about")
        binding.tvQuit.setLangString("quit")
    }

    private fun setListener() {
        binding.cloud.setOnClickListener(this)
        binding.email.setOnClickListener(this)
        binding.open.setOnClickListener(this)
        binding.save.setOnClickListener(this)
        binding.export.setOnClickListener(this)
        binding.mail.setOnClickListener(this)
        binding.setting.setOnClickListener(this)
        binding.about.setOnClickListener(this)
        binding.quit.setOnClickListener(this)
        // Each tap builds a new QR popup anchored to binding.qr, and this menu stays open
        // underneath it.
        binding.llQr.setOnClickListener { v ->
            RqCodeToolsMenuPopDialog(v.context).showLeft(binding.qr)
        }
        // Returning true consumes the long press, so the tap handler does not also run.
        binding.llQr.setOnLongClickListener {
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_UPLOAD_URL))
            true
        }
    }

    /**
     * Matching uses the binding views, so only the nine views given this listener reach a branch.
     * Any other view does nothing.
     */
    override fun onClick(v: View) {

        when (v) {
            binding.cloud -> {
                // Only the cloud entry passes true as the third argument; open, export and save
                // pass false.
                listener?.showFileBrowser(v, Constant.FILEBROWSER_SAVE_CLOUD, true)
                dismiss()
            }
            binding.email -> {
                listener?.showSendMail(v, 1)
                dismiss()
            }
            binding.about -> {
                AboutDialog(v.context).showPop()
                dismiss()
            }
            binding.open -> {
                listener?.showFileBrowser(v, Constant.FILEBROWSER_OPEN, false)
                dismiss()
            }
            binding.export -> {
                listener?.showFileBrowser(v, Constant.FILEBROWSER_EXPORT, false)
                dismiss()
            }
            binding.mail -> {
                // Same call as the email entry: showSendMail with 1.
                listener?.showSendMail(v, 1)
                dismiss()
            }
            binding.save -> {
                listener?.showFileBrowser(v, Constant.FILEBROWSER_SAVE, false)
                dismiss()
            }
            binding.setting -> {
                listener?.showMore(v)
                dismiss()
            }
            binding.quit -> {
                // Quit closes the menu before calling the listener, the reverse of the other
                // entries.
                dismiss()
                listener?.showExitWhiteboard()
            }
        }
    }
}
