/*
 * Holds one model entry read by Gson, mapping "thumb" to imgUrl and "model_url" to url.
 */
package com.obnetec.whiteboard.ui.models3d.common

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.annotations.SerializedName

/**
 * 3D模型信息
 */
data class Models3dInfo(
    var name: String,
    @SerializedName("thumb")
    var imgUrl: String,
    @SerializedName("model_url")
    var url: String = "",
    var texture: String? = null
) {
    // 获取文件名字
    val fileName: String
        get() = EncryptUtils.encryptSHA1ToString(url)

    /**
     * Returns the text after the last dot, e.g. "a/b.zip" gives "zip"; no dot or a trailing dot
     * gives "".
     */
    val urlSuffix: String
        get() {
            val index = url.lastIndexOf(".")
            return if (index != -1 && index < url.length - 1) {
                url.substring(index + 1)
            } else {
                ""
            }
        }
}
