/*
 * Hosts a view loaded from a plugin APK inside a floating window and shares a snapshot of it as a
 * link. initLayout stores the loaded view in tvView, which the title button, cut and onQrcodeLink
 * all read; if loading throws or yields no view, tvView stays null, so the button does nothing and
 * the link is empty. onQrcodeLink captures the view as a bitmap, saves it as a PNG in the internal
 * cache directory and uploads it through ossServerUpdateFile, suspending until a callback resumes
 * it. The size and lifecycle hooks other than onThemeChanged do nothing.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.obnetec.umind.R
import com.obnetec.whiteboard.common.ApkLoader
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TvSourceFloating(context: Context) : AbsFloatingBase(context) {

    private var tvView: View? = null

    override fun initLayout(container: FrameLayout) {
        try {
            // Any exception while loading the plugin is caught and printed, so the window still
            // opens with an empty container and its title menu set.
            ApkLoader.loadPluginApk(context, "app_311d2-release.apk").newView()?.also {
                tvView = it
                container.addView(it)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        setTitleMenu()
    }

    /**
     * 设置标题栏菜单
     */
    private fun setTitleMenu() {
        // The custom title button toggles the plugin view through ApkLoader and is inert while
        // tvView is null.
        setTitleCustom(R.drawable.insert_ops) {
            tvView?.also {
                ApkLoader.ViewOperation.toggle(it)
            }
        }
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
        // Installs the title button again after super.onThemeChanged() has run, so the button is
        // present under the new theme.
        setTitleMenu()
    }

    override fun load() {
        //do nothing
    }

    override fun max() {
        //do nothing
    }

    override fun min() {
        //do nothing
    }

    override fun onResume() {
        //do nothing
    }

    override fun onPause() {
        //do nothing
    }

    override fun onStop() {
        //do nothing
    }

    override fun onDestroy() {
        //do nothing
    }

    override suspend fun cut(): Bitmap? {
        // Returns null when no plugin view was loaded; otherwise draws the view's current content
        // into a new bitmap.
        return tvView?.let { ImageUtils.view2Bitmap(it) }
    }

    override suspend fun onQrcodeLink(): String {
        // Every path hides the loading indicator before returning, and an empty string covers no
        // snapshot, a failed save and a failed upload alike.
        onShowLoading()
        val bmp = cut()
        if (bmp != null) {
            val uri = getBitmapUri(bmp)
            if(uri!=null){
                onHideLoading()
                return uri.toString()
            }
            onHideLoading()
            return ""
        }
        onHideLoading()
        return ""
    }

    private suspend fun getBitmapUri(bitmap: Bitmap): Uri? {
        return try {
            // Define the file path and create a new file
            val file = createBitmapCacheFile()
            // The false argument leaves the bitmap unrecycled.
            val success =
                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, false)
            if (success) {
                // Upload the file to OSS and return the URI asynchronously
                return suspendCoroutine { continuation ->
                    ossServerUpdateFile(
                        file,
                        { _, downloadUri ->
                            // Handle successful upload and return URI
                            continuation.resume(Uri.parse(downloadUri))
                        },
                        { ex ->
                            LogUtils.e("Failed to upload bitmap: ${ex.message}")
                            // An upload failure resumes with null instead of throwing, so
                            // onQrcodeLink ends with an empty string.
                            continuation.resume(null)
                        }
                    )
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Exceptions from building the path or saving the file are logged and reported as
            // null, while upload errors arrive through the failure callback above.
            LogUtils.e("Error getting bitmap URI: ${e.message}")
            null
        }
    }

    /**
     * Deletes the files directly in the internal cache directory before naming the new one, so
     * earlier captures do not pile up; the PNG itself is only written later by ImageUtils.save.
     */
    private fun createBitmapCacheFile(): File {
        // Clean up the cache directory by deleting all existing files
        File(PathUtils.getInternalAppCachePath()).listFiles()?.forEach { it.delete() }

        // Create a new file for the bitmap
        val timestamp = System.currentTimeMillis()
        return File(PathUtils.getInternalAppCachePath(), "$timestamp.png")
    }
}
