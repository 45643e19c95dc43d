/*
 * Renders whiteboard pages to PNG files in the upload cache directory, uploads them, and passes a
 * formatted result string to a callback. A call to start launches a main-thread coroutine, which
 * runs runJob on a dedicated single thread. That job clears the cache directory, refreshes the
 * pages, writes one bitmap per chosen page, then uploads each PNG. The volatile isCancelled flag
 * is shared between cancelUpload and the worker thread. The worker checks it between steps and
 * before each upload, and returns null once it is set.
 */
package com.obnetec.whiteboard.ui.shareqr

import android.graphics.Bitmap

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.App
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.createShareBitmap
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.util.FileUtil
import com.obnetec.umind.util.NetUtil
import com.obnetec.umind.util.UploadUtil
import com.obnetec.whiteboard.ktx.clearDir

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * 生成分享二维码
 */
object ShareQrcodeKit {

    /**
     * Holds only the latest launch; each start overwrites it, and cancelUpload cancels and clears
     * it.
     */
    private var currentJob: Job? = null
    @Volatile
    private var isCancelled: Boolean = false
    /**
     * Every runJob runs on this one thread and never suspends, so two shares started close
     * together run one after another.
     */
    private val singleThreadContext = newSingleThreadContext("ShareQrcodeKitThread")

    fun shareTargetPage(back: (String?) -> Unit) {
        start(ShareType.TYPE_SHARE_TARGET, back)
    }

    fun startAllPage(back: (String?) -> Unit) {
        start(ShareType.TYPE_SHARE_ALL, back)
    }

    fun cancelUpload() {
        // The flag stops a job already inside a blocking step at its next check, which cancelling
        // the coroutine alone does not do.
        isCancelled = true
        currentJob?.cancel()
        currentJob = null
        UploadUtil.cancelAllUploads()
    }

    private fun start(type: ShareType, back: (String?) -> Unit) {
        // Reset so that an earlier cancel does not abort this new share.
        isCancelled = false
        currentJob = CoroutineScope(Dispatchers.Main).launch {
            val jobResult = async(singleThreadContext) {
                runJob(type)
            }
            // Suspends the main coroutine without blocking the UI thread while the worker runs.
            val result = jobResult.await()
            if (!isCancelled) {
                back(result)
            } else {
                back(null)
            }
        }
    }

    private fun runJob(type: ShareType): String? {
        // The steps are blocking calls, so these checks are the only points where a cancel takes
        // effect.
        if (isCancelled) return null
        clearCacheShareFile()
        if (isCancelled) return null
        PageManagerKit.updatePage()
        if (isCancelled) return null
        createShapeFile(type)
        if (isCancelled) return null
        return updateFiles()
    }

    private fun createShapeFile(type: ShareType) {
        val list = when (type) {
            ShareType.TYPE_SHARE_TARGET -> {
                // A lone page is shared whatever its selection. Otherwise only pages with sel set
                // are used: with three pages and the second selected, one file is written.
                if (PageManagerKit.getPages().size == 1) {
                    PageManagerKit.getPages()
                } else {
                    PageManagerKit.getPages().filter { it.sel }
                }
            }
            ShareType.TYPE_SHARE_ALL -> {
                PageManagerKit.getPages()
            }
        }
        list.forEachIndexed { index, entity ->
            val i = index + 1
            val bitmap = createBitmapFromShapes(entity.shapeList)
            writeBitmapFile(FileUtil.getCacheUploadPath() + ("/share_page_$i.png"), bitmap)
        }
    }

    private fun writeBitmapFile(filePath: String, bitmap: Bitmap) {
        val targetFile = File(filePath)
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            if (targetFile.canWrite()) {
                val fos = FileOutputStream(targetFile)
                val os = BufferedOutputStream(fos)
                // PNG is lossless, so Bitmap.compress ignores the quality value of 80.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, os)
                os.close()
                fos.close()
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    private fun createBitmapFromShapes(shapes: List<BaseShape>): Bitmap {
        return Constant.GlobalConstant.whiteboard.createShareBitmap(shapes)
    }

    private fun clearCacheShareFile() {
        val cacheRootPath = File(FileUtil.getCachePath())
        if (!cacheRootPath.exists()) {
            cacheRootPath.mkdir()
        }
        val cacheShareRootPath = File(FileUtil.getCacheUploadPath())
        if (!cacheShareRootPath.exists()) {
            cacheShareRootPath.mkdir()
        }
        // Removes the previous share's images so that only this run's files are uploaded.
        cacheShareRootPath.clearDir()
    }


    private fun updateFiles(): String? {
        val fileRoot = File(FileUtil.getCacheUploadPath())
        if (fileRoot.listFiles() == null || fileRoot.listFiles().isEmpty()) {
            return null
        }
        // Colons are replaced so that "aa:bb" becomes "aa_bb" before it is placed in the upload
        // URL.
        val mac = NetUtil.getMacAddress(App.getContext()).replace(":", "_")
        var urlString = ""
        fileRoot.listFiles()?.forEach {
            if (isCancelled) return null
            if (it.name.endsWith(".png")) {
                val destUrl = String.format(Constant.UPLOAD_URL, mac)
                val url = UploadUtil.uploadNormalFile(destUrl, it)
                // Each URL gets a trailing comma, and the last one is dropped below: "u1,u2,"
                // becomes "u1,u2".
                urlString += "$url,"
            }
        }
        if (isCancelled) return null
        return String.format(Constant.UPLOAD_EXCEPTION, mac, urlString.subSequence(0, urlString.length - 1))
    }


    private enum class ShareType {
        TYPE_SHARE_TARGET,
        TYPE_SHARE_ALL
    }
}
