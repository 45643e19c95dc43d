/*
 * Downloads a zip of auto-draw resources, unpacks it into the cache folder, and fills the
 * repository from the unpacked files when the repository reports zero items. The two search
 * overloads publish results into one LiveData, together with the caller's rectangle, draw flag and
 * shapes. loadAutoDrawResData runs these steps in order: download, unZip, getItemsCount, then
 * saveDatabase. Any step whose output is already on disk is skipped, and errors in that chain are
 * only logged.
 */
package com.obnetec.whiteboard.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape
import com.obnetec.whiteboard.common.api.AutoDrawResDataRepository
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem
import com.obnetec.whiteboard.ktx.unZip
import com.obnetec.whiteboard.net.OkHttpClientKit
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class AutoDrawResDataViewModel : ViewModel() {

    val autoDrawResItems: MutableLiveData<AutoDrawUiStatus> = MutableLiveData()
    /**
     * Same object as the public field, so a value written here is seen by observers of
     * autoDrawResItems.
     */
    private val _autoDrawResItems: MutableLiveData<AutoDrawUiStatus> = autoDrawResItems

    fun loadAutoDrawResData() {
        viewModelScope.launch {
            flow {
                val zip = downloadAutoDrawResData()
                // A failed download returns "", but this still yields true if the unpacked folder
                // already exists, because isUnZip is checked first.
                if (!unZip(zip)) {
                    emit(false)
                } else {
                    getItemsCount()
                    emit(true)
                }
            }.catch { Log.e("tt", "error: $it") }
                .collect { }
        }
    }

    /**
     * On a search error, observers still get a status, with an empty list and the same rectangle,
     * flag and shapes.
     */
    fun getSearchItems(
        search: String,
        serRectF: SerRectF,
        isDraw: Boolean,
        shapes: List<BaseShape>? = null
    ) {
        viewModelScope.launch {
            AutoDrawResDataRepository.searchAll(search)
                .catch { _autoDrawResItems.value = AutoDrawUiStatus(emptyList(), serRectF,isDraw,shapes) }
                .collect { _autoDrawResItems.value = AutoDrawUiStatus(it, serRectF,isDraw,shapes) }
        }
    }

    /**
     * Always sends an empty SerRectF and a draw flag of true.
     */
    fun getSearchItems(search: String, shapes: List<BaseShape>? = null) {
        viewModelScope.launch {
            AutoDrawResDataRepository.searchItems(search)
                .catch { _autoDrawResItems.value = AutoDrawUiStatus(emptyList(), SerRectF(),true, shapes) }
                .collect { _autoDrawResItems.value = AutoDrawUiStatus(it, SerRectF(),true, shapes) }
        }
    }

    private suspend fun downloadAutoDrawResData(): String = withContext(Dispatchers.IO) {
        val savePath = Constant.AUTO_DRAW_RES_CACHE_PATH + File.separator + "adResData.zip"
        // An existing zip is reused as is, with no new download.
        if (File(savePath).exists()) return@withContext savePath
        val res =
            OkHttpClientKit.sendSyn(System.getProperty("resources.url", "http://resources.example") + "/data/adResData.zip")
        if (res.isSuccessful) {
            res.body?.run {
                var read: Int
                val inputStream = this.byteStream()
                // Writes to a .tmp file and renames it afterwards, so a half-written download
                // never sits at savePath where the check above would accept it.
                val outputStream = FileOutputStream(File("$savePath.tmp"))
                inputStream.use {
                    outputStream.use {
                        val buffer = ByteArray(4096)
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                    }
                }
                File("$savePath.tmp").renameTo(File(savePath))
                // If the body is null, execution falls through to the "" result below.
                return@withContext savePath
            }
        } else res.close()

        ""

    }

    private suspend fun unZip(path: String): Boolean = withContext(Dispatchers.IO) {
        //判断是否已经解压
        if (isUnZip()) return@withContext true
        val file = File(path)
        if (file.exists()) {
            // The result of the extraction is ignored, and true is returned once the file exists.
            file.unZip()
            true
        } else false
    }

    private fun isUnZip(): Boolean {
        // Only the folder's existence counts as unpacked; its contents are not checked.
        val unzipPath = Constant.AUTO_DRAW_RES_CACHE_PATH + File.separator + "adResData"
        return File(unzipPath).exists()
    }

    private suspend fun saveDatabase(): Boolean = withContext(Dispatchers.IO) {
        val unzipPath = Constant.AUTO_DRAW_RES_CACHE_PATH + File.separator + "adResData"
        val files = unzipPath.getAllFiles()
        AutoDrawResDataRepository.inserts(files)
        true
    }

    private suspend fun getItemsCount() = withContext(Dispatchers.IO) {
        AutoDrawResDataRepository.getItemsCount()
            .collect { if (it == 0) saveDatabase() }
    }

    private fun String.getAllFiles(): List<AutoDrawResItem> {
        val file = File(this)
        val filesProcessed = mutableListOf<AutoDrawResItem>()
        if (file.exists() && file.isDirectory) {
            file.listFiles()?.let { fileArr ->
                fileArr.filter { if (it.isDirectory) filesProcessed.addAll(it.absolutePath.getAllFiles()) else filesProcessed.add(AutoDrawResItem(0, it.name, it.path)) }
            }
        }
        // Empty when the path is missing or is not a directory.
        return filesProcessed
    }

}
