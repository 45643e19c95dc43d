package com.obnetec.umind.manager.select

import com.obnetec.testing.ActionMenu
import android.graphics.RectF
import android.widget.Spinner
import com.obnetec.testing.Touch
import com.obnetec.umind.R
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.translate.TranslateLanguageSettingsFragmentDialog
import com.obnetec.umind.translate.TranslateViewModel
import com.obnetec.umind.view.PanelBoard
import com.obnetec.whiteboard.R as WhiteboardR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Languages set in the translation settings, then the selected texts translated one after
 * another in the queue (ML Kit's translator; here its dictionary stand-in) and put back in place.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class TranslationTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    private fun languages(source: String, target: String) {
        Touch.tap(panel.activity.binding.mainSwitchMenu.findViewById<android.view.View>(WhiteboardR.id.ll_menu)!!)
        panel.click(panel.latestPopup(), WhiteboardR.id.setting)
        panel.click(panel.latestPopup(), WhiteboardR.id.view_translation)
        val dialog = panel.activity.supportFragmentManager
            .findFragmentByTag(TranslateLanguageSettingsFragmentDialog.TAG) as TranslateLanguageSettingsFragmentDialog
        // Picked the wrong way round, then swapped with the switch between the two lists.
        listOf(R.id.sourceLangSelector to target, R.id.targetLangSelector to source).forEach { (id, code) ->
            val spinner = dialog.requireView().findViewById<Spinner>(id)!!
            spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as TranslateViewModel.Language).code == code })
            panel.idle()
        }
        Touch.tap(dialog.requireView().findViewById<android.view.View>(R.id.iv_switch)!!)
        dialog.dismiss()
        panel.idle()
    }

    /** Two texts side by side, both selected. */
    private fun twoTexts(first: String, second: String): Pair<TextEditShape, TextEditShape> {
        panel.paste(first)
        val a = panel.shapes.last() as TextEditShape
        panel.lasso(RectF(a.range).apply { inset(-15f, -15f) })
        panel.drag(a.range.centerX(), a.range.centerY(), -600f, 0f)
        panel.paste(second)
        val b = panel.shapes.last() as TextEditShape
        panel.lasso(RectF(a.range).apply { union(b.range); inset(-20f, -20f) })
        assertEquals(2, panel.selector.pageShapeSelectedList.size)
        return a to b
    }

    @Test
    fun selectedTextsAreTranslatedInTurn() {
        languages("en", "de")
        val (a, b) = twoTexts("Good morning teacher", "Cell")
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_translate)
        panel.idle()
        assertEquals("Guten Morgen Lehrer", a.text)
        assertEquals("Zelle", b.text)
        // The bar's back icon gives each box its own text again.
        ActionMenu.tap(panel.latestPopup(), R.id.iv_back)
        assertEquals("Good morning teacher", a.text)
        assertEquals("Cell", b.text)
    }

    @Test
    fun oneTapOnALanguageInTheBarFetchesAndAppliesIt() {
        languages("en", "en")
        val (a, _) = twoTexts("Good morning teacher", "Cell")
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_translate)
        ActionMenu.tap(panel.latestPopup(), R.id.to_lang)
        // French's model is not fetched yet: the one tap fetches it and translates into it.
        panel.pick(R.id.list_view, TranslatePanel.vm!!.languageList.value!!.indexOfFirst { it.lang.code == "fr" })
        panel.idle()
        assertEquals("Bonjour professeur", a.text)
    }

    @Test
    fun aPairWithoutModelLeavesTheTexts() {
        // The dictionary has no Thai: the translator fails and the texts stay.
        languages("en", "th")
        val (a, b) = twoTexts("Hello", "Water")
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_translate)
        panel.idle()
        assertEquals("Hello", a.text)
        assertEquals("Water", b.text)
    }
}
