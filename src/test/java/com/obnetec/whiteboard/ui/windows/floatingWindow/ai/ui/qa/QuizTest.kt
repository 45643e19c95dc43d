package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiFloating
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Quiz generation in the AI window: the settings picked, the streamed reply's JSON read as questions, one
 * card per question type. The stand-in model's reply quotes the request, so its JSON is the prompt's example.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class QuizTest {

    @Test
    fun eachQuestionTypeComesBackAsItsCard() {
        val dashScope = StandIns.start().dashScope
        val activity = MainScreen.start()
        EventBus.getDefault().post(MessageEvent.ToolsItemEvent(102))
        MainScreen.idle()
        val ai = activity.binding.floatingGroupView.children.filterIsInstance<AiFloating>().single()
        ai.requireViewById<EditText>(R.id.user_input_box).setText("Newton's laws")
        Touch.tap(ai.requireViewById(R.id.container_menu_qa))
        ai.requireViewById<Spinner>(R.id.spinner_subject).setSelection(3)
        ai.requireViewById<Spinner>(R.id.spinner_grade).setSelection(2)
        val cards = listOf(
            SingleChoiceViewHolder::class, MultipleChoiceViewHolder::class, TrueOrFalseViewViewHolder::class,
            FillInTheBlankViewHolder::class, EssayQuestionViewHolder::class
        )
        val asked = dashScope.bodies.size
        cards.forEachIndexed { type, card ->
            ai.requireViewById<Spinner>(R.id.spinner_question_type).setSelection(type)
            Touch.tap(ai.requireViewById(R.id.btn_generate))
            var holder: RecyclerView.ViewHolder? = null
            val shown = until {
                val pager = ai.findViewById<ViewPager2>(R.id.view_page)
                holder = (pager?.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(0)
                dashScope.bodies.size == asked + type + 1 && holder != null && card.isInstance(holder)
            }
            if (!shown) throw AssertionError("no ${card.simpleName}, shown: $holder")
            // back to the settings for the next type
            Touch.tap(ai.requireViewById(R.id.btn_exit))
        }
        val prompt = dashScope.bodies.last().toString()
        assertTrue(prompt, prompt.contains("请出一份3年级的Physics题目") && prompt.contains("【Newton's laws】")
            && prompt.contains("Essay-questions"))
        assertEquals(asked + 5, dashScope.bodies.size)

        // A second quiz of two questions in the same window counts its own at once.
        ai.requireViewById<Spinner>(R.id.spinner_quantity).setSelection(1)
        Touch.tap(ai.requireViewById(R.id.btn_generate))
        assertTrue("no quiz of two questions", until { ai.findViewById<ViewPager2>(R.id.view_page)?.adapter?.itemCount == 2 })
        assertEquals("1 / 2", ai.requireViewById<TextView>(R.id.tv_answer_count).text.toString())
    }

    /** Runs the main looper 200 ms of the clock at a time, up to 300 times, until check holds. */
    private fun until(check: () -> Boolean): Boolean = (1..300).any {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        check().also { if (!it) Thread.sleep(20) }
    }
}
