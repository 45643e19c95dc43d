/*
 * Builds the list of background pictures for a picker and adds images the user picks to it.
 * loadData fills the shared pictureData list on the IO dispatcher with five built-in drawables,
 * then every file in the background cache folder, and publishes a copy through data. The inherited
 * loading, error and finish status calls surround each step. addBackgroundItem must run after
 * loadData: it copies the chosen image into the cache folder, makes it the only selected entry,
 * republishes the list and posts that entry on EventBus.
 */
package com.obnetec.whiteboard.ui.windows.background.viewModel

import android.content.ContentResolver
import android.net.Uri
import android.os.FileUtils
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.windows.background.BackgroundResBean
import com.obnetec.whiteboard.ui.windows.background.BackgroundTabEnum
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PictureViewModel : StatusViewModel() {

    /**
     * Each value set here is a fresh ArrayList snapshot, so later edits to pictureData leave
     * published lists unchanged.
     */
    val data = MutableLiveData<List<BackgroundResBean>>()

    private val _data = data

    /**
     * Working list shared by both flows and changed on the IO dispatcher; getColors rebuilds it
     * and addBackgroundItem inserts into it.
     */
    private val pictureData = ArrayList<BackgroundResBean>()


    fun loadData(selectRes: Int) {
        viewModelScope.launch {
            flow { emit(getColors(selectRes)) }
                    .flowOn(Dispatchers.IO)
                    .onStart { onLoadingStatus() }
                    .catch { onErrorStatus() }
                    .collect {
                        _data.value = it
                        onFinishStatus()
                    }
        }
    }

    /**
     * 添加背景
     */
    fun addBackgroundItem(uri: Uri?, contentResolver: ContentResolver?) {
        uri ?: return
        contentResolver ?: return
        // The index comes from the list loadData built. With five built-ins and two cached files
        // the size is 7, so the new item goes in at index 6, ahead of the last entry. On an empty
        // list the index is -1, add throws, and catch sets the error status.
        val targetIndex = pictureData.size - 1
        viewModelScope.launch {
            flow {
                val item = savePicture(uri, contentResolver)
                // Clearing every sel first leaves the new item as the only selected entry, which
                // the collector then looks up.
                pictureData.forEach {
                    it.sel = false
                }
                //如果选择了图片，并且有效，就刷新列表，
                if (item != null) {
                    pictureData.add(targetIndex, item)
                    emit(ArrayList(pictureData))
                }
                // A null item emits nothing, so it is turned into an exception; without it, no
                // status call would follow onLoadingStatus.
                if (item == null) {
                    throw IllegalArgumentException("item empty")
                }
            }
                    .flowOn(Dispatchers.IO)
                    .onStart { onLoadingStatus() }
                    .catch { onErrorStatus() }
                    .collect {
                        _data.value = it
                        onFinishStatus()
                        // The selected entry is the picture just added, sent to listeners in a
                        // BackgroundSelectAndExit event.
                        val selectedItem = it.firstOrNull { select -> select.sel }
                        if (selectedItem != null) {
                            EventBus.getDefault().post(MessageEvent.BackgroundSelectAndExit(selectedItem))
                        }
                    }
        }

    }

    private fun savePicture(uri: Uri, contentResolver: ContentResolver): BackgroundResBean? {
        if (uri.scheme == "file") {
            val path = uri.path!!
            val file = File(path)
            //方式1：文件路径方式
            val lowerCase = path.lowercase()
            // Only the path text is checked, so any path containing one of these substrings
            // passes; other paths fall through to null.
            if (lowerCase.contains(".png") || lowerCase.contains(".jpg") || lowerCase.contains(".jpeg")) {
                // An IOException here is not caught in this method and reaches the flow's catch.
                val saved = saveFileToBackground(contentResolver, uri, file.name)
                return BackgroundResBean(id = saved.hashCode().absoluteValue, path = saved.path, sel = true, bgType = BackgroundTabEnum.PicturePath)
            }
        } else if (uri.scheme == "content") {
            //方式2：content方式
            val cursor = contentResolver.query(uri, null, null, null, null)
            // A null cursor or an empty result gives a null name, and the method returns null.
            val name = cursor?.use { if (it.moveToFirst()) it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) else null }
            if (name != null) {
                if (name.isNotEmpty()) {
                    val lowerCase = name.lowercase()
                    if (lowerCase.contains(".png") || lowerCase.contains(".jpg") || lowerCase.contains(".jpeg")) {
                        val type = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
                        // The name comes from the Uri's hash and the MIME-derived extension, so
                        // picking the same Uri again rewrites the same cache file.
                        val fileName = "${uri.hashCode()}" + "." + type
                        try {
                            val file = saveFileToBackground(contentResolver, uri, fileName)
                            return BackgroundResBean(id = file.hashCode().absoluteValue, path = file.path, sel = true, bgType = BackgroundTabEnum.PicturePath)
                        } catch (e: IOException) {
                            // If the stream copy fails, this falls back to copying the file that
                            // UriUtils resolves for the Uri, under the same name.
                            return savePicture(uri, contentResolver, fileName)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Any failure yields null, which addBackgroundItem turns into the error status. Kotlin's
     * copyTo creates missing parent folders, unlike the stream path.
     */
    private fun savePicture(uri: Uri, contentResolver: ContentResolver, displayName: String): BackgroundResBean? {
        try {
            val sourceFile = UriUtils.uri2File(uri)
            val path = Constant.BACK_GROUND_CACHE_PATH + File.separator + displayName
            val dest = File(path)
            // An existing dest, such as a partly written file from the stream copy, is overwritten.
            sourceFile.copyTo(dest, overwrite = true)
            return BackgroundResBean(id = dest.hashCode().absoluteValue, path = dest.path, sel = true, bgType = BackgroundTabEnum.PicturePath)
        } catch (e: Exception) {
            return null
        }
    }

    private fun saveFileToBackground(contentResolver: ContentResolver, uri: Uri, displayName: String): File {
        // A null stream throws NullPointerException, which is not an IOException, so it skips the
        // fallback in savePicture.
        val inputStream = contentResolver.openInputStream(uri)!!
        try {
            // The cache folder must already exist; otherwise createNewFile throws IOException.
            val file = File(Constant.BACK_GROUND_CACHE_PATH + File.separator + displayName)
            if (!file.exists()) {
                file.createNewFile()
            }
            // FileOutputStream truncates an existing file, so the copy replaces earlier contents.
            val ous = FileOutputStream(file)
            try {
                FileUtils.copy(inputStream, ous)
            } finally {
                ous.close()
            }
            return file
        } finally {
            inputStream.close()
        }
    }

    private fun getColors(selectRes: Int): List<BackgroundResBean> {

        // Clearing first keeps repeated loadData calls from stacking duplicate entries.
        if (pictureData.isNotEmpty()) {
            pictureData.clear()
        }
        //图片选择
        pictureData.add(BackgroundResBean(id = R.drawable.bg_type1, path = "", sel = R.drawable.bg_type1 == selectRes, bgType = BackgroundTabEnum.Picture))
        pictureData.add(BackgroundResBean(id = R.drawable.bg_type2, path = "", sel = R.drawable.bg_type2 == selectRes, bgType = BackgroundTabEnum.Picture))
        pictureData.add(BackgroundResBean(id = R.drawable.bg_type3, path = "", sel = R.drawable.bg_type3 == selectRes, bgType = BackgroundTabEnum.Picture))
        pictureData.add(BackgroundResBean(id = R.drawable.bg_type4, path = "", sel = R.drawable.bg_type4 == selectRes, bgType = BackgroundTabEnum.Picture))
        pictureData.add(BackgroundResBean(id = R.drawable.bg_type5, path = "", sel = R.drawable.bg_type5 == selectRes, bgType = BackgroundTabEnum.Picture))
        loadCacheFile(pictureData, selectRes)
        return ArrayList(pictureData)
    }

    private fun loadCacheFile(data: MutableList<BackgroundResBean>, selectRes: Int) {
        val path = Constant.BACK_GROUND_CACHE_PATH
        val dir = File(path)
        // A null listFiles result adds nothing; the files are added in listFiles order, without
        // sorting.
        if (dir.exists() && dir.isDirectory) {
            val list = dir.listFiles()
            list?.forEach {
                //缓存图片
                data.add(BackgroundResBean(id = it.hashCode().absoluteValue, path = it.path, sel = it.hashCode().absoluteValue == selectRes, bgType = BackgroundTabEnum.PicturePath, isCustom = true))
            }
        }
    }

}
