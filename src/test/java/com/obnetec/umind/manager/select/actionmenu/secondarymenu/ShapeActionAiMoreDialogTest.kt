package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import com.obnetec.testing.ActionMenu
import android.graphics.Rect
import android.graphics.RectF
import android.widget.EditText
import androidx.core.view.children
import com.obnetec.testing.StandIns
import com.obnetec.umind.R
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.PanelBoard
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiFloating
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The AI list of a selected text on the board: each entry asks the model (DashScope stand-in) with its
 * tip and prompt and the selection, as text or as a picture uploaded first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class ShapeActionAiMoreDialogTest {

    /** Every text the request carries, and its pictures' URLs. */
    private fun said(body: JSONObject): String {
        val messages = body.getJSONObject("input").getJSONArray("messages")
        return (0 until messages.length()).joinToString("\n") { i ->
            when (val content = messages.getJSONObject(i).get("content")) {
                is JSONArray -> (0 until content.length()).joinToString("\n") { content.getJSONObject(it).let { c -> c.optString("text") + c.optString("image") } }
                else -> content.toString()
            }
        }
    }

    private val date = Regex("The current date is .*")

    @Test
    fun eachEntrySendsItsPromptWithTheSelection() {
        val dashScope = StandIns.start().dashScope
        val oss = StandIns.oss
        val panel = PanelBoard()
        try {
            panel.paste("Cell division")
            val cell = panel.shapes.single() as TextEditShape
            val around = RectF(cell.range).apply { inset(-15f, -15f) }
            // entry → (what the request must hold besides the selection, sent as a picture)
            val entries = listOf(
                AiConfigManager.getExplainThisPrompt() to false,
                AiConfigManager.getMathMasterPrompt() to true,
                AiConfigManager.userTipGenQuiz() to false,
                AiConfigManager.userTipGenLessonPlan() to false,
                AiConfigManager.getGenFormPrompt() to true,
                AiConfigManager.getGenMindmapPrompt() to true,
                AiConfigManager.getReviewHomeworkPrompt() to true,
            )
            entries.forEachIndexed { index, (prompt, picture) ->
                val asked = dashScope.bodies.size
                val uploads = oss.files.size
                panel.lasso(around)
                ShapeActionAiMoreDialog(panel.board.context, panel.selector).showDialog(panel.board, Rect(300, 300, 400, 340))
                ActionMenu.pick(panel.latestPopup(), R.id.menu_list, index)
                // the request that carries this entry's prompt
                var request: String? = null
                val end = System.currentTimeMillis() + 30_000
                while (request == null && System.currentTimeMillis() < end) {
                    panel.idle()
                    Thread.sleep(50)
                    // the prompt's date is the time it is sent
                    request = dashScope.bodies.drop(asked).map { said(it) }.firstOrNull { prompt.trim().replace(date, "") in it.replace(date, "") }
                }
                assertTrue("entry $index: ${dashScope.bodies.drop(asked).map { said(it).take(300) }}", request != null)
                if (picture) {
                    assertEquals(uploads + 1, oss.files.size)
                    assertTrue("entry $index: $request", "${oss.url}/files/" in request!!)
                } else {
                    assertTrue("entry $index: $request", "Cell division" in request!!)
                }
                // the reply streams in before the next entry
                Thread.sleep(1500)
                panel.idle()
            }
            // "Ai Conversation" puts the text into the AI window's input box, for the user's question.
            panel.lasso(around)
            ShapeActionAiMoreDialog(panel.board.context, panel.selector).showDialog(panel.board, Rect(300, 300, 400, 340))
            ActionMenu.pick(panel.latestPopup(), R.id.menu_list, entries.size)
            val ai = panel.activity.binding.floatingGroupView.children.filterIsInstance<AiFloating>().single()
            assertEquals("Cell division", ai.requireViewById<EditText>(com.obnetec.whiteboard.R.id.user_input_box).text.toString().trim())
        } finally {
            panel.close()
        }
    }
}
