/*
 * Builds file- and directory-picking intents. It prefers any installed package from a fixed list,
 * then an older picker package, then the platform pickers. The start methods launch these from the
 * top activity with fixed request codes. The parse methods turn the returned Intent into URIs or
 * paths. The old-picker branch records in parseParam which result extra holds the paths, so a
 * parse call reads the key set by the most recent intent built on that branch. Showing a file
 * sends a custom action and reports whether any activity could handle it.
 */
package com.obnetec.umind.base

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.io.File

object UFilePicker {

    /**
     * This is written only by the old-picker branch of createIntentNew and read by both parse
     * methods. It is shared state, so parsing depends on which intent was built last.
     */
    private var parseParam: String = ""
    private fun createIntentNew(type: String = "*/*", maxCount: Int, extrasType: Array<String>? = null): Intent {
        // maxCount 1 gives single selection. Anything above 1, including the Int.MAX_VALUE used by
        // the isMulti overload, allows multiple.
        val multi = maxCount > 1
        //带多个文件extras mime types的意图, 尝试使用新版UFilePicker
        val uFilePackageNames = arrayOf(
            "com.dorrivan.ufile.v982",
            "com.dorrivan.ufile.v100",
            "com.dorrivan.ufile.v311d2",
            "com.dorrivan.ufile.v3588",
            "com.dorrivan.ufile.v3576"
        )

        // Packages are checked in list order, and the first one installed wins. The loop returns
        // from the whole function.
        uFilePackageNames.forEach {
            if (AppUtils.isAppInstalled(it)) {
                LogUtils.w("使用新版UFile Picker")
                val intent = Intent("dorrivan.intent.action.GET_CONTENT").apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi)
                    putExtra("UFILE_MAX_SELECTION_COUNT", maxCount)
                    if (extrasType != null) {
                        val list = ArrayList<String>()
                        if (type != "*/*") {
                            this.type = type
                            list.add(type)
                        } else {
                            this.type = extrasType.first()
                        }
                        list.addAll(extrasType)

                        if (putExtra(
                                Intent.EXTRA_MIME_TYPES, list.toTypedArray()
                            ) == null
                        ) {
                            this.type = type
                        }
                    } else {
                        this.type = type
                    }
                }
                LogUtils.a("intent", intent.toString())
                return intent
            }
        }
        //旧版
        if (AppUtils.isAppInstalled("com.dorrivan.file")) {
            LogUtils.w("使用旧版UFile Picker")
            val intent =
                Intent("com.dorrivan.action.OPEN_FILE_PICKER")
            // Matching is by substring in this order, so "image/png" maps to image, "video/mp4"
            // maps to video, and anything else maps to all. Each choice also selects the result
            // key for parsing.
            if (type.contains("image")) {
                intent.putExtra("type", "image")
                parseParam = "imagePaths"
            } else if (type.contains("video")) {
                intent.putExtra("type", "video")
                parseParam = "videoPaths"
            } else {
                intent.putExtra("type", "all")
                parseParam = "paths"
            }
            // This picker takes a single flag instead of a count, so maxCount is reduced to single
            // or multiple.
            intent.putExtra("single", !multi)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = ComponentName(
                "com.dorrivan.file", "com.dorrivan.file.ExplorerActivity"
            )
            return intent
        }

        //使用系统自带
        LogUtils.w("使用系统默认Picker")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi)
            if (extrasType != null) {
                this.type = "*/*"
                val list = ArrayList<String>()
                if (type != "*/*") {
                    list.add(type)
                }
                list.addAll(extrasType)
                putExtra(Intent.EXTRA_MIME_TYPES, list.toTypedArray())
            } else {
                this.type = type
            }
        }
        return intent
    }

    fun createIntentForPickFile(
        type: String = "*/*", isMulti: Boolean = false
    ): Intent {
        // Int.MAX_VALUE stands for an unbounded multi-select count.
        return createIntentNew(type, if (isMulti) Int.MAX_VALUE else 1, null)
    }

    fun createIntentForPickFile(
        type: String = "*/*", maxCount: Int, extrasType: Array<String>? = null
    ): Intent {
        return createIntentNew(type, maxCount, extrasType)
    }

    fun startActForPickFile(
        type: String = "*/*", isMulti: Boolean = false
    ) {
        val intent = createIntentForPickFile(type, isMulti)
        // Request code 1100 is shared by the file and directory pickers, so the result handler
        // cannot tell them apart by code alone.
        ActivityUtils.startActivityForResult(ActivityUtils.getTopActivity(), intent, 1100)
    }

    fun startActForPickFile(
        type: String = "*/*", maxCount: Int = 1, extrasType: Array<String>? = null
    ) {
        val intent = createIntentForPickFile(type, maxCount, extrasType)
        ActivityUtils.startActivityForResult(ActivityUtils.getTopActivity(), intent, 1100)
    }

    fun startActForPickFileToBackGround(
        type: String = "*/*", maxCount: Int = 1, extrasType: Array<String>? = null
    ) {
        val intent = createIntentForPickFile(type, maxCount, extrasType)
        // This uses request code 1200 instead of 1100, which lets the caller route its result
        // separately.
        ActivityUtils.startActivityForResult(ActivityUtils.getTopActivity(), intent, 1200)
    }

    /**
     * Paths under parseParam win and are returned as file URIs. Otherwise every clipData item is
     * collected and then data.data is appended, so both sources can contribute. A null Intent
     * yields an empty list.
     */
    fun parseOnActivityResultToUri(data: Intent?): List<Uri> {
        val parseResult = mutableListOf<Uri>()
        val imgPaths = data?.getStringArrayListExtra(parseParam) ?: emptyList()
        if (imgPaths.isNotEmpty()) {
            parseResult.addAll(imgPaths.map { Uri.fromFile(File(it)) })
            LogUtils.w("UFilePicker parseResult", parseResult)
            return parseResult
        }
        val clip = data?.clipData
        LogUtils.a("parseResult", clip?.itemCount, data?.data)
        if (clip != null) {
            for (i in 0 until clip.itemCount) {
                val item = clip.getItemAt(i)
                val uri = item.uri
                parseResult += uri
            }
        }
        if (data != null) {
            data.data?.let {
                parseResult += it
            }
        }
        LogUtils.w("UFilePicker parseResult", parseResult)
        return parseResult
    }

    fun parseOnActivityResultToPath(data: Intent?): List<String> {
        val parseResult = mutableListOf<String>()
        val paths = data?.getStringArrayListExtra(parseParam) ?: emptyList()
        if (paths.isNotEmpty()) {
            parseResult.addAll(paths)
            LogUtils.w("UFilePicker parseResult", paths)
            return parseResult
        }
        // If parseParam held nothing, the generic "paths" extra is tried as a second key.
        val paths2 = data?.getStringArrayListExtra("paths") ?: emptyList()
        if (paths2.isNotEmpty()) {
            parseResult.addAll(paths2)
            LogUtils.w("UFilePicker parseResult", paths)
            return parseResult
        }
        // Content URIs are not converted, so results that come only as URIs give an empty list.
        LogUtils.e("系统不支持转换Uri到Path")
        LogUtils.w("UFilePicker parseResult", paths)
        return parseResult
    }

    /**
     * 选择目录
     */
    fun startActForPickDir() {
        //尝试使用新版UFilePicker
        val uFilePackageNames = arrayOf(
            "com.dorrivan.ufile.v982",
            "com.dorrivan.ufile.v100",
            "com.dorrivan.ufile.v311d2",
            "com.dorrivan.ufile.v3588",
            "com.dorrivan.ufile.v3576"
        )

        // Directory picking follows the same package order, but the intent carries no extras.
        uFilePackageNames.forEach { uFilePackageName ->
            if (AppUtils.isAppInstalled(uFilePackageName)) {
                LogUtils.w("使用新版UFile Picker")
                val intent =
                    Intent("dorrivan.intent.action.OPEN_DOCUMENT_TREE")
                ActivityUtils.startActivityForResult(ActivityUtils.getTopActivity(), intent, 1100)
                return
            }
        }

        //旧版
        if (AppUtils.isAppInstalled("com.dorrivan.file")) {
            // The old picker cannot pick directories, so this branch only logs and then falls
            // through to the platform picker.
            LogUtils.w("旧版UFile Picker不支持选择目录")
        }
        // 使用系统自带
        LogUtils.w("使用系统默认Picker")

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        ActivityUtils.startActivityForResult(ActivityUtils.getTopActivity(), intent, 1100)
    }

    /**
     * @param filePath 目标路径
     * @return Boolean 是否使用UFile打开
     */
    @JvmName("startActForShowFile")
    fun startActForShowFile(filePath: String): Boolean {
        val intent = Intent(
            "dorrivan.intent.action.ufile.MISSION"
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("go_path_abs", filePath)
        // The intent is started only when some activity resolves it. Otherwise the caller gets
        // false and can open the file another way.
        if (intent.resolveActivity(Utils.getApp().packageManager) != null) {
            LogUtils.w("使用UFile打开目标：", filePath)
            ActivityUtils.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * This overload behaves like the String overload but passes file.path as the target.
     */
    fun startActForShowFile(file: File): Boolean {
        val intent = Intent(
            "dorrivan.intent.action.ufile.MISSION"
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("go_path_abs", file.path)
        if (intent.resolveActivity(Utils.getApp().packageManager) != null) {
            LogUtils.w("使用UFile打开目标：", file)
            ActivityUtils.startActivity(intent)
            return true
        }
        return false
    }

}
