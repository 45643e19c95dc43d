package com.obnetec.whiteboard.ui

import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.TrueOrFalseViewViewHolder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The quiz screen on its own: the settings generate questions that replace the settings with their cards. */
@RunWith(RobolectricTestRunner::class)
class AiTextActivityTest {

    @Test
    fun generatedQuestionsReplaceTheSettings() {
        val dashScope = StandIns.start().dashScope
        // Requests already recorded are counted first, so only the one made by this tap is
        // checked.
        val asked = dashScope.bodies.size
        val activity = Robolectric.buildActivity(AiTextActivity::class.java).setup().get()
        activity.findViewById<Spinner>(R.id.spinner_question_type)!!.setSelection(2)
        Touch.tap(activity.findViewById(R.id.btn_generate)!!)
        val pager = activity.findViewById<ViewPager2>(R.id.view_page)!!
        var holder: RecyclerView.ViewHolder? = null
        // Up to 300 rounds of 200 ms of main-looper time plus a short real sleep, so the request
        // made off the main thread can finish and its result be posted back to the looper.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)
            if (holder != null) break
            Thread.sleep(20)
        }
        assertTrue("shown: $holder", holder is TrueOrFalseViewViewHolder)
        assertEquals(asked + 1, dashScope.bodies.size)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.generate_qa_view)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.answer_preview)!!.visibility)
    }
}
