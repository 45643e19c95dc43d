/*
 * Plays a local or network audio or video file in a floating window. It uses ExoPlayer by default
 * and LibVLC for network paths, for a fixed list of container extensions, or after ExoPlayer
 * reports an error. A non-null mediaPlayer selects VLC: actions are written as a VLC call with an
 * ExoPlayer fallback through ?:, and the extension functions at the top give VLC matching seek,
 * volume, duration and speed calls. Both engines draw into one TextureView fitted to the video's
 * aspect ratio, under an auto-hiding control bar. A self-reposting task refreshes progress every
 * second and stops both engines if a local file disappears.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.core.net.toUri
import androidx.core.view.drawToBitmap
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.mimeType
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.FloatingPlayerViewBinding

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia

import wseemann.media.FFmpegMediaMetadataRetriever


/**
 * Does nothing until VLC reports a length; otherwise it clamps into 0..duration, so 70,000 on a
 * 60,000 ms clip seeks to 60,000.
 */
fun MediaPlayer.seekTo(positionMs: Long) {
    if (duration <= 0) return
    setTime(positionMs.coerceIn(0, duration))
}

/**
 * Maps the UI's 0..1 scale to VLC's 0..100 integer volume, truncating so 0.425 becomes 42, and
 * skips the native call when the level is unchanged. The inner setVolume(Int) resolves to the
 * player's own method, not to this extension.
 */
fun MediaPlayer.setVolume(volume: Float) {
    val vlcVolume = (volume.coerceIn(0f, 1f) * 100).toInt()
    if (vlcVolume != this.volume) setVolume(vlcVolume)
}
/**
 * VLC gives a negative length while it is unknown; that is reported as 0, which seekTo and the
 * callers treat as no length yet.
 */
val MediaPlayer.duration: Long get() = if (length < 0) 0 else length

/**
 * Sets VLC's playback rate, where 1.0 is normal speed.
 */
fun MediaPlayer.setPlaybackSpeed(value: Float) {
    this.rate = value
}

val MediaPlayer.currentPosition: Long
    get() = time


@SuppressLint("ViewConstructor")
@androidx.annotation.OptIn(UnstableApi::class)
class MediaFloating(
    private val path: String,
    context: Context
) :
    AbsFloatingBase(context) {

    constructor(context: Context) : this("", context)


    companion object PlayerState {
        const val NothingSpecial: Int = 0
        const val Opening: Int = 1

        const val Playing: Int = 3
        const val Paused: Int = 4
        const val Stopped: Int = 5
        const val Ended: Int = 6
        const val Error: Int = 7
        const val MAX: Int = 8
    }

    private var job: Job? = null

    private val file: File = File(path)
    /**
     * Prefers extension decoders and allows falling back to another decoder when one fails to
     * initialise.
     */
    private val renderersFactory: DefaultRenderersFactory =
        DefaultRenderersFactory(context).setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
    private val binding = FloatingPlayerViewBinding.inflate(LayoutInflater.from(context))
    /**
     * True only after the user presses play. onResume restarts playback only in that case, and
     * pausing or min() clears it.
     */
    private var isHumanPlay = false
    private lateinit var mediaItem: MediaItem
    private lateinit var player: ExoPlayer

    // VLC
    private var libVLC: LibVLC? = null
    /**
     * Matched against File.extension, which has no dot and is case-sensitive, so "clip.mov" uses
     * VLC but "clip.MOV" does not.
     */
    private val vlcList = listOf("mpeg", "mov", "wmv", "ts", "webm", "flv")
    /**
     * Shared by the five speed buttons; each maps its view id to a fixed rate for
     * handleRatioClick.
     */
    private val clickListener = OnClickListener { view ->
        when (view.id) {
            R.id.ratio_n5 -> handleRatioClick(0.5)
            R.id.ratio_p1 -> handleRatioClick(1.0)
            R.id.ratio_p12 -> handleRatioClick(1.2)
            R.id.ratio_p15 -> handleRatioClick(1.5)
            R.id.ratio_p20 -> handleRatioClick(2.0)
        }
    }

    /**
     * Non-null means VLC is the active engine. releaseVLC sets it back to null, and from then on
     * the ?: calls go to ExoPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Filled lazily by retriever() from the file's metadata. While the lookup fails the field
     * stays null, and each later read tries again.
     */
    private var videoSize: VideoSize? = null
        get() {
            if (field == null) {
                field = retriever(path)
            }
            return field
        }

    /**
     * initPlayer must run before setupControlView, because the latter registers a listener on
     * player.
     */
    init {
        initPlayer()
        setupControlView()
    }

    private fun initPlayer() {

        // VLC may be set up first, but ExoPlayer is always built so the listeners and ?: fallbacks
        // always have a target.
        if (vlcList.contains(file.extension) || path.startsWith("http")) {
            initVLC()
        }

        player = ExoPlayer.Builder(context, renderersFactory).build()
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "Media initLayout")
        // In VLC mode the TextureView is VLC's video output, so ExoPlayer is attached to it only
        // when VLC is not in use.
        if (mediaPlayer == null) {
            player.setVideoTextureView(binding.textureView)
        }
        container.addView(binding.root)
    }

    /**
     * Showing the bar and then calling continueShowControlView sets a 5-second hide; the second
     * call cancels any hide job the first one started.
     */
    override fun load() {
        title = "Media-${file.name}"
        switchShowControlView()
        continueShowControlView()
        try {
            // 只在非VLC模式下加载MediaItem
            if (mediaPlayer == null) {
                // ExoPlayer gets the media only in ExoPlayer mode. It is prepared but left paused,
                // so playback starts only from the play button, and any exception stops and
                // releases it.
                mediaItem = MediaItem.fromUri(path.toUri())
                player.setMediaItem(mediaItem)
                player.prepare()
                player.playWhenReady = false // 确保加载后不立即播放
            }
        } catch (e: IOException) {
            player.stop()
            player.release()
        } catch (e: Exception) {
            player.stop()
            player.release()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupControlView() {
        // For audio files the cover icon is shown, and its embedded artwork is loaded after layout
        // through post.
        if (file.mimeType().contains("audio")) {
            binding.audioIc.visibility = View.VISIBLE
            post {
                showCover()
            }
        }


        // Tapping the video toggles the bar; tapping the bar itself only restarts the 5-second
        // hide timer.
        binding.root.setOnClickListener {
            switchShowControlView()
        }

        binding.controlBg.setOnClickListener {
            continueShowControlView()
        }

        binding.volume.setOnClickListener {
            binding.volumePopup.visibility =
                if (binding.volumePopup.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
            continueShowControlView()
        }

        binding.playbackSpeed.setOnClickListener {
            binding.ratioPopup.visibility =
                if (binding.ratioPopup.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
            continueShowControlView()
        }


        binding.playPauseButton.setOnClickListener {
            /**
             * 如果正在播放，则暂停
             * 如果暂停或停止 则播放
             */
            if (mediaPlayer?.isPlaying == true || player.isPlaying) {
                // Playing on either engine counts as playing. Pausing clears isHumanPlay, so
                // onResume will not restart playback.
                binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_pause)
                // 播放中,点击进行暂停
                flushFloatingPreview()
                mediaPlayer?.pause() ?: player.pause()
                isHumanPlay = false
            } else {
                // If either engine has ended it is rewound first: VLC is sought to 0 and stopped
                // so play() starts anew, and ExoPlayer is sought to 0.
                binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_play)
                // 播放停止了
                if (player.playbackState == Player.STATE_ENDED || mediaPlayer?.playerState == IMedia.State.Ended) {
                    // 播放已结束，先回到开头
                    mediaPlayer?.let {
                        it.seekTo(0)
                        it.stop()
                    } ?: player.seekTo(0)
                }
                isHumanPlay = true
                // A play failure, such as a source the engine cannot open, is shown as a toast and
                // not rethrown.
                try {
                    mediaPlayer?.play() ?: player.play()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showLong("Play Error, Please check your video source again!")
                }
            }

            continueShowControlView()
        }

        // 5s
        binding.rewind5s.setOnClickListener {
            // Skips back 5000 ms and stops at 0: from 3,200 ms it seeks to 0, and from 12,000 ms
            // it seeks to 7,000.
            val currentPosition =
                mediaPlayer?.let { vlcPlayer -> vlcPlayer.currentPosition }
                    ?: player.currentPosition
            if (currentPosition >= 5000) {
                mediaPlayer?.let {
                    it.seekTo(currentPosition - 5000)
                } ?: player.seekTo(currentPosition - 5000)

            } else {
                mediaPlayer?.let {
                    it.seekTo(0)
                } ?: player.seekTo(0)
            }
            updateProgress()
            continueShowControlView()
        }

        binding.forward5s.setOnClickListener {
            val currentPosition =
                mediaPlayer?.let { vlcPlayer -> vlcPlayer.currentPosition }
                    ?: player.currentPosition
            val duration =
                mediaPlayer?.let { vlcPlayer -> vlcPlayer.duration } ?: player.duration

            // Skips forward 5000 ms but never past the end: at 58,000 ms of a 60,000 ms clip it
            // seeks to 60,000.
            val newPosition = currentPosition + 5000
            if (newPosition < duration) {
                mediaPlayer?.seekTo(newPosition) ?: player.seekTo(newPosition)
            } else {
                mediaPlayer?.seekTo(duration) ?: player.seekTo(duration)
            }
            updateProgress()
            continueShowControlView()
        }

        binding.volumeControl.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The progress is divided by 100, so 35 gives 0.35. The icon switches to the mute
                // drawable only at exactly 0.
                val volume = progress.toFloat() / 100f
                mediaPlayer?.let { vlc ->
                    vlc.setVolume(volume)
                } ?: player.setVolume(volume)
                binding.volume.setImageResource(
                    if (volume == 0f) com.obnetec.umind.R.drawable.floating_media_mute else com.obnetec.umind.R.drawable.floating_media_volume
                )
                continueShowControlView()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar is read in thousandths of the duration, matching updateProgress, so 250
                // on a 200,000 ms clip is 50,000 ms. Only user drags seek; updates made by
                // updateProgress are ignored.
                val seekPosition = mediaPlayer?.duration?.times(progress)
                    ?.div(1000) ?: player.duration * progress / 1000
                if (fromUser) {
                    mediaPlayer?.seekTo(seekPosition) ?: player.seekTo(seekPosition)
                    continueShowControlView()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })



        binding.ratioN5.setOnClickListener(clickListener)
        binding.ratioP1.setOnClickListener(clickListener)
        binding.ratioP12.setOnClickListener(clickListener)
        binding.ratioP15.setOnClickListener(clickListener)
        binding.ratioP20.setOnClickListener(clickListener)



        // ExoPlayer events: READY fills in the total time, the start of playback begins the
        // progress task, and an error hands playback to VLC.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_ENDED -> {
                        binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_pause)
                    }

                    Player.STATE_READY -> {
                        binding.totalTime.text = toPlayTime(player.duration)
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_play)
                    post(updateProgressBarTask)
                } else {
                    binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_pause)
                }
            }

            // Fallback: ExoPlayer is detached from the TextureView and muted, then initVLC(true)
            // builds a VLC player on the same path that keeps playing past its start-up pause.
            override fun onPlayerError(error: PlaybackException) {
                player.setVideoTextureView(null)
                player.volume = 0f
                LogUtils.e("MediaPlayer", "Playback Error: ${error.message}")
                initVLC(true)
            }

            // Refits the TextureView once ExoPlayer reports the frame size.
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                adjustTextureViewSize()
            }

        })
    }

    /**
     * Progress is written in thousandths: 30,000 ms into a 120,000 ms clip gives 250. When VLC
     * reports no length the duration is 0, the long division throws, and the catch leaves the bar
     * unchanged.
     */
    private fun updateProgress() {
        try {
            mediaPlayer?.let { vlcPlayer ->
                val progress =
                    (vlcPlayer.currentPosition * 1000 / vlcPlayer.duration).toInt()
                binding.progressBar.progress = progress
                binding.currentTime.text =
                    toPlayTime(vlcPlayer.currentPosition)
            } ?: player.let { exoPlayer ->
                val progress = (exoPlayer.currentPosition * 1000 / exoPlayer.duration).toInt()
                binding.progressBar.progress = progress
                binding.currentTime.text = toPlayTime(exoPlayer.currentPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads embedded artwork with FFmpegMediaMetadataRetriever. With no artwork or an error the
     * icon keeps its default image, and the retriever is released either way.
     */
    private fun showCover() {
        val mediaMetadataRetriever = FFmpegMediaMetadataRetriever()
        // 设置视频文件路径
        val videoPath = path

        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            val coverBytes = mediaMetadataRetriever.embeddedPicture
            if (coverBytes != null) {
                // 将字节流转换为Bitmap
                val bitmap = BitmapFactory.decodeByteArray(coverBytes, 0, coverBytes.size)
                binding.audioIc.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    /**
     * 按视频比例让画面适配可用的宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fits the video box inside the measured space: 1000 x 1000 with the default ratio 1.78
        // gives 1000 x 561, and 1000 x 400 gives 712 x 400. The same size is passed to VLC's video
        // output.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val ratio = videoRatio()
        val layoutParams = binding.textureView.layoutParams
        if (ratio > width / height.toFloat()) {
            layoutParams.width = width
            layoutParams.height = (width / ratio).toInt()
        } else {
            layoutParams.height = height
            layoutParams.width = (height * ratio).toInt()
        }
        binding.textureView.layoutParams = layoutParams
        mediaPlayer?.vlcVout?.setWindowSize(layoutParams.width, layoutParams.height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     *  计算视频比例
     */
    private fun videoRatio(): Float {
        // Uses 1.78, about 16:9, when the size is unknown or has a zero side, so no caller divides
        // by zero.
        return if (videoSize == null || videoSize?.width == 0 || videoSize?.height == 0) {
            1.78f
        } else videoSize!!.width.toFloat() / videoSize!!.height.toFloat()
    }

    /**
     * Does the same fitting as onMeasure but starts from the TextureView's current size. It runs
     * when an engine reports the video size or the length.
     */
    private fun adjustTextureViewSize() {
        val textureView = binding.textureView
        val ratio = videoRatio()
        val width = textureView.width
        val height = textureView.height
        val layoutParams = textureView.layoutParams

        // 根据比例调整大小
        if (ratio > width / height.toFloat()) {
            layoutParams.height = (width / ratio).toInt()
            layoutParams.width = width
        } else {
            layoutParams.width = (height * ratio).toInt()
            layoutParams.height = height
        }

        textureView.layoutParams = layoutParams
    }

    /**
     * A visible bar is hidden at once through a zero-delay job. A hidden bar slides in, and is
     * then hidden 2 seconds after the animation ends.
     */
    private fun switchShowControlView() {
        if (binding.controlBottomBar.visibility == View.VISIBLE)
            continueShowControlView(0)
        else
            animationShow()

    }

    /**
     * Only one hide job exists at a time: each call cancels the previous one, so every interaction
     * pushes the hide back by the full delay.
     */
    private fun continueShowControlView(durationTime: Long = 5000) {
        job?.cancel()
        job =
            CoroutineScope(Dispatchers.Main).launch {
                delay(durationTime)
                if (!isActive) return@launch
                animationHide()
            }
    }

    /**
     * translationY 0 is the bar's resting place, and the bar becomes visible as the slide starts.
     */
    private fun animationShow() {
        val animator = ObjectAnimator.ofFloat(binding.controlBottomBar, "translationY", 0f)
        animator.duration = 200
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.controlBottomBar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                continueShowControlView(2000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    internal fun animationHide() {
        // Slides the bar down by its own height. When the animation ends, the bar and both popups
        // are made invisible.
        val targetY = binding.controlBottomBar.height.toFloat()
        val animator =
            ObjectAnimator.ofFloat(binding.controlBottomBar, "translationY", targetY)
        animator.duration = 200
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.controlBottomBar.visibility = View.INVISIBLE
                binding.volumePopup.visibility = View.INVISIBLE
                binding.ratioPopup.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }

    /**
     * Shows the rate as text, so 1.5 becomes "1.5X", closes the popup, and applies the rate to the
     * active engine.
     */
    private fun handleRatioClick(ratio: Double) {
        println("Selected Ratio: $ratio")
        binding.playbackSpeed.text = "${ratio}X"

        binding.ratioPopup.visibility = View.INVISIBLE


        mediaPlayer?.let { vlcPlayer ->
            vlcPlayer.setPlaybackSpeed(ratio.toFloat())
        } ?: player.setPlaybackSpeed(ratio.toFloat())
    }

    /**
     * Posted so the view is laid out first. A zero-sized view is skipped, and the callback is not
     * called when cut() gives null.
     */
    override fun fetchBitmap(callback: (Bitmap) -> Unit) {
        post {
            if (width <= 0 || height <= 0) return@post
            CoroutineScope(Dispatchers.Main).launch {
                cut()?.let {
                    callback(it)
                }
            }
        }
    }

    override suspend fun cut(): Bitmap? {
        /**
         * 1. 音频
         * 2. 视频
         */
        if (file.mimeType().contains("audio")) {
            // For audio, the cover icon is centred on a dark canvas twice its size: a 200 x 150
            // icon lands at offset (100, 75) on 400 x 300. That image is then passed to
            // BitmapUtil.scaleImage with 300 x 300.
            try {
                val bitmap =
                    binding.audioIc.drawToBitmap(Bitmap.Config.ARGB_8888)
                val width = bitmap.width
                val height = bitmap.height

                val newBitmap = Bitmap.createBitmap(
                    width * 2, height * 2, Bitmap.Config.ARGB_8888
                )
                // 在新Bitmap上进行绘制
                val canvas = Canvas(newBitmap)
                canvas.drawColor(0xFF2C2C2C.toInt()) // 设置背景色

                // 计算偏移量
                val left = (newBitmap.width - width) / 2f
                val top = (newBitmap.height - height) / 2f

                // 绘制原始Bitmap到中间
                canvas.drawBitmap(bitmap, left, top, null)

                return BitmapUtil.scaleImage(newBitmap, 300, 300)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        // For video, a frame is read from the TextureView only once a video size is known and the
        // view has a size; otherwise the result is null.
        try {
            if (videoSize == null) return null
            if (binding.textureView.width == 0 || binding.textureView.height == 0) return null
            return binding.textureView.getBitmap(binding.textureView.width, binding.textureView.height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a new LibVLC instance and player and routes its events to the controls. It attaches
     * the TextureView as video output if none is attached, then loads path as a URI for "http"
     * addresses or as a file path otherwise.
     */
    private fun initVLC(force: Boolean = false) {
        libVLC = LibVLC(context, null)
        // Initialize MediaPlayer
        mediaPlayer = MediaPlayer(libVLC).apply {
            // Add event listener for StreamPlay playback
            setEventListener { event ->
                when (event.type) {
                    MediaPlayer.Event.Playing -> {
                        binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_play)
                    }

                    // Position updates post the progress task to the UI thread.
                    MediaPlayer.Event.PositionChanged -> {
                        post(updateProgressBarTask)
                    }

                    MediaPlayer.Event.EncounteredError -> {
                        ToastUtils.showLong("Play Error, Please check your video source again!")
                        binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_pause)
                    }

                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> {
                        binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_pause)
                    }

                    MediaPlayer.Event.EndReached -> {
                        binding.playPauseButton.setImageResource(com.obnetec.umind.R.drawable.floating_media_pause)
                    }

                    // Once the length is known, the total time and the TextureView size are
                    // updated on the UI thread.
                    MediaPlayer.Event.LengthChanged -> {
                        post {
                            binding.totalTime.text = toPlayTime(mediaPlayer!!.duration)
                            adjustTextureViewSize()
                        }
                    }

                }
            }
        }
        // Set video view (TextureView)

        var vlcVout = mediaPlayer?.vlcVout
        if (vlcVout?.areViewsAttached() == false) {
            binding.textureView.isOpaque = true
            vlcVout.setVideoView(binding.textureView)
            vlcVout.attachViews()
        }

        // Create and set media for playback
        val media = if (path.startsWith("http")) Media(libVLC, path.toUri()) else Media(libVLC, path)
        media.setHWDecoderEnabled(true, false)
        mediaPlayer?.media = media
        // The local media reference is released once it has been handed to the player.
        media.release()
        mediaPlayer?.scale = 0.0f
        mediaPlayer?.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT)

        // Starts playback, waits 150 ms, then pauses unless force is set; the ExoPlayer error
        // fallback passes force so playback continues. The volume is then set to 30 on VLC's
        // 0..100 integer scale.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // 先短暂播放，除非强制播放，否则随后暂停
                mediaPlayer?.play()
                delay(150L)
                if (!force) mediaPlayer?.pause()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showLong("Play Error, Please check your video source again!")
            }
            mediaPlayer?.setVolume(30)
        }
    }


    /**
     * Releases both engines; ExoPlayer is released even in VLC mode because it is always built.
     */
    override fun onDestroy() {
        player.release()
        releaseVLC()
    }

    override suspend fun onQrcodeLink(): String {
        // Files over 50 MiB (52,428,800 bytes) are refused with an in-view toast and an empty
        // link.
        if (file.length() > 50 * 1024 * 1024) {
            showToastInView("File too large!, This file is large than 50MB.")
            return ""
        }
        try {
            onShowLoading()
            // Suspends until the upload extension calls back: success resumes with the download
            // URL and failure with an empty string, and both hide the loading indicator.
            return suspendCoroutine { continuation ->
                file.ossServerUpdateFile(onFileUrl = { _, url ->
                    continuation.resume(url);onHideLoading()
                }, onError = {
                    LogUtils.e("Failed to upload file: ${it.message}")

                    onHideLoading()
                    continuation.resume("")
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onHideLoading()
        return ""
    }

    override fun min() {
        isHumanPlay = false
    }

    override fun max() {

    }

    /**
     * Pauses whichever engine is active.
     */
    override fun onPause() {
        mediaPlayer?.pause() ?: player.pause()
    }

    /**
     * Unlike onPause, this checks both engines separately and pauses each one only if it is
     * playing.
     */
    override fun onStop() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }

        if (player.isPlaying) {
            player.pause()
        }
    }

    /**
     * Resumes only playback the user started; any error becomes a toast.
     */
    override fun onResume() {
        if (isHumanPlay) {
            try {
                mediaPlayer?.play() ?: player.play()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showLong("Play Error, Please check your video source again!")
            }
        }
    }

    /**
     * Posted when playback starts. It reposts itself every second while either engine plays and
     * stops rescheduling once neither does.
     */
    private val updateProgressBarTask = object : Runnable {
        override fun run() {
            // Only local files can disappear; network streams have no file to check
            if (!path.startsWith("http") && !File(path).exists()) {
                // A missing local file stops and releases both engines, and the task ends without
                // rescheduling.
                player.stop()
                player.release()
                releaseVLC()
                return
            }
            updateProgress()
            if (mediaPlayer?.isPlaying == true || player.isPlaying) {
                postDelayed(this, 1000)
            }
        }
    }

    // Formats milliseconds as mm:ss, or hh:mm:ss above one hour
    private fun toPlayTime(ms: Long): String {
        // For example, 90,000 ms gives "01:30" and 3,725,000 ms gives "01:02:05". Exactly one hour
        // is not above the threshold, so it prints "60:00".
        val time = ms / 1000
        return if (ms > 1000 * 60 * 60) {
            val h = time / 3600
            val m = (time % 3600) / 60
            val s = time % 60
            String.format("%02d:%02d:%02d", h, m, s)
        } else {
            val m = time / 60
            val s = time % 60
            String.format("%02d:%02d", m, s)
        }
    }

    /**
     * Truncates a float millisecond value before formatting.
     */
    private fun toPlayTime(time: Float): String {
        return toPlayTime(time.toLong())
    }

    /**
     * On eject, playback is torn down only if this path no longer exists, so files on other
     * storage keep playing.
     */
    fun onUsbEvent(eject: Boolean) {
        if (eject && !File(path).exists()) {
            player.stop()
            player.release()
            releaseVLC()
        }
    }


    /**
     * Each step is null-aware, so a second call does nothing. Afterwards every ?: call goes to
     * ExoPlayer.
     */
    private fun releaseVLC() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null

        libVLC?.release()
        libVLC = null
    }

    /**
     * Reads width and height from the container metadata. A missing key or any exception gives
     * null, and the retriever is released in every case.
     */
    private fun retriever(path: String): VideoSize? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

            if (width == null || height == null) {
                // 处理无法获取视频尺寸的情况
                null
            } else {
                VideoSize(
                    width.toInt(),
                    height.toInt()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
    }
}
