package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.LessonView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AI window: a question opens it with the text in the input box; the Q&A and lesson requests
 * show their panels in the same single window, on every page.
 */
@RunWith(RobolectricTestRunner::class)
class AiFloatingTest {
    @Test
    fun oneAiWindowServesChatQuizAndLesson() {
        val (_, group) = FloatingHost.group()
        group.openResource(Uri.EMPTY, FloatingType.AI, "What is a cell?")
        FloatingHost.idle()
        val ai = FloatingGroupView.floatingArrayList.single()
        assertTrue(ai is AiFloating)
        assertEquals("What is a cell?", ai.requireViewById<EditText>(R.id.user_input_box).text.toString())

        group.openResource(Uri.EMPTY, FloatingType.AI_Q_A, "")
        val middle = ai.requireViewById<FrameLayout>(R.id.container_middle)
        assertTrue(middle.getChildAt(0) is GenerateQAView)
        ai.requireViewById<View>(R.id.container_menu_lesson).performClick()
        assertTrue(middle.getChildAt(0) is LessonView)
        assertEquals(listOf(ai), FloatingGroupView.floatingArrayList)

        // the AI window stays on a new page
        group.onNewPage(com.obnetec.umind.events.OnPageChanged(2, 2))
        assertEquals(View.VISIBLE, ai.visibility)
    }
}
