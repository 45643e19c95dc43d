/*
 * Shows a CameraX preview on a TextureView inside a floating window and turns frames into board
 * content: a photo saved as a PNG and posted as a file Uri, or text read by ML Kit and posted with
 * the first block's bounding box. The window is its own LifecycleOwner. init sets CREATED; load()
 * moves to STARTED and binds the first camera once the provider future completes; onResume,
 * onPause and onStop move it between RESUMED, STARTED and CREATED; onDestroy unbinds the camera
 * and ends the lifecycle. Rotation and mirroring change only the view, and frame() applies the
 * same transform to captured bitmaps, so photos, scans and cut() match the screen.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.FloatingDocCamBinding
import com.obnetec.whiteboard.ui.base.LoadStatus
import com.obnetec.whiteboard.ui.documentcamera.DocumentText
import com.obnetec.whiteboard.ui.windows.tools.ToolsType
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 文档摄像头浮窗：CameraX 预览画到 TextureView，可切换摄像头、镜像、旋转、点按对焦；
 * 拍照插入画板，识别文字后把文字放到画板上。
 * The window is its own LifecycleOwner, so the camera runs from initLayout until the window is
 * destroyed.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class DocCamFloating(context: Context) : AbsFloatingBase(context), LifecycleOwner {

    /**
     * Inflated without attaching; initLayout adds the root to the content container.
     */
    private val binding = FloatingDocCamBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * bindToLifecycle is given this registry, so the camera runs or stops as its state changes.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Runs the provider listener, the surface provider and the surface release callback on the
     * main thread.
     */
    private val mainExecutor = ContextCompat.getMainExecutor(context)

    /**
     * Set in load() once the provider future completes; it stays null when the provider cannot be
     * obtained.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Camera buttons and bindCamera use indexes into this list.
     */
    private var cameraInfos: List<CameraInfo> = emptyList()
    /**
     * Index of the last camera passed to bindCamera.
     */
    private var cameraIndex = 0

    /** 预览的旋转角度（90 的倍数）和镜像 */
    private var rotationDegrees = 0
    /**
     * Horizontal mirror, applied as a negative scaleX; mirrorV does the same with scaleY.
     */
    private var mirrorH = false
    private var mirrorV = false
    /**
     * While true, taps on the preview set the focus point and are consumed.
     */
    private var focusMode = false
    /**
     * Photos taken in this window, shown in tvNumber.
     */
    private var photoCount = 0
    /**
     * The running scan-line animation; null when no scan is in progress.
     */
    private var scanAnimator: ValueAnimator? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        // The camera cannot run at CREATED, so nothing starts until load() moves to STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // The QR icon is hidden because onQrcodeLink returns null.
        setHideQrIcon()
        initListener()
    }

    private fun initListener() {
        // Each icon shows or hides its own panel.
        binding.ivCamSwitch.setOnClickListener { toggle(binding.camsList) }
        binding.ivMirror.setOnClickListener { toggle(binding.camsMirror) }
        binding.ivMirrorH.setOnClickListener {
            mirrorH = !mirrorH
            applyTransform()
        }
        binding.ivMirrorV.setOnClickListener {
            mirrorV = !mirrorV
            applyTransform()
        }
        binding.ivRotate.setOnClickListener {
            // Adding 90 modulo 360 cycles 0, 90, 180, 270 and back to 0.
            rotationDegrees = (rotationDegrees + 90) % 360
            applyTransform()
        }
        binding.ivReRotate.setOnClickListener {
            // Adding 270 is one step counter-clockwise without going negative: 0 becomes 270, and
            // 90 becomes 0.
            rotationDegrees = (rotationDegrees + 270) % 360
            applyTransform()
        }
        binding.ivFocus.setOnClickListener {
            // Turning focus mode off also hides any visible focus marker.
            focusMode = !focusMode
            binding.ivFocus.isSelected = focusMode
            if (!focusMode) binding.focusView.visibility = View.GONE
        }
        // Returning focusMode consumes touches only in focus mode. Focus is set on ACTION_UP,
        // using coordinates local to the TextureView.
        binding.textureView.setOnTouchListener { _, event ->
            if (focusMode && event.actionMasked == MotionEvent.ACTION_UP) focusAt(event.x, event.y)
            focusMode
        }
        binding.ivCamera.setOnClickListener { takePhoto() }
        binding.ivScanText.setOnClickListener { scanText() }
        // Asks the main screen to switch to the comment tool.
        binding.ivCommit.setOnClickListener { EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_COMMENT)) }
    }

    private fun toggle(view: View) {
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * All panels start hidden, whatever the layout file sets.
     */
    override fun initLayout(container: FrameLayout) {
        container.addView(binding.root)
        binding.camsList.visibility = View.GONE
        binding.camsMirror.visibility = View.GONE
        binding.focusView.visibility = View.GONE
        binding.scanningBar.visibility = View.GONE
    }

    /**
     * STARTED is set before binding so bindToLifecycle can open the camera right away. The status
     * view shows loading until the provider answers.
     */
    override fun load() {
        setTitle("Document Camera")
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        binding.statusView.setStatus(LoadStatus.STATUS_LOAD)
        // getInstance can throw; a null future then sends the Runnable straight to the empty
        // status.
        val future = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: IllegalStateException) {
            // CameraX without a camera implementation in the build
            Log.e("DocCamFloating", "camera provider failed", e)
            null
        }
        // Runs on the main executor when the future completes, so get() returns at once. Failures
        // and an empty camera list both end in the empty status with a tip.
        val onProvider = Runnable {
            val provider = try {
                future?.get()
            } catch (e: Exception) {
                Log.e("DocCamFloating", "camera provider failed", e)
                null
            }
            cameraProvider = provider
            cameraInfos = provider?.availableCameraInfos ?: emptyList()
            if (cameraInfos.isEmpty()) {
                binding.statusView.setStatus(LoadStatus.STATUS_EMPTY)
                binding.statusView.setTipsText("No available camera can be found")
                return@Runnable
            }
            // A usable camera hides the status view completely.
            binding.statusView.setStatus(LoadStatus.STATUS_FINISH)
            binding.statusView.visibility = View.GONE
            listCameras()
            // The first camera in the list is bound by default.
            bindCamera(0)
        }
        // future?.addListener gives Unit when a future exists, so the elvis runs onProvider
        // directly only when the future is null.
        future?.addListener(onProvider, mainExecutor) ?: onProvider.run()
    }

    /** 摄像头列表：每个摄像头一个按钮 */
    private fun listCameras() {
        // Old buttons are removed before one is added for each camera.
        binding.camsList.removeAllViews()
        cameraInfos.forEachIndexed { index, _ ->
            binding.camsList.addView(TextView(context).apply {
                // Labels count from 1, while the index passed to bindCamera counts from 0.
                text = "Camera ${index + 1}"
                setPadding(getDp(8), getDp(6), getDp(8), getDp(6))
                setOnClickListener {
                    bindCamera(index)
                    binding.camsList.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Every call builds a new Preview, unbinds all use cases and binds this lifecycle to the
     * chosen camera. If binding throws, the error is logged and nothing stays bound.
     */
    private fun bindCamera(index: Int) {
        // Does nothing until load() has stored a provider.
        val provider = cameraProvider ?: return
        cameraIndex = index
        val preview = Preview.Builder().build()
        // When CameraX asks for a surface, the TextureView's SurfaceTexture is sized to the
        // requested resolution and wrapped in a Surface. That Surface is released when CameraX
        // reports it is done with it.
        preview.setSurfaceProvider(mainExecutor) { request ->
            withSurfaceTexture { texture ->
                texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(texture)
                request.provideSurface(surface, mainExecutor) { surface.release() }
            }
        }
        try {
            provider.unbindAll()
            // The selector comes from the chosen CameraInfo, so the index refers to the list built
            // in load().
            camera = provider.bindToLifecycle(this, cameraInfos[index].cameraSelector, preview)
        } catch (e: Exception) {
            Log.e("DocCamFloating", "Use case binding failed", e)
        }
    }

    /**
     * Runs the block at once if the texture already exists; otherwise it installs a listener that
     * runs it when the texture becomes available. That listener replaces any listener set earlier.
     */
    private fun withSurfaceTexture(block: (SurfaceTexture) -> Unit) {
        binding.textureView.surfaceTexture?.let {
            block(it)
            return
        }
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = block(surface)
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    /**
     * Only the view is transformed, around its centre; the camera stream itself is unchanged.
     */
    private fun applyTransform() {
        binding.textureView.rotation = rotationDegrees.toFloat()
        binding.textureView.scaleX = if (mirrorH) -1f else 1f
        binding.textureView.scaleY = if (mirrorV) -1f else 1f
    }

    /**
     * The factory maps the tap to a point scaled by the view size; for example, a tap at 300,200
     * in a 600x400 view is the centre. Does nothing while no camera is bound.
     */
    private fun focusAt(x: Float, y: Float) {
        val cam = camera ?: return
        val point = SurfaceOrientedMeteringPointFactory(
            binding.textureView.width.toFloat(), binding.textureView.height.toFloat()
        ).createPoint(x, y)
        cam.cameraControl.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        // The marker is centred on the tap and hidden again after one second.
        binding.focusView.translationX = x - binding.focusView.width / 2f
        binding.focusView.translationY = y - binding.focusView.height / 2f
        binding.focusView.visibility = View.VISIBLE
        postDelayed({ binding.focusView.visibility = View.GONE }, 1000)
    }

    /**
     * 当前画面，按预览的旋转和镜像转换
     */
    private fun frame(): Bitmap? {
        // TextureView gives null when no frame is available. When there is no rotation and no
        // mirroring, the bitmap is returned unchanged.
        val bitmap = binding.textureView.bitmap ?: return null
        if (rotationDegrees == 0 && !mirrorH && !mirrorV) return bitmap
        // Rotates first, then mirrors, matching the view. createBitmap with a matrix sizes the
        // result to the transformed bounds, so 90 and 270 swap width and height.
        val matrix = Matrix().apply {
            postRotate(rotationDegrees.toFloat())
            postScale(if (mirrorH) -1f else 1f, if (mirrorV) -1f else 1f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 拍照：当前画面存为图片插入画板
     */
    private fun takePhoto() {
        // The photo is the transformed frame, matching what the preview shows.
        val bitmap = frame()
        if (bitmap == null) {
            showToastInView("No camera picture")
            return
        }
        // The file name comes from the current time in milliseconds, inside the app's internal
        // cache directory.
        val file = File(PathUtils.getInternalAppCachePath(), "doccam_${System.currentTimeMillis()}.png")
        // A failed save returns silently, and the count is not raised.
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) return
        photoCount++
        binding.tvNumber.text = photoCount.toString()
        // The board receives the saved file as a file Uri.
        EventBus.getDefault().post(MessageEvent.DocumentCameraToUri(Uri.fromFile(file)))
    }

    /**
     * 识别当前画面的文字，结果放到画板上文档摄像头窗口的旁边
     */
    private fun scanText() {
        val bitmap = frame()
        if (bitmap == null) {
            showToastInView("No camera picture")
            return
        }
        // The scan-line animation runs until the success or failure listener stops it.
        startScanning()
        // A new recognizer client is made for each scan and closed in the complete listener.
        val recognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
        recognizer
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { visionText ->
                stopScanning()
                // Uses the first block's bounding box, or an empty Rect when there are no blocks
                // or that block has no box.
                val box = visionText.textBlocks.firstOrNull()?.boundingBox ?: Rect()
                // Only non-empty text is posted; otherwise a toast is shown.
                if (visionText.text.isNotEmpty()) {
                    EventBus.getDefault().post(MessageEvent.DocumentCameraToText(DocumentText(visionText.text, box)))
                } else {
                    showToastInView("No text found")
                }
            }
            .addOnFailureListener { e ->
                stopScanning()
                Log.e("DocCamFloating", "scan text failed: ${e.message}", e)
                showToastInView("Scan failed")
            }
            .addOnCompleteListener { recognizer.close() }
    }

    /**
     * Any running animation is cancelled before a new one starts.
     */
    private fun startScanning() {
        binding.scanningBar.visibility = View.VISIBLE
        scanAnimator?.cancel()
        // The bar slides from the top to the texture's height as measured now, then back,
        // repeating until stopScanning.
        scanAnimator = ObjectAnimator.ofFloat(binding.scanningBar, "translationY", 0f, binding.textureView.height.toFloat()).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    /**
     * Safe to call with no animation running, as onDestroy does.
     */
    private fun stopScanning() {
        scanAnimator?.cancel()
        scanAnimator = null
        binding.scanningBar.visibility = View.GONE
    }

    /**
     * Null when the TextureView has no frame.
     */
    override suspend fun cut(): Bitmap? = frame()

    /**
     * This window offers no QR link.
     */
    override suspend fun onQrcodeLink(): String? = null

    override fun onResume() {
        // Once DESTROYED, the lifecycle is never moved again, so later callbacks cannot bring the
        // camera back.
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onPause() {
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * CREATED stops the camera but keeps it bound until onDestroy.
     */
    override fun onStop() {
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * The scan animation stops and the camera is unbound before the lifecycle reaches DESTROYED.
     */
    override fun onDestroy() {
        stopScanning()
        cameraProvider?.unbindAll()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
