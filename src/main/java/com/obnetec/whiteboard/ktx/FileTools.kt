/*
 * File and Uri helpers. unZip extracts an archive into a folder beside it, and extractFile copies
 * the current entry of a ZipInputStream to a path. clearDir and saveBitmapToFile manage plain
 * files. The Uri functions look up a display name or a stored path through a content resolver. The
 * bitmap and Uri helpers catch their failures and log them, so they produce no file or return an
 * empty string.
 */
package com.obnetec.whiteboard.ktx

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

fun File.unZip() {
    val root = this
    if (root.path.lowercase(Locale.ROOT).endsWith(".zip")) {
        // The target folder is the archive path without its extension; for example, /a/b.zip
        // extracts into /a/b.
        val unziplocaltion: String = root.path.substring(0, root.path.length - ".zip".length)
        if (!File(unziplocaltion).exists()) {
            File(unziplocaltion).mkdir()
        }
        // The trailing separator stops a sibling such as /a/bc from passing the prefix check for
        // /a/b.
        val targetPath = File(unziplocaltion).canonicalPath + File.separator
        ZipFile(root).use { zipFile ->
            for (entry in Collections.list(zipFile.entries())) {
                val entryDestination = File(unziplocaltion, entry.name)
                // Skip entries that would end up outside the target directory
                if (!entryDestination.canonicalPath.startsWith(targetPath)) continue
                if (entry.isDirectory) {
                    if (!entryDestination.exists()) {
                        entryDestination.mkdirs()
                    }
                } else {
                    // An archive may list files without their directory entries, so parent folders
                    // are created before writing.
                    entryDestination.parentFile?.let { parent ->
                        if (!parent.exists()) {
                            parent.mkdirs()
                        }
                    }
                    zipFile.getInputStream(entry).use { input ->
                        entryDestination.outputStream().use { output -> input.copyTo(output) }
                    }
                }
            }
        }
    }
}

//<editor-fold desc="解压缩Stream">
@Throws(IOException::class)
fun extractFile(zipIn: ZipInputStream, filePath: String) {
    // Reads until the stream returns -1 for the current entry, so the caller must already have
    // positioned zipIn on an entry. The output stream is closed even when a read fails.
    val bos = BufferedOutputStream(FileOutputStream(filePath))
    try {
        val bytesIn = ByteArray(1024)
        var read = 0
        while (zipIn.read(bytesIn).also { read = it } != -1) {
            bos.write(bytesIn, 0, read)
        }
    } finally {
        bos.close()
    }
}
//</editor-fold>

fun File.clearDir() {
    if (this.exists() && this.isDirectory) {
        // Deletes only the direct children and discards the results; File.delete does not remove a
        // directory that still holds files.
        this.listFiles()?.map { it.delete() }
    }
}

fun File.saveBitmapToFile(bitmap: Bitmap) {
    try {
        // Files that are not writable, including ones that do not exist yet, are skipped without
        // writing.
        if (!this.canWrite()) return
        val fos = FileOutputStream(this)
        val bos = BufferedOutputStream(fos)
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bos)
        bos.close()
        fos.close()
    } catch (e: Exception) {
        LogUtils.e(e)
    }
}

fun Uri.toFileName(): String {
    // Uris with the file scheme are resolved directly to a File; any other scheme goes through the
    // DISPLAY_NAME column from the content resolver.
    if (this.scheme == "file") return UriUtils.uri2FileNoCacheCopy(this).name
    try {
        // A null cursor makes !! throw, and the catch turns that into the empty result.
        Utils.getApp().contentResolver.query(this, null, null, null, null)!!.use { cursor -> cursor.run {
            this.moveToFirst()
            val columnIndex: Int = this.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (columnIndex != -1) {
                val name = this.getString(columnIndex)!!
                if (name.isNotEmpty()) {
                    this.close()
                    return name
                }
            }
            this.close()
        } }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

fun Uri.toFilePath(): String {
    if(this.scheme == "file") return UriUtils.uri2FileNoCacheCopy(this).path
    try {
        // Uses the top activity's resolver and the DATA column. When that column is absent or
        // empty, the result is an empty string.
        ActivityUtils.getTopActivity().contentResolver.query(this,null,null,null,null)!!.use { cursor -> cursor.run {
            this.moveToFirst()
            val columnIndex: Int = this.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            if (columnIndex != -1) {
                val path = this.getString(columnIndex)!!
                if (path.isNotEmpty()) {
                    this.close()
                    return path
                }
            }
            this.close()
        } }
    } catch (e: Exception) { e.printStackTrace()
    }
    return ""
}
