package com.obnetec.whiteboard.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.PermissionUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.ktx.toColor
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.mvvm.common.PenCategory
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.orc.CacheDirManager
import com.obnetec.umind.ui.file_browser.FileBrowserView
import com.obnetec.umind.util.LogUtils
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.courseware.CoursewareView
import com.dorrivan.lang.kit.LangKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class UMindMainActivity : BaseActivity(), IMainView {
    /**
     * -1 means the tools are on the left, 0 in the main position and 1 on the right, as set by
     * onMenuToLeft, onMenuToMain and onMenuToRight.
     */
    private var toolsPosition = 0
    /**
     * Guards initData so that the saved settings are read into the globals only once per activity
     * instance.
     */
    private var firstLoading = true
    private var mFileBrowserView: FileBrowserView? = null

    private fun initView() {
        initOpenGlView()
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
            status = drawWriteStatus()
            isFocusable = true

            // This is a lambda, so floating positions are fetched each time the whiteboard asks
            // for them, not once at setup.
            floatingsPos = {
                binding.floatingGroupView.fetchAllFloatingPos()
            }
        }
        // Fine and thick pen colours are read once here, so later pen colour changes do not update
        // this menu through this call.
        binding.mainToolsMenu.setTargetColor(toColor(PenManagerKit.getPenInfo(PenType.TYPE_FINE).color), toColor(PenManagerKit.getPenInfo(PenType.TYPE_THICK).color))
        
        // 为容器区域设置调试拖拽监听器
        binding.containerView.setOnDragListener { v, event ->
            LogUtils.e("ContainerDrag", "containerView received drag event: ${event.action}")
            // Returning false to the drag-start event stops this view from getting any later
            // events of that drag, so these listeners only log how each drag starts and never
            // block a drop.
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

    private fun logFloatingGroupState(activity: UMindMainActivity) {
        // 打印 floatingGroupView 的可用与焦点状态
        com.blankj.utilcode.util.LogUtils.e(
            "UMindMainActivity", "${activity.binding.floatingGroupView.isEnabled}"
        )
        com.blankj.utilcode.util.LogUtils.e("UMindMainActivity", "${activity.binding.floatingGroupView.isFocusable}")
    }

    @Deprecated("Deprecated in Java", ReplaceWith("showExitWhiteboard()"))
    override fun onBackPressed() {
        // A courseware view takes priority on back. It gets onExit while still attached, then it
        // is removed and the main menu is restored.
        if (hasAddView(CoursewareView::class.simpleName)) {
            val view = binding.containerView.findViewWithTag<CoursewareView>(
                CoursewareView::class.simpleName
            )
            view.onExit()
            binding.containerView.removeView(view)
            binding.mainMenu.visibility = View.VISIBLE
            // This runs the mainMenu click listener set in setListener, which switches to the main
            // menu layout.
            binding.mainMenu.callOnClick()
            return
        }
        // Any other child views are all removed in one back press. The exit prompt only appears
        // once the container is empty.
        if (binding.containerView.childCount > 0) {
            binding.containerView.removeAllViews()
            return
        }
        showExitWhiteboard()
    }


    private fun initDebug() {
        if (Constant.debug) {
            binding.thresholdView.visibility = View.VISIBLE
            binding.collectPaintInfo.visibility = View.VISIBLE
            binding.collectPaintInfo.setOnClickListener {
                binding.whiteboard.openDebugInfo()
            }
            Constant.GlobalConstant.thresholdText = binding.thresholdView
            // The raw string is not trimmed, so the shown text keeps its leading newline and
            // indentation.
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
        if (firstLoading) {
            firstLoading = false
            // Each `as` cast throws ClassCastException if the stored value is not exactly that
            // type.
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
            // category will not compile until it gets an id here. For example, TYPE_AI stores 36
            // in UserAction.shape.
            val id = when (PenManagerKit.penManager.penCategory) {
                PenCategory.TYPE_DEF -> {
                    0
                }
                PenCategory.TYPE_AI -> {
                    36
                }
                PenCategory.TYPE_MAKER -> {
                    13
                }
                PenCategory.TYPE_MASK -> {
                    16
                }
            }
            UserAction.shape = id
        }
    }

    private fun initCacheDir() {
        // The storage check and cache setup run on the IO dispatcher, so requestStorage is also
        // reached from that thread.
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
        AlertDialog.Builder(this)
            .setMessage(LangKit.getString("tips_get_storage_permission"))
            .setNegativeButton(LangKit.getString("cancel")) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton("OK") { _, _ ->
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                // The settings screen returns to this activity with request code 1000.
                startActivityForResult(intent, 1000)
            }
            .create().show()
    }


    private fun requestManagerStorage(){
        //判断是否有管理所有文件的权限
        if (Environment.isExternalStorageManager()) {
            // The cache directory is set up before the view model.
            initCacheDir()
            initViewModel()
        }else{
            showPermissionDialog()
        }
    }
    private fun requestStorage() {
        // API 33 splits media read access into audio, video and image permissions, so those are
        // requested instead of the STORAGE group.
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
        // Posting delays attaching the AI search callback until the whiteboard's message queue
        // runs it.
        binding.whiteboard.post {
            binding.whiteboard.setAiSearchCallback(AiSearchCallback(this))
        }
        binding.whiteboard.setOnSurfaceChangedListener { changed ->
            runOnUiThread {
                // A change goes to the left or right layout depending on isMultiWindowLeft. With
                // no change, the main layout is used.
                if(changed && Constant.GlobalConstant.isMultiWindowLeft){
                    onMenuToLeft()
                }else if (changed && !Constant.GlobalConstant.isMultiWindowLeft){
                    onMenuToRight()
                }else{
                    onMenuToMain()
                }
                // After the layout switch, the board is redrawn, then its background is rebuilt,
                // then the selection path is redrawn.
                binding.whiteboard.invalidate_()
                binding.whiteboard.createBg()
                binding.whiteboard.mSelectorManager.drawSelectPath()
            }
        }

        binding.ivBgColor.setOnClickListener {
            // All three background buttons post the same tools event, 18.
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(18))
        }
        binding.ivBgShape.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(18))
        }
        binding.ivBgPicture.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(18))
        }
        binding.mainPageMenu.findViewById<TextView>(R.id.page_info_scale).setOnClickListener {

        }
        // Dragging a tool menu down past its threshold hides it and shows the button that reopens
        // it in that position.
        binding.mainToolsMenu.setOnDragDownThresholdListener {
            binding.mainToolsMenu.visibility = View.GONE
            binding.mainMenu.visibility = View.VISIBLE
        }


        binding.mainToolsRightMenu.setOnDragDownThresholdListener {
            binding.mainToolsRightMenu.visibility = View.GONE
            binding.mainRight.visibility = View.VISIBLE
        }

        binding.mainToolsLeftMenu.setOnDragDownThresholdListener {
            binding.mainToolsLeftMenu.visibility = View.GONE
            binding.mainLeft.visibility = View.VISIBLE
        }
    }

    private fun onMenuToLeft() {
        toolsPosition = -1
        binding.mainToolsLeftMenu.visibility = View.VISIBLE
        binding.mainToolsRightMenu.visibility = View.INVISIBLE
        binding.mainToolsMenu.visibility = View.INVISIBLE
        binding.mainLeft.visibility = View.INVISIBLE
        binding.mainRight.visibility = View.VISIBLE
        binding.mainMenu.visibility = View.VISIBLE
        syncMenuStatus()
        // createBg is posted so that it runs after the newly visible menu has been laid out.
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
        // Only statuses 1 and 4 update the mode switch: 1 passes false and 4 passes true. Status 3
        // and any unlisted value fall through to clearSelectStatus.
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
        binding.mainSwitchMenu.changeSwitchUI(isRoaming)
    }

}
