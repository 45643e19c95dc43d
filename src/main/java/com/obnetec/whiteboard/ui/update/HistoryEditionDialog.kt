/*
 * Shows a dialog whose whole content is a ProgressCommonWeb view, created and loaded in onCreate.
 * onStart then sizes the window to 600 by 400 dp.
 */
package com.obnetec.whiteboard.ui.update

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.widget.web.ProgressCommonWeb

class HistoryEditionDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ProgressCommonWeb(context)
        setContentView(view)
        view.loadUrl("")
    }

    override fun onStart() {
        super.onStart()
        val wl = window?.attributes
        wl?.width = 600.dp
        wl?.height = 400.dp
        // The edited attributes must be assigned back for the new size to take effect.
        window?.attributes = wl
    }

}
