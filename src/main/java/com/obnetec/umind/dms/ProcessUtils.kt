/*
 * Force-stops an app package by calling ActivityManager's forceStopPackage, a method outside the
 * public SDK, through reflection.
 */
package com.obnetec.umind.dms

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.Utils

object ProcessUtils {

    fun forceStopPackage(pkg: String) {
        val am = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val reflect = ReflectUtils.reflect(am)
        reflect.method("forceStopPackage", pkg)
    }

}
