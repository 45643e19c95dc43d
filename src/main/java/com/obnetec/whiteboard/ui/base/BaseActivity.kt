package com.obnetec.whiteboard.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obnetec.whiteboard.common.ProgressDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the app's screens: while the screen exists it receives every event posted on the EventBus,
 * on the main thread, in doMessageEvent; it also holds one progress dialog.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        hideProgress()
        super.onDestroy()
    }

    // Subscribing to Any delivers every posted object, since EventBus matches super types.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        doMessageEvent(event)
    }

    open fun doMessageEvent(event: Any) {
    }

    fun showProgress() {
        if (isFinishing || isDestroyed) return
        val dialog = progressDialog ?: ProgressDialog(this).also { progressDialog = it }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideProgress() {
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
