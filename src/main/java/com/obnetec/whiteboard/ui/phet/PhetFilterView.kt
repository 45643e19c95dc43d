/*
 * A WebView that loads the PhET simulation filter page and intercepts its links: URLs containing
 * "/en/simulations/" go to onOpenPhetCourseware instead of loading here, while all others load in
 * place.
 */
package com.obnetec.whiteboard.ui.phet

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obnetec.whiteboard.common.WebManageUtils

class PhetFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): WebView(context, attrs) {

    /** Web default access addresses. */
    private val baseUrl = "https://phet.colorado.edu/en/simulations/filter?type=html"

    /**
     * Receives each intercepted simulation URL; PhetBaseView sets it to open the player.
     */
    var onOpenPhetCourseware: ((url: String) -> Unit)? = null

    init {
        WebManageUtils.initWeb(this)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request becomes the string "null", which does not match and loads
                // normally.
                val url = request?.url.toString()
                // The filter page's own address also contains this fragment, so links back to it
                // go to the callback too. When no callback is set, the link is still consumed and
                // nothing loads.
                if (url.contains("/en/simulations/")) {
                    onOpenPhetCourseware?.invoke(url)
                    return true
                }
                return false
            }
        }

        // post defers the first load until the view's message queue runs, after construction
        // finishes.
        post {
            loadUrl(baseUrl)
        }
    }

}
