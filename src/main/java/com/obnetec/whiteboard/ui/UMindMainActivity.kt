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
import com.obnetec.umind.util.LogUtils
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

class UMindMainActivity : BaseActivity(), IMainView {

    companion object {
        const val TAG = "UMindMainActivity"
        const val U_FILE = 1100
        const val SAVE_PAGE_NUM = "save_page_unm"
        const val PERMISSIONS_REQUEST_RECORD_AUDIO = 1
    }

    /**
     * Lazy inflation lets any code before setContentView use the binding, and the layout is
     * inflated only once.
     */
    val binding: ActivityUmindMainBinding by lazy { ActivityUmindMainBinding.inflate(layoutInflater) }
    var isUsbMounted = false
    private var isExit = false
    private var firstLoading = true
    private var haveNewIntent = true
    private var mailTip: MailTip? = null
    private var cutReceiver: BroadcastReceiver? = null
    private var pagePosition = 0
    private var toolsPosition = 0
    private var saveTip: SaveTip? = null
    private var hasAddMac = false
    var mFilePath: String? = null
    private var background2Dialog: Background2Dialog? = null
    private lateinit var textEditShape: TextEditShape
    private var lastImageID = 0
    private lateinit var upDateViewModel: UpdateViewModel
    internal lateinit var autoDrawResDataViewModel: AutoDrawResDataViewModel
    private lateinit var officeToolViewModel: OfficeToolViewModel
    private lateinit var translateViewModel: TranslateViewModel

    private fun initRestoreBackground() {
        // If restoring the last background is off, every stored background choice is cleared, so
        // the board starts without a saved background.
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
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, 100)
        } else {
            Log.d("Permission", "已获得 MANAGE_EXTERNAL_STORAGE 权限")
        }

        initPermission()

        UpdaterKit.autoCheckUpdate()

        initRestoreBackground()
        setContentView(binding.root)
        onClearCache()
        requestManagerStorage()
        initReceiver()
        initData()
        initView()
        setListener()
        processIntent(intent)

        SubTouchKit.start(binding)

        MqttKit.connect()

        reSavaData(savedInstanceState)

        // One client is kept in FlowClipUtils and created only if absent, so a recreated activity
        // binds the existing instance again.
        if (FlowClipUtils.flowClipClient == null) {
            FlowClipUtils.flowClipClient = FlowClipClient()
        }
        FlowClipUtils.flowClipClient?.bindToService()

        // Posted tasks run after the view is attached, in the order posted, so the dialog below
        // has a window to show in.
        binding.root.post {
            // A device size of 0 is treated as not yet set, and the user is asked for it.
            if (Constant.GlobalConstant.deviceSize == 0) {
                SettingDeviceSizeDialog(this).showPop()
            }
        }

        // The launch intent is handled again here, after layout, to open a passed file.
        binding.root.post {
            val intent = intent
            initOpenDZD(intent)
        }

        binding.root.post {
            // 检测录音权限
            initPermission()
        }
    }

    private fun initPermission() {
        // Both branches ask for the same five permissions; only the order differs.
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

        // A request is made only while at least one permission is missing. Any denial calls
        // initPermission again, so the prompt repeats until all are granted.
        if (!PermissionUtils.isGranted(*permissions)) {
            PermissionUtils.permission(*permissions)
                .callback { isAllGranted, granted: List<String>, deniedForever: List<String>, denied: List<String> ->
                    if (!isAllGranted) {
                        com.blankj.utilcode.util.LogUtils.w("申请权限")
                        initPermission()
                    } else {
                        com.blankj.utilcode.util.LogUtils.w("全部权限已授权")
                        // Once all runtime permissions are granted, the storage-manager step runs
                        // again.
                        requestManagerStorage()
                    }
                }
                .request()
        }
    }

    private fun initViewModel() {

        upDateViewModel = ViewModelProvider(this).get(UpdateViewModel::class.java)
        upDateViewModel.updateApp()
        upDateViewModel.updateInfo.observe(this) {
            val tipsDialog = UpDateTipsDialog(
                context = this@UMindMainActivity,
                update = it
            )
            tipsDialog.show()
        }

        // LiveData.observe adds a new observer on every call, so old observers are removed first;
        // otherwise a repeated initViewModel would stack them and react several times per update.
        if (::autoDrawResDataViewModel.isInitialized) {
            autoDrawResDataViewModel.autoDrawResItems.removeObservers(this)
        }
        autoDrawResDataViewModel =
            ViewModelProvider(this).get(AutoDrawResDataViewModel::class.java)
        autoDrawResDataViewModel.loadAutoDrawResData()
        autoDrawResDataViewModel.autoDrawResItems.observe(this) {
            // A status with an all-zero rect and no items is skipped without a menu or a toast; a
            // status with a rect but no items still reaches the toast.
            if (it.rect.top == 0f && it.rect.bottom == 0f && it.rect.left == 0f && it.rect.right == 0f && it.items.isEmpty()) return@observe
            this.showAutoDrawResSelectMenu(it)
        }

        // Same reason as above: both LiveData sources are cleared before this call registers
        // observers again.
        if (::officeToolViewModel.isInitialized) {
            officeToolViewModel.updateFileData.removeObservers(this)
            officeToolViewModel.updateFileProgressStatus.removeObservers(this)
        }
        officeToolViewModel = ViewModelProvider(this).get(OfficeToolViewModel::class.java)
        officeToolViewModel.updateFileData.observe(this) {
            // The file URL is Base64-encoded so the whole address travels as one query value, e.g.
            // "a.pdf" becomes "YS5wZGY=".
            val encodedBytes =
                Base64.getEncoder().encode(it.url.toByteArray())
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
        if (uiStatus.items.isNotEmpty()) {
            val selectMenu = AutoDrawResSelectMenu(this, uiStatus.items, uiStatus.rect)
            selectMenu.showPop(binding.root)
            selectMenu.setOnExit {
                // Leaving the menu deletes the source shapes only in draw mode, then redraws and
                // rebuilds from allList.
                if (uiStatus.isDraw && uiStatus.shapes != null) {
                    whiteboard.mShapeManager.onDeleteSelectShapes(uiStatus.shapes)
                }
                whiteboard.invalidate_()
                whiteboard.mHillManager.reBuild(whiteboard.allList)
            }
            selectMenu.setOnSelectAutoDraw { path, rectf ->
                if (uiStatus.shapes != null) {
                    whiteboard.mShapeManager.onDeleteSelectShapes(uiStatus.shapes)
                }
                whiteboard.mDrawManager.drawAutoDrawShape(path, rectf)
            }
        } else {
            ToastUtils.showShort(LangKit.getString("text_not_recognized"))
        }
    }

    internal var mFileBrowserView: FileBrowserView? = null

    internal var pagePresenter: PagePresenter = PagePresenter.getInstance()

    private var drawWriteFlag = 1

    private val gapTaskScheduler = GapTaskScheduler()

    private var lastSceneMsgID: Int = 0
    private var isNewMind: Boolean = true

    // Tracks the file path sent with "open_dzd" and refreshes the file browser on USB mount changes
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "open_dzd" -> {
                    // Only the path is stored here; nothing is opened by this receiver.
                    mFilePath = intent.getStringExtra("evg_filepath")
                    LogUtils.d(TAG, "收到路径 : $mFilePath")
                }
                Intent.ACTION_MEDIA_UNMOUNTED -> {
                    isUsbMounted = false
                    LogUtils.d(TAG, "u盘卸载")
                    // On unmount the browser list is refreshed whatever tab is shown.
                    if (mFileBrowserView != null) {
                        mFileBrowserView?.updateAdapterData()
                    }
                }
                Intent.ACTION_MEDIA_MOUNTED -> {
                    isUsbMounted = true
                    LogUtils.d(TAG, "u盘挂载")
                    // On mount the USB list is reloaded only while tab 1 is shown.
                    if (mFileBrowserView != null && mFileBrowserView?.curTabPosition == 1) {
                        mFileBrowserView?.refreshUsbData("/mnt/usb")
                    }
                }
            }
        }
    }
}
