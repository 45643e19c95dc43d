/*
 * Each test starts the main screen through MainScreen.start with an intent carrying extras, then
 * delivers further intents to that same running activity with MainScreen.newIntent, which idles
 * the main looper after each one. The results are read back from shared state:
 * FloatingGroupView.floatingArrayList for windows, the board's allList, bitmap and bgBitmap for
 * content, and PageManagerKit.pageManager for pages. Input files are written beforehand into the
 * cache "sent" directory. Work that completes after the looper goes idle is awaited with waitUntil
 * rather than asserted at once.
 */
package com.obnetec.whiteboard.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.widget.EditText
import android.widget.FrameLayout
import com.dorrivan.filetransfer.web.data.SendFileData
import com.dorrivan.plug.web.data.ImageAction
import com.obnetec.testing.waitUntil
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.scene.entity.Document
import com.obnetec.umind.scene.entity.LineView
import com.obnetec.umind.scene.entity.SceneXMLFactory
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.widget.PDFView
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import com.obnetec.whiteboard.ui.windows.floatingWindow.PdfFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * What other apps hand the screen when they start it or send to it
 * (launch extras, ACTION_SEND shares, a file in the intent's data) reaches the AI window, the
 * board, its background, its pages and the document windows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class LaunchIntentTest {

    /**
     * This is created when the test instance is built, so the directory exists before any picture,
     * PDF or saved board is written into it.
     */
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "sent").apply { mkdirs() }

    /**
     * Writes a 40×30 PNG filled with a single colour and returns its File; that colour later
     * identifies which inserted shape came from which file.
     */
    private fun picture(name: String, color: Int) = File(dir, name).apply {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // PNG is lossless, so a shape decoded from this file reads back exactly this colour, and
        // exact pixel comparisons hold.
        writeBytes(ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
    }

    @Test
    fun aiRequestsOpenTheAiWindow() {
        MainScreen.start(Intent().putExtra("input_text", "What is a cell?"))
        // single() fails on zero AI windows and on several, so the launch extra must open exactly
        // one.
        val ai = FloatingGroupView.floatingArrayList.filterIsInstance<AiFloating>().single()
        assertEquals("What is a cell?", ai.requireViewById<EditText>(R.id.user_input_box).text.toString())

        // A JSON command sent in the same extra switches the already open window's middle area
        // instead of opening a second window.
        MainScreen.newIntent(Intent().putExtra("input_text", """{"command":"Q&A","message":""}"""))
        val middle = ai.requireViewById<FrameLayout>(R.id.container_middle)
        assertTrue(middle.getChildAt(0) is GenerateQAView)
        // A translation request is taken but not acted on.
        MainScreen.newIntent(Intent().putExtra("input_text", """{"command":"TRANSLATE","message":"Bonjour"}"""))
        // Comparing the whole list rather than its size also fails if the AI window was closed and
        // replaced by a new one.
        assertEquals(listOf(ai), FloatingGroupView.floatingArrayList.toList())
    }

    @Test
    fun textsBecomeTextBoxesOnTheBoard() {
        val board = MainScreen.start(Intent().putExtra("insert_clip_string", "copied line")).whiteboard
        // Each inner array is an expression and its result, turned into "expr = result" lines
        // joined by newlines, so the two pairs give "3+4 = 7\n6*7 = 42".
        MainScreen.newIntent(Intent().putExtra("insert_cal_string", arrayOf(arrayOf("3+4", "7"), arrayOf("6*7", "42"))))
        MainScreen.newIntent(Intent().putExtra("input_text", """{"command":"CHAT_MESSAGE","message":"from the chat"}"""))
        // The expected order is the order the three intents arrived, so each text box must be
        // appended to allList.
        assertEquals(
            listOf("copied line", "3+4 = 7\n6*7 = 42", "from the chat"),
            board.allList.filterIsInstance<TextEditShape>().map { it.text }
        )
    }

    @Test
    fun picturesGoOntoTheBoardOrBehindIt() {
        val activity = MainScreen.start(Intent().putExtra("insert_image_path", picture("red.png", Color.RED).path))
        val board = activity.whiteboard
        // This is a local function rather than a value, so each call reads allList as it stands at
        // that moment.
        fun pictures() = board.allList.filterIsInstance<BitmapShape>()
        assertEquals(1, pictures().size)
        assertEquals(5, board.status)

        MainScreen.newIntent(Intent().putExtra("open_image", picture("blue.png", Color.BLUE).path).putExtra("open_image_id", 3))
        fun share(type: String) = Intent(Intent.ACTION_SEND).setType(type)
        MainScreen.newIntent(share("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture("green.png", Color.GREEN))))
        MainScreen.newIntent(share("file/send").putExtra("file", SendFileData(picture("cyan.png", Color.CYAN))))
        // The browser plug-in sends the picture's address and where it was dropped.
        MainScreen.newIntent(share("web/send").putExtra("action", ImageAction(picture("yellow.png", Color.YELLOW).path, 0, 100f, 120f)))
        // Some of these inserts land after the looper has gone idle, so the count is polled until
        // all five shapes, the launch one included, are present.
        waitUntil("five pictures") { pictures().size == 5 }
        // The yellow picture was dropped at (100, 120), and (110, 130) lies 10 px right of and
        // below that point, so this checks it was drawn into the board bitmap where it was
        // dropped.
        assertEquals(Color.YELLOW, board.bitmap.getPixel(110, 130))
        // The top-left pixel of each shape's cached bitmap names its source file, and a set makes
        // the check independent of arrival order.
        val colors = pictures().map { it.cacheBitmap.getPixel(0, 0) }.toSet()
        assertEquals(setOf(Color.RED, Color.BLUE, Color.GREEN, Color.CYAN, Color.YELLOW), colors)

        MainScreen.newIntent(Intent().putExtra("set_as_background", picture("gray.png", Color.GRAY).path))
        assertEquals(Color.GRAY, board.bgBitmap.getPixel(5, 5))
        // The 40-pixel-wide file ends up as wide as Constant.GlobalConstant.WIDTH, so the
        // background is scaled to the board.
        assertEquals(Constant.GlobalConstant.WIDTH, board.bgBitmap.width)
    }

    @Test
    fun aPictureThatIsGoneLeavesTheBoard() {
        val board = MainScreen.start(Intent().putExtra("insert_image_path", File(dir, "gone.png").path)).whiteboard
        assertTrue(board.allList.isEmpty())
        // No shape is added, and the status is 1 instead of the 5 that a successful insert leaves.
        assertEquals(1, board.status)
    }

    @Test
    fun documentsOpenInTheirWindows() {
        val activity = MainScreen.start(Intent().putExtra("insert_online_support_file", File(dir, "atoms.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }.path))
        val pdf = FloatingGroupView.floatingArrayList.filterIsInstance<PdfFloating>().single()
        assertEquals("PDF-atoms.pdf", pdf.title)

        // A PDF from the file-transfer app opens in the screen's own PDF view.
        MainScreen.newIntent(Intent(Intent.ACTION_SEND).setType("file/send").putExtra("file", SendFileData(File(dir, "cells.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") })))
        val container = activity.binding.containerView
        // Counting PDFView children, rather than checking one index, requires exactly one view
        // whatever else the container holds.
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it) is PDFView })
    }

    @Test
    fun aBoardFileOrASceneReplacesTheBoard() {
        // Two pages each get one stroke and are saved as "lesson"; a third page is then added, so
        // restoring the file shows as the count dropping back to 2.
        val activity = MainScreen.start()
        val board = activity.whiteboard
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))
        var saved: String? = null
        // The callback hands back the saved path, and saved!! below fails if the callback has not
        // run by then.
        activity.mFileBrowserView!!.saveDZDFile(activity.fileListener, dir.path, "lesson") { saved = it }
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        assertTrue(PageManagerKit.pageManager.pageCount > 2)

        // A file manager opens the saved board with the app; the screen asks before replacing.
        val open = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(saved!!)), "application/octet-stream")
        // Resolving the VIEW intent checks that the manifest routes an octet-stream file to
        // UMindMainActivity.
        assertEquals(UMindMainActivity::class.java.name, activity.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        MainScreen.newIntent(open)
        waitUntil("the question") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        MainScreen.click(MainScreen.popup().contentView.findViewById(com.obnetec.umind.R.id.pop_exit_save))
        // Two pages with one shape on the current page show that the saved board replaced the
        // three-page state.
        waitUntil("the saved pages") { PageManagerKit.pageManager.pageCount == 2 && board.allList.size == 1 }

        // A scene, stored as the program's own writer stores it, is drawn in place of the page.
        val scene = File(Constant.SCENE_PATH, "forces").apply { mkdirs() }
        SceneXMLFactory().saveXMLFile(Document().apply {
            id = 31
            title = "Forces"
            addView(LineView().apply { startPoint = Point(100, 80); endPoint = Point(400, 80); size = 6 })
        }, File(scene, "config.xml").path)
        MainScreen.newIntent(Intent().putExtra("open_scene", 31).putExtra("open_scene_msg_id", 7))
        // The page's shapes become one NewCurv built from the scene's single line, and the board
        // keeps the opened document.
        assertTrue(board.allList.single() is NewCurv)
        assertEquals(31, board.sceneDocument.id)
    }
}
