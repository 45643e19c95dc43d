/*
 * Describes an uploaded file by name and url, and maps each OfficeType to the MIME types offered
 * when picking a file. base64Path is a getter, so it is rebuilt from the current url on every
 * read. Because url is a var, changing it also changes the preview link. toFilterIntentType is a
 * when expression that covers every enum constant, so a new OfficeType constant will not compile
 * until a branch for it is added here.
 */
package com.obnetec.whiteboard.ui.officetool

import com.obnetec.whiteboard.ktx.FileTypes
import java.util.Base64

/**
 * 文件信息
 */
data class OfficeData(
    val name: String,
    var url: String
) {
    val base64Path: String
        get() {
            val encoder = Base64.getEncoder()//获取base64编码器
            // Kotlin's toByteArray() uses UTF-8, so each non-ASCII character in the url becomes
            // several bytes before encoding.
            val bytes: ByteArray = url.toByteArray()//string -> bytes[]
            // Uses the standard alphabet with padding, not the URL-safe one; for url "ab" the
            // bytes 0x61 0x62 give "YWI=".
            val encoded: String = encoder.encodeToString(bytes)//bytes[] -> base64的string
            return "https://fileview.vendor.example/onlinePreview?url=$encoded"
        }
}

/**
 * 文件类型 -> 选择文件时过滤用的 mime 类型
 */
fun OfficeType.toFilterIntentType(): Array<String> {
    return when (this) {
        OfficeType.PPT -> FileTypes.builder()
            .add(FileTypes.PPT())
            .add(FileTypes.PPTX())
            .buildMimeTypes()

        OfficeType.DWG -> FileTypes.builder()
            .add(FileTypes.DWG())
            .buildMimeTypes()

        OfficeType.Word -> FileTypes.builder()
            .add(FileTypes.DOCX())
            .add(FileTypes.DOC())
            .buildMimeTypes()

        OfficeType.Excel -> FileTypes.builder()
            .add(FileTypes.XLS())
            .add(FileTypes.XLSX())
            .buildMimeTypes()

        OfficeType.PDF -> FileTypes.builder()
            .add(FileTypes.PDF())
            .buildMimeTypes()

        OfficeType.HWP -> FileTypes.builder()
            .add(FileTypes.HWP())
            .buildMimeTypes()

        OfficeType.HWPX -> FileTypes.builder()
            .add(FileTypes.HWPX())
            .buildMimeTypes()

        OfficeType.ALL -> FileTypes.builder()
            .add(FileTypes.ALL())
            .buildMimeTypes()

        OfficeType.AUDIO -> FileTypes.builder()
            .add(FileTypes.Audio())
            .buildMimeTypes()

        OfficeType.VIDEO -> FileTypes.builder()
            .add(FileTypes.Video())
            .buildMimeTypes()

        OfficeType.IMAGE -> FileTypes.builder()
            .add(FileTypes.Image())
            .buildMimeTypes()

        // UNKNOWN gets the same filter as ALL, so an unrecognised type still lets the user pick
        // any file.
        OfficeType.UNKNOWN -> FileTypes.builder()
            .add(FileTypes.ALL())
            .buildMimeTypes()

        OfficeType.XMIND -> FileTypes.builder()
            .add(FileTypes.XMIND())
            .add(FileTypes.XMINDMARK())
            .buildMimeTypes()

        // Joins the image and video filters so that either kind of file can be picked in one
        // selection.
        OfficeType.PVMIX -> FileTypes.builder()
            .add(FileTypes.Image())
            .add(FileTypes.Video())
            .buildMimeTypes()

        OfficeType.UMIND -> FileTypes.builder()
            .add(FileTypes.UMIND())
            .buildMimeTypes()

        OfficeType.HTML -> FileTypes.builder()
            .add(FileTypes.HTML())
            .buildMimeTypes()
    }
}
