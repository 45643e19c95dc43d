/*
 * Holds one file or directory entry from a card's listing and turns its raw fields into display
 * values: an icon resource, a type label, a readable size and a shortened timestamp. The icon and
 * the label come from the extension of name, checked first by substring and then through the
 * platform MIME map, in a fixed order where earlier branches win. file_status and localpath are
 * mutable so that a listing can mark entries already on disk after parsing.
 */
package com.obnetec.whiteboard.ui.update.resource

import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import com.obnetec.umind.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Data-class equality, hashCode and copy cover only these constructor properties, so isOther in
 * the body is left out. Defaults apply only when a caller omits an argument; the JSON parser
 * passes "" for update_time and file_size instead.
 */
data class OssFile(
    var card_id: Int,
    var name: String,
    var file_type: String,
    var level: String,
    var type: String,
    var url: String,
    var down_url: String,
    var open_type: String,
    var thumb: String,
    var extension: String,
    var process_status: Int,
    var path: String,
    val update_time: String = "-",
    val file_size: String = "102KB",
    var file_status: FileStatus = FileStatus.None,
    var localpath: String = "",
    var process: String = "0",
) {
    /**
     * Compiles to a JVM transient field, so Java serialization and Gson's default settings skip
     * it.
     */
    @Transient
    var isOther = false

    /**
     * Branch order settles overlaps: a directory wins over everything, and a name with no
     * extension gets the unknown icon even when the extension property marks a 3D format. Matching
     * is by substring, so "docx" gets the Word icon and "xlsx" the Excel one. For "song.mp3" the
     * MIME type contains "audio", which gives the music icon.
     */
    fun icon(): Int {
        val exts = arrayListOf("3dm", "3ds", "3mf", "bim", "dae", "fbx", "glb", "ifc", "igs", "obj",
            "off", "ply", "stl", "stp", "wrl", "brep", "gltf", "iges", "step", "fcstd")
        // The 3D test reads the extension property rather than the name, lowercased so that "STL"
        // matches.
        val is3d = exts.contains(extension.lowercase())
        // Extension taken from the file name, shadows the property from here on
        val extension = FileUtils.getFileExtension(name)!!.lowercase()
        val hasExtension = extension.isNotEmpty()
        val mime = MimeTypeMap.getSingleton()
        val mimeTypeFromExtension = mime.getMimeTypeFromExtension(extension) ?: ""
        return when {
            type.contains("directory") -> R.drawable.ic_file_dir
            !hasExtension -> R.drawable.ic_file_unknow
            is3d -> R.drawable.ic_file_3d
            extension.contains("apk") -> R.drawable.ic_file_apk
            extension.contains("doc") -> R.drawable.ic_file_word
            extension.contains("xls") -> R.drawable.ic_file_excel
            extension.contains("ppt") -> R.drawable.ic_file_ppt
            extension.contains("pdf") -> R.drawable.ic_file_pdf
            mimeTypeFromExtension.contains("audio") -> R.drawable.ic_file_music
            mimeTypeFromExtension.contains("image") -> R.drawable.ic_file_image
            mimeTypeFromExtension.contains("video") -> R.drawable.ic_file_video
            mimeTypeFromExtension.contains("text") -> R.drawable.ic_file_text
            mimeTypeFromExtension.contains("zip") -> R.drawable.ic_file_compact
            mimeTypeFromExtension.contains("rar") -> R.drawable.ic_file_compact
            // dwg is reached only after every earlier check fails, so any MIME match above takes
            // precedence.
            extension.contains("dwg") -> R.drawable.ic_file_dwg
            else -> R.drawable.ic_file_unknow
        }
    }

    /**
     * Uses the same extension and MIME lookup as icon() but with fewer groups: 3D, archive and dwg
     * files fall through to "File", and apk needs an exact match.
     */
    fun type(): String {
        val extension = FileUtils.getFileExtension(name)!!.lowercase()
        val hasExtension = extension.isNotEmpty()
        val mime = MimeTypeMap.getSingleton()
        val mimeTypeFromExtension = mime.getMimeTypeFromExtension(extension.lowercase()) ?: ""
        return when {
            !hasExtension -> "Unknow"
            extension=="apk" -> "APK"
            extension.contains("pdf") -> "PDF"
            extension.contains("doc") -> "Word"
            extension.contains("xls") -> "Excel"
            extension.contains("ppt") -> "PPT"
            mimeTypeFromExtension.contains("audio") -> "Audio"
            mimeTypeFromExtension.contains("image") -> "Image"
            mimeTypeFromExtension.contains("video") -> "Video"
            mimeTypeFromExtension.contains("text") -> "Text"
            else -> "File"
        }
    }

    /**
     * file_size is read as a byte count and truncated to a whole number. Anything that does not
     * parse, including "" and the "102KB" default, becomes 0 and shows "0 B". Each step up is a
     * power of 1024 with one decimal: "1536" gives 1.5 KB and "5242880" gives 5.0 MB. The decimal
     * separator follows the default locale.
     */
    fun size(): String {
        val lSize = try {
            file_size.toDouble().toLong()
        } catch (e: NumberFormatException) {
            0L
        }
        return when {
            lSize < 1024 -> "$lSize B" // 字节
            lSize < 1048576 -> "${String.format("%.1f", lSize.toDouble() / 1024)} KB" // KB
            lSize < 1073741824 -> "${String.format("%.1f", lSize.toDouble() / 1048576)} MB" // MB
            lSize < 1099511627776 -> "${String.format("%.1f", lSize.toDouble() / 1073741824)} GB" // GB
            else -> "${String.format("%.1f", lSize.toDouble() / 1099511627776)} TB" // TB
        }
    }

    fun localTime(): String {
        // Empty text or text containing -- gives a dash; so does anything that does not match the
        // pattern below.
        return if (update_time.isNotEmpty() && !update_time.contains("--")) {
            // update_time must match this form exactly, seconds included; a value without seconds
            // fails to parse and yields a dash.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val localDateTime = try {
                // atZone only attaches the device zone and does not shift the clock time, so the
                // output is the same wall time with the seconds dropped.
                LocalDateTime.parse(update_time, formatter)
                    .atZone(ZoneId.systemDefault())
            } catch (e: DateTimeParseException) {
                // Returns from localTime itself, not just from the try expression.
                return "-"
            }
            localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        } else {
            "-"
        }
    }
}
