/*
 * Runs the main whiteboard screen. On creation it checks storage and media permissions, registers
 * broadcast receivers, builds the OpenGL overlay and toolbars, and then handles whatever the
 * launch intent carries. Most user actions arrive as event-bus objects that doMessageEvent sends
 * to helpers, which draw on binding.whiteboard, switch pages through PageManagerKit, or open
 * resources in binding.floatingGroupView. Overlay tools such as rulers, readers and web views are
 * added as children of binding.containerView and found again by their class simple name used as
 * view tag, which is how hasAddView blocks duplicates. Files and URIs from intents, pickers,
 * broadcasts and the file browser all go through the smartOpen overloads, which route by scheme
 * and file type. Shared state lives in Constant.GlobalConstant, which initView and the tool
 * methods fill in and onDestroy closes.
 */
package com.obnetec.whiteboard.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.manager.select.actionmenu.FormulaManager
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.manager.text.ShareTextManger
import com.obnetec.umind.manager.text.ShareTextViewModel
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.translate.TranslateViewModel
import com.obnetec.umind.ui.file_browser.FileBrowserView
import com.obnetec.umind.ui.page_menu.PagePresenter
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.aidl.FlowClipClient
import com.obnetec.whiteboard.common.GapTaskScheduler
import com.obnetec.whiteboard.databinding.ActivityUmindMainBinding
import com.obnetec.whiteboard.ui.autodraw.AutoDrawResSelectMenu
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.officetool.OfficeToolViewModel
import com.obnetec.whiteboard.ui.officetool.UpdateProgressStatus
import com.obnetec.whiteboard.ui.sub.SubTouchKit
import com.obnetec.whiteboard.ui.update.UpDateTipsDialog
import com.obnetec.whiteboard.ui.update.UpdateViewModel
import com.obnetec.whiteboard.ui.update.plugin.PluginManage
import com.obnetec.whiteboard.ui.update.plugin.PluginManageViewModel
import com.obnetec.whiteboard.ui.widget.view.MailTip
import com.obnetec.whiteboard.ui.widget.view.SaveTip
import com.obnetec.whiteboard.ui.windows.SettingDeviceSizeDialog
import com.obnetec.whiteboard.ui.windows.background.Background2Dialog
import com.obnetec.whiteboard.utill.FlowClipUtils
import com.obnetec.whiteboard.vm.AutoDrawResDataViewModel
import com.obnetec.whiteboard.vm.AutoDrawUiStatus
import com.dorrivan.lang.kit.LangKit
import com.dorrivan.lib.updater.UpdaterKit
import java.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.ktx.toColor
import com.obnetec.umind.mvvm.common.PenCategory
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.orc.CacheDirManager
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.courseware.CoursewareView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import android.graphics.PixelFormat
import android.graphics.PointF
import android.opengl.GLSurfaceView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.obnetec.umind.base.DownloadPluginTips
import com.obnetec.umind.base.OpenBrowser
import com.obnetec.umind.base.OpenFormulateOnline
import com.obnetec.umind.events.AiEvent
import com.obnetec.umind.events.AiEventAttachment
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.events.HideProgressDialog
import com.obnetec.umind.events.OnPageChanged
import com.obnetec.umind.events.OpenTranslateSetting
import com.obnetec.umind.events.ShowProgressDialog
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.AutoDrawEventData
import com.obnetec.umind.manager.select.actionmenu.DownLoadTTSData
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.MindShape
import com.obnetec.umind.translate.TranslateLanguageSettingsFragmentDialog
import com.obnetec.umind.util.LineUtils
import com.obnetec.umind.util.SetLineSize
import com.obnetec.umind.view.OpenGLRenderer
import com.obnetec.umind.view.OpenGLSurfaceView
import com.obnetec.whiteboard.common.MessageEvent.*
import com.obnetec.whiteboard.ktx.AppUtilsTtx
import com.obnetec.whiteboard.ui.courseware.view.CoursewareData
import com.obnetec.whiteboard.ui.courseware.view.CoursewareListWebView
import com.obnetec.whiteboard.ui.share.FromPhonePictureDialog
import com.obnetec.whiteboard.ui.update.common.data.PluginInfo
import com.obnetec.whiteboard.ui.update.plugin.PluginInstallTipsDialog
import com.obnetec.whiteboard.ui.windows.SettingLineSizeDialog
import com.obnetec.whiteboard.ui.windows.ThresholdSettingDialog
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiLessonVideoShowed
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonContentEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonImageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonVideoEvent
import com.obnetec.whiteboard.ui.windows.page.PageAllPopupDialog
import com.google.gson.Gson
import com.dorrivan.lib.updater.net.model.AppInfo
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.view.MotionEvent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.umind.shape.FormShape
import com.obnetec.whiteboard.common.ProgressDialog
import com.obnetec.whiteboard.constant.Constant as AppConstant
import com.obnetec.whiteboard.ktx.scale
import com.obnetec.whiteboard.ui.documentcamera.DocumentCameraView
import com.obnetec.whiteboard.ui.officetool.OfficeBaseWebView
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.officetool.toFilterIntentType
import com.obnetec.whiteboard.ui.phet.PhetBaseView
import com.obnetec.whiteboard.ui.update.plugin.PluginManageDialog
import com.obnetec.whiteboard.ui.update.resource.ResourceManagerDialog
import com.obnetec.whiteboard.ui.widget.ZoomView
import com.obnetec.whiteboard.ui.widget.view.ImageReaderView
import com.obnetec.whiteboard.ui.windows.CreateFormPopDialog
import com.obnetec.whiteboard.ui.windows.shape.BaseShapeData
import com.obnetec.whiteboard.ui.windows.shape.ShapePopDialog
import com.obnetec.whiteboard.ui.windows.shape.ShapeDataManager
import com.obnetec.whiteboard.ui.windows.tools.ServerChooseToolsMenuPopDialog
import com.obnetec.whiteboard.ui.windows.tools.ToolsType
import com.dorrivan.urecord.ViewPosition
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException
import android.content.IntentFilter
import android.os.SystemProperties
import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.cut.CutBroadcastReceiver
import com.obnetec.umind.cut.MediaProjectionUtil
import com.obnetec.umind.ktx.sendBroadcast
import com.obnetec.umind.page_manager.OnCallBack
import com.obnetec.umind.page_manager.PageAction
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.util.NetUtil
import com.obnetec.umind.view.DazzleProgressDialog
import com.obnetec.whiteboard.common.RqCodeUpdateType
import com.obnetec.whiteboard.common.UsbEventListener
import com.obnetec.whiteboard.ui.menu.UMindMenu
import com.obnetec.whiteboard.ui.shareqr.ShareQrcodeKit
import com.obnetec.whiteboard.ui.widget.CompassesDrawView
import com.obnetec.whiteboard.ui.widget.ProtractorView
import com.obnetec.whiteboard.ui.widget.RulerView
import com.obnetec.whiteboard.ui.widget.SignalSourceView
import com.obnetec.whiteboard.ui.widget.TriangularView
import com.obnetec.whiteboard.ui.widget.mind.MindManageView
import android.graphics.Bitmap
import android.graphics.Rect
import com.blankj.utilcode.util.ImageUtils
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.events.AiEventOption
import com.obnetec.umind.mvvm.common.FixPenType
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.umind.util.FileUtil
import com.obnetec.whiteboard.ui.documentcamera.DocumentText
import com.obnetec.whiteboard.ui.windows.background.BackgroundRadius
import org.json.JSONObject
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PathUtils
import com.obnetec.umind.dms.NetUtil as DmsNetUtil
import com.obnetec.umind.scene.SceneManager
import com.obnetec.umind.ui.ExitView
import com.obnetec.umind.ui.QRCodeView
import com.obnetec.umind.view.Whiteboard
import com.obnetec.whiteboard.ktx.FileTypes
import com.obnetec.whiteboard.ui.widget.PDFView
import com.obnetec.whiteboard.ui.widget.view.SaveCallback
import com.obnetec.whiteboard.ui.widget.view.SaveTipOption
import com.obnetec.whiteboard.ui.widget.view.SaveType
import com.obnetec.whiteboard.ui.widget.view.SendMailCallback
import com.obnetec.whiteboard.ui.windows.SavingDialog
import com.obnetec.whiteboard.ui.windows.SettingPopupDialog
import com.dorrivan.filetransfer.web.data.FileTools
import com.dorrivan.filetransfer.web.data.SendFileData
import com.dorrivan.labapposs.DorrivanOSS
import com.dorrivan.plug.web.data.ImageAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.ReplaceWith
import kotlin.system.exitProcess
import android.content.res.Configuration
import com.blankj.utilcode.util.UriUtils
import com.obnetec.umind.ui.OpenTipView
import com.obnetec.whiteboard.ktx.path2OfficeType
import com.obnetec.whiteboard.ktx.toFileName
import com.obnetec.whiteboard.ktx.toFilePath
import com.obnetec.whiteboard.ui.update.plugin.PluginDownLoadDialog
import com.obnetec.whiteboard.ui.update.plugin.PluginDownLoadTipsDialog
import com.obnetec.whiteboard.ui.update.resource.ApiRetrofit
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the IMainView for the rest of the program. The overrides near the end (showFileBrowser,
 * showExitWhiteboard, showQRCode, showSendMail, getContext, getWhiteboard and the rest) are this
 * activity's side of that contract. They sit beside the event-bus handling in doMessageEvent.
 */
class UMindMainActivity : BaseActivity(), IMainView {

    companion object {
        const val TAG = "UMindMainActivity"
        /**
         * Request code compared in onActivityResult. A result under this code either updates the
         * save dialog's folder or opens up to ten picked files.
         */
        const val U_FILE = 1100
        /**
         * Its value is the same string that onSaveInstanceState writes and reSavaData reads,
         * although both of those use the literal instead of this constant.
         */
        const val SAVE_PAGE_NUM = "save_page_unm"
        /**
         * Same value as the request code that onRequestPermissionsResult compares against.
         */
        const val PERMISSIONS_REQUEST_RECORD_AUDIO = 1
    }

    /**
     * Inflated the first time it is read. In onCreate the first read is setContentView, so every
     * later view lookup goes through that single inflated tree.
     */
    val binding: ActivityUmindMainBinding by lazy { ActivityUmindMainBinding.inflate(layoutInflater) }
    /**
     * Updated by mReceiver on media mount and unmount broadcasts. It keeps the last known USB
     * storage state for other code that reads this public field.
     */
    var isUsbMounted = false
    /**
     * Set true when the user picks save in the exit dialog. The save flow itself takes its exit
     * decision from the isExit parameter of showFileBrowser.
     */
    private var isExit = false
    /**
     * Guards initData so the preference-backed settings load only on the first call on this
     * instance.
     */
    private var firstLoading = true
    private var haveNewIntent = true
    private var mailTip: MailTip? = null
    private var cutReceiver: BroadcastReceiver? = null
    /**
     * Zero-based page index from the last PageSelectIndexEvent. processIntent passes it to
     * setBgBitmap when an intent asks to set an image as background.
     */
    private var pagePosition = 0
    /**
     * Toolbar placement: -1 for left, 0 for the main bottom bar, 1 for right.
     * onConfigurationChanged reads it to restore the same layout outside multi-window mode.
     */
    private var toolsPosition = 0
    private var saveTip: SaveTip? = null
    /**
     * Makes autoAddMac send its request at most once per activity instance, even though onResume
     * calls it every time.
     */
    private var hasAddMac = false
    /**
     * Path taken from the last "open_dzd" broadcast's "evg_filepath" extra.
     */
    var mFilePath: String? = null
    /**
     * Kept so that onActivityResult, under request code 1200, can add the picked image to the
     * dialog that is still open.
     */
    private var background2Dialog: Background2Dialog? = null
    /**
     * Text shape for a streamed AI lesson answer. It is created on a FIRST_TIME event, its text is
     * replaced on each later event, and it is released on RECEIVED.
     */
    private var textEditShape: TextEditShape? = null
    /**
     * Taken from the "open_image_id" intent extra, with 0 when the extra is absent.
     */
    private var lastImageID = 0
    /**
     * All four view models are lateinit because initViewModel runs only after all-files access is
     * confirmed. Their isInitialized checks cover the case where initViewModel runs more than
     * once: once from onCreate and again after the runtime permissions are granted.
     */
    private lateinit var upDateViewModel: UpdateViewModel
    internal lateinit var autoDrawResDataViewModel: AutoDrawResDataViewModel
    private lateinit var officeToolViewModel: OfficeToolViewModel
    private lateinit var translateViewModel: TranslateViewModel

    /**
     * Unless the "select_last_restore" preference is true, wipes the seven stored
     * background-picker keys so the picker starts with nothing remembered. It runs before the
     * content view is set, and only preferences are touched.
     */
    private fun initRestoreBackground() {
        val isRestoreLast = SharedPreferencesUtil.get(context, "select_last_restore", false) as Boolean
        if (!isRestoreLast) {
            SharedPreferencesUtil.put(context, "select_bg_res", null)
            SharedPreferencesUtil.put(context, "select_bg_tab", null)
            SharedPreferencesUtil.put(context, "select_bg_color", null)
            SharedPreferencesUtil.put(context, "select_bg_color_res", null)
            SharedPreferencesUtil.put(context, "select_bg_shape_res", null)
            SharedPreferencesUtil.put(context, "select_bg_image_res", null)
            SharedPreferencesUtil.put(context, "select_bg_image_path", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //进行权限的判断
        if (!Environment.isExternalStorageManager()) {
            // Without all-files access, opens the system settings page for this package under
            // request code 100. Setup continues right away without waiting for the answer.
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, 100)
        } else {
            Log.d("Permission", "已获得 MANAGE_EXTERNAL_STORAGE 权限")
        }

        // Asks for the runtime permissions early. A full grant goes on to requestManagerStorage.
        initPermission()

        // Starts the updater's automatic check. Separately, initViewModel asks UpdateViewModel for
        // app updates once storage access exists.
        UpdaterKit.autoCheckUpdate()

        initRestoreBackground()
        // Must come before anything that reads views. Everything below works on the tree inflated
        // here.
        setContentView(binding.root)
        // Cache cleanup runs on the thread pool, so it does not block the rest of onCreate.
        onClearCache()
        // Cache folders and view models are set up only when all-files access is already granted.
        // Otherwise the user is asked in a dialog.
        requestManagerStorage()
        initReceiver()
        // initData reads the stored settings before initView, so the whiteboard and tool state are
        // configured before the views are wired.
        initData()
        initView()
        // setListener creates mFileBrowserView. Before this point the receiver's null checks on it
        // are what keep USB broadcasts from touching it.
        setListener()
        // Handles extras such as input_text, clip text, calculator results and images that came
        // with the launch intent.
        processIntent(intent)

        SubTouchKit.start(binding)

        // Also called on every onResume, so the connection is requested again each time the screen
        // returns.
        MqttKit.connect()

        // Restores the shown page after the activity is recreated. Its work is posted until after
        // layout.
        reSavaData(savedInstanceState)

        // The flow clip client is created lazily and shared through FlowClipUtils. It is bound
        // here and in onResume, and unbound in onStop and onDestroy.
        if (FlowClipUtils.flowClipClient == null) {
            FlowClipUtils.flowClipClient = FlowClipClient()
        }
        FlowClipUtils.flowClipClient?.bindToService()

        binding.root.post {
            // The size dialog appears only when the stored device size is 0. initData defaults it
            // to 75 when nothing is stored, so a fresh install does not trigger it.
            if (Constant.GlobalConstant.deviceSize == 0) {
                SettingDeviceSizeDialog(this).showPop()
            }
        }

        binding.root.post {
            // Opening files from the launch intent is posted until after the first layout, so the
            // views that smartOpen uses are already measured.
            initOpenDZD(intent)
        }

        binding.root.post {
            // 检测录音权限
            initPermission()
        }
    }

    private fun initPermission() {
        // Both branches ask for the same five permissions and differ only in order.
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.CAMERA
            )
        } else {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        }

        // Nothing happens when every permission is already granted, so on that path
        // requestManagerStorage is reached only through onCreate. When the user leaves any
        // permission ungranted, the callback calls initPermission again and repeats the request.
        if (!PermissionUtils.isGranted(*permissions)) {
            PermissionUtils.permission(*permissions)
                .callback { isAllGranted, granted: List<String>, deniedForever: List<String>, denied: List<String> ->
                    if (!isAllGranted) {
                        com.blankj.utilcode.util.LogUtils.w("申请权限")
                        initPermission()
                    } else {
                        com.blankj.utilcode.util.LogUtils.w("全部权限已授权")
                        requestManagerStorage()
                    }
                }
                .request()
        }
    }

    /**
     * Can run more than once: once through requestManagerStorage in onCreate and again after the
     * permission callback grants everything. Each block is therefore written to avoid stacking
     * duplicate observers or repeating one-time work.
     */
    private fun initViewModel() {

        // Created only once, so updateApp and its update-tip observer are not repeated when this
        // method runs again.
        if (!::upDateViewModel.isInitialized) {
            upDateViewModel = ViewModelProvider(this).get(UpdateViewModel::class.java)
            upDateViewModel.updateApp()
            upDateViewModel.updateInfo.observe(this) {
                val tipsDialog = UpDateTipsDialog(
                    context = this@UMindMainActivity,
                    updateInfo = it
                )
                tipsDialog.show()
            }
        }

        // ViewModelProvider returns the same instance for this activity, so without removing the
        // old observers a second call would attach a second observer to the same LiveData.
        if (::autoDrawResDataViewModel.isInitialized) {
            autoDrawResDataViewModel.autoDrawResItems.removeObservers(this)
        }
        autoDrawResDataViewModel =
            ViewModelProvider(this).get(AutoDrawResDataViewModel::class.java)
        autoDrawResDataViewModel.loadAutoDrawResData()
        autoDrawResDataViewModel.autoDrawResItems.observe(this) {
            // An all-zero rect with no items is skipped. onDestroy resets this LiveData to an
            // empty list and a new SerRectF. A status that has no items but a real rect still
            // reaches showAutoDrawResSelectMenu, which shows the "not recognized" toast.
            if (it.rect.top == 0f && it.rect.bottom == 0f && it.rect.left == 0f && it.rect.right == 0f && it.items.isEmpty()) return@observe
            this.showAutoDrawResSelectMenu(it)
        }

        if (::officeToolViewModel.isInitialized) {
            officeToolViewModel.updateFileData.removeObservers(this)
            officeToolViewModel.updateFileProgressStatus.removeObservers(this)
        }
        officeToolViewModel = ViewModelProvider(this).get(OfficeToolViewModel::class.java)
        officeToolViewModel.updateFileData.observe(this) {
            // The file URL's bytes are Base64-encoded and sent as the url query parameter of the
            // preview address, which then opens in a new office web view. A null value fails at
            // the !! assertion.
            val encodedBytes =
                Base64.getEncoder().encode(it!!.url.toByteArray())
            val url = "https://fileview.example/onlinePreview?url=${String(encodedBytes)}"
            this@UMindMainActivity.addOfficeWebView(url)
        }
        officeToolViewModel.updateFileProgressStatus.observe(this) { status ->
            if (status is UpdateProgressStatus.Start) {
                this@UMindMainActivity.showProgress()
            } else {
                this@UMindMainActivity.hideProgress()
            }
        }

        // The remaining managers get activity-scoped view models, so a repeated call hands them
        // the same instances again.
        translateViewModel = ViewModelProvider(this).get(TranslateViewModel::class.java)
        TranslatePanel.initTranslate(translateViewModel, this)

        PluginManage.initManage(ViewModelProvider(this).get(PluginManageViewModel::class.java))
        TTSManagerPanel.initTTS()
        FormulaManager.init(this)
        ShareTextManger.init(ViewModelProvider(this).get(ShareTextViewModel::class.java), this)
    }

    /**
     * 显示自由绘制
     */
    private fun showAutoDrawResSelectMenu(uiStatus: AutoDrawUiStatus) {
        // Empty results only show the "text_not_recognized" toast. No menu appears.
        if (uiStatus.items.isNotEmpty()) {
            val selectMenu = AutoDrawResSelectMenu(this, uiStatus.items, uiStatus.rect)
            selectMenu.showPop(binding.root)
            // On dismiss, the strokes that were sent for recognition are deleted only when the
            // request came from drawing (isDraw). The board is then redrawn and mHillManager is
            // rebuilt from the full shape list.
            selectMenu.onExit = {
                if (uiStatus.isDraw && uiStatus.shapes != null) {
                    whiteboard.mShapeManager.onDeleteSelectShapes(uiStatus.shapes)
                }
                whiteboard.invalidate_()
                whiteboard.mHillManager.reBuild(whiteboard.allList)
            }
            // Choosing a result always removes the source shapes when there are any, whatever
            // isDraw says, and then draws the chosen path inside rectf.
            selectMenu.onSelectAutoDraw = { path, rectf ->
                if (uiStatus.shapes != null) {
                    whiteboard.mShapeManager.onDeleteSelectShapes(uiStatus.shapes)
                }
                whiteboard.mDrawManager.drawAutoDrawShape(path, rectf)
            }
        } else {
            ToastUtils.showShort(LangKit.getString("text_not_recognized"))
        }
    }

    /**
     * Created in setListener. It is null before that, which is why the receiver and the save paths
     * use safe calls on it.
     */
    internal var mFileBrowserView: FileBrowserView? = null

    /**
     * Shared singleton. The page handlers keep its total and current index in step with
     * PageManagerKit.
     */
    internal var pagePresenter: PagePresenter = PagePresenter.getInstance()

    /**
     * Last status from DrawWriteStatusChangeEvent. drawWriteStatus turns 4 into 4 and any other
     * value into 1. setEraser leaves zoom and roam first when this is 4.
     */
    private var drawWriteFlag = 1

    /**
     * initOpenDZD and loadImage submit their opens here instead of running them inline.
     */
    private val gapTaskScheduler = GapTaskScheduler()

    /**
     * loadScene skips an intent whose "open_scene_msg_id" equals this value. Starting at 0 means
     * an intent without that extra (default 0) never loads a scene. An id of 7 loads once, and
     * redelivering the same id 7 is ignored.
     */
    private var lastSceneMsgID: Int = 0
    /**
     * Read only by the MindToolsEvent handler. It pushes a new MindShape while this is true and
     * opens MindManageView otherwise.
     */
    private var isNewMind: Boolean = true

    // Tracks the file path sent with "open_dzd" and refreshes the file browser on USB mount changes
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Also receives the notification-center and ISSIGNED actions from initReceiver, which
        // match no branch here and do nothing.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "open_dzd" -> {
                    mFilePath = intent.getStringExtra("evg_filepath")
                    LogUtils.d(TAG, "收到路径 : $mFilePath")
                }
                Intent.ACTION_MEDIA_UNMOUNTED -> {
                    isUsbMounted = false
                    LogUtils.d(TAG, "u盘卸载")
                    if (mFileBrowserView != null) {
                        mFileBrowserView?.updateAdapterData()
                    }
                }
                Intent.ACTION_MEDIA_MOUNTED -> {
                    isUsbMounted = true
                    LogUtils.d(TAG, "u盘挂载")
                    // The USB list is refreshed only when the file browser is on tab index 1. An
                    // unmount refreshes the adapter on any tab.
                    if (mFileBrowserView != null && mFileBrowserView?.curTabPosition == 1) {
                        mFileBrowserView?.refreshUsbData("/mnt/usb")
                    }
                }
            }
        }
    }

    private fun initView() {
        // Runs first because it stores binding.whiteboard in GlobalConstant.whiteboard, which the
        // ruler, compasses and other tool methods call createBg on.
        initOpenGlView()
        // Publishes these views through GlobalConstant so other components can reach the toolbars
        // and handles without a reference to this activity.
        Constant.GlobalConstant.toolView = binding.mainSwitchMenu
        Constant.GlobalConstant.viewGroup = binding.floatingGroupView.drawerView
        Constant.GlobalConstant.viewList.add(binding.mainToolsMenu)
        Constant.GlobalConstant.viewList.add(binding.mainToolsLeftMenu)
        Constant.GlobalConstant.viewList.add(binding.mainToolsRightMenu)
        Constant.GlobalConstant.viewList.add(binding.mainMenu)
        Constant.GlobalConstant.viewList.add(binding.mainLeft)
        Constant.GlobalConstant.viewList.add(binding.mainRight)
        Constant.GlobalConstant.viewList.add(binding.ivBgColor)
        Constant.GlobalConstant.viewList.add(binding.ivBgShape)
        Constant.GlobalConstant.viewList.add(binding.ivBgPicture)
        Constant.GlobalConstant.viewList.add(binding.mainPageMenu)
        Constant.GlobalConstant.flFormContainer = binding.flFormContainer
        with(binding.whiteboard) {
            // The whiteboard starts in the mode given by drawWriteStatus: 1 unless the last
            // draw-write status was 4.
            status = drawWriteStatus()
            isFocusable = true

            // Lets the whiteboard ask for the floating windows' positions whenever it needs them,
            // instead of keeping a copy.
            floatingsPos = {
                binding.floatingGroupView.fetchAllFloatingPos()
            }
        }
        // The toolbar's two colour targets start from the stored fine and thick pen colours.
        binding.mainToolsMenu.setTargetColor(PenManagerKit.getPenInfo(PenType.TYPE_FINE).color.toColor(), PenManagerKit.getPenInfo(PenType.TYPE_THICK).color.toColor())
        
        // 为容器区域设置调试拖拽监听器
        binding.containerView.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "containerView received drag event: ${event.action}")
            false // 不消费事件
        }
        
        binding.flFormContainer.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "flFormContainer received drag event: ${event.action}")
            false // 不消费事件
        }
        binding.rlGlContainer.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "rlGlContainer received drag event: ${event.action}")
            false // 不消费事件
        }
        
        // 为侧边栏添加调试拖拽监听器
        binding.subViewLeft.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "subViewLeft received drag event: ${event.action}")
            false // 不消费事件
        }
        
        binding.subViewRight.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "subViewRight received drag event: ${event.action}")
            false // 不消费事件
        }
        
        // 为浮动菜单添加调试拖拽监听器
        binding.floatingGroupView.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "floatingGroupView received drag event: ${event.action}")
            false // 不消费事件
        }
        
        // 接收拖拽事件的响应区域
        binding.receiveDragAction.setOnDragListener { v, event ->
            handleReceiveDrag(this, v, event)
        }
        
        initDebug()
    }

    /**
     * Logs only whether floatingGroupView is enabled and focusable. No state is changed.
     */
    private fun logFloatingGroupState(activity: UMindMainActivity) {
        // 打印 floatingGroupView 的可用与焦点状态
        com.blankj.utilcode.util.LogUtils.e(
            "UMindMainActivity", "${activity.binding.floatingGroupView.isEnabled}"
        )
        com.blankj.utilcode.util.LogUtils.e("UMindMainActivity", "${activity.binding.floatingGroupView.isFocusable}")
    }

    @Deprecated("Deprecated in Java", ReplaceWith("showExitWhiteboard()"))
    override fun onBackPressed() {
        // Back first closes an open courseware view, then restores the main handle and clicks it
        // so the main toolbar shows again. It then stops, so one back press undoes one layer.
        if (hasAddView(CoursewareView::class.java.simpleName)) {
            val view = binding.containerView.findViewWithTag<CoursewareView>(
                CoursewareView::class.simpleName
            )
            view.onExit()
            binding.containerView.removeView(view)
            binding.mainMenu.visibility = View.VISIBLE
            binding.mainMenu.callOnClick()
            return
        }
        // Any other overlay in containerView is cleared in one step. The exit dialog appears only
        // when the container is empty.
        if (binding.containerView.childCount > 0) {
            binding.containerView.removeAllViews()
            return
        }
        showExitWhiteboard()
    }


    private fun initDebug() {
        // Only in debug builds: shows the threshold text with display metrics and device model,
        // and a button that opens the whiteboard's paint debug info.
        if (Constant.debug) {
            binding.thresholdView.visibility = View.VISIBLE
            binding.collectPaintInfo.visibility = View.VISIBLE
            binding.collectPaintInfo.setOnClickListener {
                binding.whiteboard.openDebugInfo()
            }
            Constant.GlobalConstant.thresholdText = binding.thresholdView
            binding.thresholdView.text = """
                density: ${this.resources.displayMetrics.density}
                densityDpi : ${this.resources.displayMetrics.densityDpi}
                scaledDensity : ${this.resources.displayMetrics.scaledDensity}
                widthPixels : ${this.resources.displayMetrics.widthPixels}
                heightPixels : ${this.resources.displayMetrics.heightPixels}
                xdpi : ${this.resources.displayMetrics.xdpi}
                ydpi : ${this.resources.displayMetrics.ydpi}
                MANUFACTURER : ${Build.MANUFACTURER}
                MODEL : ${Build.MODEL}
                """
        }
    }

    private fun initData() {
        // After the first run this block is skipped, so later calls keep the values already in
        // GlobalConstant. Each cast throws if the stored preference has a different type.
        if (firstLoading) {
            firstLoading = false
            binding.whiteboard.setThreshold(
                SharedPreferencesUtil[this, Constant.THRESHOLD, Constant.JUDGE_AREA] as Float
            )
            Constant.GlobalConstant.checkWriteWhileErase =
                SharedPreferencesUtil[this, Constant.WRITE_WHILE_ERASE, true] as Boolean
            Constant.GlobalConstant.fingerSelect =
                SharedPreferencesUtil[this, Constant.FINGER_SELECT, false] as Boolean
            Constant.GlobalConstant.isMistoucch =
                SharedPreferencesUtil[this, Constant.MISTOUCH_SELECT, false] as Boolean
            Constant.GlobalConstant.isDataDisplay =
                SharedPreferencesUtil[this, Constant.DATA_DISPLAY_SELECT, false] as Boolean
            Constant.GlobalConstant.deviceSize = SharedPreferencesUtil[getContext(), "select_device_size", 75] as Int
            // This `when` has no else branch, so it must cover every PenCategory value, and a new
            // category will not compile until it gets an id here. For example, TYPE_AI stores
            // Constant.SHAP.PEN_AI in UserAction.shape.
            val id = when (PenManagerKit.penManager.penCategory) {
                PenCategory.TYPE_DEF -> {
                    Constant.SHAP.CURV
                }
                PenCategory.TYPE_AI -> {
                    Constant.SHAP.PEN_AI
                }
                PenCategory.TYPE_MAKER -> {
                    Constant.SHAP.MARKER
                }
                PenCategory.TYPE_MASK -> {
                    Constant.SHAP.MASK
                }
            }
            // UserAction.shape is what the whiteboard draws with next, so it has to follow the pen
            // category chosen in PenManagerKit.
            UserAction.shape = id
        }
    }

    private fun initCacheDir() {
        // Runs on the IO dispatcher. Without the "STORAGE" permission group it asks for it through
        // requestStorage instead of creating the cache folders.
        CoroutineScope(Dispatchers.IO).launch {
            if (PermissionUtils.isGranted("STORAGE")) {
                val cacheDirManager = CacheDirManager()
                cacheDirManager.initCacheDir()
            } else {
                requestStorage()
            }
        }
    }
    private fun showPermissionDialog() {
        // Cancel only closes the dialog. OK opens the all-files-access settings page for this
        // package under request code 1000.
        AlertDialog.Builder(this)
            .setMessage(LangKit.getString("tips_get_storage_permission"))
            .setNegativeButton(LangKit.getString("cancel")) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton("OK") { _, _ ->
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 1000)
            }
            .create().show()
    }


    private fun requestManagerStorage(){
        //判断是否有管理所有文件的权限
        if (Environment.isExternalStorageManager()) {
            initCacheDir()
            initViewModel()
        }else{
            showPermissionDialog()
        }
    }
    private fun requestStorage() {
        // From API 33 the three media permissions are asked for separately. Below that the older
        // "STORAGE" group is requested. Both use empty rationale handlers.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionUtils
                .permission(
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_IMAGES"
                )
                .rationale { _, _ -> }
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: MutableList<String>) {
                    }

                    override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                    }
                })
                .request()
        } else {
            PermissionUtils
                .permissionGroup(
                    "STORAGE"
                )
                .rationale { _, _ -> }
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: MutableList<String>) {
                    }

                    override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                    }
                })
                .request()
        }
    }

    private fun setListener() {
        binding.mainSwitchMenu.setMainView(this@UMindMainActivity)   // 切换模式
        // Created here, after initView. Before this point mReceiver's checks on mFileBrowserView
        // see null.
        mFileBrowserView = FileBrowserView(this@UMindMainActivity)
        binding.mainLeft.setOnClickListener {
            onMenuToLeft()
        }
        binding.mainRight.setOnClickListener {
            onMenuToRight()
        }
        binding.mainMenu.setOnClickListener {
            onMenuToMain()
        }
        binding.whiteboard.post {
            // Posted so the callback is installed after the whiteboard has been laid out.
            binding.whiteboard.setAiSearchCallback(AiSearchCallback(this))
        }
        binding.whiteboard.setOnSurfaceChangedListener { changed ->
            runOnUiThread {
                // A true change picks the left or right toolbar from
                // GlobalConstant.isMultiWindowLeft. False goes back to the main bottom toolbar.
                // The board, its background and the selection path are then redrawn for the new
                // surface.
                if(changed && Constant.GlobalConstant.isMultiWindowLeft){
                    onMenuToLeft()
                }else if (changed && !Constant.GlobalConstant.isMultiWindowLeft){
                    onMenuToRight()
                }else{
                    onMenuToMain()
                }
                binding.whiteboard.invalidate_()
                binding.whiteboard.createBg()
                binding.whiteboard.mSelectorManager.drawSelectPath()
            }
        }

        binding.ivBgColor.setOnClickListener {
            // All three background buttons post the same tools event, TYPE_TOOLS_BACKGROUND.
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_BACKGROUND))
        }
        binding.ivBgShape.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_BACKGROUND))
        }
        binding.ivBgPicture.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_BACKGROUND))
        }
        binding.mainPageMenu.findViewById<TextView>(R.id.page_info_scale)!!.setOnClickListener {

        }
        // Dragging a toolbar past its threshold hides it and shows its handle, which onMenuToMain,
        // onMenuToLeft or onMenuToRight can use to bring it back.
        binding.mainToolsMenu.onDragDownThresholdListener = {
            binding.mainToolsMenu.visibility = View.GONE
            binding.mainMenu.visibility = View.VISIBLE
        }


        binding.mainToolsRightMenu.onDragDownThresholdListener = {
            binding.mainToolsRightMenu.visibility = View.GONE
            binding.mainRight.visibility = View.VISIBLE
        }

        binding.mainToolsLeftMenu.onDragDownThresholdListener = {
            binding.mainToolsLeftMenu.visibility = View.GONE
            binding.mainLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Each of the three placement methods shows exactly one toolbar, hides that side's handle and
     * shows the other two handles. It then syncs the highlighted tool and posts createBg, so the
     * background is rebuilt after the new visibility is laid out.
     */
    private fun onMenuToLeft() {
        toolsPosition = -1
        binding.mainToolsLeftMenu.visibility = View.VISIBLE
        binding.mainToolsRightMenu.visibility = View.INVISIBLE
        binding.mainToolsMenu.visibility = View.INVISIBLE
        binding.mainLeft.visibility = View.INVISIBLE
        binding.mainRight.visibility = View.VISIBLE
        binding.mainMenu.visibility = View.VISIBLE
        syncMenuStatus()
        binding.mainToolsLeftMenu.post { binding.whiteboard.createBg() }
    }

    private fun onMenuToRight() {
        toolsPosition = 1
        binding.mainToolsLeftMenu.visibility = View.INVISIBLE
        binding.mainToolsRightMenu.visibility = View.VISIBLE
        binding.mainToolsMenu.visibility = View.INVISIBLE
        binding.mainLeft.visibility = View.VISIBLE
        binding.mainRight.visibility = View.INVISIBLE
        binding.mainMenu.visibility = View.VISIBLE
        syncMenuStatus()
        binding.mainToolsRightMenu.post { binding.whiteboard.createBg() }
    }

    private fun onMenuToMain() {
        toolsPosition = 0
        binding.mainToolsLeftMenu.visibility = View.INVISIBLE
        binding.mainToolsRightMenu.visibility = View.INVISIBLE
        binding.mainToolsMenu.visibility = View.VISIBLE
        binding.mainLeft.visibility = View.VISIBLE
        binding.mainRight.visibility = View.VISIBLE
        binding.mainMenu.visibility = View.INVISIBLE
        syncMenuStatus()
        binding.mainToolsMenu.post { binding.whiteboard.createBg() }
    }

    private fun syncMenuStatus() {
        // Status 1 highlights the pen and resets the mode switch, 2 highlights the eraser, 4 sets
        // the switch to roaming, and 5 highlights select. Any other status clears the tool
        // highlights.
        when (binding.whiteboard.status) {
            1 -> {
                drawStatus()
                changeMenuSwitch(false)
            }
            2 -> {
                eraseStatus()
            }
            4 -> {
                changeMenuSwitch(true)
            }
            5 -> {
                selectSelStatus()
            }
            else -> {
                clearSelectStatus()
            }
        }
    }

    private fun changeMenuSwitch(isRoaming: Boolean) {
        // Only the switch's look changes. The whiteboard status itself is left alone.
        binding.mainSwitchMenu.changeSwitchUI(isRoaming)
    }

    private fun drawStatus() {
        // The pen is highlighted in all three toolbars, so the choice stays right whichever
        // toolbar is visible.
        binding.mainToolsMenu.selectPan()
        binding.mainToolsLeftMenu.selectPan()
        binding.mainToolsRightMenu.selectPan()
    }

    private fun eraseStatus() {
        binding.mainToolsMenu.selectEraser()
        binding.mainToolsLeftMenu.selectEraser()
        binding.mainToolsRightMenu.selectEraser()
    }


    private fun initOpenGlView() {
        // The GL overlay is built only when Constant.isDevelopmentUi is false. In that case
        // GlobalConstant.whiteboard and the OpenGLConstant references are also left unset here.
        if (!Constant.isDevelopmentUi) {
            val surfaceView = OpenGLSurfaceView(this)
            // Asks for an 8-bit RGBA window surface with a 16-bit depth buffer and 2-sample
            // multisampling. The list ends with EGL_NONE, as EGL requires.
            val attrib_list = intArrayOf(
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2,
                EGL10.EGL_NONE
            )
            // Takes the first config that eglChooseConfig returns. If nothing matches, configs[0]
            // stays null and that null is what the chooser returns.
            surfaceView.setEGLConfigChooser { egl, display ->
                val configs = arrayOfNulls<EGLConfig>(1)
                egl.eglChooseConfig(display, attrib_list, configs, 1, IntArray(1))
                configs[0]
            }

            // OpenGL ES 1 context. A translucent surface on top of the window lets the whiteboard
            // show through wherever the renderer draws nothing.
            surfaceView.setEGLContextClientVersion(1)
            surfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
            surfaceView.setZOrderOnTop(true)

            val renderer = OpenGLRenderer(this, surfaceView)
            surfaceView.setRenderer(renderer)
            // Frames are drawn only when the renderer is asked to, not continuously.
            surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

            binding.rlGlContainer.addView(surfaceView)
            Constant.GlobalConstant.whiteboard = binding.whiteboard
            // Shared through OpenGLConstant so other code can reach the renderer and the surface.
            Constant.OpenGLConstant.openGLRenderer = renderer
            Constant.OpenGLConstant.openGLSurfaceView = surfaceView
        }
    }

    // 事件总线消息分发入口
    override fun doMessageEvent(event: Any) {
        // While a translate task runs, every event except SelectEvent first dismisses the
        // whiteboard's action menu.
        if (event !is MessageEvent.SelectEvent && TranslatePanel.isTask) {
            binding.whiteboard.dismissActionMenu()
        }
        when {

            event is UpDateAction -> {
                // Uses upDateViewModel, which initViewModel sets only after all-files access. An
                // UpDateAction that arrives earlier reaches a lateinit that is still
                // uninitialized.
                upDateViewModel.updateApp()
            }

            event is MessageEvent.ToolsItemEvent -> {
                onToolsMenuItem(event)
            }

            event is PanEvent -> {
                setPan(event)
            }

            event is EraserEvent -> {
                setEraser(event)
            }

            // 插入事件在此不做处理
            event is InsertEvent -> {
            }

            event is BackgroundEvent -> {
                setBg(event)
            }

            event is InsertBitmapEvent -> {

                // Centers the bitmap on the board. With WIDTH 1920 and a 400-pixel bitmap, x is
                // 1520 and is halved when passed, giving 760. y is (HEIGHT − height) / 2. The
                // board then switches to select mode on the new image.
                val x = Constant.GlobalConstant.WIDTH - event.bitmap.width
                val y =
                    (Constant.GlobalConstant.HEIGHT.toFloat() - event.bitmap.height.toFloat()) / 2
                binding.whiteboard.drawImageToCanvas(
                    event.bitmap,
                    x.toFloat() / 2,
                    y
                )
                setSelect()
                selectSelStatus()
            }

            event is InsertMoreShapeEvent -> {
                insertShape(event.shape)
            }

            event is InsertShapeDialogEvent -> {
                insertShapeDialog(event.shape)
            }

            event is FastFileTransferEvent -> {
                AppUtilsTtx.launchApp("com.dorrivan.filetransfer")
            }

            event is UndoEvent -> {
                binding.whiteboard.undo()
            }

            event is RedoEvent -> {
                binding.whiteboard.redo()
            }

            event is SelectEvent -> {
                setSelect()
            }

            event is ClearSelectEvent -> {
                clearSelect()
            }

            event is ClearSceneEvent -> {
                setClear()
            }

            event is RqCodeUpdateEvent -> {
                onRQCodeEvent(event)
            }

            event is Memo -> {
                addMemoView(event)
            }

            event is CommentEvent -> {
                addCommentView()
            }

            event is OnPageChanged -> {
                binding.floatingGroupView.pageChanged(event)
            }


            event is PageChangeEvent -> {
                val pageInfo = event.pageInfo
                // The page's BackgroundShape is set as the board bitmap and removed from the
                // page's own shapeList before the rest are added, so it is not drawn again as an
                // ordinary shape. This changes the list inside event.pageInfo.
                whiteboard.clear()
                val backgroundShape =  pageInfo.shapeList.find { it is BackgroundShape } as? BackgroundShape

                if (backgroundShape != null) {
                    whiteboard.bbBitmap = backgroundShape.bitmap
                    pageInfo.shapeList.remove(backgroundShape)
                }

                whiteboard.mShapeManager.allList.addAll(pageInfo.shapeList)
                whiteboard.mScale = pageInfo.scale
                whiteboard.invalidate_()

                setPageInfoStatus(event.index, event.count)

            }

            event is PageSequenceChangeEvent -> {
                // Page numbers shown are 1-based: currPageIndex 0 in a list of 5 shows page 1 of
                // 5.
                setPageInfoStatus(event.currPageIndex + 1, event.newPageList.size)
            }

            event is PageNewEvent -> {
                onNewPage()
            }

            event is PenThresholdPopupEvent -> {
                ThresholdSettingDialog(context).show()
            }

            event is PageNextOrPrevEvent -> {
                onPageNextOrPrev(event)
            }

            event is PageSelectIndexEvent -> {
                onPageSelect(event)
            }

            event is PageDeleteAllEvent -> {
                removeAllPage()
            }


            event is RemoveAllPageByAiLesson -> {
                removeAllPageByAiLesson()
            }

            event is InsertPdfEvent -> {
                val rootView = binding.root
                showFileBrowser(rootView, Constant.FILEBROWSER_INSERT_PDF, true)
            }

            event is SetLineSize -> {
                val shape = event.shape
                val currentSize = event.currentSize
                // Keeps the first path point as the start and asks LineUtils for an end point at
                // the requested length. The path is then rebuilt by feeding a down at the start
                // and an up at the new end. The shape must have at least two path points.
                SettingLineSizeDialog(this, currentSize) { length ->
                    val start = PointF(shape.mPath.pathPoints[0][0], shape.mPath.pathPoints[0][1])
                    val end = PointF(shape.mPath.pathPoints[1][0], shape.mPath.pathPoints[1][1])
                    val newEnd = LineUtils.setLineLength(start, end, length)
                    shape.setStart(false)
                    shape.mPath.reset()
                    shape.setCurrent(start.x, start.y, MotionEvent.ACTION_DOWN, 2.0f)
                    shape.setCurrent(newEnd.x, newEnd.y, MotionEvent.ACTION_UP, 2.0f)
                    whiteboard.invalidate_()
                    whiteboard.drawToSurface(whiteboard.holder)
                }.showPop()
            }

            event is InsertImagerOrVideoEvent -> {
                showFilePickerDialog(event.type)
            }

            event is MindToolsEvent -> {
                if (isNewMind) {
                    // History is recorded before the push. Every insert in this class follows this
                    // order, so the insert comes out as one undo step.
                    binding.whiteboard.mShapeManager.makeHistory()
                    //生成一个导图
                    val mindShape = MindShape()
                    mindShape.initShape()
                    binding.whiteboard.mShapeManager.push(
                        mindShape
                    )
                    binding.whiteboard.drawToSurface(binding.whiteboard.holder)
                } else {
                    addMindView()
                }
            }

            event is OpenPageAllDialogEvent -> {
                PageAllPopupDialog().showNow(supportFragmentManager, PageAllPopupDialog.TAG)
            }

            //撤销 重做状态改变
            event is DrawWriteStatusChangeEvent -> {
                // Stored so that drawWriteStatus and setEraser can tell whether the board was in
                // status 4. The pen is highlighted whatever the value is.
                drawWriteFlag = event.status
                drawStatus()
            }

            event is OpenCoursewareDialogEvent -> {
                binding.mainSwitchMenu.showCourseware(CoursewareListWebView.COURESEWARE_V2_URL)
            }

            event is OpenResourceEvent -> {
                smartOpenUrl(event.url, event.name)

            }

            event is OpenCoursewareEvent -> {
                val gson = Gson()
                val courseware =
                    gson.fromJson(event.json, CoursewareData::class.java)
                // Only video, pic, link_url and Audio items with scaling 1 open their own url as a
                // web link, and the names must match exactly (capital A in "Audio"). Any other
                // item sends the whole JSON text as the Uri.
                var uri = if (courseware.type == "video" && courseware.scaling == 1 ||
                    courseware.type == "pic" && courseware.scaling == 1 ||
                    courseware.type == "link_url" && courseware.scaling == 1 ||
                    courseware.type == "Audio" && courseware.scaling == 1
                ) {
                    Uri.parse(courseware.url)
                } else {
                    Uri.parse(event.json)
                }

                val type =
                    if (courseware.type == "video" && courseware.scaling == 1 ||
                        courseware.type == "pic" && courseware.scaling == 1 ||
                        courseware.type == "link_url" && courseware.scaling == 1 ||
                        courseware.type == "Audio" && courseware.scaling == 1
                    ) {
                        FloatingType.WEB_LINK
                    } else {
                        // Non-link courseware picks its window by shape. For example, width 800
                        // and height 1200 opens COURSEWARE_VERTICAL, and width 1200 and height 800
                        // opens COURSEWARE.
                        if (courseware.height > courseware.width) {
                            FloatingType.COURSEWARE_VERTICAL
                        } else {
                            FloatingType.COURSEWARE
                        }
                    }

                smartOpen(uri, type)
            }

            event is OpenCoursewareImageEvent -> {
                addImageReaderViewView(event.url)
            }


            event is AiEvent -> {
                // Two AiEventAttachment types exist: the imported event goes through smartOpen,
                // and MessageEvent.AiEventAttachment goes straight to openResource. Both open the
                // AI window.
                smartOpen(Uri.EMPTY, FloatingType.AI, event.userInput)
            }

            event is MessageEvent.AskAi -> {
                binding.floatingGroupView.openResource(Uri.EMPTY, FloatingType.AI, event.text)
            }

            event is MessageEvent.AskOtherAi -> {
                binding.floatingGroupView.openResource(Uri.EMPTY, event.type, "")
            }

            event is MessageEvent.AiEventAttachment -> {
                binding.floatingGroupView.openResource(event.attachment, FloatingType.AI, event.userInput)
            }

            event is AiEventAttachment -> {
                smartOpen(event.attachment, FloatingType.AI, event.userInput)
            }

            event is AiLessonVideoEvent -> {
                binding.floatingGroupView.generateAiLessonVideo(event)
                // Announces the topic after the video window is generated, for anyone listening on
                // the bus.
                EventBus.getDefault().post(AiLessonVideoShowed(event.topic))
            }

            event is Open3DModelItemEvent -> {
                LogUtils.a("uri 3D: ${event.uri}")
                smartOpen(event.uri, FloatingType.THREE_D_SOURCE)
            }

            event is Open3DCoursewareEvent -> {
                binding.mainSwitchMenu.showCourseware(CoursewareListWebView.COURESEWARE_3D_URL)
            }

            event is OpenPHETEvent -> {
                binding.mainSwitchMenu.showCourseware(CoursewareListWebView.COURESEWARE_PHET)
            }

            event is OpenPeriodicTableItemEvent -> {
                LogUtils.a("uri PeriodicTable: ${event.uri}")
                smartOpen(event.uri, FloatingType.PERIODIC_TABLE)
            }

            event is OpenPHETItemEvent -> {
                LogUtils.a("uri phet: ${event.uri}")
                smartOpen(event.uri, FloatingType.PHET_SOURCE)
            }

            event is OpenResourceWebEvent -> {
                LogUtils.a("uri phet: ${event.uri}")
                smartOpenHasName(event.uri, FloatingType.PHET_SOURCE, event.name)
            }

            event is AiLessonImageEvent -> {
                // Loads the image at exactly the position's size. AiLessonImageTarget places it
                // when the bitmap is ready.
                Glide.with(this)
                    .asBitmap()
                    .load(event.uri)
                    .override(
                        event.pos.sizeX,
                        event.pos.sizeY
                    )
                    .into(AiLessonImageTarget(event, this))
            }

            event is AiLessonContentEvent -> {

                val x = event.pos.positionX
                val y = event.pos.positionY
                val width = event.pos.sizeX
                val height = event.pos.sizeY
                val rectF = SerRectF()
                // The text box spans the lesson position and size. Position (100, 50) with size
                // 300×200 gives the rect 100, 50, 400, 250.
                rectF.set(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat())
                // FIRST_TIME records history and creates the shape. Every event then replaces its
                // text and draws it. Only FIRST_TIME pushes it into the shape list. RECEIVED
                // releases the field, so later events without a new FIRST_TIME change nothing.
                if (event.status == AiLessonContent.Status.FIRST_TIME) {
                    binding.whiteboard.shapeManager.makeHistory()
                    textEditShape =
                        TextEditShape(event.content, rectF, 50f, binding.whiteboard.strokePaint)
                }
                textEditShape?.text = event.content
                textEditShape?.draw(binding.whiteboard.canvas, binding.whiteboard.strokePaint)
                if (event.status == AiLessonContent.Status.FIRST_TIME) {
                    binding.whiteboard.shapeManager.push(textEditShape)
                }
                if (event.status == AiLessonContent.Status.RECEIVED) {
                    textEditShape = null
                }
                binding.whiteboard.invalidate_()
            }


            event is SetAiAction -> {
                doAiAction(event)
            }

            event is AiEventShapeOption -> {
                binding.floatingGroupView.aiShapeOption(event)
            }

            event is PhetAction -> {
                addPhetView(event.isOpen)
            }

            event is PeriodicTable -> {
                addPeriodicTableView()
            }

            event is ShowPhoneShareAction -> {
                FromPhonePictureDialog.showDialog(supportFragmentManager)
            }

            event is PhoneShareAction -> {
                insetFromPhonePicture(event.filePath)
            }

            event is OpenOfficeFileData -> {
                showFilePickerDialog(event.type)
            }

            event is OpenBrowser ->
                smartOpen(Uri.parse(event.url), FloatingType.BROWSER)

            event is OpenFormulateOnline ->
                smartOpen(Uri.parse(event.formula), FloatingType.FORMULA)

            event is OpenTranslateSetting -> {
                TranslateLanguageSettingsFragmentDialog.show(supportFragmentManager)
            }

            event is DownloadPluginTips -> {
                PluginInstallTipsDialog(context, event.pageName).show()

            }

            event is ShowProgressDialog -> {
                showProgress()
            }

            event is HideProgressDialog -> {
                hideProgress()
            }

            event is DocumentCameraToText -> {
                binding.whiteboard.shapeManager.makeHistory()
                // The text goes next to the document camera window when one is open. If the left
                // gap is at least the right gap, it starts at x = 20 and may use the left gap.
                // Otherwise it starts 20 pixels right of the window. With a 1920 screen and the
                // window at 1200–1700, the left gap of 1200 wins.
                val floatingPos = binding.floatingGroupView.fetchDocCamFloatingPos()
                val text = event.text.text
                val box = event.text.box
                val rectF = SerRectF()

                var startX = Constant.GlobalConstant.width / 2.0f
                val startY = Constant.GlobalConstant.height / 2.0f - box.height() / 2.0f
                var width = 0
                if (floatingPos != null) {
                    if (floatingPos.left >= ( Constant.GlobalConstant.width - floatingPos.right)) {
                        width = floatingPos.left.toInt()
                        startX = 20f
                    } else {
                        width = (Constant.GlobalConstant.width - floatingPos.right).toInt()
                        startX = floatingPos.right + 20f
                    }
                }
                // The right edge is startX plus the smaller of the text box width and the usable
                // width minus 20. In the example above, a box 800 wide gives a rect from 20 to
                // 820.
                rectF.set(startX, startY, Math.min(box.width(), Math.max(width, 0) - 20) + startX, box.height() + startY)

                val textEditShape = TextEditShape(text, rectF, 32f, binding.whiteboard.strokePaint)
                textEditShape.draw(binding.whiteboard.canvas, binding.whiteboard.strokePaint)
                binding.whiteboard.shapeManager.push(textEditShape)
                binding.whiteboard.invalidate_()
            }


            event is PasteTextToWhiteBoard -> {
                binding.whiteboard.shapeManager.makeHistory()
                val rectF = SerRectF()
                val startX = Constant.GlobalConstant.width / 2.0f
                val startY = Constant.GlobalConstant.height / 2.0f
                // The box starts at the screen center. Its width in pixels is the text's character
                // count and its height is 10 dp; "hello" gives 5 pixels by 10 dp. The font size is
                // 100.
                rectF.set(startX, startY, startX + event.text.length, startY + getDp(10))
                val textEditShape = TextEditShape(event.text, rectF, 100f, binding.whiteboard.strokePaint)
                textEditShape.draw(binding.whiteboard.canvas, binding.whiteboard.strokePaint)
                binding.whiteboard.shapeManager.push(textEditShape)
                binding.whiteboard.invalidate_()
            }

            event is DocumentCameraToUri -> {
                // Posted to the main thread because the whiteboard is changed, and then switched
                // to select mode on the inserted image.
                runOnUiThread {
                    binding.whiteboard.insertImage(event.uri)
                    setSelect()
                }

            }

            event is PasteFileToWhiteBoard -> {
                smartOpen(event.path)
            }

            event is DragImage -> {
                if (event.data == null) {
                    // A null payload leaves doMessageEvent entirely.
                    return
                }
                Glide.with(this)
                    .asBitmap()
                    .load(event.data.extra)
                    .into(DragImageTarget(event.data, this))
            }

            event is AutoDrawEventData -> {
                // The search results do not come back here. They arrive through the
                // autoDrawResItems observer set up in initViewModel, which opens the selection
                // menu.
                autoDrawResDataViewModel.getSearchItems(
                    event.text,
                    event.rect,
                    false,
                    event.shapes
                )
            }
            event is DownLoadTTSData -> {
                // Describes the speech plugin as a PluginInfo with a fixed version string, so
                // showDownLoadTTS can check its md5 and install or download it.
                val pluginInfo = PluginInfo(
                    event.name,
                    null,
                    null,
                    event.packageName,
                    null,
                    1,
                    "v1.0.0",
                    AppInfo(event.md5, event.url, event.name + " v1.0.0", "")
                )
                showDownLoadTTS(pluginInfo)
            }
            else -> {
                // Unlisted event types are ignored.
                return
            }
        }
    }
       private fun addPeriodicTableView() {
        // Opens a fixed periodic-table page in a new office web view.
        addOfficeWebView("https://tv.45all.com/periodic/")
    }

           private fun addZoomView() {
               // Only one magnifier at a time. It shows a bitmap of the board taken when it opens,
               // so later drawing does not appear in it.
               if (hasAddView(ZoomView::class.java.simpleName)) {
                   return
               }
               val zoomView = ZoomView(this)
               val whiteboardBitmap = whiteboard.toBitmap()
               zoomView.setBitmap(whiteboardBitmap)
               zoomView.onClickExit = {
                   binding.containerView.removeView(it)
               }
               val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
               binding.containerView.addView(zoomView, layoutParams)
           }

           private fun insertFormShape(frType: Int) {
               val dialog = CreateFormPopDialog(this)
               // The dialog is anchored to the insert button of the toolbar that asked. Any other
               // frType shows nothing, though onSelect is still set.
               when (frType) {
                   ShapeDataManager.TYPE_FORM -> dialog.showPop(binding.mainToolsMenu.findViewById<View>(R.id.ll_insert)!!)
                   ShapeDataManager.TYPE_FORM_LEFT -> dialog.showLeft(binding.mainToolsLeftMenu.findViewById<View>(R.id.ll_insert)!!)
                   ShapeDataManager.TYPE_FORM_RIGHT -> dialog.showRight(binding.mainToolsRightMenu.findViewById<View>(R.id.ll_insert)!!)
               }
               // A chosen form (k, v) becomes a FormShape, recorded in history, pushed, and drawn
               // straight to the surface.
               dialog.onSelect = { k, v ->
                   binding.whiteboard.mShapeManager.makeHistory()
                   val shape = FormShape(k, v)
                   shape.initShape()
                   binding.whiteboard.mShapeManager.push(shape)
                   binding.whiteboard.drawToSurface(binding.whiteboard.holder)
               }

           }

       private fun addMemoView(event: MessageEvent.Memo) {
           // The memo bitmap is drawn at a fixed (200, 200) and the select tool is highlighted in
           // the toolbars.
           binding.whiteboard.drawImageToCanvas(event.bitmap, 200f, 200f)
           selectSelStatus()
       }

       private fun addImageReaderViewView(imagePath: String) {
           // Only one image reader at a time. A second request while one is open is ignored.
           if (hasAddView(ImageReaderView::class.java.simpleName)) {
               return
           }
           val readerView = ImageReaderView(this)
           readerView.onClickExit = {
               binding.containerView.removeView(it)
           }
           readerView.setImageUrl(imagePath)
           val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
           binding.containerView.addView(readerView, layoutParams)
       }

      /**
       * Types TYPE_FORM, TYPE_FORM_LEFT and TYPE_FORM_RIGHT open the form picker anchored on the
       * top, left or right toolbar. TYPE_SPEC_SHAPE inserts an image shape directly. Any other
       * type switches to drawing mode with the chosen shape.
       */
      private fun insertShape(event:BaseShapeData){
          when (event.type) {
              ShapeDataManager.TYPE_SPEC_SHAPE ->  insertSpecShape(event)
              ShapeDataManager.TYPE_FORM -> insertFormShape(ShapeDataManager.TYPE_FORM)
              ShapeDataManager.TYPE_FORM_LEFT -> insertFormShape(ShapeDataManager.TYPE_FORM_LEFT)
              ShapeDataManager.TYPE_FORM_RIGHT -> insertFormShape(ShapeDataManager.TYPE_FORM_RIGHT)
              else -> {
                  // The board returns to drawing mode and the next stroke draws the shape's type.
                  // Toolbar highlights are cleared because no tool item matches a shape.
                  binding.whiteboard.setStatus(drawWriteStatus())
                  UserAction.shape = event.getShapeType_2()
                  clearSelectStatus()
              }
          }
      }

      /**
       * Types other than TYPE_SPEC_SHAPE to TYPE_FORM_RIGHT do nothing here.
       */
      private fun insertShapeDialog(event:BaseShapeData){
          // Overloaded with insertShapeDialog(Int). This one maps each form type to that dialog,
          // and TYPE_SPEC_SHAPE inserts the image directly.
          when (event.type) {
              ShapeDataManager.TYPE_SPEC_SHAPE -> insertSpecShape(event)
              ShapeDataManager.TYPE_FORM -> insertShapeDialog(ShapeDataManager.TYPE_FORM)
              ShapeDataManager.TYPE_FORM_LEFT -> insertShapeDialog(ShapeDataManager.TYPE_FORM_LEFT)
              ShapeDataManager.TYPE_FORM_RIGHT ->  insertShapeDialog(ShapeDataManager.TYPE_FORM_RIGHT)
          }
      }


       private fun insertShapeDialog(frType: Int) {
           // Shows the shape picker next to the insert button of the chosen toolbar. Other values
           // show nothing.
           val dialog = ShapePopDialog(this)
           when (frType) {
               ShapeDataManager.TYPE_FORM -> dialog.showPop(binding.mainToolsMenu.findViewById<View>(R.id.ll_insert)!!)
               ShapeDataManager.TYPE_FORM_LEFT -> dialog.showLeft(binding.mainToolsLeftMenu.findViewById<View>(R.id.ll_insert)!!)
               ShapeDataManager.TYPE_FORM_RIGHT -> dialog.showRight(binding.mainToolsRightMenu.findViewById<View>(R.id.ll_insert)!!)
           }

       }

       private fun insertSpecShape(shape: BaseShapeData) {
           // Decodes the resource off the main thread, scales it to 20%, then centers it on the
           // root view on the main thread. A 1000×500 image becomes 200×100, and on a 1920×1080
           // root it is drawn at (860, 490).
           ThreadManager.getThreadPoolProxy().exeute {
               val baseShapeRes = BitmapFactory.decodeResource(resources, shape.baseShapeRes)
               val bitmap = baseShapeRes.scale(0.2f, 0.2f)
               runOnUiThread {
                   val centerX1 = binding.root.width / 2f - bitmap.width / 2f
                   val centerY1 = binding.root.height / 2f - bitmap.height / 2f
                   binding.whiteboard.drawImageToCanvas(bitmap, centerX1, centerY1)
                   selectSelStatus()
               }
           }

       }

          private fun onToolsMenuItem(event: MessageEvent.ToolsItemEvent) {
                    // Types not listed are ignored. Several tools open other apps by package name,
                    // and the rest add overlays or floating windows here.
                    when (event.type) {

                        ToolsType.TYPE_TOOLS_RULER -> addRulerView()
                        ToolsType.TYPE_TOOLS_COMPASSES -> addCompassesView()
                        ToolsType.TYPE_TOOLS_TRIANGULAR -> addTriangularView()
                        ToolsType.TYPE_TOOLS_PROTRACTOR -> addProtractorView()
                        ToolsType.TYPE_TOOLS_BROWSER -> smartOpen(Uri.parse("https://bing.com/"),FloatingType.BROWSER)
                        ToolsType.TYPE_TOOLS_CALENDAR -> AppUtils.launchApp(AppConstant.isCalendar())
                        ToolsType.TYPE_TOOLS_CAMERA -> smartOpen(Uri.EMPTY, FloatingType.DOC_CAM)
                        ToolsType.TYPE_TOOLS_SCREEN-> AppUtilsTtx.launchApp("com.dorrivan.plug.curtain")
                        ToolsType.TYPE_TOOLS_THE_RECKONER -> AppUtils.launchApp(AppConstant.isCalculator())
                        ToolsType.TYPE_TOOLS_TIMEPIECE-> AppUtils.launchApp(AppConstant.isTimePiece())
                        ToolsType.TYPE_TOOLS_SPOT_LIGHT ->AppUtils.launchApp("com.dazzleviewtech.spotlight")
                        ToolsType.TYPE_TOOLS_MAGNIFYING_GLASS -> addZoomView()
                        ToolsType.TYPE_TOOLS_VOTING_MACHINE ->  AppUtils.launchApp(AppConstant.isVote())
                        ToolsType.TYPE_TOOLS_MULTI_SCREEN -> {
                            AppUtils.launchApp("com.dazzleviewtech.multiscreen")
                        }
                        ToolsType.TYPE_TOOLS_SIGNAL_SOURCE -> addSignalSourceView(event.extend)
                        ToolsType.TYPE_TOOLS_OCR_PAGE -> runOcrPage()
                        ToolsType.TYPE_TOOLS_CUT->  AppUtils.launchApp(AppConstant.isCut())
                        ToolsType.TYPE_TOOLS_RECORD->  addRecord()
                        ToolsType.TYPE_TOOLS_BACKGROUND-> {
                            // Keeps the dialog in a field so that an image picked under request
                            // 1200 can be added to it in onActivityResult.
                            background2Dialog = Background2Dialog()
                            background2Dialog!!.showNow(supportFragmentManager, Background2Dialog.TAG)
                        }
                        ToolsType.TYPE_TOOLS_COMMENT->  addCommentView()

                        ToolsType.TYPE_TOOLS_INSERT_SHAPE->{
                            val dialog = ShapePopDialog(this)
                            dialog.showPop(binding.mainToolsMenu.findViewById<View>(R.id.ll_insert)!!)
                        }

                        ToolsType.TYPE_TOOLS_DEVICESIZE -> SettingDeviceSizeDialog(this).showPop()
                        // The literal 100, which is not a ToolsType name, opens the plugin
                        // manager.
                        100->PluginManageDialog().show(supportFragmentManager, "PluginManageDialog")
                        ToolsType.TYPE_TOOLS_RESOURCE->ResourceManagerDialog().show(supportFragmentManager, "ResourceManagerDialog")
                        ToolsType.TYPE_TOOLS_AI ->smartOpen(Uri.EMPTY, FloatingType.AI)
                        ToolsType.TYPE_TOOLS_UPLOAD_URL ->ServerChooseToolsMenuPopDialog().show(supportFragmentManager, "ServerChooseToolsMenuPopDialog")
                    }
          }

    private fun showFilePickerDialog(fileType: OfficeType){
        // Turns the office type into a list of MIME filters. The first one and the whole list go
        // to the file picker.
        val ss = fileType.toFilterIntentType()
        UFilePicker.startActForPickFile(ss.first(), 10, ss)
    }

    private fun insetFromPhonePicture(filePath:String){
        // Phone pictures arrive as paths and go through smartOpen(String), which routes them by
        // file type.
        smartOpen(filePath, null)
    }


      internal fun selectSelStatus() {
              // Changes only the toolbar highlight in all three toolbars. setSelect is what
              // changes the whiteboard status.
              binding.mainToolsMenu.selectSel()
              binding.mainToolsLeftMenu.selectSel()
              binding.mainToolsRightMenu.selectSel()
          }

      private fun clearSelectStatus() {
              binding.mainToolsMenu.clearSelectStatus()
              binding.mainToolsLeftMenu.clearSelectStatus()
              binding.mainToolsRightMenu.clearSelectStatus()
          }

          private fun addRecord() {
              // 全路径包名
              val packageName = AppUtils.getAppPackageName()
              // The other app is told where the main toolbar is: x is its right edge, and y is its
              // top plus half of the height left over around the main flow. A toolbar at y 900
              // with height 160 and a flow of 100 gives 930.
              var left: Int = binding.mainToolsMenu.x.toInt()
              var right: Int = left + binding.mainToolsMenu.width
              val y = binding.mainToolsMenu.y.toInt()
              // 计算处于工具栏控件上下的中心位置
              val column: Int = (binding.mainToolsMenu.height - binding.mainToolsMenu.getMainFlow().height) / 2
              val centerY = y+ column
              val position = ViewPosition(packageName, right, centerY, 1, 1)
              LogUtils.w(javaClass.simpleName,position.toString())
              val arrayOf = arrayOf(
                  "com.dorrivan.urecord.v982",
                  "com.dorrivan.urecord.v100",
                  "com.dorrivan.urecord.v311d2",
                  "com.dorrivan.urecord.v3588",
                  "com.dorrivan.urecord.v3576",
              )
              var currentUseApkPackage: String? = null

              // 检查记录app是否存在
              for (element in arrayOf) {
                  if (AppUtils.isAppInstalled(element)) {
                      currentUseApkPackage = element
                      break
                  }
              }

              // 记录app存在，调用到记录app中，否则启动备用录屏应用。
              if (currentUseApkPackage!=null) {
                  // The ViewPosition travels as the "FROMOUTSIDESTART" parcelable.
                  // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task.
                  val intent = Intent()
                  intent.setClassName(currentUseApkPackage, "com.dorrivan.urecord.MainActivity")
                  val bundle = Bundle()
                  bundle.putParcelable("FROMOUTSIDESTART", position)
                  intent.putExtras(bundle)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  startActivity(intent)
              } else {
                  AppUtils.launchApp("com.dazzlewisdom.screenrec")
              }
          }

          private fun addCommentView() {
              // Same anchor calculation and installed-package search as addRecord, with a
              // different candidate list, target activity and fallback app.
              val packageName = AppUtils.getAppPackageName()
              val left: Int = binding.mainToolsMenu.x.toInt()
              val right: Int = left + binding.mainToolsMenu.width
              val y = binding.mainToolsMenu.y.toInt()
              val column: Int = (binding.mainToolsMenu.height - binding.mainToolsMenu.getMainFlow().height) / 2
              val centerY = y+ column
              val position = ViewPosition(packageName, right, centerY, 1, 1)
              LogUtils.w(javaClass.simpleName,position.toString())
              val arrayOf = arrayOf(
                  "com.dorrivan.annotation.v982",
                  "com.dorrivan.annotation.v100",
                  "com.dorrivan.annotation.v311d2",
                  "com.dorrivan.annotation.v3588",
                  "com.dorrivan.annotation.v3576",
              )
              var currentUseApkPackage: String? = null

              for (element in arrayOf) {
                  if (AppUtils.isAppInstalled(element)) {
                      currentUseApkPackage = element
                      break
                  }
              }

              if (currentUseApkPackage!=null) {
                  val intent = Intent()
                  intent.setClassName(currentUseApkPackage, "com.dorrivan.annotation.MainActivity")
                  val bundle = Bundle()
                  bundle.putParcelable("FROMOUTSIDESTART", position)
                  intent.putExtras(bundle)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  startActivity(intent)
              } else {
                  AppUtils.launchApp("com.dazzleviewtech.annotation")
              }
          }
      /**
       * 识别当前页面的文字，保存为 md 文件后打开
       */
      private fun runOcrPage() {
          val dialog = ProgressDialog(this)
          dialog.show()
          dialog.setText(LangKit.getString("status_load"))
          // The callback reports success and the recognized text. Empty text shows a toast, and a
          // failed cache write stops quietly. Otherwise the text is saved as a timestamped .md
          // file and opened through smartOpen. The progress dialog is dismissed on every path.
          FormulaManager.onPageBitmap2Formula { isSuccess, formula ->
              if (isSuccess) {
                  if (formula.length==0) {
                      ToastUtils.showLong("Not things")
                      if (dialog.isShowing) {
                          dialog.dismiss()
                      }
                      return@onPageBitmap2Formula
                  }
                  val saveStringToCache = saveStringToCache("${System.currentTimeMillis()}.md", formula) ?: run {
                      if (dialog.isShowing) {
                          dialog.dismiss()
                      }
                      return@onPageBitmap2Formula
                  }

                  LogUtils.w("UMindMainActivity",formula)
                  com.blankj.utilcode.util.LogUtils.w(saveStringToCache.readText())
                  smartOpen(Uri.fromFile(saveStringToCache))
              } else {
                  ToastUtils.showLong(LangKit.getString("ocr_curr_page_error"))
              }
              if (dialog.isShowing) {
                  dialog.dismiss()
              }
          }
      }

          /**
           * Writes the content as UTF-8 into the app cache directory, replacing any file with the
           * same name. It returns null instead of throwing when an IOException occurs.
           */
          private fun saveStringToCache(fileName: String, content: String): File? {
              val cacheDir = Utils.getApp().cacheDir
              val file = File(cacheDir, fileName)
              return try {
                  FileOutputStream(file).use { fos ->
                      fos.write(content.toByteArray(Charsets.UTF_8))
                  }
                  file
              } catch (e: IOException) {
                  e.printStackTrace()
                  null
              }
          }




    private fun doAiAction(event: MessageEvent.SetAiAction){
        // Type 0 starts text recognition, 1 shape recognition and 2 auto-draw. Other values do
        // nothing.
        when(event.type){
            0->{
                whiteboard.setAiORC()
            }
            1->{
                whiteboard.setAiShape()
            }
            2->{
                whiteboard.setAiAutoDraw()
            }
        }


    }
    private fun addPhetView(isOpen:Boolean){
        // true adds one full-screen PhetBaseView unless one is there. false removes the existing
        // one, if any.
        if (isOpen){
            val tag = PhetBaseView::class.java.simpleName
            if (hasAddView(tag)) return
            val phetBaseView = PhetBaseView(this)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.containerView.addView(phetBaseView,layoutParams)
        }else{
            val tag = PhetBaseView::class.java.simpleName
            if (hasAddView(tag)) {
                val view = binding.containerView.findViewWithTag<PhetBaseView>(tag)
                binding.containerView.removeView(view)
            }
        }
    }

    /**
     * Unlike most overlays there is no duplicate check, so every call adds another web view. Each
     * one removes itself on exit.
     */
    private fun addOfficeWebView(url:String){
        val baseWebView = OfficeBaseWebView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        baseWebView.onClickExit = {
            binding.containerView.removeView(it)
        }
        binding.containerView.addView(baseWebView,layoutParams)
        baseWebView.setUrl(url)
    }
    /**
     * Adds one document camera view filling the container's height unless one is already open.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun addDocumentCamera() {
        val tag = DocumentCameraView::class.java.simpleName
        if (hasAddView(tag)) return
        val documentCameraView = DocumentCameraView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        documentCameraView.onClickExit = {
            binding.containerView.removeView(it)
        }
        binding.containerView.addView(documentCameraView, layoutParams)
    }


    private fun addCoursewareView(json: String) {
        if (hasAddView(CoursewareView::class.java.simpleName)) return
        val coursewareView = CoursewareView(this).apply {
            setJsonData(json)
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.containerView.addView(coursewareView, lp)
        // Clicking the right handle runs onMenuToRight. The bottom handle is then hidden, and
        // onBackPressed restores it when the courseware closes.
        binding.mainRight.callOnClick()
        binding.mainMenu.visibility = View.GONE
    }

    private fun addMindView() {
        if (hasAddView(MindManageView::class.java.simpleName)) return
        val mindManageView = MindManageView(this).apply {
            onClickExit = {
                binding.containerView.removeView(it)
            }
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.containerView.addView(mindManageView, lp)
    }

    private fun addRulerView() {
        // The ruler is registered in GlobalConstant and createBg is called so the board's
        // background takes it into account. On exit the reference is cleared before createBg, so
        // the rebuilt background no longer includes it. Triangle, compasses and protractor follow
        // the same order.
        if (hasAddView(RulerView::class.java.simpleName)) return
        val rulerView = RulerView(this).apply {
            onClickExit = {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.rulerView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.containerView.addView(rulerView, lp)
        Constant.GlobalConstant.rulerView = rulerView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun addTriangularView() {
        if (hasAddView(TriangularView::class.java.simpleName)) return
        val triangularView = TriangularView(this).apply {
            onClickExit = {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.triangularView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.containerView.addView(triangularView, lp)
        Constant.GlobalConstant.triangularView = triangularView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun addCompassesView() {
        // Unlike the other measuring tools, the compasses toggle: a second request removes the
        // open one, clears its GlobalConstant reference and rebuilds the background.
        if (hasAddView(CompassesDrawView::class.java.simpleName)) {
            // A second tap on the compasses closes the open one
            val compassesDrawView = binding.containerView.findViewWithTag<CompassesDrawView>(
                CompassesDrawView::class.java.simpleName)
            binding.containerView.removeView(compassesDrawView)
            Constant.GlobalConstant.compassesDrawView = null
            Constant.GlobalConstant.whiteboard.createBg()
            return
        }
        val compassView = CompassesDrawView(this).apply {
            onClickExit = {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.compassesDrawView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.containerView.addView(compassView, lp)
        Constant.GlobalConstant.compassesDrawView = compassView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun addSignalSourceView(source: Int) {
        // When that package is installed, the TV source opens as a floating window and the source
        // argument is not used. Otherwise one SignalSourceView is added and plays the given
        // source.
        if (AppUtils.isAppInstalled("com.dorrivan.ufile.v311d2")) {
            smartOpen(Uri.EMPTY, FloatingType.TV_SOURCE)
            return;
        }
        if (hasAddView(SignalSourceView::class.java.simpleName)) return
        val signalSourceView = SignalSourceView(this).apply {
            onClickExit = {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.containerView.addView(signalSourceView, lp)
        signalSourceView.play(source)
    }

    private fun addProtractorView() {
        if (hasAddView(ProtractorView::class.java.simpleName)) return
        val protractorView = ProtractorView(this).apply {
            onClickExit = {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.protractorView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.containerView.addView(protractorView, lp)
        Constant.GlobalConstant.protractorView = protractorView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun hasAddView(tag: String): Boolean {
        // findViewWithTag searches the container and all its descendants. This check works only
        // because overlay views carry their class simple name as tag.
        return binding.containerView.findViewWithTag<View>(tag) != null
    }

    private fun onRQCodeEvent(event: MessageEvent.RqCodeUpdateEvent) {
        // Without a network connection only the "offline" toast is shown.
        if (!NetUtil.isNetworkConnected(this)) {
            ToastUtils.showShort(LangKit.getString("offline"))
            return
        }
        runOnUiThread {
            val dialog = DazzleProgressDialog.show(context, LangKit.getString("qrcode_generate"), false, null)
            DazzleProgressDialog.setCancelButtonListener { }
            dialog.show()
            // TYPE_CURRENT shares the target page and TYPE_ALL shares every page. Both show the
            // code only while the progress dialog is still open.
            when (event.type) {
                RqCodeUpdateType.TYPE_CURRENT -> {
                    ShareQrcodeKit.shareTargetPage { s ->
                        // Only show the code while the progress dialog is still open
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            if (s != null) {
                                showQRCode(s)
                            }
                        }
                    }
                }
                RqCodeUpdateType.TYPE_ALL -> {
                    ShareQrcodeKit.startAllPage { s ->
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            if (s != null) {
                                showQRCode(s)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onNewPage() {
        // Releases the SurfaceFlinger lock before the page manager creates the page.
        DrawFrameBuffer.lockSurfaceFlinger(false)
        PageManagerKit.onNewPage(whiteboard, object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
                // The page manager calls back when the page exists. The special backgrounds are
                // reset, the presenter's total grows by one, and the page display and background
                // update. Floating windows and selection exit are handled after the next layout
                // pass.
                clearSpecialBg()
                pagePresenter.addTotalIndex()
                setPageInfoStatus(currentPage, totalPage)
                binding.whiteboard.createBg()
                binding.root.post {
                    binding.floatingGroupView.onNewPage(OnPageChanged(currentPage, totalPage))
                    binding.whiteboard.mSelectorManager?.exitSelector()
                }
            }
        })
    }

    private fun ClearSelect() {
        // Goes through the event bus, and doMessageEvent sends ClearSelectEvent on to clearSelect.
        EventBus.getDefault().post(MessageEvent.ClearSelectEvent())
    }

    private fun setPageInfoStatus(index: Int, count: Int) {
        // Every page change ends here: the presenter total and both page displays update, and any
        // active selection is exited.
        pagePresenter.setTotalIndex(count)
        binding.mainSwitchMenu.setPageInfoStatus(index, count)
        binding.mainPageMenu.setPageInfoStatus(index, count)
        clearSelect()
    }

    private fun onPageNextOrPrev(event: MessageEvent.PageNextOrPrevEvent) {
        switchPage(event.id)
        clearSelect()
    }

    private fun onPageSelect(event: MessageEvent.PageSelectIndexEvent) {
        // The position is zero-based, while switchPage takes page numbers, hence the +1: position
        // 2 selects page 3.
        pagePosition = event.position
        switchPage(event.position + 1)
    }

    // The id is either one of the prev/next buttons or a page index
    private fun switchPage(id: Int) {
        // Because of this mapping, a page number that equals the id of ll_prev_page or
        // ll_next_page would be read as that button.
        val action = when (id) {
            R.id.ll_prev_page -> PageAction.PrevPage()
            R.id.ll_next_page -> PageAction.NextPage()
            else -> PageAction.SelectPage(id)
        }
        PageManagerKit.onSwitchPage(whiteboard, action, object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
                setPageInfoStatus(currentPage, totalPage)
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed so that processExtraData, which reads the intent property, sees the
        // new intent and not the launch one.
        setIntent(intent)
        binding.root.post { processExtraData() }
    }

    private fun initCutReceiver() {
        // onStart calls this each time, but the receiver is created and registered only once.
        // onDestroy unregisters it.
        if (cutReceiver == null) {
            cutReceiver = CutBroadcastReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(Constant.ACTION_CUT)
            registerReceiver(cutReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        }
    }

    private fun processExtraData() {
        // initOpenDZD runs first because it clears the intent's data and clipData after reading
        // them, so the later steps and any repeat handling do not open the same URIs again.
        val intent = intent!!
        initOpenDZD(intent)

        processIntent(intent)
        loadScene(intent)
        loadBitmapByShare(intent)
        haveNewIntent = false
    }

    private fun initOpenDZD(intent: Intent) {
        // URIs are parsed before data and clipData are cleared. Clearing them stops a second pass
        // over the same intent, from onCreate's post or from onNewIntent, from reopening the same
        // files.
        val uris = UFilePicker.parseOnActivityResultToUri(intent)
        if (intent.data != null) {
            intent.data = null
        }
        if (intent.clipData != null) {
            intent.clipData = null
        }
        if (uris.isEmpty()) return

        for (uri in uris) {
            gapTaskScheduler.submit { smartOpen(uri) }
        }
    }


    private fun removeAllPage() {
        // Removes every page, then clears the board, updates the page display and closes all
        // floating windows.
        PageManagerKit.delAllPage(onCallBack = object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
                binding.whiteboard.clear()
                setPageInfoStatus(currentPage, totalPage)
                binding.floatingGroupView.cleanAll()
            }
        })
    }

    private fun removeAllPageByAiLesson() {
        // Same as removeAllPage except that floating windows stay open, so an AI lesson window
        // survives the reset.
        PageManagerKit.delAllPage(onCallBack = object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
                binding.whiteboard.clear()
                setPageInfoStatus(currentPage, totalPage)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        LogUtils.w("activity", "onStart")

        // "draw.on" is set to "1" only if the property already exists. onStop sets it back to "0".
        if (isSystenPropertyExist("draw.on")) {
            SystemProperties.set("draw.on", "1")
        }
        initCutReceiver()
        initUSBReceiver()
    }

    override fun onRestart() {
        super.onRestart()
        // Announces on restart that the annotation frame should close. onPause announces the
        // matching init.
        sendBroadcast("com.dorrivan.annotation.Close_DrawFrame", null)
    }

    private fun initUSBReceiver() {
        // Replaces the shared listener on every onStart. Detach, unmount and eject all tell the
        // floating windows about a USB change, while attach and mount are ignored.
        UMindMenu.usbEventListener = object : UsbEventListener {
            override fun onUsbDeviceAttached() {
            }

            override fun onUsbDeviceDetached() {
                binding.floatingGroupView.onUsbEvent(true)
            }

            override fun onMediaMounted() {
            }

            override fun onMediaUnmounted() {
                binding.floatingGroupView.onUsbEvent(true)
            }

            override fun onMediaEject() {
                binding.floatingGroupView.onUsbEvent(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.w("activity", "onResume")

        // Opens the frame buffer that onPause closes, so the order of these lifecycle calls pairs
        // them.
        DrawFrameBuffer.initFb()
        MqttKit.connect()
        if (isSystenPropertyExist("draw.on")) {
            SystemProperties.set("draw.on", "1")
        }
        if (FlowClipUtils.flowClipClient == null) {
            FlowClipUtils.flowClipClient = FlowClipClient()
        }
        FlowClipUtils.flowClipClient?.bindToService()
        binding.floatingGroupView.onResume()
        // The MAC registration runs on the first resume only, because autoAddMac sets hasAddMac.
        autoAddMac()

    }

    override fun onPause() {
        super.onPause()
        LogUtils.w("activity", "onPause")

        // Action menus are dismissed, the SurfaceFlinger lock is released and the frame buffer is
        // closed before the floating windows pause.
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissActionMenu()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissTableActionMenu()
        DrawFrameBuffer.lockSurfaceFlingerNow(false)
        DrawFrameBuffer.closeFb()

        binding.floatingGroupView.onPause()
        context.sendBroadcast("com.dorrivan.annotation.Init_DrawFrame", null)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.w("activity", "onStop")

        if (isSystenPropertyExist("draw.on")) {
            SystemProperties.set("draw.on", "0")
        }
        // Unbinds the client that onCreate and onResume bind.
        FlowClipUtils.flowClipClient?.unbindToService()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissActionMenu()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissTableActionMenu()
        MediaProjectionUtil.getInstance().clearCut()
        binding.floatingGroupView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        com.blankj.utilcode.util.LogUtils.w("activity", "onDestroy")
        FlowClipUtils.flowClipClient?.unbindToService()
        if (::autoDrawResDataViewModel.isInitialized) {
            // Reset to an empty list with a new rect. The observer in initViewModel ignores
            // exactly this value, so an observer attached later to a surviving view model does not
            // reopen an old menu.
            autoDrawResDataViewModel.autoDrawResItems.value = AutoDrawUiStatus(emptyList(), SerRectF())
        }
        binding.whiteboard.mHillManager.clearHill()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissActionMenu()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissTableActionMenu()
        binding.floatingGroupView.onDestroy()
        // One unregisterReceiver call removes every filter registered for mReceiver, including
        // both from initReceiver.
        unregisterReceiver(mReceiver)
        cutReceiver?.let { unregisterReceiver(it) }
        SubTouchKit.stop()
        TTSManagerPanel.shutdownTTS()
        // GlobalConstant holds this activity's views, so it is closed last, after the views are
        // done with it.
        Constant.GlobalConstant.close()
    }

    private fun isSystenPropertyExist(key: String): Boolean {
        try {
            // "-99" is the default returned for a missing key, so any other value, even an empty
            // one, counts as existing. Any exception counts as missing.
            val value = SystemProperties.get(key, "-99")
            return value != null && value != "-99"
        } catch (e: Exception) {
            return false
        }
    }

    private fun setPan(event: MessageEvent.PanEvent) {
        // Pen1 to Pen4 turn on fixed-pen mode with that pen. Any other value turns it off and
        // stores Default.
        when (event.fixPen) {
            FixPenType.Pen1 -> {
                GlobalConstant.isFix = true
                GlobalConstant.fixPenType = FixPenType.Pen1
            }

            FixPenType.Pen2 -> {
                GlobalConstant.isFix = true
                GlobalConstant.fixPenType = FixPenType.Pen2
            }

            FixPenType.Pen3 -> {
                GlobalConstant.isFix = true
                GlobalConstant.fixPenType = FixPenType.Pen3
            }

            FixPenType.Pen4 -> {
                GlobalConstant.isFix = true
                GlobalConstant.fixPenType = FixPenType.Pen4
            }

            else -> {
                GlobalConstant.isFix = false
                GlobalConstant.fixPenType = FixPenType.Default
            }
        }
        event.color?.let {
            // A colour changes the toolbar targets only for the Default pen. A fixed pen keeps the
            // toolbar colours.
            if (event.fixPen == FixPenType.Default) {
                binding.mainToolsMenu.setTargetColor(it, event.thickColor)
            }
        }
        event.alphe?.let { binding.whiteboard.setStrokeAlpha(it.toInt()) }
        event.strokeSize?.let { binding.whiteboard.setStrokeSize(it) }
        event.shape?.let { binding.whiteboard.setShape(it) }
        binding.whiteboard.setStatus(drawWriteStatus())
        // A pen event with no colour, size or shape keeps MARKER, MASK and PEN_AI as they are and
        // turns every other shape back into CURV.
        if (event.color == null && event.strokeSize == null && event.shape == null) {
            val shape = UserAction.shape
            // 当前形状不是 MARKER、MASK、PEN_AI 时还原为 CURV
            binding.whiteboard.setShape(if (shape == Constant.SHAP.MARKER || shape == Constant.SHAP.MASK || shape == Constant.SHAP.PEN_AI) shape else Constant.SHAP.CURV)
        }
        // createBg is delayed 200 ms, which gives the status change time to settle first.
        binding.whiteboard.postDelayed({ binding.whiteboard.createBg() }, 200)
    }

    private fun setEraser(event: MessageEvent.EraserEvent) {
        // In status 4 the zoom and roam state is closed and rebuilt before the eraser status is
        // set.
        if (drawWriteFlag == 4) {
            binding.whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam()
            binding.whiteboard.mHillManager.reBuild(binding.whiteboard.allList)
        }
        binding.whiteboard.setStatus(event.type)
        binding.whiteboard.postDelayed({
            binding.whiteboard.createBg()
        }, 200)
    }

    private fun setBg(event: MessageEvent.BackgroundEvent) {
        // A click puts the board into status 10 for colour picking. The picked colour fills a
        // full-screen ARGB_8888 bitmap that becomes the background, and the board returns to its
        // previous status.
        if (event.click) {
            val whiteboard = binding.whiteboard
            whiteboard.setStatus(10)
            whiteboard.mColorPickupManager.setColorChangeListener {
                val bitmap = Bitmap.createBitmap(GlobalConstant.width, GlobalConstant.height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(it)
                whiteboard.setBbBitmap(bitmap, it)
                whiteboard.setStatus(whiteboard.prevStatus)
                whiteboard.invalidate_()
                MediaProjectionUtil.getInstance().cutNew(null)
            }
            binding.whiteboard.createBg()
        } else {
            when (event.applyRadius) {
                BackgroundRadius.APPLY_CURRENT -> setCurrentBgBitmap(event)
                // APPLY_NEW creates a page and then sets the background. APPLY_ALL sets the
                // current page at once and updates every stored page on the IO dispatcher.
                BackgroundRadius.APPLY_NEW -> {
                    onNewPage()
                    setCurrentBgBitmap(event)
                }

                BackgroundRadius.APPLY_ALL -> {
                    setCurrentBgBitmap(event)
                    CoroutineScope(Dispatchers.IO).launch {
                        PageManagerKit.setAllBackground(event.bitmap)
                    }
                }
            }
        }
    }

    private fun setCurrentBgBitmap(event: MessageEvent.BackgroundEvent) {
        val whiteboard = binding.whiteboard
        // A background replaces a loaded scene, so the board is cleared and its scene document
        // dropped first.
        if (whiteboard.sceneDocument != null) {
            whiteboard.clear()
            whiteboard.sceneDocument = null
        }
        whiteboard.setBbBitmap(event.bitmap)
        whiteboard.invalidate_()
        binding.whiteboard.createBg()
    }

    internal fun setSelect() {
        // Status 5 is the select mode that syncMenuStatus highlights with selectSel.
        binding.whiteboard.setStatus(5)
    }

    private fun clearSelect() {
        binding.whiteboard.mSelectorManager?.exitSelector()
    }

    private fun setClear() {
        // The board is cleared while SurfaceFlinger is locked and unlocked afterwards. A board
        // with a scene document then redraws the scene instead of going back to drawing mode.
        DrawFrameBuffer.lockSurfaceFlingerNow(true)
        binding.whiteboard.clear()
        DrawFrameBuffer.lockSurfaceFlingerNow(false)
        MediaProjectionUtil.getInstance().cutNew(null)
        if (binding.whiteboard.sceneDocument == null) {
            binding.whiteboard.setStatus(drawWriteStatus())
        } else {
            binding.whiteboard.drawScene()
        }
        binding.mainToolsMenu.selectPan()
        binding.mainToolsLeftMenu.selectPan()
        binding.mainToolsRightMenu.selectPan()
    }

    /**
     * For example, a flag of 2 gives 1 and a flag of 4 gives 4.
     */
    private fun drawWriteStatus() = if (drawWriteFlag != 4) 1 else 4

    private fun clearSpecialBg() {
        // Both managers get a freshly created background, so nothing from the previous page
        // carries over.
        binding.whiteboard.mEraserManager.mEraserAction.specialBg = BitmapUtil.createJinDrawBg()
        binding.whiteboard.mSelectorManager.specialBg = BitmapUtil.createJinDrawBg()
    }

    private fun onClearCache() {
        ThreadManager.getThreadPoolProxy().exeute {
            val filePic = File(FileUtil.getCachePath())
            if (filePic.exists() && filePic.isDirectory) {
                val files = filePic.listFiles()
                // An empty folder is left in place. Otherwise each direct child is deleted and
                // then the folder itself.
                if (files.isNullOrEmpty()) {
                    return@exeute
                }
                for (i in files) {
                    i.delete()
                }
                filePic.delete()
            }
        }
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constant.ACTION_NOTIFICATION_CENTER_SHOW)
        intentFilter.addAction(Constant.ACTION_NOTIFICATION_CENTER_HIDE)
        intentFilter.addAction(Constant.ISSIGNED)
        intentFilter.addAction("open_dzd")
        // Notification-center, signing and "open_dzd" actions are registered without a data
        // scheme.
        registerReceiver(mReceiver, intentFilter, RECEIVER_EXPORTED)
        val mediaFilter = IntentFilter()
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT)
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED)
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED)
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
        // Media broadcasts carry a file: URI, and a filter with a data scheme does not match
        // intents without data. That is why the media actions get their own registration with the
        // same receiver.
        mediaFilter.addDataScheme("file")
        registerReceiver(mReceiver, mediaFilter, RECEIVER_EXPORTED)
    }

    internal fun handleOpenSuccess(
        hashMap: HashMap<Int, java.util.ArrayList<BaseShape>>
    ) {
        // Keys in hashMap are zero-based page indices, while the display is 1-based: three pages
        // show "1 of 3" and draw key 0.
        System.gc()
        showProgress()
        pagePresenter.cacheDataList = hashMap
        pagePresenter.currentIndex = 1
        pagePresenter.totalIndex = hashMap.size
        setPageInfoStatus(1, hashMap.size)

        binding.whiteboard.resetScale(1)
        binding.whiteboard.reDraw(hashMap[0])
        PageManagerKit.setPage(binding.whiteboard, hashMap)
        hideProgress()
    }

    private fun processIntent(intent: Intent?) {
        if (intent == null) {
            Log.w("UMindMainActivity", "intent is null")
            return
        }
        val inputText = intent.getStringExtra("input_text")
        // Each extra is removed once read, so handling the same intent again does not repeat the
        // action.
        intent.removeExtra("input_text")
        if (inputText.isNullOrEmpty().not()) {
            // Text starting with '{' is read as JSON with command and message. getString throws
            // when either key is missing. Unknown commands ask the AI with the message. Plain text
            // asks the AI with the whole text.
            if (inputText!!.first() == '{') {
                val jsonObject = JSONObject(inputText)
                val command = jsonObject.getString("command")
                val question = jsonObject.getString("message")
                when (command) {
                    "LESSON_PLAN" -> binding.floatingGroupView.post {
                        EventBus.getDefault()
                            .post(AiEventShapeOption(question, "生成教程", emptyList(), AiModel.QWEN_DEEPSEEK, AiEventOption.INPUT_BOX_AND_LESSON))
                    }

                    "CHAT" -> binding.floatingGroupView.post {
                        EventBus.getDefault()
                            .post(MessageEvent.AskAi(""))
                    }

                    "Q&A" -> binding.floatingGroupView.post {
                        EventBus.getDefault()
                            .post(MessageEvent.AskOtherAi(FloatingType.AI_Q_A))
                    }

                    "CHAT_MESSAGE" -> EventBus.getDefault()
                        .post(MessageEvent.DocumentCameraToText(DocumentText(question, Rect())))

                    "TRANSLATE" -> {}
                    else -> {
                        binding.floatingGroupView.post {
                            EventBus.getDefault()
                                .post(MessageEvent.AskAi(question))
                        }
                    }
                }
            } else
                binding.floatingGroupView.post {
                    EventBus.getDefault()
                        .post(MessageEvent.AskAi(inputText))
                }
            // Input text ends the handling, so clip, calculator and image extras in the same
            // intent are not looked at.
            return
        }
        val clip = intent.getExtra("insert_clip_string") as? String
        intent.removeExtra("insert_clip_string")
        clip?.let { string ->
            binding.root.post { EventBus.getDefault().post(MessageEvent.PasteTextToWhiteBoard(string)) }
        }
        // Each row becomes "first = last", one per line, with the trailing newline dropped.
        // [["1+1","2"],["3*4","12"]] gives "1+1 = 2" and "3*4 = 12". The height is 10 dp per row
        // and the width is the longest cell length, here 3.
        val insertCalString = intent.getExtra("insert_cal_string") as? Array<Array<String>>
        intent.removeExtra("insert_cal_string")
        insertCalString?.let {
            try {
                val baseWidth = 10.getDp()
                val height = it.size * baseWidth
                var width = it.maxOf { it.maxOf { it.length } }
                val rect = Rect(0, 0, width, height)

                var mathEquitionString = ""
                it.forEach { it ->
                    val mathEquition = it.first() + " = " + it.last() + "\n"
                    mathEquitionString += mathEquition
                }
                mathEquitionString = mathEquitionString.dropLast(1)
                binding.root.post { EventBus.getDefault().post(MessageEvent.DocumentCameraToText(DocumentText(mathEquitionString, rect))) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Shared content is left to loadBitmapByShare. processIntent stops before the image
        // extras.
        if (intent.action == Intent.ACTION_SEND) return
        lastImageID = intent.getIntExtra("open_image_id", 0)
        val filePath = intent.getStringExtra("open_image")
        intent.removeExtra("open_image")
        // An image path opens through smartOpen and ends the handling.
        if (FileUtil.isImageFile(filePath)) {
            smartOpen(filePath)
            return
        }
        val extras = intent.extras
        if (extras != null) {
            val insertImagePath = extras.getString("insert_image_path")
            if (FileUtil.isImageFile(insertImagePath)) {
                // The image is inserted in select mode so it can be moved right away.
                binding.whiteboard.setStatus(5)
                binding.whiteboard.insertImage(insertImagePath)
                selectSelStatus()
                intent.removeExtra("insert_image_path")
                return
            }
            val setAsBackgroundPath = extras.getString("set_as_background")
            if (FileUtil.isImageFile(setAsBackgroundPath)) {
                // Decoded and scaled to the full board size after layout, then set as the
                // background of the page at pagePosition.
                binding.whiteboard.post {
                    LogUtils.d("UMindMainActivity", "setAsBackgroundPath = $setAsBackgroundPath")
                    val bitmap = BitmapFactory.decodeFile(setAsBackgroundPath)
                    val scaledBitmap = ImageUtils.scale(bitmap, GlobalConstant.WIDTH, GlobalConstant.HEIGHT)
                    binding.whiteboard.setBgBitmap(scaledBitmap, pagePosition)
                    whiteboard.invalidate_()
                }
                intent.removeExtra("set_as_background")
                return
            }
            LogUtils.w("UMindMainActivity", extras.toString())
            val insertOnlineSupportFile = extras.getString("insert_online_support_file")
            insertOnlineSupportFile?.let {
                // The optional cache extra is passed along as the online preview cache.
                smartOpen(insertOnlineSupportFile, extras.getString("insert_online_support_file_cache"))
            }
            intent.removeExtra("insert_online_support_file")
        }
    }
    val fileListener = object : FileBrowserView.OnFileBrowserViewListener {
        // Files added from the browser go through the same smartOpen routing as every other
        // source.
        override fun onAdd(filePath: String) {
            smartOpen(filePath)
        }

        override fun onExport(filePath: String) {
            // Each file type is exported by its own handler, keyed by type.
            ExportRegulator.init(this@UMindMainActivity)
                .addExplicitHandler(TYPE_DZD, DZDExportHandler())
                .addExplicitHandler(UCUTExportHandler.TYPE_UCUT, UCUTExportHandler())
                .addExplicitHandler(UTEXTExportHandler.TYPE_UTEXT, UTEXTExportHandler())
                .export(filePath)
        }
    }

    private fun loadScene(intent: Intent?) {
        if (intent == null || intent.action == Intent.ACTION_SEND) {
            return
        }
        val msgID = intent.getIntExtra("open_scene_msg_id", 0)
        if (lastSceneMsgID == msgID) {
            return
        }
        lastSceneMsgID = msgID
        // Without an "open_scene" id nothing loads. An id that SceneManager does not know is
        // ignored before the board is cleared.
        val id = intent.getIntExtra("open_scene", -1)
        if (id == -1) {
            return
        }
        val scene = SceneManager.getSceneById(id) ?: return
        binding.whiteboard.clear()
        binding.whiteboard.drawScene(scene)
    }

    private fun loadBitmapByShare(intent: Intent) {
        val action = intent.action
        val type = intent.type
        // Only ACTION_SEND is handled. Images come as EXTRA_STREAM, "file/send" carries a
        // SendFileData routed as picture, PDF or video, and "web/send" carries an ImageAction that
        // is loaded into a bitmap.
        if (Intent.ACTION_SEND == action) {
            if (type?.startsWith("image/") == true) {
                val uri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                if (uri != null) {
                    binding.whiteboard.insertImage(uri)
                }
                // Select mode is set even when no image Uri came with the share.
                binding.whiteboard.setStatus(5)
            } else if ("file/send" == type) {
                val fileScene = intent.extras?.getSerializable("file") as? SendFileData
                if (fileScene != null) {
                    if (FileTools.isPicture(fileScene.file)) {
                        binding.whiteboard.drawImageToCanvas(BitmapFactory.decodeFile(fileScene.file.path))
                        binding.whiteboard.setStatus(5)
                        setSelect()
                        selectSelStatus()
                    } else if (FileTools.isPDF(fileScene.file)) {
                        val path = fileScene.file.path
                        addPDFView(path)
                    } else if (FileTools.isVideo(fileScene.file)) {
                        val path = fileScene.file.path
                        openVideo(path)
                    }
                }
            } else if ("web/send" == type) {
                val imageAction = intent.extras?.getSerializable("action") as? ImageAction
                if (imageAction != null) {
                    Glide.with(this)
                        .asBitmap()
                        .load(imageAction.extra)
                        .into(LoadBitmapTarget(imageAction, this))
                }
            }
        }
    }

    fun openVideo(path: String): Boolean {
        // Launches the video app with the path in its "videoFile" extra when that app is
        // installed.
        if (!AppUtils.isAppInstalled("com.obnetec.video")) {
            return false
        } else {
            AppUtilsTtx.launchDefApp("com.obnetec.video", "videoFile", path)
            return false
        }
    }

    private fun getCurrentTimeFormatted(): String {
        // The default file name uses this pattern with the device locale, for example Umind_
        // followed by 8 date digits, an underscore and 6 time digits.
        return SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    }

    override fun showFileBrowser(view: View, type: Int, isExit: Boolean) {
        // Any type not handled below opens the file browser.
        if (type == Constant.FILEBROWSER_OPEN) {
            UFilePicker.startActForPickFile(
                FileTypes.builder().add(FileTypes.UMIND()).buildMimeTypes().first(),
                false
            )
            return
        }


        // Save, export and PDF export share the save dialog; only save differs in the format list
        // and title.
        if (type == Constant.FILEBROWSER_EXPORT_PDF || Constant.FILEBROWSER_SAVE == type || type == Constant.FILEBROWSER_EXPORT) {

            // 获取当前的时间错
            val currTime = getCurrentTimeFormatted()

            val defFileName = "Umind_$currTime"
            val defFileDir = "${PathUtils.getExternalStoragePath()}/Umind"


            // Save and export both offer DZD, PDF and PNG, with different flags for each format.
            // The dialog title uses "save" only for FILEBROWSER_SAVE.
            val typeList = if (type == Constant.FILEBROWSER_SAVE) {
                SaveType.SaveTypeBuilder.dzd(true, true)
                    .pdf(false, false)
                    .png(false, false)
                    .build()
            } else {
                SaveType.SaveTypeBuilder.dzd(false, true)
                    .pdf(true, true)
                    .png(false, true)
                    .build()
            }

            var value = if (type == Constant.FILEBROWSER_SAVE) "save" else "export"

            val option = SaveTipOption(LangKit.getString(value), defFileName, defFileDir, typeList as ArrayList<SaveType>, false)
            // The old tip is dropped before a new one is built, so callbacks from a previous
            // dialog write to a field that now holds the new one.
            saveTip = null
            saveTip = SaveTip(this, object : SaveCallback {
                override fun onSave(st: SaveType, fileName: String, fileDir: String, showInDir: Boolean) {
                    LogUtils.w(st, fileName, fileDir, showInDir)
                    when (st) {
                        is SaveType.DZD -> {
                            mFileBrowserView?.saveDZDFile(
                                fileListener,
                                fileDir,
                                fileName
                            ) {
                                if (showInDir) {
                                    UFilePicker.startActForShowFile(it!!)
                                }
                                saveTip = null
                                binding.mainSwitchMenu.disMiss()

                                // When reached from the exit dialog, a DZD save ends with
                                // unbinding, closing the floating windows, deleting all pages,
                                // finishing every activity and ending the process.
                                if (isExit) {
                                    FlowClipUtils.flowClipClient?.unbindToService()
                                    binding.floatingGroupView.onExit()
                                    removeAllPage()
                                    finish() //关闭当前界面
                                    finishAffinity() //关闭所有已知界面
                                    ActivityUtils.finishAllActivities(true) //可能存在漏网的界面，清除
                                    exitProcess(0) //关闭进程
                                }
                            }
                        }

                        is SaveType.PDF -> {
                            mFileBrowserView?.savePDFFile(
                                fileListener,
                                fileDir,
                                fileName
                            ) {
                                if (showInDir) {
                                    UFilePicker.startActForShowFile(it!!)
                                }
                                saveTip = null
                                binding.mainSwitchMenu.disMiss()
                            }
                        }

                        is SaveType.PNG -> {
                            mFileBrowserView?.savePNGFile(
                                fileListener,
                                fileDir,
                                fileName
                            ) {
                                if (showInDir) {
                                    UFilePicker.startActForShowFile(it!!)
                                }
                                saveTip = null
                                binding.mainSwitchMenu.disMiss()
                            }
                        }
                    }
                }

                override fun onCancel() {
                    LogUtils.w("onCancel")
                }

            })
            saveTip?.option = option
            saveTip?.show()

            return
        }

        if (type == Constant.FILEBROWSER_SAVE_CLOUD) {
            // Cloud saving skips the save dialog and uploads a PDF of the board.
            upload2Cloud()
            return
        }

        mFileBrowserView?.show(binding.root, type, isExit, fileListener)
    }

    private fun upload2Cloud() {
        val dialog = SavingDialog(this)
        dialog.show()

        lifecycleScope.launch{


            // 获取缓存目录路径
            val cacheDirPath = context.cacheDir.absolutePath

            // The PDF goes to the cache directory under a millisecond timestamp name. It is
            // uploaded with the device MAC, colons removed, as the folder key, and
            // Upload2CloudCallback closes the dialog.
            mFileBrowserView?.savePDFFileWithoutProgress(
                fileListener,
                cacheDirPath,
                "${System.currentTimeMillis()}"
            ) { filePath ->
                val ossClient = DorrivanOSS(context)
                var mac: String = DmsNetUtil.getMacAddress().replace(":", "")
                ossClient.simpleUploadFile(File(filePath), mac, "UMind", Upload2CloudCallback(dialog))
            }
        }

    }

    @Deprecated(
        "Never Used",
        ReplaceWith(expression = "smartOpen(filePath, onLinePreviewCacheUrl)"),
    )
    /**
     * Adds one PDF viewer. A captured page is drawn on the board at (200, 300).
     */
    fun addPDFView(path: String) {
        if (hasAddView(PDFView::class.java.simpleName)) {
            return
        }
        val pdfView = PDFView(this)

        //关闭
        pdfView.onClickExit = { view ->
            binding.containerView.removeView(view)
        }
        //截图
        pdfView.onCatBitmap = { bitmap ->
            whiteboard.drawImageToCanvas(bitmap, 200f, 300f)
        }

        //大小
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.containerView.addView(pdfView, params)

        //加载本地pdf文件
        pdfView.loadPdf(path)
    }

    override fun showExitWhiteboard() {
        ExitView().show(this, object : ExitView.OnExitListener {

            override fun onClickSave(view: View) {
                // Saving from the exit dialog passes isExit = true, so the process ends only after
                // the DZD save finishes. Quit ends at once without saving.
                isExit = true
                showFileBrowser(binding.root, Constant.FILEBROWSER_SAVE, true)
            }

            override fun onClickQuit() {
                binding.floatingGroupView.onExit()
                FlowClipUtils.flowClipClient?.unbindToService()
                removeAllPage()
                finish() //关闭当前界面
                finishAffinity() //关闭所有已知界面
                ActivityUtils.finishAllActivities(true) //可能存在漏网的界面，清除
                exitProcess(0) //关闭进程
            }
        })
    }

    override fun showQRCode(imgUrl: String?) {
        // A null or empty URL means the upload failed, and only that toast is shown.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtils.showShort(LangKit.getString("upload_failed"))
            return
        }
        QRCodeView().show(this, imgUrl, false,{

        })
    }
    override fun showSendMail(view: View?, from: Int) {
        mailTip = null
        mailTip = MailTip(this, object : SendMailCallback{
            // The mail is sent in lifecycleScope, so the work is cancelled if the activity is
            // destroyed.
            override fun onSend(mailName: String, fileName: String) {
                val dialog = SavingDialog(context)
                dialog.show()
                lifecycleScope.launch {
                    this@UMindMainActivity.sendMailCoroutine(this@UMindMainActivity, fileName, dialog, mailName)
                }
            }

            override fun onCancel() {
                LogUtils.w("onCancel")
            }

        })
        mailTip?.show()
    }



    override fun showMore(view: View) {
        val more = SettingPopupDialog(view.context)
        more.showPop(binding.root)
    }

    override fun getContext(): Context {
        return this
    }

    override fun getWhiteboard(): Whiteboard {
        return binding.whiteboard
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The current index is read, PageManagerKit updates the page, and the index is stored
        // under the key that reSavaData reads.
        super.onSaveInstanceState(outState)
        val index = PageManagerKit.getCurrPageIndex()
        PageManagerKit.updatePage()
        outState.putInt("save_page_unm",index)
    }

    private fun reSavaData(savedInstanceState: Bundle?){
        savedInstanceState?.let {
            var index = it.getInt("save_page_unm")
            val pageCount = PageManagerKit.pageManager.pageCount
            // Restores after layout. The background shape is applied first and removed from the
            // list, then the other shapes, the scale and the mHillManager rebuild follow. An index
            // with no page leaves the board unchanged.
            binding.root.post {
                PageManagerKit.pageManager.getPage(index)?.let { page ->
                    whiteboard.clear()

                    val backgroundShape = page.shapeList.firstOrNull { shape ->
                        shape is BackgroundShape
                    }
                    //背景先加载
                    if(backgroundShape is BackgroundShape){
                        whiteboard.setBbBitmap(backgroundShape.getBitmap())
                        page.shapeList.remove(backgroundShape)
                    }
                    whiteboard.mShapeManager.allList.addAll(page.shapeList)
                    whiteboard.mScale = page.scale
                    whiteboard.invalidate_() //刷新多个元素
                    whiteboard.mHillManager.reBuild(page.shapeList)
                    setPageInfoStatus(index, pageCount)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        // Delayed 200 ms so the new window size is in place. Multi-window uses the side from
        // isMultiWindowLeft, otherwise toolsPosition restores the previous toolbar. Any exception
        // is only logged.
        binding.root.postDelayed({
            try {
                refreshViewsTheme()
                if (isInMultiWindowMode) {
                    Constant.GlobalConstant.isMultiWindow = true
                    getWhiteboard().checkBoardLocation()
                    if (Constant.GlobalConstant.isMultiWindowLeft) {
                        onMenuToLeft()
                    } else {
                        onMenuToRight()
                    }
                } else {
                    Constant.GlobalConstant.isMultiWindow = false
                    when (toolsPosition) {
                        -1 -> onMenuToLeft()
                        1 -> onMenuToRight()
                        else -> onMenuToMain()
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }, 200)

    }

    private fun refreshViewsTheme() {
        // Images are set again and every themed view is told about the change, so resources follow
        // the new configuration.
        binding.mainMenu.setImageResource(com.obnetec.umind.R.drawable.ic_drag_bottom)
        binding.mainLeft.setImageResource(com.obnetec.umind.R.drawable.ic_drag_left)
        binding.mainRight.setImageResource(com.obnetec.umind.R.drawable.ic_drag_right)
        binding.mainSwitchMenu.onThemeChanged()

        binding.mainPageMenu.onThemeChanged()
        binding.mainToolsMenu.onThemeChanged()
        binding.mainToolsLeftMenu.onThemeChanged()
        binding.mainToolsRightMenu.onThemeChanged()
        binding.floatingGroupView.onThemeChanged()
    }


    private fun loadImage(path: String) {
        // Submitted to gapTaskScheduler, but the insert itself runs on the main thread and ends in
        // select mode (status 5). The Uri overload below behaves the same way.
        gapTaskScheduler.submit {
            runOnUiThread {
                getWhiteboard().insertImage(path)
                binding.whiteboard.status = 5
            }
        }

    }

    private fun loadImage(uri: Uri) {
        gapTaskScheduler.submit {
            runOnUiThread {
                getWhiteboard().insertImage(uri)
                binding.whiteboard.status = 5
            }
        }

    }

    private fun smartOpenUrl(
        url: String?,
        name: String?,
        onLinePreviewCacheUrl: String? = null
    ) {
        LogUtils.e("web Uri", url.toString(), name)
        // A null URL does nothing. Otherwise the URL and name go to a resource floating window.
        if (url != null) {
            binding.floatingGroupView.resourceFloating("", url, name)
        }

    }

    private fun smartOpenHasName(
        uri: Uri?,
        floatingType: FloatingType?,
        name: String? = null,
        onLinePreviewCacheUrl: String? = null
    ) {
        binding.floatingGroupView.openResourceHasName(uri, floatingType, name, onLinePreviewCacheUrl)
    }

    private fun smartOpen(filePath: String?, onLinePreviewCacheUrl: String? = null) {
        LogUtils.w("插入Path文件：", filePath)
        if (filePath == null) return
        // IMAGE inserts the image and selects it, UMIND asks before opening the .dzd file, HTML
        // opens in a web window, and anything else is a generic resource window.
        val type = filePath.path2OfficeType()
        when (type) {
            OfficeType.IMAGE -> {
                loadImage(filePath)
                CoroutineScope(Dispatchers.Main).launch {
                    setSelect()
                    selectSelStatus()
                }
            }
            OfficeType.UMIND -> {
                binding.root.post {
                    openDZDFile(filePath)
                }
            }
            OfficeType.HTML -> {
                binding.floatingGroupView.openHtml(File(filePath), onLinePreviewCacheUrl)
            }
            else -> {
                binding.floatingGroupView.openResource(File(filePath), onLinePreviewCacheUrl)
            }
        }
    }
    private fun smartOpen(uri: Uri?, onLinePreviewCacheUrl: String? = null) {
        LogUtils.w("Uri：$uri")
        if (uri == null) return
        // "file" is compared case-sensitively, while http and https are not. A null or other
        // scheme does nothing. A content Uri is opened only if UriUtils can turn it into a File.
        if (uri.scheme.equals("file")) {
            LogUtils.e("file Uri", uri.path)
            smartOpen(uri.path, onLinePreviewCacheUrl)
        } else if ("http".equals(uri.scheme, true) || "https".equals(uri.scheme, true)) {
            LogUtils.e("web Uri", uri.toString())
            binding.floatingGroupView.openResource(uri, onLinePreviewCacheUrl)
        } else if (uri.scheme.equals("content")) {
            LogUtils.e("content Uri", uri.toString(), uri.toFileName(), uri.toFilePath())
            UriUtils.uri2FileNoCacheCopy(uri)?.let {
                LogUtils.w("Uri2File", it.path, it.absolutePath, it.name)
                smartOpen(it.path, onLinePreviewCacheUrl)
            }
        }
    }

    private fun openDZDFile(path: String) {
        // Opens the DZD file only when the user confirms. Cancel leaves the board as it is.
        OpenTipView().show(this, "Notice", "Are you sure to open dzd file?", "Yes", "Cancel", object : OpenTipView.OnOpenTipListener {
            override fun onClickSave(view: View) {
                mFileBrowserView?.openDzdFile(path, fileListener)
            }

            override fun onClickQuit() {
            }
        })
    }

    private fun smartOpen(uri: Uri?, floatingType: FloatingType?, onLinePreviewCacheUrl: String? = null) {
        // Logs the file and line of the stack frame four levels up before forwarding the Uri and
        // type to the floating windows.
        Thread.currentThread().stackTrace[4].let {
            Log.d("onToolsMenuItem",  "camera-------filename=${it.fileName}----${it.lineNumber}")
        }
        binding.floatingGroupView.openResource(uri, floatingType, onLinePreviewCacheUrl)
    }

    private fun isFileOrDirectory(uri: Uri): Boolean {
        val path = uri.path
        // 转码后 isFile 或 isDictionary 的 path 以 /tree/ 开头
        // eg:
        // path = "/primary:Nextcloud"
        // path = "/tree/primary:Nextcloud"
        return path?.startsWith("/tree/") ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The speech panel sees every result first, whatever the request code.
        TTSManagerPanel.onASTActivityResult(requestCode, resultCode, data)
        if (requestCode == 1200) {
            val ret = UFilePicker.parseOnActivityResultToUri(data)
            if (ret.isEmpty()) {
                return
            }
            // Only the last picked URI is added as a background item.
            background2Dialog?.addBackgroundItem(ret.last())
        }

        if (requestCode == U_FILE) {
            val ret = UFilePicker.parseOnActivityResultToUri(data)
            // A single directory result fills the save dialog's folder. A single tree Uri is
            // refused with a toast. Otherwise at most the first 10 results are opened.
            if (ret.size == 1) {
                val uri = ret.first()
                val file = File(uri.path)
                if (file.isDirectory) {
                    saveTip?.updateDir(uri.path!!)
                    return
                }
                if (isFileOrDirectory(uri)) {
                    ToastUtils.showShort("Please Use UFile to select path")
                    return
                }
            }
            val first10 = ret.take(10)
            CoroutineScope(Dispatchers.Main).launch {
                first10.forEach { smartOpen(it) }
            }
        }
    }

    private fun showDownLoadTTS(info: PluginInfo) {
        val activity = this
        val dialog = PluginDownLoadTipsDialog(activity, info.name)
        // On install, a matching md5 starts installing the stored package. Otherwise a download
        // dialog opens on the main thread.
        dialog.onInstall = {
            info.apk.checkMd5 {
                if (it) {
                    UpdaterKit.showStartInstall(info.apk)
                } else {
                    activity.runOnUiThread {
                        val pluginDownLoadDialog = PluginDownLoadDialog(activity)
                        pluginDownLoadDialog.onNext(info.apk)
                        pluginDownLoadDialog.show()
                    }
                }
            }
        }
        dialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            if (grantResults.isEmpty()) {
                return
            }

            val i = grantResults[0]
        }
    }

    override fun finish_() {
    }

    override fun showAbout() {

    }

    override fun showBottomToolView() {

    }

    override fun hideBottomToolView() {

    }

    override fun showUpload(view: View) {
    }

    override fun showChangeScene(view: View) {

    }

    override fun showChangeBackground(view: View) {

    }

    override fun showCamera() {

    }


    override fun showPage(view: View) {

    }

    override fun showUcut() {

    }

    fun autoAddMac() {
        // Sends the registration with fixed device identifiers once per instance and ignores both
        // success and failure.
        if (hasAddMac) return
        hasAddMac = true
        ApiRetrofit.appApi
            .autoAddMac("NEXO", "RK3588V3-NEXO")
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }
}
