/*
 * Starts other apps' activities from the application context given by Utils.getApp(), and the
 * launch variants return silently when the package name is blank. launchApp builds a generic
 * MAIN/DEFAULT intent limited to one package. launchDefApp prefers the package's own launch
 * intent. launchAppToLauncher first looks up a launcher activity with getLauncherActivity and then
 * targets it by class name. FLAG_ACTIVITY_NEW_TASK is set on each intent because none of them is
 * started from an activity. isCamera only reports whether the camera service lists any camera ids.
 */
package com.obnetec.whiteboard.ktx

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils

object AppUtilsTtx {
    fun launchApp(pageName: String) { if (StringUtils.isSpace(pageName)) return
        Utils.getApp().startActivity(Intent(Intent.ACTION_MAIN).run {
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage(pageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    fun launchApp(pageName: String, key: String, value: String) {
        if (StringUtils.isSpace(pageName)) return
        Utils.getApp().startActivity(Intent(Intent.ACTION_MAIN).run {
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage(pageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(key,value)
        }
        )
    }

    /**
     * Falls back to a MAIN/DEFAULT intent scoped to the package when getLaunchIntentForPackage
     * returns null. Assigning flags replaces any flags the launch intent already carried, leaving
     * only NEW_TASK.
     */
    fun launchDefApp(pageName: String, key: String, value: String) { if (StringUtils.isSpace(pageName)) return
        Utils.getApp().startActivity(
            (Utils.getApp().packageManager.getLaunchIntentForPackage(pageName)
                ?: Intent(Intent.ACTION_MAIN).run {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    setPackage(pageName)
                })
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(key,value)
                }
        )
    }

    fun openLink(url: String){
        // Does nothing when the fixed plugin package is not installed; otherwise the url is passed
        // under a fixed extra key.
        if(AppUtils.isAppInstalled("com.dorrivan.plug.web")){
            launchApp("com.dorrivan.plug.web","dorrivan_web_url",url)
        }
    }

    fun launchAppToLauncher(pageName: String,key: String,value: String) {
        if (StringUtils.isSpace(pageName)) return
        val launcherActivityName = getLauncherActivity(pageName)
        // A package without a launcher activity yields an empty name, so nothing is started.
        if (StringUtils.isSpace(launcherActivityName)) return
        Utils.getApp().startActivity(Intent(Intent.ACTION_MAIN).run {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setClassName(pageName,launcherActivityName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(key,value)
        }
        )
    }

    fun getLauncherActivity(pkg: String): String =
        if (StringUtils.isSpace(pkg)) ""
        else {
            Intent(Intent.ACTION_MAIN, null).run {
                addCategory(Intent.CATEGORY_LAUNCHER)
                setPackage(pkg)
                Utils.getApp().packageManager.queryIntentActivities(this, 0)
            }?.let {
                // When several activities match, the first entry from queryIntentActivities is
                // used.
                if (it.isEmpty()) "" else it[0].activityInfo.name
            } ?: "" }


    fun isCamera(context: Context): Boolean {
        val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return try {
            // A device counts as having a camera when at least one id is listed; an access failure
            // reports false.
            cm.cameraIdList.isNotEmpty()
        } catch (e: CameraAccessException) {
            false
        }
    }
}
