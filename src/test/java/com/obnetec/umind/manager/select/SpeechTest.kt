/*
 * Checks two things on a selected text: that it is read aloud, and that recognised speech is added
 * to it. Setup installs a package named `TTSManagerPanel.TTS_PACKAGE` in Robolectric's package
 * manager, with a service answering `RecognitionService.SERVICE_INTERFACE`, and then builds the
 * board. The first test pastes and lassoes a text, picks a voice and a speed in their popups,
 * plays the text, and reads what the last `TextToSpeech` instance spoke and the pitch and rate it
 * holds. The second test answers the recogniser request the panel starts and checks the text grew.
 */
package com.obnetec.umind.manager.select

import com.obnetec.testing.ActionMenu
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.RectF
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.widget.TextView
import com.obnetec.umind.R
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.PanelBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers

/**
 * A selected text read aloud by the device's TTS engine (Robolectric's) in the voice and
 * speed chosen in their popups, and speech recognised into the selected text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class SpeechTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        // A panel with a TTS engine and a speech recognition service.
        val app = RuntimeEnvironment.getApplication()
        // This package has the same name as `TTSManagerPanel.TTS_PACKAGE`, so a package-manager
        // lookup of that name finds it installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = TTSManagerPanel.TTS_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = TTSManagerPanel.TTS_PACKAGE }
        })
        // The recogniser component lives in that same package and gets an intent filter for the
        // recognition service interface, so a query for recognition services returns it.
        val recognizer = ComponentName(TTSManagerPanel.TTS_PACKAGE, "Recognizer")
        shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        // The board is created after the installs, so the package manager already holds them when
        // the board starts.
        panel = PanelBoard()
    }

    @After
    fun tearDown() {
        // `TTSManagerPanel` holds the voice and speed on the class itself, so they outlive a test;
        // resetting them here gives the next test the same starting voice and a rate of 1.0.
        TTSManagerPanel.setHuManVoice()
        TTSManagerPanel.speechRate = 1.0f
        panel.close()
    }

    /**
     * Reads the private `mParams` bundle of the last engine instance by reflection, because that
     * bundle is where the pitch and rate set on the engine end up.
     */
    private fun engineParams(): Bundle = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams")

    @Test
    fun selectionIsSpokenInTheChosenVoiceAndSpeed() {
        panel.paste("Hello class")
        val text = panel.shapes.single() as TextEditShape
        // A negative inset grows the rectangle by 15 px on every side, so the whole text lies
        // inside the lasso.
        panel.lasso(RectF(text.range).apply { inset(-15f, -15f) })
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_speech)
        val speech = panel.latestPopup()

        // The male voice: a low pitch.
        ActionMenu.tap(speech, R.id.tv_voice_type)
        // The voices popup is kept so the test can come back to it to switch voice again.
        val voices = panel.latestPopup()
        ActionMenu.tap(voices, R.id.tv_speech_box)
        assertTrue(TTSManagerPanel.isMan())
        // One and a half times as fast.
        ActionMenu.tap(speech, R.id.view_speech_speed)
        ActionMenu.tap(panel.latestPopup(), R.id.tv_speed_1_5)
        val speed = panel.viewIn<TextView>(speech, R.id.tv_speech_speed)
        assertEquals("X 1.5", speed.text.toString())
        // The rate shows whole inside the panel.
        assertTrue(speed.right <= speech.contentView.width)

        ActionMenu.tap(speech, R.id.iv_speech)
        assertEquals("Hello class", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // `TextToSpeech` keeps pitch and rate as hundredths, so 20 is a pitch of 0.2 and 150 is
        // the 1.5 speed picked above.
        assertEquals(20, (engineParams().get("pitch") as Number).toInt())
        assertEquals(150, (engineParams().get("rate") as Number).toInt())

        // The female voice again: the normal pitch.
        ActionMenu.tap(voices, R.id.tv_speech_girl)
        ActionMenu.tap(speech, R.id.iv_speech)
        // A pitch of 100 is 1.0, the engine's normal pitch.
        assertEquals(100, (engineParams().get("pitch") as Number).toInt())
    }

    @Test
    fun speechIsAddedToTheSelectedText() {
        panel.paste("Hello")
        val text = panel.shapes.single() as TextEditShape
        val before = text.text
        panel.lasso(RectF(text.range).apply { inset(-15f, -15f) })
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_audio)
        // This returns the intent the activity started for a result, so its action can be checked
        // and the reply sent back to it.
        val asked = shadowOf(panel.activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        // The recogniser hears "world".
        shadowOf(panel.activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("world")))
        // Runs the main looper so the recogniser's result has been handled before the text is
        // checked.
        panel.idle()
        // The best reading the recogniser offers is added, followed by a space.
        assertEquals(before + "world ", text.text)
    }
}
