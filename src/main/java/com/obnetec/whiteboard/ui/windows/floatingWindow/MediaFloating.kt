package com.obnetec.whiteboard.ui.windows.floatingWindow

import org.videolan.libvlc.MediaPlayer

fun MediaPlayer.seekTo(positionMs: Long) {
    if (getDuration() <= 0) return
    // No seek while length is unknown; position clamped to 0..duration.
    setTime(positionMs.coerceIn(0, getDuration()))
}

fun MediaPlayer.setVolume(volume: Float) {
    // 0..1 maps to 0..100; 0.37 gives 37.
    val torchValue = (volume.coerceIn(0f, 1f) * 100).toInt()
    if (torchValue != this.volume) setVolume(torchValue)
}
/**
 * Negative length means unknown; reported as 0.
 */
fun MediaPlayer.getDuration(): Long = if (length < 0) 0 else length.toLong()

fun MediaPlayer.setPlaybackSpeed(value: Float) {
    this.rate = value
}

fun MediaPlayer.getCurrentPosition(): Long =
    time
