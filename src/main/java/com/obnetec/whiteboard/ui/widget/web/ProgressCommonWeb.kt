/*
 * Pairs an inflated WebView with a progress bar and drives the bar from page callbacks. The bar
 * becomes visible when a page starts, its value follows the load progress, and it turns invisible
 * when the page finishes. loadUrl is the only public entry point and forwards to the inner
 * WebView.
 */
package com.obnetec.whiteboard.ui.widget.web

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.obnetec.whiteboard.databinding.LayoutPogressWebBinding

open class ProgressCommonWeb @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = LayoutPogressWebBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.webView.let {
            it.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // INVISIBLE rather than GONE keeps the bar's space in the layout, so the
                    // content does not shift when loading ends.
                    binding.progressBar.visibility = View.INVISIBLE
                }
            }
            it.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // newProgress runs from 0 to 100. With a bar maximum of 100, a value of 50
                    // fills half the bar.
                    binding.progressBar.progress = newProgress
                }
            }
        }
    }

    fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

}
