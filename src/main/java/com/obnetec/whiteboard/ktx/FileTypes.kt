/*
 * Defines a closed set of file kinds, each pairing an extension string with a fixed MIME type, so
 * callers choose a kind by subclass instead of passing raw strings. Each subclass forwards its own
 * name to the sealed parent as the extension, while the MIME type is hard-coded per subclass, so
 * only the extension can be overridden. The companion's builder() hands out a FileTypesBuilder.
 */
package com.obnetec.whiteboard.ktx

/**
 * 파일 확장자를 데이터 클래스로만 제한시킨 DSL
 * 타입 세이프하게 파일 확장자를 지정할 수 있다.
 *
 * @property extension 파일 확장자
 * @property mimeType 파일 Mime 타입
 * @property name 다른 이름으로 설정할 경우 사용되는 값
 */
sealed class FileTypes(val extension: String, val mimeType: String) {

    /**
     * Each data class passes its name straight to the parent as the extension, so extension always
     * equals name. Generated equality and hashCode depend only on name within one subclass: CSV()
     * equals CSV("csv") but not CSV("tsv"), and a CSV never equals a TXT even with the same name.
     */
    data class CSV(val name: String = "csv"): FileTypes(name, "text/csv")
    data class HTML(val name: String = "html"): FileTypes(name, "text/html")
    data class XML(val name: String = "xml"): FileTypes(name, "application/xml")
    data class ZIP(val name: String = "zip"): FileTypes(name, "application/zip")
    data class JSON(val name: String = "json"): FileTypes(name, "application/json")
    data class PDF(val name: String = "pdf"): FileTypes(name, "application/pdf")
    data class TXT(val name: String = "txt"): FileTypes(name, "text/plain")
    data class MP3(val name: String = "mp3"): FileTypes(name, "audio/mpeg")
    data class MP4(val name: String = "mp4"): FileTypes(name, "video/mp4")
    data class AVI(val name: String = "avi"): FileTypes(name, "video/x-msvideo")
    data class PNG(val name: String = "png"): FileTypes(name, "image/png")
    /**
     * JPEG defaults to "jpg" rather than "jpeg", so its extension differs from the subclass name.
     */
    data class JPEG(val name: String = "jpg"): FileTypes(name, "image/jpeg")
    data class DOC(val name: String = "doc"): FileTypes(name, "application/msword")
    data class GZ(val name: String = "gz"): FileTypes(name, "application/gzip")
    data class TAR(val name: String = "tar"): FileTypes(name, "application/x-tar")
    data class RAR(val name: String = "rar"): FileTypes(name, "application/x-rar-compressed")
    data class SVG(val name: String = "svg"): FileTypes(name, "image/svg+xml")
    data class WAV(val name: String = "wav"): FileTypes(name, "audio/wav")
    data class AAC(val name: String = "aac"): FileTypes(name, "audio/aac")
    data class OGG(val name: String = "ogg"): FileTypes(name, "audio/ogg")
    data class BMP(val name: String = "bmp"): FileTypes(name, "image/bmp")
    data class GIF(val name: String = "gif"): FileTypes(name, "image/gif")
    data class PPT(val name: String = "ppt"): FileTypes(name, "application/vnd.ms-powerpoint")
    data class PPTX(val name: String = "pptx"): FileTypes(name, "application/vnd.openxmlformats-officedocument.presentationml.presentation")
    data class MKV(val name: String = "mkv"): FileTypes(name, "video/x-matroska")
    data class EPUB(val name: String = "epub"): FileTypes(name, "application/epub+zip")
    data class HWP(val name: String = "hwp"): FileTypes(name, "application/haansofthwp")
    data class HWPX(val name: String = "hwpx"): FileTypes(name, "application/haansofthwpx")
    data class XMIND(val name: String = "xmind"): FileTypes(name, "application/x-xmind")
    /**
     * UMIND's default extension is "dzd", which is not derived from the subclass name.
     */
    data class UMIND(val name: String = "dzd"): FileTypes(name, "application/umind-dzd")
    data class DWG(val name: String = "dwg") : FileTypes(name, "application/acad")
    data class XLS(val name: String = "xls") : FileTypes(name, "application/vnd.ms-excel")
    data class XLSX(val name: String = "xlsx") : FileTypes(name, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    data class DOCX(val name: String = "docx") : FileTypes(name, "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
    /**
     * Image, Video, Audio, Document and TEXT carry wildcard MIME types that cover a whole
     * top-level type, and their default names are category words rather than real extensions.
     */
    data class Image(val name: String = "image"): FileTypes(name, "image/*")
    data class Video(val name: String = "video"): FileTypes(name, "video/*")
    data class Audio(val name: String = "audio"): FileTypes(name, "audio/*")
    data class Document(val name: String = "document"): FileTypes(name, "application/*")
    data class ALL(val name: String = ""): FileTypes(name, "*/*")
    data class TEXT(val name: String = "text"): FileTypes(name, "text/*")
    data class YAML(val name: String = "yaml"): FileTypes(name, "application/x-yaml")
    data class Markdown(val name: String = "markdown"): FileTypes(name, "text/markdown")
    data class XMINDMARK(val name: String = "xmindmark"): FileTypes(name, "application/vnd.xmind.xmindmark")

    /**
     * builder() calls the FileTypesBuilder constructor each time, so every call returns a new
     * instance and nothing is cached in the companion.
     */
    companion object {

        /**
         * 빌더 함수
         */
        fun builder() = FileTypesBuilder()
    }
}
