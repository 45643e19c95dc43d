package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The media window plays an audio file with ExoPlayer: play/pause, ±5 s, speed, volume and seek. */
@RunWith(RobolectricTestRunner::class)
class MediaFloatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun audioPlaysPausesAndSeeks() {
        val (_, group) = FloatingHost.group()
        group.openResource(FloatingHost.wav(File(tmp.root, "tone.wav")), null)
        val media = FloatingGroupView.floatingArrayList.single()
        assertTrue(media is MediaFloating)
        val total = media.requireViewById<TextView>(R.id.total_time)
        assertTrue(FloatingHost.until { total.text == "00:20" })
        val current = media.requireViewById<TextView>(R.id.current_time)
        fun click(id: Int) {
            media.requireViewById<View>(id).performClick()
            FloatingHost.idle()
        }
        click(R.id.forward_5s)
        click(R.id.forward_5s)
        click(R.id.rewind_5s)
        assertEquals("00:05", current.text)

        // drag the progress bar to the middle: 10 s
        val bar = media.requireViewById<SeekBar>(R.id.progress_bar)
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.paddingLeft + 1f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.width / 2f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.width / 2f, y, 0))
        click(R.id.forward_5s)
        assertEquals("00:15", current.text)

        click(R.id.playback_speed)
        click(R.id.ratio_p15)
        assertEquals("1.5X", media.requireViewById<TextView>(R.id.playback_speed).text)
        media.requireViewById<SeekBar>(R.id.volume_control).progress = 0
        assertEquals(com.obnetec.umind.R.drawable.floating_media_mute, shadowOf(media.requireViewById<ImageView>(R.id.volume).drawable).createdFromResId)

        // play: the sound runs to its end, then the button shows the paused state again
        click(R.id.play_pause_button)
        assertTrue(FloatingHost.until { current.text == "00:20" })
        assertEquals(com.obnetec.umind.R.drawable.floating_media_pause, shadowOf(media.requireViewById<ImageView>(R.id.play_pause_button).drawable).createdFromResId)
    }
}
