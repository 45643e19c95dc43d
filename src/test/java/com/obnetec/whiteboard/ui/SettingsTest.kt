/*
 * Each test opens the settings popup through settings(), which taps ll_menu in the switch menu and
 * then the menu's setting entry. Toggles are checked both in Constant.GlobalConstant and in
 * SharedPreferencesUtil. Dialogs are found by fragment tag or as the latest dialog, and the
 * threshold results are read from PenManagerKit.penManager.touchRange. The default night mode set
 * through AppCompatDelegate is process-wide, so lightAgain resets it after every test.
 */
package com.obnetec.whiteboard.ui

import android.content.res.Configuration
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatDelegate
import com.obnetec.umind.base.night.NightLightSet
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.translate.TranslateLanguageSettingsFragmentDialog
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.testing.AppStart
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.ThresholdSettingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The settings popup from the file menu: its toggles, the pen-threshold dialog (a range
 * whose minimum lies above its maximum is refused), night/light theme and the translation
 * languages.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class SettingsTest {

    @After
    fun lightAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    private fun settings(activity: UMindMainActivity): android.view.View {
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_menu))
        Touch.tap(MainScreen.popup().contentView.findViewById<android.view.View>(R.id.setting)!!)
        // The settings popup has become the latest popup, replacing the menu.
        return MainScreen.popup().contentView
    }

    @Test
    fun togglesThemeAndTranslation() {
        val activity = MainScreen.start()
        var popup = settings(activity)
        val before = Constant.GlobalConstant.fingerSelect
        Touch.tap(popup.findViewById<android.view.View>(R.id.cb_finger)!!)
        assertEquals(!before, Constant.GlobalConstant.fingerSelect)
        // The stored value is read with the old value as the default, so the check passes only if
        // the new value was written.
        assertEquals(!before, SharedPreferencesUtil.get(activity, Constant.FINGER_SELECT, before))
        Touch.tap(popup.findViewById<android.view.View>(R.id.cb_mistouch)!!)
        // This assumes the mistouch option starts off, so that one tap turns it on.
        assertTrue(Constant.GlobalConstant.isMistoucch)

        Touch.tap(popup.findViewById<android.view.View>(R.id.view_translation)!!)
        val languages = activity.supportFragmentManager
            .findFragmentByTag(TranslateLanguageSettingsFragmentDialog.TAG) as TranslateLanguageSettingsFragmentDialog
        val target = languages.requireView().findViewById<Spinner>(com.obnetec.umind.R.id.targetLangSelector)!!
        target.setSelection(2)
        // Idling lets the spinner's selection reach the dialog before the stored value and the
        // view model are read.
        MainScreen.idle()
        assertNotNull(SharedPreferencesUtil.get(activity, "TARGET_LANG", null))
        assertEquals(target.getItemAtPosition(2).toString(), languages.vm.targetLang.value.toString())

        // The theme switch comes last: it makes the screen start again in the new mode.
        languages.dismiss()
        // The translation dialog is dismissed first, and then the settings popup is opened again
        // for the theme switch.
        popup = settings(activity)
        val night = NightLightSet.isNightMode()
        Touch.tap(popup.findViewById<android.view.View>(R.id.cb_light_night)!!)
        // Both the app's own flag and AppCompat's default night mode must flip to the opposite of
        // their earlier values.
        assertEquals(!night, NightLightSet.isNightMode())
        assertEquals(
            if (night) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES,
            AppCompatDelegate.getDefaultNightMode()
        )
    }

    @Test
    fun theLanguagesDialogComesBackWhenTheScreenStartsAgain() {
        val activity = MainScreen.start()
        Touch.tap(settings(activity).findViewById<android.view.View>(R.id.view_translation)!!)
        // The system turns night mode on while the dialog shows; the screen starts again.
        val night = Configuration(activity.resources.configuration).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        }
        // The controller recreates the activity for this change, so the old activity reference is
        // stale from here on.
        AppStart.last!!.configurationChange(night)
        MainScreen.idle()
        // The dialog must be restored under its tag in the new activity's fragment manager, and
        // its spinner must still reach the view model.
        val again = AppStart.last!!.get()
        val languages = again.supportFragmentManager
            .findFragmentByTag(TranslateLanguageSettingsFragmentDialog.TAG) as TranslateLanguageSettingsFragmentDialog
        val target = languages.requireView().findViewById<Spinner>(com.obnetec.umind.R.id.targetLangSelector)!!
        target.setSelection(2)
        MainScreen.idle()
        assertEquals(target.getItemAtPosition(2).toString(), languages.vm.targetLang.value.toString())
    }

    @Test
    fun penThresholdDialogStoresRangesAndRefusesAReversedOne() {
        val activity = MainScreen.start()
        Touch.tap(settings(activity).findViewById<android.view.View>(R.id.view_threshold)!!)
        val dialog = ShadowDialog.getLatestDialog() as ThresholdSettingDialog
        val b = dialog.binding
        // This snapshot is of a range not edited here; it stays equal only if a refused confirm
        // stored nothing at all.
        val eraser = PenManagerKit.penManager.touchRange.eraserRange

        // Thick minimum above its maximum: refused, nothing stored, the dialog stays.
        b.thickPenThresholdMin.setText("9.0")
        b.thickPenThresholdMax.setText("7.0")
        MainScreen.click(b.confirm)
        assertTrue(dialog.isShowing)
        assertEquals(eraser, PenManagerKit.penManager.touchRange.eraserRange)

        // The thick range now runs from 5.5 to 9.0, above the fine maximum of 5.0.
        b.finePenThresholdMax.setText("5.0")
        b.thickPenThresholdMin.setText("5.5")
        b.thickPenThresholdMax.setText("9.0")
        MainScreen.click(b.confirm)
        val range = PenManagerKit.penManager.touchRange
        // The typed texts are parsed to floats, so "5.0" is stored as 5.0f.
        assertEquals(5.0f, range.baseMaxFinePenRange)
        assertEquals(5.5f, range.baseMinThickPenRange)
        assertEquals(9.0f, range.baseMaxThickPenRange)
        assertTrue(!dialog.isShowing)
        // The board reads the new ranges: a contact of 8 is now the thick pen.
        assertEquals(com.obnetec.umind.mvvm.common.PenType.TYPE_THICK, range.getTouchType(8f))
    }
}
