/*
 * A progress web view that loads a fixed page once it has been constructed. After the first layout
 * it places itself near the middle of the global screen size, then reports any click on itself
 * through onClickExit.
 */
package com.obnetec.whiteboard.ui.models3d

import android.content.Context
import android.view.ViewTreeObserver
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.widget.web.ProgressCommonWeb

/**
 * Desc: loading webView
 */
class Model3dWebView(context: Context) : ProgressCommonWeb(context), ViewTreeObserver.OnGlobalLayoutListener {

    var onClickExit: ((Model3dWebView) -> Unit)? = null
    init {
        tag = Model3dWebView::class.simpleName

        viewTreeObserver.addOnGlobalLayoutListener(this)

        // The load is posted so that it runs after construction has finished.
        post {
            loadUrl("http://10.0.0.42:7456/web-mobile/web-mobile/index.html")
        }
    }

    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initLocation()

        setOnClickListener {
            onClickExit?.invoke(this)
        }
    }

    private fun initLocation() {
        // Puts the top-left corner 210 dp to the left of and 150 dp above the centre of the size
        // held in Constant.GlobalConstant.
        updateLocation(Constant.GlobalConstant.WIDTH / 2f - 210.dp, Constant.GlobalConstant.HEIGHT / 2f - 150.dp)
    }

    private fun updateLocation(x: Float, y: Float) {
        this.x = x
        this.y = y
    }
}
