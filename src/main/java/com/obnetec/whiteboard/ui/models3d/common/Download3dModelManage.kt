/*
 * Downloads a 3D model over HTTP, saves it in the model data folder under the SHA-1 of its URL,
 * and unpacks zip archives into a sibling folder. It reports the resulting local files to a
 * DownloadCallback on the main thread. The constructor creates the app data folder and then the
 * model folder, so both exist before any download writes into them. traverseFiles lists files
 * already on disk breadth-first and reports them the same way.
 */
package com.obnetec.whiteboard.ui.models3d.common

import android.net.Uri
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.whiteboard.ktx.executeOnMainThread
import com.obnetec.whiteboard.net.OkHttpClientKit
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipFile
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class Download3dModelManage {

    init {
        // 创建文件夹
        initModelFileDirectory()
    }

    /**
     * This class invokes both methods through executeOnMainThread, so implementations may touch
     * the UI.
     */
    interface DownloadCallback {
        fun onFailure();
        fun onSuccess(entity: List<Load3DModel>)
    }

    /**
     * The order matters because File.mkdir creates only one level; the app data folder is made
     * before the model folder.
     */
    private fun initModelFileDirectory() {
        hasRoot()
        hasModelDataFolder()
    }

    private fun hasModelDataFolder() {
        val file = File(Constant.Model_3D_DATA_PATH)
        if (!file.exists()) {
            file.mkdir()
        }
    }

    /**
     * Returns true only when it has just created the folder; the result is ignored by
     * initModelFileDirectory.
     */
    private fun hasRoot(): Boolean {
        val file = File(Constant.APP_DATA_PATH)
        if (!file.exists()) {
            return file.mkdir()
        }
        return false
    }

    /**
     * 广度遍历解压后的文件
     */
    fun traverseFiles(folderPath: String, callback: DownloadCallback) {
        // A queue drives the breadth-first walk: subfolders are enqueued and plain files
        // collected, so files from shallower folders come first in the list. A file path or an
        // unreadable folder (listFiles returning null) yields an empty list.
        ThreadManager.getThreadPoolProxy().exeute {
            val list = arrayListOf<Load3DModel>()
            val queue = ArrayDeque<File>()
            queue.add(File(folderPath))

            try {
                while (queue.isNotEmpty()) {
                    val currentFile = queue.removeFirst()

                    // 如果是文件夹，遍历其中的文件和文件夹
                    if (currentFile.isDirectory) {
                        currentFile.listFiles()?.forEach { file ->
                            if (file.isFile) {
                                list.add(Load3DModel(file.name, Uri.fromFile(file)))
                            } else if (file.isDirectory) {
                                queue.add(file) // 将子文件夹添加到队列中
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception discards the partial list and reports failure instead.
                ThreadManager.getThreadPoolProxy().executeOnMainThread { callback.onFailure() }
                return@exeute
            }
            ThreadManager.getThreadPoolProxy().executeOnMainThread {
                callback.onSuccess(list)
            }
        }
    }

    fun download3DModel(info: Models3dInfo, callback: DownloadCallback) {
        ThreadManager.getThreadPoolProxy().exeute {
            OkHttpClientKit.sendGet(info.url, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ThreadManager.getThreadPoolProxy().executeOnMainThread {
                        callback.onFailure()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        // A null body leads to neither callback.
                        response.body?.let {
                            val urlSuffix = info.urlSuffix
                            // The saved name is the SHA-1 of the URL plus its suffix, so
                            // downloading the same URL again targets the same path.
                            val fileName = EncryptUtils.encryptSHA1ToString(info.url)
                            val fileNameWithSuffix = "${fileName}.${urlSuffix}"
                            val path = "${Constant.Model_3D_DATA_PATH}/${fileNameWithSuffix}"
                            val file = File(path)
                            val isSaved = FileIOUtils.writeFileFromIS(file, it.byteStream())
                            // Only an exact lowercase "zip" suffix triggers extraction; a "ZIP"
                            // suffix is kept as a single file.
                            val isZipFile = urlSuffix == "zip"
                            if (!isSaved) {
                                ThreadManager.getThreadPoolProxy().executeOnMainThread {
                                    callback.onFailure()
                                }
                                return
                            }
                            // Zip archives yield their extracted entries, which may be an empty
                            // list if extraction fails; any other file is returned as a one-item
                            // list.
                            val list = if (isSaved && isZipFile) {
                                unZipFile(file)
                            } else {
                                arrayListOf<Load3DModel>().also { list ->
                                    list.add(Load3DModel(file.name, Uri.fromFile(file)))
                                }
                            }
                            ThreadManager.getThreadPoolProxy().executeOnMainThread {
                                callback.onSuccess(list)
                            }
                        }
                    } else {
                        response.close()
                        ThreadManager.getThreadPoolProxy().executeOnMainThread {
                            callback.onFailure()
                        }
                    }
                }
            })
        }
    }

    /**
     * Extracts into a folder named after the archive path minus its extension, so models/abc.zip
     * unpacks into models/abc. It returns one Load3DModel per written file, with the entry's
     * relative name as resName. Paths not ending in .zip, in any case, return an empty list.
     */
    fun unZipFile(file: File): List<Load3DModel> {

        val list = mutableListOf<Load3DModel>()

        if (!file.path.lowercase(Locale.ROOT).endsWith(".zip")) return list

        var zipFile: ZipFile? = null
        try {
            val zipFilePath = file.absolutePath
            val unzipDirPath = zipFilePath.substringBeforeLast('.')
            val unZipFile = File(unzipDirPath)

            if (!unZipFile.exists()) {
                unZipFile.mkdir()
            }

            zipFile = ZipFile(file)
            val entries = zipFile.entries()

            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // entry.name can hold subfolders, so the result is checked against the extraction
                // folder below.
                val entryFile = unzipDirPath + File.separator + entry.name
                // 跳过解压目录之外的条目
                if (!File(entryFile).canonicalPath.startsWith(unZipFile.canonicalPath + File.separator)) {
                    continue
                }
                if (!entry.isDirectory) {
                    val writeFileIsOk = FileIOUtils.writeFileFromIS(
                        entryFile,
                        zipFile.getInputStream(entry)
                    )
                    if (writeFileIsOk) {
                        val file = File(entryFile)
                        list.add(Load3DModel(entry.name, Uri.fromFile(file)))
                    }
                } else {
                    // Directory entries are created one level at a time with mkdir.
                    val subUnZipFile = File(entryFile)
                    subUnZipFile.mkdir()
                }
            }
            // The archive is deleted only when every entry has been processed; after an exception
            // it stays on disk, and the files written so far are still returned.
            zipFile.close()
            // 删除ZIP文件
            file.delete()
        } catch (e: Exception) {
            zipFile?.close()
        }
        return list
    }
}
