/*
 * A centered popup that shows a localized title, app name and version line, with a confirm button
 * that closes it. showPop toggles the popup, so a call while it is open dismisses it. Tapping the
 * version text posts an update event on the default EventBus, and whichever subscriber listens for
 * it handles the update.
 */
package com.obnetec.whiteboard.ui.windows

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.setLangString
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.DialogUmaindAboutBinding
import com.dorrivan.lang.kit.LangKit
import org.greenrobot.eventbus.EventBus

class AboutDialog(val context: Context) : BasePopupWindow(context) {

    private var binding = DialogUmaindAboutBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // Fixed size of 132 by 124 dp, converted to pixels by getDp.
        setPopupView(132.getDp(), 124.getDp(), binding.root)
        initView()
        setListener()
    }

    /**
     * This overload takes no anchor and, unlike the base showPop(View), leaves the lifecycle state
     * unchanged.
     */
    fun showPop() {
        if (isShowing){
            dismiss()
        }else{
            binding.root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Anchors to the activity's content view. If the context is not an Activity, a new
            // unattached View is used as the anchor instead.
            val view = (context as? Activity)?.window?.decorView?.findViewById<View>(android.R.id.content) ?: View(context)
            showAtLocation(view, Gravity.CENTER, 0,0)


        }
    }

    private fun initView() {
        binding.title.setLangString("about")
        binding.name.setLangString("meeting_whiteboard")
        binding.version.text = "${LangKit.getString("version")}: 4.4.9"
    }

    private fun setListener(){
        binding.confirm.setOnClickListener { dismiss() }
        binding.version.setOnClickListener { EventBus.getDefault().post(MessageEvent.UpDateAction()) }
    }
}
