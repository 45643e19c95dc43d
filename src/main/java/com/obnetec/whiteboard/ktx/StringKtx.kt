/*
 * Sorts file paths and MIME types into OfficeType groups, and pulls JSON out of free text.
 * path2OfficeType maps a path to a MIME type, first through a fixed extension table and then
 * through mimeType(). mimetype2OfficeType then checks each type's intent filter list in a fixed
 * order. If none matches, it falls back to simple video, audio and image substring checks.
 * extractJson finds bracket-balanced spans and uses isJson to check each one.
 */
package com.obnetec.whiteboard.ktx

import com.obnetec.umind.ktx.mimeType
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.officetool.toFilterIntentType
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Stack
import java.util.regex.Pattern

fun String?.isValidMp4Url(): Boolean {
    if (this.isNullOrEmpty()) return false
    val pattern = Pattern.compile("(?i)\\bhttps?://\\S+(?:\\.mp4)\\b")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String.path2OfficeType(): OfficeType {
    val mimeType = path2MimeType()
    return mimeType.mimetype2OfficeType()
}

fun String.path2MimeType(): String {
    val file = File(this)
    // The extension is the text after the last dot, compared case-sensitively, so "a.SVG" falls to
    // the else branch.
    return when (file.extension) {
        "svg" -> "*/*"
        "tif" -> "*/*"
        "psd" -> "application/x-photoshop"
        "dwg" -> "application/acad"
        "dzd" -> "application/umind-dzd"
        "hwp" -> "application/haansofthwp"
        "hwpx" -> "application/haansofthwpx"
        else -> {
            file.mimeType()
        }
    }
}

fun String.mimetype2OfficeType(): OfficeType {
    // The first type whose filter entry contains this MIME string, ignoring case, wins. Reordering
    // these blocks changes the result for any MIME listed under more than one type.
    OfficeType.PDF.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.PDF
    }
    OfficeType.PPT.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.PPT
    }
    OfficeType.Word.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.Word
    }
    OfficeType.Excel.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.Excel
    }
    OfficeType.XMIND.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.XMIND
    }
    OfficeType.DWG.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.DWG
    }
    OfficeType.UMIND.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.UMIND
    }
    OfficeType.HWP.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.HWP
    }
    OfficeType.HWPX.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.HWPX
    }
    OfficeType.HTML.toFilterIntentType().forEach {
        if (it.contains(this, true)) return OfficeType.HTML
    }
    // These fallbacks run only if no filter list matched, so "video/x-foo" still becomes VIDEO.
    if (this.contains("video", true))
        return OfficeType.VIDEO
    if (this.contains("audio", true))
        return OfficeType.AUDIO
    if (this.contains("image", true))
        return OfficeType.IMAGE
    return OfficeType.UNKNOWN
}

// Check if a string is valid JSON
fun String.isJson(): Boolean {
    return try {
        // The first non-blank character picks the parser. Any other start returns false without
        // parsing.
        if(trimStart().startsWith('{')) {
            JSONObject(this)
        } else if(trimStart().startsWith('[')) {
            JSONArray(this)
        } else return false

        true
    } catch (e: Exception) {
        false
    }
}

// Extract JSON part from a string
fun String.extractJson(): String? {
    if(this.isJson()) return this // If the string is already JSON, return it.

    // The stack holds the indices of open brackets. A span is recorded only when a pop empties the
    // stack, so only outermost spans are kept. '{' and '[' are not told apart, and brackets inside
    // quoted strings count too.
    val stack = Stack<Int>()
    val indices = mutableListOf<Pair<Int, Int>>()

    foldIndexed(0) { index, _, char ->
        when (char) {
            '{', '[' -> stack.push(index)
            '}', ']' -> {
                // A closing bracket with nothing open is ignored.
                if (stack.isNotEmpty()) {
                    val start = stack.pop()
                    if (stack.isEmpty()) indices.add(start to index)
                }
            }
        }
        index + 1
    }

    // Longer spans are tried first. For "a {x} b [1,2,3]" the spans are (2,4) and (8,14), so
    // "[1,2,3]" is tested and returned first.
    indices.sortedByDescending { it.second - it.first }.forEach {
        val jsonStr = substring(it.first, it.second + 1)
        if (jsonStr.isJson()) return jsonStr
    }

    return null
}

fun String.toBooleanFlexible(): Boolean {
    return when {
        // "true" is checked before "false", so "false, true" gives true. The else branch can only
        // give false, because toBoolean is true only for "true".
        this.contains("true", ignoreCase = true) -> true
        this.contains("false", ignoreCase = true) -> false
        else -> this.toBoolean()
    }
}
