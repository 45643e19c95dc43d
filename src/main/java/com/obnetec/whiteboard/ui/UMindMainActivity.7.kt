package com.obnetec.whiteboard.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.scene.SceneManager
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.ui.ExitView
import com.obnetec.umind.ui.QRCodeView
import com.obnetec.umind.ui.file_browser.FileBrowserView
import com.obnetec.umind.view.Whiteboard
import com.obnetec.whiteboard.ktx.AppUtilsTtx
import com.obnetec.whiteboard.ktx.FileTypes
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.widget.PDFView
import com.obnetec.whiteboard.ui.widget.view.MailTip
import com.obnetec.whiteboard.ui.widget.view.SaveCallback
import com.obnetec.whiteboard.ui.widget.view.SaveTip
import com.obnetec.whiteboard.ui.widget.view.SaveTipOption
import com.obnetec.whiteboard.ui.widget.view.SaveType
import com.obnetec.whiteboard.ui.widget.view.SendMailCallback
import com.obnetec.whiteboard.ui.windows.SavingDialog
import com.obnetec.whiteboard.ui.windows.SettingPopupDialog
import com.obnetec.whiteboard.utill.FlowClipUtils
import com.dorrivan.filetransfer.web.data.FileTools
import com.dorrivan.filetransfer.web.data.SendFileData
import com.dorrivan.labapposs.DorrivanOSS
import com.dorrivan.lang.kit.LangKit
import com.dorrivan.plug.web.data.ImageAction
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.ReplaceWith
import kotlin.system.exitProcess
import kotlinx.coroutines.launch

class UMindMainActivity : BaseActivity(), IMainView {

    companion object

    private var lastSceneMsgID = 0

    var mFileBrowserView: FileBrowserView? = null

    val fileListener: FileBrowserView.OnFileBrowserViewListener

    private fun loadScene(intent: Intent?) {
        // Shared content arrives with ACTION_SEND and is handled by loadBitmapByShare, not here.
        if (intent == null || intent.action == Intent.ACTION_SEND) {
            return
        }
        // A redelivered intent carrying the same message id is ignored, so the same scene is not
        // cleared and redrawn twice; a missing id reads as 0.
        val msgID = intent.getIntExtra("open_scene_msg_id", 0)
        if (lastSceneMsgID == msgID) {
            return
        }
        lastSceneMsgID = msgID
        val id = intent.getIntExtra("open_scene", -1)
        if (id == -1) {
            return
        }
        val scene = SceneManager.getSceneById(id) ?: return
        // The board is cleared first so the scene replaces the current content instead of stacking
        // on it.
        binding.whiteboard.clear()
        binding.whiteboard.drawScene(scene)
    }

    private fun loadBitmapByShare(intent: Intent) {
        val action = intent.action
        val type = intent.type
        if (Intent.ACTION_SEND == action) {
            if ("image/*" == type) {
                val uri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                if (uri != null) {
                    binding.whiteboard.insertImage(uri)
                }
                // The status is set even when no stream uri was supplied.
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
        // The player is launched only when its package is installed.
        if (!AppUtils.isAppInstalled("com.obnetec.video")) {
            return false
        } else {
            AppUtilsTtx.launchDefApp("com.obnetec.video", "videoFile", path)
            return false
        }
    }

    private var isExit: Boolean = false

    private var mailTip: MailTip? = null

    private var saveTip: SaveTip? = null

    private fun getCurrentTimeFormatted(): String {
        val currentTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return currentTime
    }

    override fun showFileBrowser(view: View, type: Int, isExit: Boolean) {
        // 1: open, 0: save, 4 / 3: export, 100: upload to cloud, other: file browser
        if (type == 1) {
            UFilePicker.startActForPickFile(
                FileTypes.builder().add(FileTypes.UMIND()).buildMimeTypes().first(),
                false
            )
            return
        }


        // Types 0, 3 and 4 share the save dialog; only 0 differs in the format list and title.
        if (type == 4 || 0 == type || type == 3) {

            // 获取当前的时间错
            val currTime = getCurrentTimeFormatted()

            // Gives names such as "Umind_" followed by the 15-character yyyyMMdd_HHmmss stamp, so
            // a second save within the same second reuses the name.
            val defFileName = "Umind_$currTime"
            val defFileDir = "${PathUtils.getExternalStoragePath()}/Umind"


            val typeList = if (type == 0) {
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

            // Doubles as the LangKit key for the dialog title, so "save" and "export" must exist
            // as string keys.
            var value = if (type == 0) "save" else "export"

            val option = SaveTipOption(LangKit.getString(value), defFileName, defFileDir, typeList as ArrayList<SaveType>, false)
            saveTip = null
            // The callback captures type-independent state only; the options list decides which
            // save formats the dialog offers.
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
                                    // The saved path must be non-null when showInDir is set,
                                    // because !! throws on null.
                                    UFilePicker.startActForShowFile(it!!)
                                }
                                saveTip = null
                                binding.mainSwitchMenu.disMiss()

                                // This isExit is the method parameter, which shadows the field of
                                // the same name, so only a DZD save opened from the exit dialog
                                // ends the process; PDF and PNG saves never exit.
                                if (isExit) {
                                    FlowClipUtils.getFlowClipClient()?.unbindToService()
                                    binding.floatingGroupView.onExit()
                                    removeAllPage()
                                    finish() //关闭当前界面
                                    finishAffinity() //关闭所有已知界面
                                    ActivityUtils.finishAllActivities(true) //可能存在漏网的界面，清除
                                    // exitProcess must stay last, since nothing after it runs; the
                                    // service unbind, page removal and activity finishing all have
                                    // to happen before it.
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
            saveTip?.setOption(option)
            saveTip?.show()

            return
        }

        if (type == 100) {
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

            mFileBrowserView?.savePDFFileWithoutProgress(
                fileListener,
                cacheDirPath,
                "${System.currentTimeMillis()}"
            ) { filePath ->
                val ossClient = DorrivanOSS(context)
                // Colons are stripped, so "aa:bb:cc" becomes "aabbcc" before it is passed to the
                // upload.
                var mac: String = NetUtil.getMacAddress().replace(":", "")
                // The dialog is handed to the upload callback rather than dismissed here, so it
                // stays up until the upload reports back.
                ossClient.simpleUploadFile(File(filePath), mac, "UMind", Upload2CloudCallback(dialog))
            }
        }

    }

    @Deprecated(
        "Never Used",
        ReplaceWith(expression = "smartOpen(filePath, onLinePreviewCacheUrl)"),
    )
    fun addPDFView(path: String) {
        // Only one PDFView is kept in the container; a second request is dropped while one is
        // present.
        if (hasAddView(PDFView::class.java.simpleName)) {
            return
        }
        val pdfView = PDFView(this)

        //关闭
        pdfView.setOnClickExit { view ->
            binding.containerView.removeView(view)
        }
        //截图
        pdfView.setOnCatBitmap { bitmap ->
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
                isExit = true
                showFileBrowser(binding.root, 0, true)
            }

            override fun onClickQuit() {
                binding.floatingGroupView.onExit()
                FlowClipUtils.getFlowClipClient()?.unbindToService()
                removeAllPage()
                finish() //关闭当前界面
                finishAffinity() //关闭所有已知界面
                ActivityUtils.finishAllActivities(true) //可能存在漏网的界面，清除
                exitProcess(0) //关闭进程
            }
        })
    }

    override fun showQRCode(imgUrl: String?) {
        // Both null and empty URLs count as a failed upload.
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
            override fun onSend(mailName: String, fileName: String) {
                val dialog = SavingDialog(context)
                dialog.show()
                // Running in lifecycleScope cancels the send if the activity is destroyed first.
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
        super.onSaveInstanceState(outState)
        val index = PageManagerKit.currPageIndex
        PageManagerKit.updatePage()
        // The key must match the one read in reSavaData; the index is taken before updatePage
        // runs.
        outState.putInt("save_page_unm",index)
    }

    private fun reSavaData(savedInstanceState: Bundle?){
        savedInstanceState?.let {
            // A missing key yields page 0.
            var index = it.getInt("save_page_unm")
            // The page count is taken now, before the posted block runs.
            val pageCount = PageManagerKit.pageManager.pages.size
            // Posting defers the restore until the view hierarchy has been laid out.
            binding.root.post {
                PageManagerKit.pageManager.getPage(index)?.let { page ->
                    whiteboard.clear()

                    val backgroundShape = page.shapeList.firstOrNull { shape ->
                        shape is BackgroundShape
                    }
                    //背景先加载
                    if(backgroundShape is BackgroundShape){
                        // The background is applied as the board bitmap and removed from the
                        // stored page's shape list, so it is neither added as a normal shape nor
                        // passed to reBuild.
                        whiteboard.setBbBitmap((backgroundShape as BackgroundShape).getBitmap())
                        page.shapeList.remove(backgroundShape)
                    }
                    // The page's own shape objects are added, not copies.
                    whiteboard.mShapeManager.allList.addAll(page.shapeList)
                    whiteboard.mScale = page.scale
                    whiteboard.invalidate_() //刷新多个元素
                    whiteboard.mHillManager.reBuild(page.shapeList)
                    setPageInfoStatus(index, pageCount)
                }
            }
        }
    }

}
