/*
 * Hosts a WebView inside a draggable panel. setUrl shows the progress bar at zero and loads the
 * page; the web clients advance the bar and hide it once a page finishes. Touches on the drag bar
 * move the whole panel by changing its x and y. Removing the panel is left to the owner, which
 * receives it through onClickExit after loading has been stopped.
 */
package com.obnetec.whiteboard.ui.officetool

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.whiteboard.databinding.LayoutBaseOfficeWebBinding

/**
 * Movable panel over the board showing a web page (an online document preview, the periodic
 * table); the bar at the top drags it, the exit button closes it.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class OfficeBaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding = LayoutBaseOfficeWebBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by whoever adds the panel; without it, the exit button only stops loading.
     */
    var onClickExit: ((OfficeBaseWebView) -> Unit)? = null

    /**
     * Finger and panel positions are captured on ACTION_DOWN, and each move is measured from them,
     * not from the previous move.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f

    init {
        tag = OfficeBaseWebView::class.java.simpleName
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
            }
        }
        binding.exit.setOnClickListener {
            binding.webView.stopLoading()
            onClickExit?.invoke(this)
        }
        // Only the drag bar moves the panel; the web page keeps its own touches.
        binding.dragView.setOnTouchListener { _, event -> onDrag(event) }
    }

    fun setUrl(url: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.progress = 0
        binding.webView.loadUrl(url)
    }

    /**
     * Raw coordinates, since the panel moves under the finger.
     */
    private fun onDrag(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: a down at rawX 500 with the panel at x 100, then a move to rawX 540,
                // places the panel at x 140.
                x = startX + event.rawX - downRawX
                y = startY + event.rawY - downRawY
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to the
        // drag bar.
        return true
    }
}
