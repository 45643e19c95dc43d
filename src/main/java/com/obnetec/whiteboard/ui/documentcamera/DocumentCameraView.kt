/*
 * Embeds a CameraX preview with capture, text-scan and resize controls in a ConstraintLayout that
 * acts as its own LifecycleOwner. Construction moves the lifecycle to STARTED, obtains the camera
 * provider and binds preview and capture use cases to this view, and the detach callback moves it
 * to DESTROYED. A capture writes a JPEG to MediaStore on a single-thread executor; plain photos go
 * out as an EventBus event, while scan captures pass through the scanTextUri LiveData to ML Kit
 * text recognition on the main thread. Button taps and horizontal drags on dragView switch the
 * layout between full-screen width and a narrower sizeable width.
 */
package com.obnetec.whiteboard.ui.documentcamera

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.dp
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.common.view.CommonDialogView
import com.obnetec.whiteboard.databinding.ViewDocumentCameraBinding
import com.obnetec.whiteboard.ui.base.LoadStatus
import com.obnetec.whiteboard.ui.windows.tools.ToolsType
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus

class DocumentCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(
        context, attrs
    ), LifecycleOwner {

    /**
     * REQUIRED_PERMISSIONS holds only CAMERA, so allPermissionsGranted checks that single
     * permission.
     */
    companion object {
        const val TAG = "DocumentCameraView"
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_TYPE = "image/jpeg"
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = mutableListOf(
            android.Manifest.permission.CAMERA
        ).toTypedArray()
    }

    var onClickExit: ((View) -> Unit)? = null

    /**
     * The detector only reports scroll and down events to this listener, which turn horizontal
     * drags into width changes.
     */
    private val scaleListener = ScaleGestureListener()
    private val scaleGestureDetector = GestureDetector(context, scaleListener, null, true)

    private val binding: ViewDocumentCameraBinding = ViewDocumentCameraBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    private lateinit var cameraExecutor: ExecutorService

    private lateinit var imageCapture: ImageCapture

    private lateinit var cameraProvider: ProcessCameraProvider

    /**
     * Written from the capture executor with postValue, so the observer in setListener runs
     * onScanText on the main thread.
     */
    internal val scanTextUri = MutableLiveData<Uri>()

    /**
     * The view drives this registry itself: CREATED and then STARTED during construction,
     * DESTROYED on detach. Camera use cases and the LiveData observer both follow it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * initView must run before setListener, because observe only delivers values to an owner that
     * is at least STARTED.
     */
    init {
        tag = DocumentCameraView::class.simpleName
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        initView()
        setListener()
    }

    private fun initView() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        cameraExecutor = Executors.newSingleThreadExecutor()
        // startCamera runs inside the constructor and blocks on the provider future.
        startCamera()
    }

    private fun setListener() {
        binding.ivExit.setOnClickListener {
            onClickExit?.invoke(this)
        }
        binding.ivFull.setOnClickListener {
            onChangeScreen()
        }
        binding.ivCommit.setOnClickListener {
            onCommit()
        }
        binding.ivCamera.setOnClickListener {
            takeCamera()
        }
        binding.ivScanText.setOnClickListener {
            takeCamera(true)
        }
        binding.ivScanPhone.setOnClickListener {

        }
        // Returns the detector's result, so the touch is consumed whenever onDown or onScroll
        // returns true.
        binding.dragView.setOnTouchListener { _, event ->
            scaleGestureDetector.onTouchEvent(event)
        }
        scanTextUri.observe(this) {
            Log.e(TAG, "scanTextUri")
            onScanText(it)
        }
    }

    /**
     * Returns silently when no camera exists. This check also keeps imageCapture from being read
     * when startCamera returned before initialising it.
     */
    private fun takeCamera(isScanText: Boolean = false) {
        if (hasNotCamera()) return
        val contentValues = createContentValues()
        // 设置图片输入路径和ContentValues
        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            context.contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build()

        // 拍照
        // 保存图片到相册
        imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {

            // Runs on cameraExecutor, not the main thread. A scan capture stops after handing its
            // Uri to scanTextUri, while a normal capture posts DocumentCameraToUri for other
            // subscribers.
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                val savedUri = output.savedUri
                if (isScanText) {
                    scanTextUri.postValue(output.savedUri)
                    return
                }
                // Built only for the log line below. It joins the relative path and display name
                // given to MediaStore with a .jpg suffix.
                val msg = "${contentValues[MediaStore.Images.Media.RELATIVE_PATH]}/${contentValues[MediaStore.Images.Media.DISPLAY_NAME]}.jpg"
                Log.d(TAG, "Photo capture succeeded: $savedUri")
                Log.d(TAG, "Photo capture succeeded: ${output.savedUri}")
                Log.d(TAG, "Photo capture succeeded: $msg")
                EventBus.getDefault().post(savedUri?.let { MessageEvent.DocumentCameraToUri(it) })
            }

            override fun onError(exc: ImageCaptureException) {
                Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
            }
        })
    }

    /**
     * The display name is the capture time in millisecond resolution, formatted with Locale.US so
     * the digits stay ASCII under any device locale. The file is placed under Pictures in a folder
     * named after the app_name string.
     */
    private fun createContentValues(): ContentValues {
        val name = SimpleDateFormat(FILENAME, Locale.US).format(System.currentTimeMillis())
        return ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, PHOTO_TYPE)
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${context.resources.getString(R.string.app_name)}")
        }
    }

    /**
     * Any width below the global screen width counts as windowed, so a tap expands to full width;
     * otherwise the view returns to a fixed 490 dp.
     */
    private fun onChangeScreen() {
        if (binding.root.width < Constant.GlobalConstant.width) {
            onFullScreen()
        } else {
            onRecoverScreen(490.dp)
        }
    }

    /**
     * In full-screen mode the preview loses its end margin and the menu becomes a horizontal row.
     * The referenced-id order puts the exit button last in that row.
     */
    private fun onFullScreen() {
        binding.root.updateLayoutParams {
            width = Constant.GlobalConstant.width
        }
        binding.viewFinder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = 0
        }
        binding.menu.apply {
            setOrientation(LinearLayout.HORIZONTAL)
        }
        binding.menu.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            height = 40.dp
            marginEnd = 23.dp
            bottomMargin = 14.dp
        }
        binding.menu.referencedIds = intArrayOf(
            com.obnetec.whiteboard.R.id.iv_scan_text,
            com.obnetec.whiteboard.R.id.iv_camera,
            com.obnetec.whiteboard.R.id.iv_commit,
            com.obnetec.whiteboard.R.id.iv_full,
            com.obnetec.whiteboard.R.id.iv_exit
        )
        binding.ivFull.setImageResource(com.obnetec.whiteboard.R.drawable.document_camera_narrow)
    }

    /**
     * Reverses onFullScreen: the preview gets a 50 dp end margin for a vertical 40 dp menu column,
     * listed from exit down to scan text.
     */
    private fun onRecoverScreen(widthScreen: Int) {
        binding.root.updateLayoutParams {
            width = widthScreen
        }
        binding.viewFinder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = 50.dp
        }
        binding.menu.apply {
            setOrientation(LinearLayout.VERTICAL)
        }
        binding.menu.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 40.dp
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            marginEnd = 0.dp
            bottomMargin = 14.dp
        }
        binding.menu.referencedIds = intArrayOf(
            com.obnetec.whiteboard.R.id.iv_exit,
            com.obnetec.whiteboard.R.id.iv_full,
            com.obnetec.whiteboard.R.id.iv_commit,
            com.obnetec.whiteboard.R.id.iv_camera,
            com.obnetec.whiteboard.R.id.iv_scan_text,
        )
        binding.ivFull.setImageResource(com.obnetec.whiteboard.R.drawable.document_camera_full)
    }

    /**
     * onDown stores the width at the start of a drag, and each onScroll rebuilds the width from
     * that stored value plus the total horizontal travel since the down event.
     */
    inner class ScaleGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var currWidth = 0
        private var currHeight = 0
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            binding.root.updateLayoutParams {
                width = if (TextUtilsCompat.getLayoutDirectionFromLocale(
                        Locale.getDefault()
                    ) == ViewCompat.LAYOUT_DIRECTION_RTL
                ) {
                    // In RTL locales dragging left widens the view, so the sign is flipped.
                    // Example in LTR: a start width of 600 with rawX going from 100 to 250 gives
                    // 750.
                    currWidth + (e1!!.rawX - e2.rawX).toInt()
                } else {
                    currWidth + (e2.rawX - e1!!.rawX).toInt()
                }
                // Widths within 50 dp of the global screen width snap to full screen. Smaller
                // widths are clamped up to CommonDialogView.MIN_WIDTH and applied with the
                // windowed layout.
                if (width >= Constant.GlobalConstant.width - 50.dp) {
                    onFullScreen()
                } else {
                    width = if (width < CommonDialogView.MIN_WIDTH) {
                        CommonDialogView.MIN_WIDTH
                    } else {
                        width
                    }
                    onRecoverScreen(width)
                }
            }
            return true
        }

        override fun onDown(event: MotionEvent): Boolean {
            // Reads this view's width, because the inner class resolves width to the outer view.
            currWidth = width
            currHeight = height
            return true
        }

    }

    /**
     * A new recognizer with Chinese options is created for each image and closed in the complete
     * listener, which runs after both success and failure.
     */
    private fun onScanText(imageUri: Uri) {
        val textRecognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
        val image = InputImage.fromFilePath(context, imageUri)
        textRecognizer.process(image)
            .addOnSuccessListener { visionText ->
                visionText.textBlocks.map {
                    Log.e(TAG, "textBlocks ${it.text}")
                }
                // Posts the full recognized text with the bounding box of the first block only.
                // Nothing is sent when there are no blocks, the first block has no box, or the
                // text is empty.
                visionText.textBlocks.firstOrNull()?.boundingBox?.apply {
                    if (visionText.text.isNotEmpty()) {
                        EventBus.getDefault().post(MessageEvent.DocumentCameraToText(DocumentText(visionText.text, this)))
                    }
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Photo scan text failed: ${e.message}", e)
            }
            .addOnCompleteListener {
                textRecognizer.close()
            }
    }

    private fun onCommit() {
        EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_COMMENT))
    }

    /**
     * Shows the empty status with a message instead of the preview when startCamera finds neither
     * a front nor a back lens.
     */
    private fun setNotCameraView() {
        binding.statusView.setStatus(LoadStatus.STATUS_EMPTY)
        binding.statusView.setTipsText("No available camera can be found")
    }

    fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            context, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Prefers the back lens and falls back to the front one. startCamera has already returned when
     * neither exists.
     */
    private fun checkTheNumberOfCameras() {
        lensFacing = when {
            hasBackCamera() -> CameraSelector.LENS_FACING_BACK
            hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
            else -> throw IllegalStateException("Back and front camera are unavailable")
        }
    }

    /**
     * get() waits on the calling thread until the provider is ready, so the listener below only
     * runs after that. It is posted to the main executor, where binding the use cases takes place.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProvider = cameraProviderFuture.get()
        if (hasNotCamera()) {
            setNotCameraView()
            return
        }
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        cameraProviderFuture.addListener({
            binding.viewFinder.scaleType = PreviewView.ScaleType.FIT_CENTER
            // Preview
            val preview = Preview.Builder().build().also { preview ->
                preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            }
            checkTheNumberOfCameras()
            try {
                // unbindAll first clears any use cases that were bound before. bindToLifecycle
                // then ties capture and preview to this view's registry, so the camera opens while
                // it is STARTED and closes at DESTROYED.
                val cameraSelector: CameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()
                // Bind use cases to camera
                cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview)
            } catch (e: Exception) {
                Log.e("tt", "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
    }

    /**
     * True only when both the front and back checks fail, and it needs cameraProvider to be
     * assigned already.
     */
    private fun hasNotCamera(): Boolean = !hasFrontCamera() && !hasBackCamera()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED makes CameraX release the bound use cases and removes the scanTextUri
        // observer. Shutting down the executor afterwards stops it from accepting new capture
        // callbacks.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        cameraExecutor.shutdown()
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }
}
