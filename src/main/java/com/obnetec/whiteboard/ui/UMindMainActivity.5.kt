package com.obnetec.whiteboard.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.SystemProperties
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.cut.CutBroadcastReceiver
import com.obnetec.umind.cut.MediaProjectionUtil
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.events.OnPageChanged
import com.obnetec.umind.ktx.sendBroadcast
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.page_manager.OnCallBack
import com.obnetec.umind.page_manager.PageAction
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.ui.page_menu.PagePresenter
import com.obnetec.umind.util.NetUtil
import com.obnetec.umind.view.DazzleProgressDialog
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.aidl.FlowClipClient
import com.obnetec.whiteboard.common.GapTaskScheduler
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.common.RqCodeUpdateType
import com.obnetec.whiteboard.common.UsbEventListener
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.courseware.CoursewareView
import com.obnetec.whiteboard.ui.menu.UMindMenu
import com.obnetec.whiteboard.ui.shareqr.ShareQrcodeKit
import com.obnetec.whiteboard.ui.widget.CompassesDrawView
import com.obnetec.whiteboard.ui.widget.ProtractorView
import com.obnetec.whiteboard.ui.widget.RulerView
import com.obnetec.whiteboard.ui.widget.SignalSourceView
import com.obnetec.whiteboard.ui.widget.TriangularView
import com.obnetec.whiteboard.ui.widget.mind.MindManageView
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.obnetec.whiteboard.utill.FlowClipUtils
import com.dorrivan.lang.kit.LangKit
import org.greenrobot.eventbus.EventBus

// This part of UMindMainActivity holds the view-adding helpers, the page handling,
// the intent processing and the activity lifecycle callbacks. It uses these members
// declared in other parts:
//   val binding: ActivityUmindMainBinding
//   private fun isSystenPropertyExist(key: String): Boolean
//   private fun clearSelect()
//   private fun clearSpecialBg()
//   private fun processIntent(intent: Intent)
//   private fun loadScene(intent: Intent)
//   private fun loadBitmapByShare(intent: Intent)
//   fun showQRCode(imgUrl: String)
//   val context: Context
//   val whiteboard: Whiteboard
//   fun smartOpen(s: String, s1: String = ...)
//   fun smartOpen(uri: Uri, s: String = ...)
//   fun smartOpen(uri: Uri, type: FloatingType, s: String = ...)
//   fun autoAddMac()
class UMindMainActivity : BaseActivity(), IMainView {
    private var cutReceiver: BroadcastReceiver? = null
    private var pagePosition = 0
    private var haveNewIntent = false
    lateinit var pagePresenter: PagePresenter
    private val gapTaskScheduler: GapTaskScheduler by lazy {
        GapTaskScheduler(200).apply { startDeamon() }
    }


    private fun addCoursewareView(json: String) {
        if (hasAddView(CoursewareView::class.java.simpleName)) return
        val coursewareView = CoursewareView(this).apply {
            setJsonData(json)
        }
        val lp = ViewGroup.LayoutParams(-1, -1)
        binding.containerView.addView(coursewareView, lp)
        binding.mainRight.callOnClick()
        binding.mainMenu.visibility = View.GONE
    }

    private fun addMindView() {
        if (hasAddView(MindManageView::class.java.simpleName)) return
        val mindManageView = MindManageView(this).apply {
            setOnClickExit {
                binding.containerView.removeView(it)
            }
        }
        val lp = ViewGroup.LayoutParams(-2, -2)
        binding.containerView.addView(mindManageView, lp)
    }

    private fun addRulerView() {
        if (hasAddView(RulerView::class.java.simpleName)) return
        val rulerView = RulerView(this).apply {
            setOnClickExit {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.rulerView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(-2, -2)
        binding.containerView.addView(rulerView, lp)
        Constant.GlobalConstant.rulerView = rulerView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun addTriangularView() {
        if (hasAddView(TriangularView::class.java.simpleName)) return
        val triangularView = TriangularView(this).apply {
            setOnClickExit {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.triangularView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(-2, -2)
        binding.containerView.addView(triangularView, lp)
        Constant.GlobalConstant.triangularView = triangularView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun addCompassesView() {
        if (hasAddView(CompassesDrawView::class.java.simpleName)) {
            // A second tap on the compasses closes the open one
            val compassesDrawView = binding.containerView.findViewWithTag<CompassesDrawView>(
                CompassesDrawView::class.java.simpleName)
            binding.containerView.removeView(compassesDrawView)
            Constant.GlobalConstant.compassesDrawView = null
            return
        }
        val compassView = CompassesDrawView(this).apply {
            setOnClickExit {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.compassesDrawView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(-1, -1)
        binding.containerView.addView(compassView, lp)
        Constant.GlobalConstant.compassesDrawView = compassView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun addSignalSourceView(source: Int) {
        if (AppUtils.isAppInstalled("com.dorrivan.ufile.v311d2")) {
            smartOpen(Uri.EMPTY, FloatingType.TV_SOURCE)
            return;
        }
        if (hasAddView(SignalSourceView::class.java.simpleName)) return
        val signalSourceView = SignalSourceView(this).apply {
            setOnClickExit {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(-2, -2)
        binding.containerView.addView(signalSourceView, lp)
        signalSourceView.play(source)
    }

    private fun addProtractorView() {
        if (hasAddView(ProtractorView::class.java.simpleName)) return
        val protractorView = ProtractorView(this).apply {
            setOnClickExit {
                binding.containerView.removeView(it)
                Constant.GlobalConstant.protractorView = null
                Constant.GlobalConstant.whiteboard.createBg()
            }
        }
        val lp = ViewGroup.LayoutParams(-2, -2)
        binding.containerView.addView(protractorView, lp)
        Constant.GlobalConstant.protractorView = protractorView
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun hasAddView(tag: String): Boolean {
        return binding.containerView.findViewWithTag<View>(tag) != null
    }

    private fun onRQCodeEvent(event: MessageEvent.RqCodeUpdateEvent) {
        if (!NetUtil.isNetworkConnected(this)) {
            ToastUtils.showShort(LangKit.getString("offline"))
            return
        }
        runOnUiThread {
            val dialog = DazzleProgressDialog.show(context, LangKit.getString("qrcode_generate"), false, null)
            DazzleProgressDialog.setCancelButtonListener { }
            dialog.show()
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
        DrawFrameBuffer.lockSurfaceFlinger(false)
        PageManagerKit.onNewPage(whiteboard, object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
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
        EventBus.getDefault().post(MessageEvent.ClearSelectEvent())
    }

    private fun setPageInfoStatus(index: Int, count: Int) {
        pagePresenter.setTotalIndex(count)
        binding.mainSwitchMenu.setPageInfoStatus(index, count)
        clearSelect()
    }

    private fun onPageNextOrPrev(event: MessageEvent.PageNextOrPrevEvent) {
        switchPage(event.id)
        clearSelect()
    }

    private fun onPageSelect(event: MessageEvent.PageSelectIndexEvent) {
        pagePosition = event.position
        switchPage(event.position)
    }

    // The id is either one of the prev/next buttons or a page index
    private fun switchPage(id: Int) {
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
        setIntent(intent)
        binding.root.post { processExtraData() }
    }

    private fun initCutReceiver() {
        if (cutReceiver == null) {
            cutReceiver = CutBroadcastReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(Constant.ACTION_CUT)
            registerReceiver(cutReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        }
    }

    private fun processExtraData() {
        val intent = intent!!
        initOpenDZD(intent)

        processIntent(intent)
        loadScene(intent)
        loadBitmapByShare(intent)
        haveNewIntent = false
    }

    private fun initOpenDZD(intent: Intent) {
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
        PageManagerKit.delAllPage(pageManagerCallBack = object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
                binding.whiteboard.clear()
                setPageInfoStatus(currentPage, totalPage)
                binding.floatingGroupView.cleanAll()
            }
        })
    }

    private fun removeAllPageByAiLesson() {
        PageManagerKit.delAllPage(pageManagerCallBack = object : OnCallBack {
            override fun onCallBack(currentPage: Int, totalPage: Int) {
                binding.whiteboard.clear()
                setPageInfoStatus(currentPage, totalPage)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        LogUtils.w("activity", "onStart")

        if (isSystenPropertyExist("draw.on")) {
            SystemProperties.set("draw.on", "1")
        }
        initCutReceiver()
        initUSBReceiver()
    }

    override fun onRestart() {
        super.onRestart()
        sendBroadcast("com.dorrivan.annotation.Close_DrawFrame", null)
    }

    private fun initUSBReceiver() {
        UMindMenu.setUsbEventListener(object : UsbEventListener {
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
        })
    }

    override fun onResume() {
        super.onResume()
        LogUtils.w("activity", "onResume")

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
        autoAddMac()

    }

    override fun onPause() {
        super.onPause()
        LogUtils.w("activity", "onPause")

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
        FlowClipUtils.flowClipClient?.unbindToService()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissActionMenu()
        binding.whiteboard.mSelectorManager?.selectorShapeManager?.dismissTableActionMenu()
        MediaProjectionUtil.getInstance().clearCut()
        binding.floatingGroupView.onStop()
    }
}
