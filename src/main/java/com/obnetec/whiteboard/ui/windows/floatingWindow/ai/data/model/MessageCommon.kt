/*
 * Builds two text forms of a chat message: one sent to the AI model and one shown to the user.
 * getFullContent2Ai picks text by sender and message type, adding a file count for user messages
 * and a one-line summary for generated images or videos. getFullContent2Show renders each attached
 * URI as a Markdown image, an HTML video tag or a file-type icon cached on disk, then appends the
 * Markdown body and any error text.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.getMyMimeType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility
import java.io.File
import java.io.FileOutputStream

interface MessageCommon : MessageBase,RelayNode,AiUtility{
    /**
     * The out projection lets each implementer return a builder for its own concrete message type.
     */
    fun responseBuilder(): MessageResponseBuilder<out MessageCommon>
    fun getFullContent2Ai(): String {
        val textContent = when(senderType) {
            SenderType.USER -> {
                // Mention the number of attached files before the description
                val filesPrefix = content.uris?.takeIf { it.isNotEmpty() }?.let {
                    "I sent ${content.uris?.size} files to you. \n\n"
                } ?: ""
                var fullContent = filesPrefix + content.description
                if(fullContent.isNotEmpty()){
                    fullContent + "\n\n" + content.mdContent
                }else{
                    content.mdContent
                }
            }
            SenderType.AI -> {
                when(messageType) {
                    MessageType.MD, MessageType.TEXT -> content.mdContent
                    // Only the description of generated media reaches the model, not the media
                    // itself.
                    MessageType.IMAGE -> "I have generated an image about: ${content.description}"
                    MessageType.VIDEO -> "I have generated a video about: ${content.description}"
                }
            }
            SenderType.SYSTEM -> content.mdContent
        }
        return textContent
    }


    /**
     * Returns attachments first, one per line, then a blank line, then mdContent and error joined
     * by a blank line when both are non-empty.
     */
    fun getFullContent2Show(): String {
        // Determine the MIME type of the file content
        // Chuyển đổi uris thành danh sách đường dẫn tệp và sinh đoạn văn bản nhúng từng tệp
        val includedFilesContent = content.uris?.let { uris ->
            LogUtils.d("Processing URIs for message content")
            uris.map{ uri ->
            val mimeType = uri.getMyMimeType()
                // A URI whose MIME type cannot be determined maps to null and is dropped by
                // filterNotNull below.
                mimeType?.let {
                    LogUtils.d("URI: $uri, MIME type: $mimeType")
                    when {
                        mimeType.startsWith("image/") -> {
                            LogUtils.d("Handling image MIME type")
                            "![Click to preview|256x256]($uri)"
                        }
                        mimeType.startsWith("video/") -> {
                            LogUtils.d("Handling video MIME type")
                            "<video src='$uri' controls width='100%' height='auto;'></video>"
                        }
                        else -> {
                            LogUtils.d("Handling other MIME type")
                            // First match wins, so a MIME type containing several of these
                            // substrings gets the earliest icon; types starting with video/ never
                            // reach here because of the branch above.
                            val resId = when {
                                mimeType.contains("pdf") -> R.drawable.ic_ai_atm_pdf
                                mimeType.contains("doc") -> R.drawable.ic_ai_atm_doc
                                mimeType.contains("xls") -> R.drawable.ic_ai_atm_excel
                                mimeType.contains("ppt") -> R.drawable.ic_ai_atm_ppt
                                mimeType.contains("audio") -> R.drawable.ic_ai_atm_audio
                                mimeType.contains("video") -> R.drawable.ic_ai_atm_video
                                else -> R.drawable.ic_whiteboard_file
                            }
                            LogUtils.d("Resource ID determined: $resId")
                            // Fallback URI, used when the icon cannot be copied to the cache.
                            val resUri = "android.resource://${AppUtils.getAppPackageName()}/$resId"
                            // Copy the icon resource into the cache dir so it can be referenced by a file path
                            val context: Context = Constant.GlobalConstant.whiteboard.context
                            val imgPath = try {
                                val stream = context.resources.openRawResource(resId)
                                val file = File(context.cacheDir, "res_$resId.png")
                                LogUtils.d("Creating file: ${file.absolutePath}")
                                // The icon is copied only once per resource ID; later calls reuse
                                // the cached file, so the unread stream is closed in the else
                                // branch.
                                if (!file.exists()) {
                                    try {
                                        stream.use {
                                            FileOutputStream(file).use { output -> stream.copyTo(output) }
                                        }
                                    } catch (e: Exception) {
                                        // Deleting the partial copy stops the exists check from
                                        // reusing a truncated file later; rethrowing hands control
                                        // to the outer catch.
                                        file.delete()
                                        throw e
                                    }
                                } else {
                                    stream.close()
                                }
                                file.absolutePath
                            } catch (e: Exception) {
                                LogUtils.e("Error creating file", e)
                                e.printStackTrace()
                                null
                            }
                            val fileUri = imgPath?.let { "file://$it" } ?: resUri
                            LogUtils.d("File URI: $fileUri")
                            "![attachment|200x200]($fileUri)"
                        }
                    }
                }
            }.filterNotNull().joinToString("\n", prefix = "\n", postfix = "\n")
        } ?: ""

        // A null uris list gives no attachment block, but an empty one still yields "\n\n" from
        // the joinToString prefix and postfix.
        var fullContent = if(includedFilesContent.isNotEmpty()) "$includedFilesContent\n\n" else includedFilesContent
        fullContent += when {
            content.mdContent.isNotEmpty() && content.error.isNotEmpty() -> content.mdContent + "\n\n" + content.error
            content.mdContent.isNotEmpty() -> content.mdContent
            content.error.isNotEmpty() -> content.error
            else -> ""
        }
        return fullContent
    }


    /**
     * Abstract properties without defaults; each implementer must supply them along with
     * responseBuilder.
     */
    val token: String
    val temperature: Double
    val maxTokens: Int
}
