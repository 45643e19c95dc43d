package com.obnetec.whiteboard.ui

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.ui.OpenTipView
import com.obnetec.umind.ui.file_browser.FileBrowserView
import com.obnetec.whiteboard.common.GapTaskScheduler
import com.obnetec.whiteboard.ktx.path2OfficeType
import com.obnetec.whiteboard.ktx.toFileName
import com.obnetec.whiteboard.ktx.toFilePath
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.update.common.data.PluginInfo
import com.obnetec.whiteboard.ui.update.plugin.PluginDownLoadDialog
import com.obnetec.whiteboard.ui.update.plugin.PluginDownLoadTipsDialog
import com.obnetec.whiteboard.ui.update.resource.ApiRetrofit
import com.obnetec.whiteboard.ui.widget.view.SaveTip
import com.obnetec.whiteboard.ui.windows.background.Background2Dialog
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.dorrivan.lib.updater.UpdaterKit
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Main whiteboard activity: handles configuration changes, loading and opening images and files
 * from paths or Uris, activity results, permission results and the TTS plugin install.
 */
class UMindMainActivity : BaseActivity(), IMainView {
    companion object

    private var toolsPosition: Int = -1

    private val gapTaskScheduler = GapTaskScheduler.getInstance()
    var mFileBrowserView: FileBrowserView? = null
    /**
     * Adding a file goes through the same smartOpen path dispatch. Exporting builds a regulator
     * with the dzd, ucut and utext handlers on every call.
     */
    val fileListener = object : FileBrowserView.OnFileBrowserViewListener {
        override fun onAdd(filePath: String) {
            smartOpen(filePath)
        }

        override fun onExport(filePath: String) {
            ExportRegulator.init(this@UMindMainActivity)
                .addExplicitHandler(TYPE_DZD, DZDExportHandler())
                .addExplicitHandler(UCUTExportHandler.TYPE_UCUT, UCUTExportHandler())
                .addExplicitHandler(UTEXTExportHandler.TYPE_UTEXT, UTEXTExportHandler())
                .export(filePath)
        }
    }

    private var background2Dialog: Background2Dialog? = null

    private var saveTip: SaveTip? = null

    private var hasAddMac = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        // The refresh runs 200 ms later on the root view's queue, not inside this callback. Any
        // exception there is only logged, so a failed refresh never escapes this handler.
        getBinding().root.postDelayed({
            try {
                refreshViewsTheme()
                // In multi-window mode the side comes from isMultiWindowLeft and toolsPosition is
                // ignored. The global flag is set before the board check and menu move run.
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
                    // -1 (the initial value) docks the menus left, 1 docks them right, and any
                    // other value moves them to the main position.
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
        getBinding().mainMenu.setImageResource(com.obnetec.umind.R.drawable.ic_drag_bottom)
        getBinding().mainLeft.setImageResource(com.obnetec.umind.R.drawable.ic_drag_left)
        getBinding().mainRight.setImageResource(com.obnetec.umind.R.drawable.ic_drag_right)
        getBinding().mainSwitchMenu.onThemeChanged()

        getBinding().mainPageMenu.onThemeChanged()
        getBinding().mainToolsMenu.onThemeChanged()
        getBinding().mainToolsLeftMenu.onThemeChanged()
        getBinding().mainToolsRightMenu.onThemeChanged()
        getBinding().floatingGroupView.onThemeChanged()
    }


    private fun loadImage(path: String) {
        // The scheduler decides when the insert runs. The work then switches to the UI thread,
        // since it touches the whiteboard views.
        gapTaskScheduler.submit {
            runOnUiThread {
                getWhiteboard().insertImage(path)
                getBinding().whiteboard.status = 5
            }
        }

    }

    private fun loadImage(uri: Uri) {
        gapTaskScheduler.submit {
            runOnUiThread {
                getWhiteboard().insertImage(uri)
                getBinding().whiteboard.status = 5
            }
        }

    }

    private fun smartOpenUrl(
        url: String?,
        name: String?,
        onLinePreviewCacheUrl: String? = null
    ) {
        LogUtils.e("web Uri", url.toString(), name)
        // A null url is logged and otherwise ignored. The resource is opened with an empty first
        // argument.
        if (url != null) {
            getBinding().floatingGroupView.resourceFloating("", url, name)
        }

    }

    private fun smartOpenHasName(
        uri: Uri?,
        floatingType: FloatingType?,
        name: String? = null,
        onLinePreviewCacheUrl: String? = null
    ) {
        getBinding().floatingGroupView.openResourceHasName(uri, floatingType, name, onLinePreviewCacheUrl)
    }

    /**
     * The path's office type picks the opener. A null path is logged and then ignored.
     */
    private fun smartOpen(filePath: String?, onLinePreviewCacheUrl: String? = null) {
        LogUtils.w("插入Path文件：", filePath)
        if (filePath == null) return
        val type = filePath.path2OfficeType()
        when (type) {
            OfficeType.IMAGE -> {
                loadImage(filePath)
                // Selection state is updated in its own main-thread coroutine, separate from the
                // scheduled insert.
                CoroutineScope(Dispatchers.Main).launch {
                    setSelect()
                    selectSelStatus()
                }
            }
            OfficeType.UMIND -> {
                // The dzd file opens on a later main-loop pass, and only after the user confirms
                // in the dialog.
                getBinding().root.post {
                    openDZDFile(filePath)
                }
            }
            OfficeType.HTML -> {
                getBinding().floatingGroupView.openHtml(File(filePath), onLinePreviewCacheUrl)
            }
            else -> {
                getBinding().floatingGroupView.openResource(File(filePath), onLinePreviewCacheUrl)
            }
        }
    }
    /**
     * "file" and "content" are compared case-sensitively, but http and https ignore case. Any
     * other scheme, or a content Uri that can't be turned into a file, opens nothing.
     */
    private fun smartOpen(uri: Uri?, onLinePreviewCacheUrl: String? = null) {
        LogUtils.w("Uri：$uri")
        if (uri == null) return
        if (uri.scheme.equals("file")) {
            LogUtils.e("file Uri", uri.path)
            smartOpen(uri.path, onLinePreviewCacheUrl)
        } else if ("http".equals(uri.scheme, true) || "https".equals(uri.scheme, true)) {
            LogUtils.e("web Uri", uri.toString())
            getBinding().floatingGroupView.openResource(uri, onLinePreviewCacheUrl)
        } else if (uri.scheme.equals("content")) {
            LogUtils.e("content Uri", uri.toString(), uri.toFileName(), uri.toFilePath())
            // The content Uri is reduced to a File and reopened by path, so its type is chosen by
            // the path rules.
            UriUtils.uri2FileNoCacheCopy(uri)?.let {
                LogUtils.w("Uri2File", it.path, it.absolutePath, it.name)
                smartOpen(it.path, onLinePreviewCacheUrl)
            }
        }
    }

    private fun openDZDFile(path: String) {
        OpenTipView().show(this, "Notice", "Are you sure to open dzd file?", "Yes", "Cancel", object : OpenTipView.OnOpenTipListener {
            override fun onClickSave(view: View) {
                mFileBrowserView?.openDzdFile(path, fileListener)
            }

            override fun onClickQuit() {
            }
        })
    }

    private fun smartOpen(uri: Uri?, floatingType: FloatingType?, onLinePreviewCacheUrl: String? = null) {
        Thread.currentThread().stackTrace[4].let {
            Log.d("onToolsMenuItem",  "camera-------filename=${it.fileName}----${it.lineNumber}")
        }
        getBinding().floatingGroupView.openResource(uri, floatingType, onLinePreviewCacheUrl)
    }

    /**
     * Only a path starting with /tree/ counts, and a null path gives false.
     */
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
        // The TTS panel receives every result, whatever the request code, before the codes below
        // are checked.
        TTSManagerPanel.onASTActivityResult(requestCode, resultCode, data)
        // An empty result is ignored. When several Uris come back, only the last one becomes a
        // background item.
        if (requestCode == 1200) {
            val ret = UFilePicker.parseOnActivityResultToUri(data)
            if (ret.isEmpty()) {
                return
            }
            background2Dialog?.addBackgroundItem(ret.last())
        }

        // The directory and /tree/ checks only apply when exactly one Uri comes back. A directory
        // updates the save tip, and a tree Uri is refused with a toast. In every other case at
        // most the first 10 results are opened.
        if (requestCode == 1100) {
            val ret = UFilePicker.parseOnActivityResultToUri(data)
            if (ret.size == 1) {
                val uri = ret.first()
                val file = File(uri.path)
                if (file.isDirectory) {
                    saveTip?.updateDir(uri.path)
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

    /**
     * If the MD5 check passes, install starts directly. If it fails, a download dialog is shown
     * for the same apk, built on the UI thread.
     */
    private fun showDownLoadTTS(info: PluginInfo) {
        val activity = this
        val dialog = PluginDownLoadTipsDialog(activity, info.name)
        dialog.setOnInstall {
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

    /**
     * The flag is set before the request is sent, so this runs at most once per activity instance,
     * even if the call fails. Both the response and any failure are ignored.
     */
    fun autoAddMac() {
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
