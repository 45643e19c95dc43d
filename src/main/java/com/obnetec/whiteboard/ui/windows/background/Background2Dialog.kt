/*
 * Lets the user pick a whiteboard background from color, shape and picture lists, and shows each
 * pick at once by posting a full-board bitmap as a MessageEvent.BackgroundEvent on EventBus.
 * onCreate reads the last saved choice from SharedPreferences into the original* and previous*
 * fields. Adapter clicks run through onChangeBackground and previewBackground, which build the
 * bitmap and keep it in previewBackground. Confirm sets isConfirmed and then calls
 * setBackgroundBody with the apply target and the restore flag. Cancel, dismiss, focus loss and
 * onDestroyView all call cancelPreview, which redraws the saved background only while a preview is
 * open and unconfirmed. MqttKit callbacks show a QR code and add files sent from a phone as
 * picture items.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obnetec.umind.App
import com.obnetec.umind.R
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.util.QRCode
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.umind.widget.CommonPopup
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindBackgroundDialogBinding
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.officetool.toFilterIntentType
import com.obnetec.whiteboard.ui.share.vm.ScanShareFileUiState
import com.obnetec.whiteboard.ui.windows.background.viewModel.ColorViewModel
import com.obnetec.whiteboard.ui.windows.background.viewModel.PictureViewModel
import com.obnetec.whiteboard.ui.windows.background.viewModel.ShapesViewModel
import com.dorrivan.lang.kit.LangKit
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IBackgroundSelectBackCall, so adapters and other callers report picks through
 * onChangeBackground.
 */
class Background2Dialog : DialogFragment(),IBackgroundSelectBackCall{
    /**
     * All three adapters are created in initAdapter from onViewCreated, and previewBackground
     * reads their GetSelectedId, so no preview may start before the view exists.
     */
    lateinit var pictureAdapter: BackgroundItemAdapter
    lateinit var shapeAdapter : BackgroundItemAdapter
    lateinit var colorAdapter : BackgroundColorItemAdapter

    /**
     * Set from the item of each MessageEvent.BackgroundSelect in onMessageEvent.
     */
    private var selectType:Int = 0
    private var launcher : ActivityResultLauncher<Intent>?=  null
    /**
     * Non-null only from onCreateView until onDestroyView; every access goes through ?. so late
     * callbacks do nothing once it is cleared.
     */
    private var binding : LayoutUmindBackgroundDialogBinding ?=  null
    /**
     * previewBackground may rewrite this item's type to Shape or Color, depending on isShape.
     */
    internal var selectBackground : BackgroundResBean?=  null
    private val colorViewModel : ColorViewModel by viewModels()
    private val shapeViewModel : ShapesViewModel by viewModels()
    private val pictureViewModel : PictureViewModel by viewModels()
    /**
     * Taken when the object is built, before the fragment is attached. It must stay above the
     * SharedPreferences initializers below, which run in declaration order and read it.
     */
    internal val context = App.getContext()
    /**
     * Which pages the confirmed background goes to; it is observed to redraw the three checkboxes
     * and read through getBackgroundRadius on confirm.
     */
    private val applyTarget = MutableLiveData<BackgroundRadius>(BackgroundRadius.APPLY_CURRENT)
    /**
     * Last preview bitmap. setBackground falls back to a plain color bitmap when it is null, and
     * the cancel paths set it back to null.
     */
    internal var previewBackground: Bitmap? = null
    /**
     * Set before dismiss on every confirm path, so the dismiss listener, the focus listener and
     * onDestroyView do not roll the preview back.
     */
    private var isConfirmed = false
    /**
     * The shape kept while the color changes: when both a shape and a color are selected,
     * previewBackground draws this shape filled with previousBackgroundColor.
     */
    internal var previousBackgroundShape: BackgroundResBean? = null
    /**
     * ARGB fill of the current pick. onCreate overwrites it with originalBackgroundColor, and
     * color clicks update it through ensureAlpha.
     */
    internal var previousBackgroundColor:Int = -8484443
    internal var previousBackgroundColorRes:Int = -1
    internal var previousBackgroundShapeRes: Int = -1
    /**
     * The color in use when the dialog opened. A stored -1 means none was saved and is replaced by
     * DEFAULT_BACKGROUND in onCreate.
     */
    internal var   originalBackgroundColor: Int = -1
    /**
     * Shape resource in use when the dialog opened, or -1 for none. The cancel paths use it to
     * rebuild a shape filled with the original color.
     */
    private var originalBackgroundShape:Int = -1
    private var originalbackgroundPicture:Int = -1
    private var originalbackgroundPicturePath =""
    private var restoreCheckedState = false
    // 使用背景的原始状态
    internal var originalBackground: BackgroundResBean? = null

    /**
     * These saved values are read once, when the fragment object is built. Shape and picture use
     * -1 as "none", and the two color keys fall back to ic_bg_color_14.
     */
    private val selectRes = SharedPreferencesUtil.get(context, "select_bg_res", R.drawable.ic_bg_color_14) as Int
    private val selectColorRes = SharedPreferencesUtil.get(context, "select_bg_color_res", R.drawable.ic_bg_color_14) as Int
    private val selectShapeRes = SharedPreferencesUtil.get(context, "select_bg_shape_res", -1) as Int
    private val selectPictureRes = SharedPreferencesUtil.get(context, "select_bg_image_res", -1) as Int
    private val selectPicturePath = SharedPreferencesUtil.get(context, "select_bg_image_path", "") as String
    /**
     * True when the current pick is to be drawn as a shape over a color fill, rather than as a
     * plain color.
     */
    private var isShape = false
    /**
     * Set by previewBackground and cleared by the cancel paths. cancelPreview restores only while
     * it is true.
     */
    private var isPreviewMode = false
    /**
     * The enlarged QR popup, which is dismissed after a picture is chosen and the dialog closes.
     */
    private var commonPopup: CommonPopup? = null
    // 添加颜色转换为十六进制的扩展函数
    private fun Int.toHexString(): String {
        // %08X prints all 32 bits, alpha included. For example 0xFF336699 becomes "#FF336699", and
        // a negative Int prints as its unsigned two's-complement hex.
        return String.format("#%08X", this)
    }
    private fun previewBackground(resData: BackgroundResBean){
        isPreviewMode = true
        // With isShape, both color and shape picks are recorded as Shape, so a color click keeps
        // the shape drawn. Without it, both become Color. Other types such as pictures pass
        // through unchanged.
        if (isShape && resData.type == BackgroundTabEnum.Color){
            selectBackground = BackgroundResBean(resData.imgRes,resData.colorValue,BackgroundTabEnum.Shape,resData.sel)
            previousBackgroundColorRes = resData.imgRes
        } else if (isShape && resData.type == BackgroundTabEnum.Shape) {
            selectBackground = BackgroundResBean(resData.imgRes,resData.colorValue,BackgroundTabEnum.Shape,resData.sel)
            previousBackgroundShapeRes = resData.imgRes
        } else if (!isShape && resData.type == BackgroundTabEnum.Color) {
            selectBackground = BackgroundResBean(resData.imgRes,resData.colorValue,BackgroundTabEnum.Color,resData.sel)
        } else if (!isShape && resData.type == BackgroundTabEnum.Shape){
            selectBackground = BackgroundResBean(resData.imgRes,resData.colorValue,BackgroundTabEnum.Color,resData.sel)
        } else {
            selectBackground = resData
        }

        // Dispatchers.Main queues this block, so it runs after the current click handler returns
        // and sees the previousBackgroundColor that handler set. The scope is not tied to the
        // fragment lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = when {
                // The branch order matters: shape plus color wins over a picture, a picture wins
                // over a shape alone, and a plain color is the fallback.
                shapeAdapter.GetSelectedId() != -1 && colorAdapter.GetSelectedId() != -1 -> {
                    previousBackgroundShape?.let {
                        // If previousBackgroundShape is null, the clicked item itself is drawn as
                        // the shape.
                        createShapeBitmap(context, it, previousBackgroundColor)
                    } ?: createShapeBitmap(context, resData, previousBackgroundColor)
                }
                pictureAdapter.GetSelectedId() != -1 -> {
                    createPictureBitmap(context, resData)
                }
                shapeAdapter.GetSelectedId() != -1 -> {
                    createShapeBitmap(context, resData, previousBackgroundColor)
                }

                else -> {
                    // Builds a "#AARRGGBB" string either from the item's own value or from the
                    // color resource. With neither, it uses fully transparent.
                    val colorValue = if (resData.colorValue.startsWith("#")) {
                        resData.colorValue
                    } else {
                        // 处理非十六进制格式的颜色
                        if (resData.imgRes != 0) {
                            ContextCompat.getColor(requireContext(), resData.imgRes).toHexString()
                        } else {
                            "#00000000" // 默认透明色
                        }
                    }
                    createColorBitmap(colorValue)
                }
            }
            // createPictureBitmap and the shape builder may return null, and then nothing is
            // posted and the last preview stays.
            bitmap?.let {
                previewBackground = it
                // A preview always targets APPLY_CURRENT, whatever applyTarget holds. The chosen
                // target is used only on confirm.
                EventBus.getDefault().post(
                    MessageEvent.BackgroundEvent(it, 0,BackgroundRadius.APPLY_CURRENT))
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化背景默认值
        originalBackgroundColor = SharedPreferencesUtil.get(context, "select_bg_color", -1) as Int

        // 检查是否为默认状态（原始颜色值应为-1）
        if (originalBackgroundColor == -1) {
            originalBackgroundColor = ContextCompat.getColor(context,
                Constant.AppConfig.DEFAULT_BACKGROUND)
        }
        previousBackgroundColor = originalBackgroundColor
        originalBackgroundShape = selectShapeRes
        originalbackgroundPicture = selectPictureRes
        previousBackgroundColorRes=selectColorRes
        previousBackgroundShapeRes = originalBackgroundShape
        if(selectPicturePath!="")originalbackgroundPicturePath=selectPicturePath

        // The saved tab is stored as an enum ordinal and must be a valid index, because
        // values()[i] throws for any other value.
        val bgTabIndex = SharedPreferencesUtil.get(context, "select_bg_tab", BackgroundTabEnum.Color.ordinal) as Int
        originalBackground = when(BackgroundTabEnum.values()[bgTabIndex]) {
            BackgroundTabEnum.Color -> BackgroundResBean(selectColorRes, originalBackgroundColor.toHexString(), BackgroundTabEnum.Color)
            BackgroundTabEnum.Shape -> BackgroundResBean(selectShapeRes, "", BackgroundTabEnum.Shape)
            BackgroundTabEnum.Picture -> BackgroundResBean(selectRes, "", BackgroundTabEnum.Picture)
            BackgroundTabEnum.PicturePath -> BackgroundResBean(selectRes, originalbackgroundPicturePath, BackgroundTabEnum.PicturePath)
            else -> BackgroundResBean(R.drawable.ic_bg_color_14, originalBackgroundColor.toHexString(), BackgroundTabEnum.Color)
        }


        // isShape starts true when the saved tab is Shape, or when it is Color with a saved shape,
        // that is, a shape drawn over a color.
        if (originalBackground?.type == BackgroundTabEnum.Shape){
            isShape = true
        }
        if (originalBackground?.type == BackgroundTabEnum.Color && originalBackgroundShape!=-1){
            isShape = true
        }
        previousBackgroundShape = BackgroundResBean(selectShapeRes, "", BackgroundTabEnum.Shape)


        // Registered in onCreate, because registerForActivityResult must be called before the
        // fragment reaches STARTED. Only RESULT_OK with returned data adds an item.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    // 这里result.data就是图库中选择的照片文件
                    val selectedImageUri = result.data!!.data
                    val contentResolver = context.contentResolver
                    pictureViewModel.addBackgroundItem(selectedImageUri, contentResolver)

                }
            })

    }

    // 接收 Uri 并添加为背景项
    fun addBackgroundItem(uri: Uri) {
        // Public entry for a Uri picked elsewhere. The picture view model copies it in through the
        // content resolver.
        val contentResolver = context.contentResolver
        pictureViewModel.addBackgroundItem(uri, contentResolver)
    }

    // 抽取公共方法处理预览取消逻辑
    private fun cancelPreview() {
        // 只在预览模式下且未确认时才执行取消操作
        if(isPreviewMode && !isConfirmed) docancel()
    }
    /**
     * Rebuilds the background saved at open: a Color tab with a saved shape becomes that shape
     * filled with the original color, a Shape tab becomes its shape over the original color, and
     * any other tab becomes a picture.
     */
    private fun docancel() {
        originalBackground?.let { original ->
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // 按原始背景类型重新生成位图
                    val bitmap = when (original.type) {
                        BackgroundTabEnum.Color -> if (originalBackgroundShape != -1) {
                            createShapeBitmap(context, originalBackgroundShape, originalBackgroundColor)
                        } else {
                            createColorBitmap(originalBackgroundColor)
                        }
                        BackgroundTabEnum.Shape -> createShapeBitmap(context, original.imgRes, originalBackgroundColor)
                        else -> createPictureBitmap(context, original)
                    }
                    bitmap?.let {
                        EventBus.getDefault().post(
                            MessageEvent.BackgroundEvent(it, 0, BackgroundRadius.APPLY_CURRENT)
                        )
                        previewBackground = null
                    }
                } catch (e: Exception) {
                    // Any failure while rebuilding is only logged, and the preview may then stay
                    // on screen.
                    LogUtils.e("docancel", "恢复背景时异常: ${e.message}", e)
                }
            }
        }
        // Cleared at once, before the coroutine runs, so a second cancelPreview from another close
        // path is a no-op.
        isPreviewMode = false
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        // Touching outside closes the dialog and goes through the cancel listener.
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.apply {
            // 允许点击主窗口
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )

            // 监听窗口外点击
            setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )

            // 添加取消监听
            dialog.setOnCancelListener {
                cancelPreview()
            }

            // 添加消失监听
            dialog.setOnDismissListener {
                // A confirmed dismiss skips the rollback, since the preview is now the chosen
                // background.
                if (!isConfirmed) {
                    cancelPreview()
                }
            }
        }
        return dialog
    }
    override  fun onStart() {
        super.onStart()
        // Sets a fixed window size in dp and a transparent window background, so only the layout's
        // own background shows.
        dialog?.window?.setLayout(getDp(323), getDp(374))
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutUmindBackgroundDialogBinding.inflate(layoutInflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 添加窗口焦点监听
        view.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
            if (!hasFocus && !isConfirmed) {
                cancelPreview()
            }
        }
        initView()
        setListener()
        // Registered after initView, so the adapters and the binding exist when a
        // BackgroundSelectAndExit event arrives.
        EventBus.getDefault().register(this)
    }
    private fun initView(){
        initAdapter()
        initViewModel()
    }

    private fun initViewModel(){
        // These observers feed each list into its adapter. They are tied to the view lifecycle and
        // stop with the view.
        colorViewModel.data.observe(viewLifecycleOwner) {
            colorAdapter.submitList(it)
        }

        shapeViewModel.data.observe(viewLifecycleOwner){
            shapeAdapter.submitList(it)
        }
        pictureViewModel.data.observe(viewLifecycleOwner){
            pictureAdapter.submitList(it)
        }

        binding?.tvScanAbout?.text = LangKit.getString("loading")

        binding?.progressBar?.visibility = View.VISIBLE
        // MqttKit may call back on any thread. post queues the UI update on the root view's
        // thread, and binding?. skips it once the view is gone.
        MqttKit.onCodeConnect = { url, code ->
            binding?.root?.post {
                binding?.progressBar?.visibility = View.GONE
                setScanView(url, code)
                binding?.tvScanAbout?.text = LangKit.getString("mobile_phone_scanning_settings")
            }
        }

        MqttKit.onCodeConnectError = {
            binding?.root?.post {
                binding?.tvScanAbout?.text = LangKit.getString("mobile_phone_scanning_settings_load_error")
            }
        }

        // A file sent from the phone arrives as a local path, which is wrapped as a file Uri and
        // added as a picture item.
        MqttKit.onGetFile = {
            LogUtils.w("测试")
            val uri = Uri.fromFile(File(it))
            val contentResolver = context.contentResolver
            pictureViewModel.addBackgroundItem(uri, contentResolver)
        }
        // The reply arrives through onCodeConnect or onCodeConnectError, set above.
        MqttKit.sendRequestQuickCode()
        // When a picture was saved, the color list is preselected from selectRes rather than
        // selectColorRes. Shapes and pictures load the same way in both branches.
        if (selectPictureRes != -1){
            colorViewModel.loadData(selectRes)
            colorViewModel.data.observe(this
            ) { data: List<BackgroundResBean> ->
                val index = colorViewModel.getInitSelectedID()
                this.colorAdapter.SetSelectedId(index)
            }

            shapeViewModel.loadData(selectShapeRes)
            shapeViewModel.data.observe(this
            ) { data: List<BackgroundResBean?> ->
                val index = shapeViewModel.getInitSelectedID()
                this.shapeAdapter.SetSelectedId(index)
            }
            pictureViewModel.loadData(selectRes)
        } else {
            colorViewModel.loadData(selectColorRes)
            colorViewModel.data.observe(this
            ) { data: List<BackgroundResBean> ->
                val index = colorViewModel.getInitSelectedID()
                this.colorAdapter.SetSelectedId(index)
            }

            shapeViewModel.loadData(selectShapeRes)
            shapeViewModel.data.observe(this
            ) { data: List<BackgroundResBean?> ->
                val index = shapeViewModel.getInitSelectedID()
                this.shapeAdapter.SetSelectedId(index)
            }
            pictureViewModel.loadData(selectRes)
        }
        // The picture adapter is given the saved selectRes value directly.
        pictureAdapter.SetSelectedId(selectRes)


        // Exactly one of the three checkboxes shows the selected image. Any other value falls back
        // to the current-page look.
        applyTarget.observe(viewLifecycleOwner){
            when(it){
                BackgroundRadius.APPLY_CURRENT -> setApplyCurrent()
                BackgroundRadius.APPLY_ALL -> setApplyAll()
                BackgroundRadius.APPLY_NEW -> setApplyNew()
                else -> setApplyCurrent()
            }
        }

        initRestoreState()
    }

    private fun setApplyNew(){
        binding?.cbCurrent?.setBackgroundResource(R.drawable.ic_cb_bg_apply_def)
        binding?.cbAll?.setBackgroundResource(R.drawable.ic_cb_bg_apply_def)
        binding?.cbNew?.setBackgroundResource(R.drawable.ic_cb_bg_apply_sel)
    }

    private fun setApplyCurrent(){
        binding?.cbCurrent?.setBackgroundResource(R.drawable.ic_cb_bg_apply_sel)
        binding?.cbAll?.setBackgroundResource(R.drawable.ic_cb_bg_apply_def)
        binding?.cbNew?.setBackgroundResource(R.drawable.ic_cb_bg_apply_def)
    }

    private fun setApplyAll(){
        binding?.cbCurrent?.setBackgroundResource(R.drawable.ic_cb_bg_apply_def)
        binding?.cbAll?.setBackgroundResource(R.drawable.ic_cb_bg_apply_sel)
        binding?.cbNew?.setBackgroundResource(R.drawable.ic_cb_bg_apply_def)
    }
    
    /**
     * The flag is kept in memory and is read on confirm through isRestoreSelected.
     */
    private fun setApplyRestore(isSelected: Boolean) {
        restoreCheckedState = isSelected
        binding?.cbRestore?.setBackgroundResource(
            if (isSelected) R.drawable.ic_cb_bg_apply_sel 
            else R.drawable.ic_cb_bg_apply_def
        )
    }
    
    private fun isRestoreSelected(): Boolean {
        return restoreCheckedState
    }

    /**
     * Must run before initViewModel, whose observers call submitList on these adapters.
     */
    private fun initAdapter(){
        initColorAdapter()
        initShapeAdapter()
        initPictureAdapter()

    }
    private fun initColorAdapter(){
        colorAdapter = BackgroundColorItemAdapter()
        binding?.listColor?.adapter = colorAdapter
        // onChangeBackground already sets previousBackgroundColor for Color items. When isShape is
        // on, previewBackground turns selectBackground into a Shape, so the block below is
        // skipped.
        colorAdapter.onClickRes = { colorHex, index ->
            // 对十六进制颜色值进行处理
            onChangeBackground(colorHex,index)
            selectBackground?.let { bg ->
                if (bg.type == BackgroundTabEnum.Color) {
                    try {
                        previousBackgroundColor = if (bg.colorValue.startsWith("#")) {
                            ensureAlpha(Color.parseColor(bg.colorValue))
                        } else {
                            if (bg.imgRes != 0) {
                                ensureAlpha(ContextCompat.getColor(requireContext(), bg.imgRes))
                            } else {
                                // 0 means transparent. createShapeBitmap then leaves the area
                                // behind the shape empty.
                                0
                            }
                        }
                        previousBackgroundColorRes=bg.imgRes
                    } catch (e: Exception) {
                        // Color.parseColor throws IllegalArgumentException for unknown strings,
                        // and the fill then falls back to transparent.
                        Log.e("ColorDebug", "Invalid color: ${bg.colorValue}", e)
                        previousBackgroundColor = 0
                    }
                }
            }
            pictureAdapter.clearSel()
        }
        // After caching the new color, the list reloads with the same preselection rule as
        // initViewModel.
        colorAdapter.onAddColor = {
            colorViewModel.addCacheColor(it)
            colorViewModel.loadData(if (selectPictureRes != -1) selectRes else selectColorRes)
        }
    }
    private fun initShapeAdapter(){
        shapeAdapter =  BackgroundItemAdapter()
        binding?.listShape?.adapter = shapeAdapter
        binding?.listShape?.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        shapeAdapter.onClickRes = { item,index->
            val selectedIndex = shapeAdapter.GetSelectedId()
            if (selectedIndex==-1){
                val selectColorId = colorAdapter.GetSelectedId()
                val colorItemView = binding?.listColor?.findViewHolderForAdapterPosition(selectColorId)?.itemView
                isShape = false
                colorItemView?.performClick()
            }else{
                isShape = true
                // Passes the adapter's selection rather than the callback index.
                onChangeBackground(item,selectedIndex)
                previousBackgroundShape = item
                // Clearing the picture selection keeps previewBackground from taking the picture
                // branch.
                pictureAdapter.clearSel()

                isShape = true
            }
        }
    }
    private fun initPictureAdapter(){
        pictureAdapter = BackgroundItemAdapter()
        binding?.listPicture?.adapter = pictureAdapter
        binding?.listPicture?.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Clearing color and shape lets previewBackground reach its picture branch.
        pictureAdapter.onClickRes = { item,index->
            onChangeBackground(item,index)
            colorAdapter.clearSel()
            shapeAdapter.clearSel()
        }
    }

    /**
     * Builds the QR code from the url held in a ScanShareFileUiState.
     */
    private fun setScanView(uiState: ScanShareFileUiState) {
        val qrBitmap = QRCode.createQRCode(uiState.url, getDp(200))
        binding?.ivScan?.let { imageView ->
            // 使用Glide加载二维码Bitmap
            Glide.with(context)
                .load(qrBitmap)
                .into(imageView)

            // 处理放大逻辑
            imageView.setOnClickListener {
                commonPopup = CommonPopup(qrBitmap!!)
            }
        }
    }

    private fun setScanView(url: String, code: String) {

        // The QR code is drawn at getDp(200) pixels square, and tapping it opens a CommonPopup
        // showing the same bitmap.
        val qrBitmap = QRCode.createQRCode(url, getDp(200))
        binding?.ivScan?.let { imageView ->
            // 使用Glide加载二维码Bitmap
            Glide.with(context)
                .load(qrBitmap)
                .into(imageView)

            // 处理放大逻辑
            imageView.setOnClickListener {
                commonPopup = CommonPopup(qrBitmap!!)
            }
        }
    }

    private fun openSystemAlbum() {
        // Asks the picker for a single image file.
        showFilePickerDialog(OfficeType.IMAGE, 1)
    }
    private fun showFilePickerDialog(fileType: OfficeType, count: Int) {
        // The first filter type is passed as the main one, and the whole list as the allowed set.
        val list = fileType.toFilterIntentType()
        UFilePicker.startActForPickFileToBackGround(list.first(), count, list)
    }

    private fun setListener() {
        binding?.confirm?.setOnClickListener {
            // isConfirmed is set before the coroutine, so the dismiss after setBackgroundBody does
            // not roll back. dismiss waits for setBackgroundBody to finish.
            isConfirmed = true
            CoroutineScope(Dispatchers.Main).launch { setBackgroundBody(getBackgroundRadius(), isRestoreSelected()); dismiss() }
        }
        binding?.cancel?.setOnClickListener {
            // The rollback starts before dismiss. The dismiss listener then finds isPreviewMode
            // cleared and does nothing more.
            cancelPreview()
            dismiss()
        }
        binding?.ivFormPhone?.setOnClickListener {
            openSystemAlbum()
        }
        binding?.ivAddPicture?.setOnClickListener {
            openSystemAlbum()
        }
        binding?.cbCurrent?.setOnClickListener {
            applyTarget.value = BackgroundRadius.APPLY_CURRENT
        }

        binding?.cbAll?.setOnClickListener {
            applyTarget.value = BackgroundRadius.APPLY_ALL
        }


        binding?.cbNew?.setOnClickListener {
            applyTarget.value = BackgroundRadius.APPLY_NEW
        }
        
        // The text labels forward taps to their checkboxes.
        binding?.tvCurrent?.setOnClickListener { binding?.cbCurrent?.callOnClick() }
        binding?.tvAll?.setOnClickListener { binding?.cbAll?.callOnClick() }
        binding?.tvNew?.setOnClickListener { binding?.cbNew?.callOnClick() }


        // Each new view starts with APPLY_CURRENT as the apply target.
        binding?.cbCurrent?.callOnClick()
    }

    private fun initRestoreState() {
        // The saved restore flag defaults to false. Taps below only flip the in-memory state.
        val isRestoreChecked = SharedPreferencesUtil.get(context, "select_last_restore", false) as Boolean
        setApplyRestore(isRestoreChecked)
        binding?.cbRestore?.setOnClickListener {
            setApplyRestore(!isRestoreSelected())
        }
    }

    // 挂起方式恢复原始背景
    internal suspend fun docancelsync() {
        // A suspend version of docancel that returns only after the original bitmap is built and
        // posted, so the caller can wait for the rollback.
        originalBackground?.let { original ->
            try {
                val bitmap = withContext(Dispatchers.Main) {
                    when (original.type) {
                        BackgroundTabEnum.Color -> if (originalBackgroundShape != -1) {
                            createShapeBitmap(context, originalBackgroundShape, originalBackgroundColor)
                        } else {
                            createColorBitmap(originalBackgroundColor)
                        }
                        BackgroundTabEnum.Shape -> createShapeBitmap(context, original.imgRes, originalBackgroundColor)
                        else -> createPictureBitmap(context, original)
                    }
                }
                
                if (bitmap == null) {
                    LogUtils.w("docancel", "位图创建失败！bgType=${original.type}")
                    // Leaves only the let block, so isPreviewMode is still cleared below.
                    return@let
                }

                EventBus.getDefault().post(
                    MessageEvent.BackgroundEvent(bitmap, 0, BackgroundRadius.APPLY_CURRENT)
                )
                previewBackground = null
            } catch (e: Exception) {
                LogUtils.e("docancel", "恢复背景时异常: ${e.message}", e)
            }
        }
        isPreviewMode = false
    }

    private fun setBackground(){
        // The target and restore flag are read before the coroutine starts, so their values at tap
        // time are the ones sent.
        isConfirmed = true
        dismiss()
        // 异步应用背景设置
        val currentApplyTarget = getBackgroundRadius()
        val restoreChecked = isRestoreSelected()

        CoroutineScope(Dispatchers.Main).launch {
            // With no preview built, it falls back to a solid fill of previousBackgroundColor.
            val bitmap = previewBackground ?: createColorBitmap(previousBackgroundColor)
            EventBus.getDefault().post(
                MessageEvent.BackgroundEvent(bitmap, 0, currentApplyTarget, restoreChecked)
            )
        }
    }


    /**
     * eraseColor fills every pixel, so the bitmap is one solid full-board color.
     */
    internal fun createColorBitmap(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            GlobalConstant.width,
            GlobalConstant.height,
            Bitmap.Config.ARGB_8888
        )
        bitmap.eraseColor(color)
        Log.d("ColorDebug", "Created ARGB bitmap: ${color.toHexString()}")
        return bitmap
    }

    private fun getBackgroundRadius():BackgroundRadius{
        // A null LiveData value counts as APPLY_CURRENT.
        return  applyTarget.value?:BackgroundRadius.APPLY_CURRENT
    }

    override fun onChangeBackground(resData: BackgroundResBean?, selectResId: Int) {
        // resData!! throws on a null item. Callers must always pass one.
        if (resData!!.type == BackgroundTabEnum.Color) {

            // For example "#00336699" parses with zero alpha and becomes 0xFF336699 through
            // ensureAlpha, while "#336699" already parses as opaque.
            previousBackgroundColor = if (resData.colorValue.startsWith("#")) {
                ensureAlpha(Color.parseColor(resData.colorValue))
            } else if (resData.imgRes != 0) {
                // 如果是颜色资源，获取颜色值
                ensureAlpha(ContextCompat.getColor(requireContext(), resData.imgRes))
            } else {
                // 其他情况使用透明色
                0
            }
            Log.d("ColorDebug", "Selected color: ${previousBackgroundColor.toHexString()}")
        }
        val restore_last_background = R.string.restore_last_background
        selectBackground = resData
        // previewBackground may replace selectBackground again with a copy of a different type.
        previewBackground(resData)
    }

    private fun createColorBitmap(color: String): Bitmap {
        val bitmap = Bitmap.createBitmap(
            GlobalConstant.width,
            GlobalConstant.height,
            Bitmap.Config.ARGB_8888
        )
        // Color.parseColor throws for strings it cannot read. The caller passes "#AARRGGBB" text.
        bitmap.eraseColor(Color.parseColor(color))
        return bitmap
    }

    /**
     * Decodes the shape drawable, stretches it to board size, fills the canvas with replaceColor
     * (or transparent for 0), and draws the shape on top.
     */
    private suspend fun createShapeBitmap(context: Context, shapeId: Int,replaceColor: Int = 0): Bitmap {
        val backgroundBitmap = BitmapFactory.decodeResource(context.resources, shapeId)
        val scaledBackgroundBitmap = scaleBitmap(backgroundBitmap)
        // 创建画布
        val combinedBitmap = Bitmap.createBitmap(
            GlobalConstant.width,
            GlobalConstant.height,
            Bitmap.Config.ARGB_8888
        )
        // 设置透明色作为底色
        val transparentColor = if(replaceColor==0) {
            Color.TRANSPARENT
        } else {
            replaceColor
        }
        combinedBitmap.eraseColor(transparentColor)
        val canvas = Canvas(combinedBitmap)
        // 将缩放后的图形居中绘制到画布上
        canvas.drawBitmap(
            scaledBackgroundBitmap,
            (canvas.width - scaledBackgroundBitmap.width) / 2f,
            (canvas.height - scaledBackgroundBitmap.height) / 2f,
            null
        )
        return combinedBitmap
    }
    /**
     * Picks the source by type: a NetImageUrl or PicturePath item carries its URL or file path in
     * colorValue. Any item that cannot be loaded returns null instead of a bitmap.
     */
    internal suspend fun createShapeBitmap(context: Context, item: BackgroundResBean,replaceColor: Int = 0): Bitmap? {
        val backgroundBitmap = when (item.type) {
            BackgroundTabEnum.NetImageUrl -> {
                // 同步获取网络图片
                try {
                    fetchBitmapFromUrl(item.colorValue)
                } catch (e: Exception) {
                    null
                }
            }
            BackgroundTabEnum.PicturePath -> {
                BitmapFactory.decodeFile(item.colorValue)
            }
            else -> {
                BitmapFactory.decodeResource(context.resources, item.imgRes)
            }
        } ?: return null

        val scaledBackgroundBitmap = scaleBitmap(backgroundBitmap)
        // 创建画布
        val combinedBitmap = Bitmap.createBitmap(
            GlobalConstant.width,
            GlobalConstant.height,
            Bitmap.Config.ARGB_8888
        )
        // 设置透明色作为底色
        val transparentColor = if(replaceColor==0) {
            Color.TRANSPARENT
        } else {
            replaceColor
        }
        combinedBitmap.eraseColor(transparentColor)
        val canvas = Canvas(combinedBitmap)
        // 将缩放后的图形居中绘制到画布上
        canvas.drawBitmap(
            scaledBackgroundBitmap,
            (canvas.width - scaledBackgroundBitmap.width) / 2f,
            (canvas.height - scaledBackgroundBitmap.height) / 2f,
            null
        )
        return combinedBitmap
    }

    /**
     * X and Y are scaled apart, so the aspect ratio is not kept. For example, 800x600 on a
     * 1920x1080 board scales by 2.4 and 1.8. Filtering is off.
     */
    private fun scaleBitmap(bitmap: Bitmap):Bitmap{
        val matrix = Matrix()
        val scaleX =  GlobalConstant.width.toFloat() / bitmap.width.toFloat()
        val scaleY =  GlobalConstant.height.toFloat() / bitmap.height.toFloat()
        matrix.postScale(scaleX, scaleY)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }



    /**
     * Uses the same source rules as the shape overload, then stretches the result to the board
     * size in processBitmap. It returns null if decoding or the download fails.
     */
    suspend fun createPictureBitmap(context: Context, item: BackgroundResBean): Bitmap? {
        val bitmap = when (item.type) {
            BackgroundTabEnum.NetImageUrl -> {
                // 同步获取网络图片
                try {
                    fetchBitmapFromUrl(item.colorValue)
                } catch (e: Exception) {
                    null
                }
            }
            BackgroundTabEnum.PicturePath -> {
                BitmapFactory.decodeFile(item.colorValue)
            }
            else -> {
                BitmapFactory.decodeResource(context.resources, item.imgRes)
            }
        }

        // 统一处理缩放和比例调整
        return processBitmap(bitmap)
    }

    /**
     * Only for file paths: colorValue is decoded as a file, and a missing or unreadable file gives
     * null.
     */
    suspend fun createPicturePathBitmap(item: BackgroundResBean): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(item.colorValue)
        return processBitmap(bitmap)
    }

    /**
     * Scales on the IO dispatcher with filtering on, and passes a null input through as null.
     */
    private suspend fun processBitmap(bitmap: Bitmap?): Bitmap? {
        return withContext(Dispatchers.IO) {
            bitmap?.let {
                Bitmap.createScaledBitmap(it, GlobalConstant.width, GlobalConstant.height, true)
            }
        }
    }

    /**
     * The wait runs on Dispatchers.IO, because Glide delivers these callbacks on the main thread.
     * Blocking the main thread on the latch would keep them from ever running.
     */
    private suspend fun fetchBitmapFromUrl(imageUrl: String): Bitmap {
        return withContext(Dispatchers.IO) {
            // Holds the result across the callback. latch.await makes the callback's write visible
            // here.
            val bitmapRef = Ref.ObjectRef<Bitmap>()
            val latch = CountDownLatch(1)

            // 等待图片加载完成或失败
            Glide.with(context).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bitmapRef.element = resource
                    latch.countDown()
                }

                // No countdown here, so only ready or failed ends the wait.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    latch.countDown()
                }
            })

            latch.await()
            // A failed load throws, and both callers catch this and treat it as null.
            bitmapRef.element ?: throw IllegalStateException("Failed to fetch bitmap from URL: $imageUrl")
        }
    }

    // 处理点击选择并退出
    private fun handleBackgroundSelectAndExit(item: BackgroundResBean) {
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = createPictureBitmap(context, item)
            // A null bitmap is only logged, and the dialog stays open.
            if (bitmap != null) {
                selectBackground = item // 确保 selectBackground 正确设置
                // Shows the picked picture at once, then confirms it as the preview, so closing
                // the dialog does not restore the original.
                EventBus.getDefault().post(MessageEvent.BackgroundEvent(bitmap, 0, BackgroundRadius.APPLY_CURRENT))
                previewBackground = bitmap
                isConfirmed = true
                setBackgroundBody(getBackgroundRadius(), isRestoreSelected())
                dismiss()
                commonPopup?.dismiss()
            } else {
                LogUtils.e("Failed to create picture bitmap from event item")
            }
        }
    }

    /**
     * Delivered on the main thread. The two checks are separate ifs, so an event matching both
     * would run both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event is MessageEvent.BackgroundSelect) {
            selectType = event.item.getResType()
        }
        if (event is MessageEvent.BackgroundSelectAndExit) {
            handleBackgroundSelectAndExit(event.item)
        }
    }
    companion object {
        val TAG = Background2Dialog::class.simpleName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MqttKit callbacks are swapped for no-ops, so later MQTT events no longer reach this
        // dismissed fragment.
        MqttKit.onCodeConnect = { _, _ -> }
        MqttKit.onCodeConnectError = { }
        MqttKit.onGetFile = { }
        // Runs before unregistering. A dialog closed without confirming still gets its original
        // background posted.
        cancelPreview()
        EventBus.getDefault().unregister(this)

        // Detaching the adapters and clearing binding drops the view references. Every later
        // binding?. call then does nothing.
        binding?.listColor?.adapter = null
        binding?.listShape?.adapter = null
        binding?.listPicture?.adapter = null

        // 释放ViewBinding引用
        binding = null
    }
    /**
     * Only a color with zero alpha is changed. For example 0x00336699 becomes 0xFF336699, while
     * 0x80336699 stays as it is, so no pick here can stay fully transparent.
     */
    private fun ensureAlpha(color: Int): Int {
        // 如果颜色没有设置透明度（alpha通道为0），则设置为完全不透明
        return if ((color and 0xFF000000.toInt()) == 0) {
            color or 0xFF000000.toInt()
        } else {
            color
        }
    }
}
