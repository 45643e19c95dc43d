package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * A video and an audio file picked on the main screen play in the media window with ExoPlayer:
 * play/pause, ±5 s, speed, volume and seek.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class MediaFloatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun drawable(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Works the controls of a 20 s media window; the player runs on its own thread, so each result is waited for. */
    private fun controls(media: AbsFloatingBase, pauseToo: Boolean) {
        val total = media.requireViewById<TextView>(R.id.total_time)
        assertTrue(FloatingHost.until { total.text == "00:20" })
        val current = media.requireViewById<TextView>(R.id.current_time)
        fun click(id: Int) {
            // the controls come up on a touch of the picture and go again after a while
            if (media.requireViewById<View>(R.id.control_bottom_bar).visibility != View.VISIBLE) {
                Touch.tap(media.requireViewById(R.id.texture_view))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            }
            Touch.tap(media.requireViewById(id))
            FloatingHost.idle()
        }
        click(R.id.forward_5s)
        click(R.id.forward_5s)
        click(R.id.rewind_5s)
        assertTrue(current.text.toString(), FloatingHost.until { current.text == "00:05" })

        val play = media.requireViewById<ImageView>(R.id.play_pause_button)
        if (pauseToo) {
            // play: the time runs on; pause: it holds (two idles would be 4 s of playing)
            click(R.id.play_pause_button)
            val playing = com.obnetec.umind.R.drawable.floating_media_play
            assertTrue(FloatingHost.until { current.text.toString() > "00:05" && drawable(play) == playing })
            click(R.id.play_pause_button)
            assertEquals(com.obnetec.umind.R.drawable.floating_media_pause, drawable(play))
            click(R.id.rewind_5s)
            val held = current.text.toString()
            FloatingHost.idle()
            FloatingHost.idle()
            click(R.id.forward_5s)
            click(R.id.rewind_5s)
            assertEquals(held, current.text.toString())
        }

        // drag the progress bar to the middle: 10 s
        val bar = media.requireViewById<SeekBar>(R.id.progress_bar)
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.paddingLeft + 1f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.width / 2f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.width / 2f, y, 0))
        click(R.id.forward_5s)
        assertTrue(current.text.toString(), FloatingHost.until { current.text == "00:15" })

        click(R.id.playback_speed)
        click(R.id.ratio_p15)
        assertEquals("1.5X", media.requireViewById<TextView>(R.id.playback_speed).text)
        media.requireViewById<SeekBar>(R.id.volume_control).progress = 0
        assertEquals(com.obnetec.umind.R.drawable.floating_media_mute, drawable(media.requireViewById(R.id.volume)))

        // play on: it runs to its end, then the button shows the paused state again
        click(R.id.play_pause_button)
        var latest = current.text.toString()
        assertTrue(FloatingHost.until {
            latest = maxOf(latest, current.text.toString())
            drawable(play) == com.obnetec.umind.R.drawable.floating_media_pause
        })
        assertTrue(latest, latest > "00:15")
    }

    @Test
    fun videoAndAudioPlayWithTheirControls() {
        val (activity, _) = FloatingHost.start()
        FloatingHost.pick(activity, FloatingHost.mkv(File(tmp.root, "cells.mkv")))
        val video = FloatingGroupView.floatingArrayList.single()
        assertTrue(video is MediaFloating)
        assertEquals(View.GONE, video.requireViewById<View>(R.id.audio_ic).visibility)
        controls(video, pauseToo = true)

        FloatingHost.pick(activity, FloatingHost.wav(File(tmp.root, "tone.wav")))
        val audio = FloatingGroupView.floatingArrayList.last()
        assertEquals("Media-tone.wav", audio.title)
        assertEquals(View.VISIBLE, audio.requireViewById<View>(R.id.audio_ic).visibility)
        // Robolectric's audio track takes the sound at once, so the audio has no time to be paused in
        controls(audio, pauseToo = false)
    }
}
