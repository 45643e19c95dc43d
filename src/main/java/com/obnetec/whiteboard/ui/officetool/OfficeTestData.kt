/*
 * Holds test file entries for the test dialog; each has a name, a path and a numeric type that
 * picks its list icon.
 */
package com.obnetec.whiteboard.ui.officetool

import com.obnetec.umind.R
import java.util.Base64

// 测试用文件
data class OfficeTestData(
    val name: String,
    val path: String,
    val type: Int
) {
    /**
     * Returns only the Base64 of path, without the preview prefix that OfficeData.base64Path adds;
     * for path "ab" it yields "YWI=".
     */
    val base64Path: String
        get() {
            val encoder = Base64.getEncoder()//获取base64编码器
            val bytes: ByteArray = path.toByteArray()//string -> bytes[]
            val encoded: String = encoder.encodeToString(bytes)//bytes[] -> base64的string
            return encoded
        }

    val iconRes: Int
        get() {
            // Codes 1 to 4 pick their own icon; any other value, such as 0 or 9, falls to else and
            // shows the pdf icon.
            return when (type) {
                1 -> {
                    //ppt
                    R.drawable.insert_ppt
                }

                2 -> {
                    //word
                    R.drawable.insert_word
                }
                3 -> {
                    //excel
                    R.drawable.insert_excel
                }

                4 -> {
                    //dwg
                    R.drawable.insert_dwg
                }

                else -> {
                    //pdf
                    R.drawable.insert_pdf
                }
            }
        }
}
