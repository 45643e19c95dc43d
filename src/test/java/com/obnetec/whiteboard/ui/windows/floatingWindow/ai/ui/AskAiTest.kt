/*
 * Tests AskAi as a PROCESS_TEXT target. With selected text, AskAi sets RESULT_OK, finishes and
 * starts UMindMainActivity; that intent is then run in a PanelBoard to read the AI window's input
 * box. With no EXTRA_PROCESS_TEXT, AskAi sets RESULT_CANCELED and starts nothing.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.core.view.children
import com.obnetec.umind.view.PanelBoard
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.UMindMainActivity
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiFloating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Text selected in another app, "Ask AI" from its text menu (PROCESS_TEXT): the board starts with the
 * text in the AI window's input box.
 */
@RunWith(RobolectricTestRunner::class)
class AskAiTest {

    @Test
    fun selectedTextOpensTheAiWindowWithIt() {
        val selected = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            .putExtra(Intent.EXTRA_PROCESS_TEXT, "What is osmosis?")
        // setup() drives the activity through create, start and resume, so it has already handled
        // the intent before its state is read.
        val ask = Robolectric.buildActivity(AskAi::class.java, selected).setup().get()
        assertTrue(ask.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ask).resultCode)
        val start = shadowOf(ask).nextStartedActivity
        assertEquals(UMindMainActivity::class.java.name, start.component!!.className)

        // The recorded intent is what gets launched here, so the text must have travelled in it.
        // close() sits in finally so the board is torn down even if the lookup fails.
        val panel = PanelBoard(start)
        try {
            val ai = panel.activity.binding.floatingGroupView.children.filterIsInstance<AiFloating>().single()
            assertEquals("What is osmosis?", ai.requireViewById<EditText>(R.id.user_input_box).text.toString())
        } finally {
            panel.close()
        }
    }

    @Test
    fun nothingSelectedStartsNothing() {
        // The intent has no type and no text extra.
        val ask = Robolectric.buildActivity(AskAi::class.java, Intent(Intent.ACTION_PROCESS_TEXT)).setup().get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ask).resultCode)
        assertEquals(null, shadowOf(ask).nextStartedActivity)
    }
}
