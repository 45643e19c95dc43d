package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.LessonView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The AI window on the main screen: a question handed to the app opens it with the text in the input
 * box; the Q&A and lesson requests show their panels in the same single window. On a new page the
 * AI window stays while the other windows stay with their page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class AiFloatingTest {
    @Test
    fun oneAiWindowServesChatQuizAndLessonOnEveryPage() {
        val (activity, _) = FloatingHost.start()
        FloatingHost.post(MessageEvent.OpenPHETItemEvent(Uri.parse("http://127.0.0.1:9/gravity")))
        FloatingHost.post(MessageEvent.AskAi("What is a cell?"))
        val (phet, ai) = FloatingGroupView.floatingArrayList
        assertTrue(ai is AiFloating)
        assertEquals("What is a cell?", ai.requireViewById<EditText>(R.id.user_input_box).text.toString())
        // input from phone: the first press opens the QR code's place (its progress ring goes as soon as the
        // phone link answers, which may come before the next line)
        Touch.tap(ai.requireViewById(R.id.input_from_phone))
        assertEquals(View.VISIBLE, ai.requireViewById<View>(R.id.iv_edit_from_phone_qr_code).visibility)

        FloatingHost.post(MessageEvent.AskOtherAi(FloatingType.AI_Q_A))
        val middle = ai.requireViewById<FrameLayout>(R.id.container_middle)
        assertTrue(middle.getChildAt(0) is GenerateQAView)
        Touch.tap(ai.requireViewById(R.id.container_menu_lesson))
        assertTrue(middle.getChildAt(0) is LessonView)
        assertEquals(listOf(phet, ai), FloatingGroupView.floatingArrayList)

        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        FloatingHost.idle()
        assertEquals(View.VISIBLE, ai.visibility)
        assertEquals(View.GONE, phet.visibility)

        // the menu's search engine entry: the engine picked searches the typed question in a browser window
        Touch.tap(ai.requireViewById(R.id.container_menu_switch_search_engin))
        Touch.tap(ai.requireViewById<RecyclerView>(R.id.engin_list).findViewHolderForAdapterPosition(1)!!.itemView)
        val url = FloatingHost.lastUrl(FloatingGroupView.floatingArrayList.last())
        assertTrue(url, url!!.contains("bing.com/search?q=What+is+a+cell"))
    }
}
