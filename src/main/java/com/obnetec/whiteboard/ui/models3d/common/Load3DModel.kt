/*
 * Describes a local 3D model file by its display name and file Uri.
 */
package com.obnetec.whiteboard.ui.models3d.common

import android.net.Uri
import java.io.File
import java.util.Locale

/**
 * 加载的本地3D文件
 *
 */
data class Load3DModel(var resName: String, var resUri: Uri) {
    /**
     * Checks the Uri path, ignoring case, so "Model.OBJ" counts.
     */
    fun isOBJ() = resUri.path?.lowercase(Locale.ROOT)?.endsWith(".obj") == true

    /**
     * Drops folders, e.g. "sub/a.obj" gives "a.obj".
     */
    fun fileName() = File(resName).name

    override fun toString(): String {
        return "name = $resName  Uri = $resUri"
    }
}
