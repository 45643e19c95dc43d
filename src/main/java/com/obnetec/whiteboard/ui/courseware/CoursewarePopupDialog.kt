/*
 * Shows a courseware web page in a fixed 780 by 1120 popup, with a loading status until the page
 * finishes, and dismisses itself when the page asks to exit.
 */
package com.obnetec.whiteboard.ui.courseware

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.util.Executors
import com.obnetec.whiteboard.databinding.LayoutCoursewareDialogBinding
import com.obnetec.whiteboard.ui.base.LoadStatus
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

class CoursewarePopupDialog(context: Context, var url: String) : BasePopupWindow(context) {

    private val binding: LayoutCoursewareDialogBinding

    init {
        binding = LayoutCoursewareDialogBinding.inflate(LayoutInflater.from(context), null, false)
        setPopupView(780, 1120, binding.root)
        setListener()
    }

    private fun setListener() {

        // onLoadUrl only posts the load, so the client assigned below is already in place when
        // loading actually starts.
        binding.webView.onLoadUrl(url)
        binding.statusView.setStatus(LoadStatus.STATUS_LOAD)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Every page finish, including later navigations, sets the status to finished
                // again.
                binding.statusView.setStatus(LoadStatus.STATUS_FINISH)
            }
        }

        // dismiss is posted to the main thread so it runs there whichever thread invokes onExit.
        binding.webView.onExit = {
            Executors.mainThreadExecutor().execute {
                dismiss()
            }
        }
    }
}
