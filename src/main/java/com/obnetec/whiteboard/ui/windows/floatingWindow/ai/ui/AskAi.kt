/*
 * Receives text from the system text-selection action and forwards it to UMindMainActivity under
 * the extra input_text. It then finishes at once with RESULT_OK, or with RESULT_CANCELED when the
 * intent carried no text.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.ui.UMindMainActivity

class AskAi : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var resultCode = RESULT_CANCELED
        intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.let {
            LogUtils.w("Ask AI to NewActivity： $it")
            val newIntent = Intent(this, UMindMainActivity::class.java)
            // NEW_TASK is needed when starting from this short-lived activity; SINGLE_TOP lets a
            // main activity already on top receive the text instead of a new copy.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            newIntent.putExtra("input_text", it.toString())
            startActivity(newIntent)
            resultCode = RESULT_OK
        } ?: run {
            LogUtils.w("Ask AI： not content")
        }

        setResult(resultCode)
        finish()

    }
}
