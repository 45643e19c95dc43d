/*
 * Sorts file name extensions into categories of online preview support. Each data subclass of the
 * sealed class passes a fixed lowercase extension list and a display name to the base constructor.
 * The companion object answers lookups from an extension string, a File, a path or a content Uri.
 * Each lookup rebuilds the candidate list through values() and scans it in that fixed order, so
 * when an extension appears in two categories the earlier one wins. The Uri check matches on MIME
 * type, not on a name: it converts every listed extension to a MIME type and compares it with the
 * type the content resolver reports.
 */
package com.obnetec.whiteboard.common

import android.net.Uri
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.Utils
import java.io.File
import java.util.Locale

/**
 * Online preview type
 */
//在线预览支持的文件格式
sealed class OnlinePreviewSupportType(val extensions: List<String>, val typeName: String) {
    /**
     * The name parameter becomes typeName, so a caller can relabel the category while the
     * extension list stays fixed. Because these are data classes, two default instances compare
     * equal, so OfficeDocument() == OfficeDocument() is true even though values() creates new
     * objects on each call.
     */
    data class OfficeDocument(val name: String = "Office Document") : OnlinePreviewSupportType(
        listOf(
            "doc",
            "docx",
            "xls",
            "xlsx",
            "xlsm",
            "ppt",
            "pptx",
            "csv",
            "tsv",
            "dotm",
            "xlt",
            "xltm",
            "dot",
            "dotx",
            "xlam",
            "xla"
        ), name
    )

    data class WPSDocument(val name: String = "WPS Document") :
        OnlinePreviewSupportType(listOf("wps", "dps", "et", "ett", "wpt"), name)

    data class OpenOfficeDocument(val name: String = "OpenOffice Document") :
        OnlinePreviewSupportType(listOf("odt", "ods", "ots", "odp", "otp", "six", "ott", "fodt", "fods"), name)

    data class VisioFile(val name: String = "Visio File") :
        OnlinePreviewSupportType(listOf("vsd", "vsdx"), name)

    data class WindowsImage(val name: String = "Windows Image") :
        OnlinePreviewSupportType(listOf("wmf", "emf"), name)

    data class PhotoshopFile(val name: String = "Photoshop File") :
        OnlinePreviewSupportType(listOf("psd"), name)

    data class DocumentFile(val name: String = "Document File") :
        OnlinePreviewSupportType(listOf("pdf", "ofd", "rtf"), name)

    data class XMindFile(val name: String = "XMind File") : OnlinePreviewSupportType(listOf("xmind"), name)

    data class BPMNFile(val name: String = "BPMN File") : OnlinePreviewSupportType(listOf("bpmn"), name)

    data class EmailFile(val name: String = "Email File") : OnlinePreviewSupportType(listOf("eml"), name)

    data class EpubFile(val name: String = "Epub File") : OnlinePreviewSupportType(listOf("epub"), name)

    data class ThreeDModelFile(val name: String = "3D Model File") :
        OnlinePreviewSupportType(
            listOf(
                "obj",
                "3ds",
                "stl",
                "ply",
                "gltf",
                "glb",
                "off",
                "3dm",
                "fbx",
                "dae",
                "wrl",
                "3mf",
                "ifc",
                "brep",
                "step",
                "iges",
                "fcstd",
                "bim"
            ),
            name
        )

    data class CADModelFile(val name: String = "CAD Model File") :
        OnlinePreviewSupportType(listOf("dwg", "dxf"), name)

    /**
     * txt, xml, md, java and py also appear in TextDocumentPreview. PlainText comes earlier in
     * values(), so fromExtension("txt") returns PlainText and never TextDocumentPreview.
     */
    data class PlainText(val name: String = "Plain Text") :
        OnlinePreviewSupportType(listOf("txt", "xml", "md", "java", "php", "py", "js", "css"), name)

    data class CompressedFile(val name: String = "Compressed File") :
        OnlinePreviewSupportType(listOf("zip", "rar", "jar", "tar", "gzip", "7z"), name)

    data class ImagePreview(val name: String = "Image Preview") :
        OnlinePreviewSupportType(listOf("jpg", "jpeg", "png", "gif", "bmp", "ico", "jfif", "webp"), name)

    data class TiffFile(val name: String = "TIFF File") :
        OnlinePreviewSupportType(listOf("tif", "tiff"), name)

    data class TGAFile(val name: String = "TGA File") :
        OnlinePreviewSupportType(listOf("tga"), name)

    data class SVGFile(val name: String = "SVG File") :
        OnlinePreviewSupportType(listOf("svg"), name)

    data class AudioVideoFile(val name: String = "Audio/Video File") :
        OnlinePreviewSupportType(listOf("mp3", "wav", "mp4", "flv"), name)

    data class VideoFormat(val name: String = "Video Format") :
        OnlinePreviewSupportType(
            listOf(
                "avi",
                "mov",
                "rm",
                "webm",
                "ts",
                "rm",
                "mkv",
                "mpeg",
                "ogg",
                "mpg",
                "rmvb",
                "wmv",
                "3gp",
                "ts",
                "swf"
            ),
            name
        )

    /**
     * Only the extensions not already claimed by PlainText are reachable through fromExtension.
     * Examples are html, json, log and sql, as well as gitignore.
     */
    data class TextDocumentPreview(val name: String = "Text Document Preview") :
        OnlinePreviewSupportType(
            listOf(
                "txt",
                "html",
                "htm",
                "asp",
                "jsp",
                "xml",
                "json",
                "properties",
                "md",
                "gitignore",
                "log",
                "java",
                "py",
                "c",
                "cpp",
                "sql",
                "sh",
                "bat",
                "m",
                "bas",
                "prg",
                "cmd"
            ),
            name
        )


    companion object {
        // Expects the extension without its dot. It is lowercased first, so "DOCX" resolves to
        // OfficeDocument. Input such as ".docx", or an empty string, matches no list and returns
        // null.
        fun fromExtension(extension: String): OnlinePreviewSupportType? {
            return values().find { it.extensions.contains(extension.lowercase(Locale.ROOT)) }
        }

        // File.extension is the text after the last dot of the name. For example, "Report.PDF"
        // gives "pdf" and resolves to DocumentFile, while a name with no dot gives "" and yields
        // null.
        fun fromExtension(file: File): OnlinePreviewSupportType? {
            return values().find { it.extensions.contains(file.extension.lowercase(Locale.ROOT)) }
        }

        /**
         * 检查给定的文件路径是否受支持。
         *
         * @param path 文件路径
         * @return 如果支持，则为 true；否则为 false
         */
        fun isSupport(path: String): Boolean {
            // Only the name part of the path is inspected. The file is not opened and need not
            // exist, so a path ending in ".gitignore" yields extension "gitignore" and returns
            // true.
            val file = File(path)
            return values().any { supportType ->
                supportType.extensions.contains(
                    file.extension.lowercase(
                        Locale.ROOT
                    )
                )
            }
        }

        /**
         * 检查给定的文件是否受支持。
         *
         * @param file 文件对象
         * @return 如果支持，则为 true；否则为 false
         */
        fun isSupport(file: File): Boolean {
            // Same test as the path overload. It is true exactly when fromExtension(file) would be
            // non-null.
            return values().any { supportType ->
                supportType.extensions.contains(
                    file.extension.lowercase(
                        Locale.ROOT
                    )
                )
            }
        }

        /**
         * 检查给定的 URI 是否受支持。
         *
         * @param uri Uri对象
         * @return 如果支持，则为 true；否则为 false
         */
        fun isSupport(uri: Uri): Boolean {
            // Uses the application-wide context held by Utils, so Utils must have been initialized
            // with the app before this is called.
            val contentResolver= Utils.getApp().contentResolver
            // getType returns null when the provider reports no type. The null check on the next
            // line then makes the result false without scanning the lists.
            val mimeType = contentResolver.getType(uri)
            // Every extension of every category is mapped through MimeTypeMap until one matches,
            // so a miss costs a full pass over all lists. Extensions the map does not know give
            // null, which never equals the non-null mimeType. Example: a content Uri reported as
            // "application/pdf" matches through "pdf" in DocumentFile.
            return mimeType != null && values().any { supportType ->
                supportType.extensions.any { extension ->
                    getMimeTypeFromExtension(extension) == mimeType
                }
            }
        }

        // 所有支持的类型，按匹配顺序排列
        private fun values(): List<OnlinePreviewSupportType> {
            // The order of this list is the match priority for fromExtension. Moving an entry
            // changes which category wins for an extension that appears in two lists.
            return listOf(
                OfficeDocument(),
                WPSDocument(),
                OpenOfficeDocument(),
                VisioFile(),
                WindowsImage(),
                PhotoshopFile(),
                DocumentFile(),
                XMindFile(),
                BPMNFile(),
                EmailFile(),
                EpubFile(),
                ThreeDModelFile(),
                CADModelFile(),
                PlainText(),
                CompressedFile(),
                ImagePreview(),
                TiffFile(),
                TGAFile(),
                SVGFile(),
                AudioVideoFile(),
                VideoFormat(),
                TextDocumentPreview()
            )
        }

        // 定义一个辅助函数从文件扩展名获取MIME类型
        private fun getMimeTypeFromExtension(extension: String): String? {
            // The extension is lowercased again here, since the MIME lookup is given no dot and no
            // mixed case.
            val mimeTypeMap = MimeTypeMap.getSingleton()
            return mimeTypeMap.getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        }
    }
}
