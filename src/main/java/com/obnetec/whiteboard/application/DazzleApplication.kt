/*
 * Application subclass that turns on MultiDex before anything else runs. In onCreate it then
 * starts the utility library, applies the stored night-light mode, sets the crash log folder,
 * loads language strings from an assets JSON file and sends otherwise unhandled RxJava errors to a
 * warning log.
 */
package com.obnetec.whiteboard.application

import android.content.Context

import androidx.multidex.MultiDex

import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.App
import com.obnetec.umind.base.night.NightLightSet
import com.dorrivan.lang.kit.LangKit

import io.reactivex.plugins.RxJavaPlugins

import java.io.File

class DazzleApplication : App() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        Utils.init(this)

        NightLightSet.init()
        NightLightSet.setNightMode(NightLightSet.getNightMode())

        //初始化全局异常崩溃日志
        CrashUtils.init(PathUtils.getExternalDocumentsPath() + File.separator + "crash" + File.separator + packageName + File.separator)
        LangKit.setLangTag("umind")
            .loadByAssets("output.json")
        // With a global handler set, RxJava errors that can't reach a subscriber are logged here
        // instead of crashing the app.
        RxJavaPlugins.setErrorHandler {
            LogUtils.w("报错", it)
        }
    }
}
