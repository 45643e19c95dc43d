package com.obnetec.whiteboard.ui

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.SystemProperties
import android.util.Log
import com.blankj.utilcode.util.ImageUtils
import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.cut.MediaProjectionUtil
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.events.AiEventOption
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.mvvm.common.FixPenType
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.ui.page_menu.PagePresenter
import com.obnetec.umind.util.BitmapUtil
import com.obnetec.umind.util.FileUtil
import com.obnetec.umind.util.LogUtils
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.documentcamera.DocumentText
import com.obnetec.whiteboard.ui.sub.SubTouchKit
import com.obnetec.whiteboard.ui.windows.background.BackgroundRadius
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.obnetec.whiteboard.utill.FlowClipUtils
import com.obnetec.whiteboard.vm.AutoDrawResDataViewModel
import com.obnetec.whiteboard.vm.AutoDrawUiStatus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UMindMainActivity : BaseActivity(), IMainView {
    lateinit var autoDrawResDataViewModel: AutoDrawResDataViewModel
    private var cutReceiver: BroadcastReceiver? = null
    var isUsbMounted = false
    private var lastImageID = 0
    var mFilePath: String? = null
    private var pagePosition = 0
    var pagePresenter: PagePresenter
    private var drawWriteFlag = 0

    override fun onDestroy() {
        super.onDestroy()
        com.blankj.utilcode.util.LogUtils.w("activity", "onDestroy")
        FlowClipUtils.flowClipClient?.unbindToService()
        autoDrawResDataViewModel.autoDrawResItems.value = AutoDrawUiStatus(emptyList(), SerRectF())
        binding.whiteboard.mHillManager.clearHill()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissActionMenu()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissTableActionMenu()
        binding.floatingGroupView.onDestroy()
        unregisterReceiver(mReceiver)
        cutReceiver?.let { unregisterReceiver(it) }
        SubTouchKit.stop()
        TTSManagerPanel.shutdownTTS()
        Constant.GlobalConstant.close()
    }

    private fun isSystenPropertyExist(key: String): Boolean {
        try {
            val value = SystemProperties.get(key, "-99")
            return value != null && value != "-99"
        } catch (e: Exception) {
            return false
        }
    }

    private fun setPan(event: MessageEvent.PanEvent) {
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
            if (event.fixPen == FixPenType.Default) {
                binding.mainToolsMenu.setTargetColor(it, event.thickColor)
            }
        }
        event.alphe?.let { binding.whiteboard.setStrokeAlpha(it.toInt()) }
        event.strokeSize?.let { binding.whiteboard.setStrokeSize(it) }
        event.shape?.let { binding.whiteboard.setShape(it) }
        binding.whiteboard.setStatus(drawWriteStatus())
        if (event.color == null && event.strokeSize == null && event.shape == null) {
            val shape = UserAction.shape
            // 当前形状不是 13、16、36 时还原为 0
            binding.whiteboard.setShape(if (shape == 13 || shape == 16 || shape == 36) shape else 0)
        }
        binding.whiteboard.postDelayed({ binding.whiteboard.createBg() }, 200)
    }

    private fun setEraser(event: MessageEvent.EraserEvent) {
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
                BackgroundRadius.APPLY_NEW -> {
                    onNewPage()
                    setCurrentBgBitmap(event)
                }

                BackgroundRadius.APPLY_ALL -> {
                    setCurrentBgBitmap(event)
                    CoroutineScope(Dispatchers.IO).launch {
                        PageManagerKit.setAllPageBg(event.bitmap)
                    }
                }
            }
        }
    }

    private fun setCurrentBgBitmap(event: MessageEvent.BackgroundEvent) {
        val whiteboard = binding.whiteboard
        if (whiteboard.sceneDocument != null) {
            whiteboard.clear()
            whiteboard.sceneDocument = null
        }
        whiteboard.setBbBitmap(event.bitmap)
        whiteboard.invalidate_()
        binding.whiteboard.createBg()
    }

    internal fun setSelect() {
        binding.whiteboard.setStatus(5)
    }

    private fun clearSelect() {
        binding.whiteboard.mSelectorManager?.exitSelector()
    }

    private fun setClear() {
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

    private fun drawWriteStatus() = if (drawWriteFlag != 4) 1 else 4

    private fun clearSpecialBg() {
        binding.whiteboard.mEraserManager.mEraserAction.specialBg = BitmapUtil.createJinDrawBg()
        binding.whiteboard.mSelectorManager.specialBg = BitmapUtil.createJinDrawBg()
    }

    private fun onClearCache() {
        ThreadManager.getThreadPoolProxy().exeute {
            val filePic = File(FileUtil.getCachePath())
            if (filePic.exists() && filePic.isDirectory) {
                val files = filePic.listFiles()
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
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT)
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED)
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED)
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
        intentFilter.addDataScheme("file")
        registerReceiver(mReceiver, intentFilter, RECEIVER_EXPORTED)
    }

    internal fun handleOpenSuccess(
        hashMap: HashMap<Int, java.util.ArrayList<BaseShape>>
    ) {
        System.gc()
        showProgress()
        pagePresenter.cacheDataList = hashMap
        pagePresenter.currentIndex = 1
        pagePresenter.totalIndex = hashMap.size
        setPageInfoStatus(1, hashMap.size)

        binding.whiteboard.resetScale(1)
        binding.whiteboard.reDraw(hashMap[0])
        val whiteboard = binding.whiteboard
        PageManagerKit.setPage(whiteboard, hashMap)
        hideProgress()
    }

    private fun processIntent(intent: Intent?) {
        if (intent == null) {
            Log.w("UMindMainActivity", "intent is null")
            return
        }
        val inputText = intent.getStringExtra("input_text")
        intent.removeExtra("input_text")
        if (inputText.isNullOrEmpty().not()) {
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
            return
        }
        val clip = intent.getExtra("insert_clip_string") as? String
        intent.removeExtra("insert_clip_string")
        clip?.let { string ->
            binding.root.post { EventBus.getDefault().post(MessageEvent.PasteTextToWhiteBoard(string)) }
        }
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
        if (intent.action == Intent.ACTION_SEND) return
        lastImageID = intent.getIntExtra("open_image_id", 0)
        val filePath = intent.getStringExtra("open_image")
        intent.removeExtra("open_image")
        if (FileUtil.isImageFile(filePath)) {
            smartOpen(filePath)
            return
        }
        val extras = intent.extras
        if (extras != null) {
            val insertImagePath = extras.getString("insert_image_path")
            if (FileUtil.isImageFile(insertImagePath)) {
                binding.whiteboard.setStatus(5)
                binding.whiteboard.insertImage(insertImagePath)
                selectSelStatus()
                intent.removeExtra("insert_image_path")
                return
            }
            val setAsBackgroundPath = extras.getString("set_as_background")
            if (FileUtil.isImageFile(setAsBackgroundPath)) {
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
                smartOpen(insertOnlineSupportFile, extras.getString("insert_online_support_file_cache"))
            }
            intent.removeExtra("insert_online_support_file")
        }
    }

    private val mReceiver: BroadcastReceiver
}
