/*
 * Walks the main menu's file entries on a board holding strokes: save and export go through a save
 * tip whose folder is answered in the file picker, open picks a .dzd and confirms replacing the
 * board, about shows the version and quit asks before leaving. Helpers reach the save tip, answer
 * the picker's request, and read the last toast whether its text is set directly or held in a
 * custom view. Results are checked on disk (file length, PDF page markers, PNG pixels) and on the
 * board's pixels and current page index.
 */
package com.obnetec.whiteboard.ui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The file menu saves the board as .dzd, exports it as PDF and PNG (through the save tip,
 * which refuses an empty file name) and opens a .dzd picked in the file picker; about shows the
 * version; quit asks first, and its save leads to the save tip (its quit ends the process with
 * exitProcess(0), which the test's JVM cannot outlive).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class BoardFileTest {

    /**
     * Every save and export in these tests lands here; the folder is created only when a save tip
     * is reached.
     */
    private val dir = File(RuntimeEnvironment.getApplication().filesDir, "boards")

    /** File menu entry → save tip, its folder picked in the (outside) file picker. */
    private fun saveTip(activity: UMindMainActivity, entry: Int): android.view.View {
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        Touch.tap(MainScreen.popup().contentView.findViewById<android.view.View>(entry)!!)
        val tip = MainScreen.popup().contentView
        Touch.tap(tip.findViewById<android.view.View>(R.id.file_dir_group)!!)
        dir.mkdirs()
        // The folder is answered as a file URI, the form a picker result carries.
        pick(activity, Uri.fromFile(dir))
        return tip
    }

    private fun pick(activity: UMindMainActivity, uri: Uri) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Idles the main screen so the result's handling has run before the caller goes on.
        MainScreen.idle()
    }

    /** The message the screen showed last (a toast whose text sits in its own view). */
    private fun toastText(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        // A toast with plain text answers here; a custom-view toast falls through to the search of
        // its views.
        ShadowToast.getTextOfLatestToast()?.let { return it }
        // Depth-first: the first TextView found in the toast's view holds the message.
        fun find(v: android.view.View?): String? = when (v) {
            is android.widget.TextView -> v.text.toString()
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(toast.view)
    }

    @Test
    fun saveExportAndOpenTheBoard() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        // One stroke on the first page, a new page, then a stroke on the second, so the saved
        // board has two pages with one shape each.
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))

        // Save: an empty name is refused, a name saves the .dzd.
        var tip = saveTip(activity, R.id.save)
        tip.findViewById<EditText>(R.id.file_name)!!.setText("")
        Touch.tap(tip.findViewById<android.view.View>(R.id.confirm)!!)
        assertEquals("Please enter the file name", toastText())
        // The refused save keeps the tip open and writes nothing into the folder.
        assertTrue(MainScreen.popup().isShowing)
        assertTrue(dir.list()!!.isEmpty())
        tip.findViewById<EditText>(R.id.file_name)!!.setText("lesson")
        Touch.tap(tip.findViewById<android.view.View>(R.id.confirm)!!)
        val dzd = File(dir, "lesson.dzd")
        assertTrue(dzd.length() > 0)

        // Export: PDF (both pages), then PNG (the page on the board).
        tip = saveTip(activity, R.id.export)
        tip.findViewById<EditText>(R.id.file_name)!!.setText("lesson")
        Touch.tap(tip.findViewById<android.view.View>(R.id.confirm)!!)
        val pdf = File(dir, "lesson.pdf").readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-"))
        // The PDF is read as ISO-8859-1 so each byte maps to one character; two page objects mean
        // both pages were exported, not only the one shown.
        assertEquals(2, Regex("/Type /Page ").findAll(pdf).count())
        tip = saveTip(activity, R.id.export)
        Touch.tap(tip.findViewById<RadioButton>(R.id.file_type_png)!!)
        tip.findViewById<EditText>(R.id.file_name)!!.setText("page")
        Touch.tap(tip.findViewById<android.view.View>(R.id.confirm)!!)
        val bytes = File(dir, "page.png").readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The PNG has the board's width and matches the board's pixel at a sampled point.
        assertEquals(board.width, png.width)
        assertEquals(board.bitmap.getPixel(300, 400), png.getPixel(300, 400))

        // A stroke after saving, then open the saved board: its two pages come back.
        MainScreen.stroke(board, *MainScreen.line(600f, 100f, 500f))
        // Sampled after the third stroke; the reopened board must show this colour where it has
        // nothing drawn.
        val blank = board.bitmap.getPixel(300, 800)
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        Touch.tap(MainScreen.popup().contentView.findViewById<android.view.View>(R.id.open)!!)
        pick(activity, Uri.fromFile(dzd))
        // The screen asks before it replaces the board.
        MainScreen.click(MainScreen.popup().contentView.findViewById(com.obnetec.umind.R.id.pop_exit_save))
        // Polls up to 100 rounds for the loaded board: the second page current and a single shape,
        // since the stroke drawn after saving is gone.
        repeat(100) {
            MainScreen.idle()
            if (PageManagerKit.getCurrPageIndex() == 1 && board.allList.size == 1) return@repeat
            Thread.sleep(20)
        }
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(1, PageManagerKit.getCurrPageIndex())
        // One sampled point must differ from blank and another must match it: the page shows its
        // saved stroke and not the later one.
        assertNotEquals(blank, board.bitmap.getPixel(300, 200))
        assertEquals(blank, board.bitmap.getPixel(300, 600))
    }

    @Test
    fun openingAMissingFileLeavesTheBoard() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        Touch.tap(MainScreen.popup().contentView.findViewById<android.view.View>(R.id.open)!!)
        // The picked file does not exist; after the ask is answered the board keeps its one stroke
        // and no file is created.
        pick(activity, Uri.fromFile(File(dir, "gone.dzd")))
        MainScreen.click(MainScreen.popup().contentView.findViewById(com.obnetec.umind.R.id.pop_exit_save))
        MainScreen.idle()
        assertEquals(1, board.allList.size)
        assertFalse(File(dir, "gone.dzd").exists())
    }

    @Test
    fun aboutAndQuitAskingToSave() {
        val activity = MainScreen.start()
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        Touch.tap(MainScreen.popup().contentView.findViewById<android.view.View>(R.id.about)!!)
        // Only the tail of the version text is compared, so any prefix before it passes.
        assertTrue(MainScreen.popup().contentView.findViewById<TextView>(R.id.version)!!.text.endsWith("4.4.9"))

        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        Touch.tap(MainScreen.popup().contentView.findViewById<android.view.View>(R.id.quit)!!)
        val ask = MainScreen.popup()
        // The ask labels its buttons Quit and Save; only Save is clicked.
        assertEquals("Quit", ask.contentView.findViewById<TextView>(com.obnetec.umind.R.id.pop_exit_quit)!!.text.toString())
        assertEquals("Save", ask.contentView.findViewById<TextView>(com.obnetec.umind.R.id.pop_exit_save)!!.text.toString())
        MainScreen.click(ask.contentView.findViewById(com.obnetec.umind.R.id.pop_exit_save))
        // Save from the ask opens the save tip, recognised by its folder control.
        assertTrue(MainScreen.popup().contentView.findViewById<android.view.View>(R.id.file_dir_group) != null)
    }
}
