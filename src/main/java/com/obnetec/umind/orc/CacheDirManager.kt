/*
 * Creates the app's cache directories the first time initCacheDir is called on an instance. The
 * app root is created first, then the language data, background, auto-draw resource and log
 * folders. Each step uses mkdir, which creates a single level only, and every result is ignored.
 */
package com.obnetec.umind.orc

import com.obnetec.umind.constant.Constant
import java.io.File

/**
 * @description: 缓存目录管理器，用来创建以下缓存目录：
 * 1、app根目录
 * 2、识别语言包目录
 * 3、背景图片目录
 * 4、自动绘制资源目录
 * 5、日志目录
 */
class CacheDirManager{

    var isInit:Boolean=false


    fun initCacheDir() {
        // isInit is set before any folder is created, so later calls do nothing even if a mkdir
        // failed.
        if(isInit) return
        isInit=true
        initCacheFileDirectory()
    }


    private fun initCacheFileDirectory() {
        hasRoot()
        hasTessDataFolder()
        hasBackgroundFolder()
        hasAutoDrawResDataFolder()
        hasLogFolder()
    }

    private fun hasTessDataFolder() {
        // 查看OrcWork所需资料文件夹
        val fl = File(Constant.AI_TESS_DATA_PATH)
        if (!fl.exists()) {
            fl.mkdir()
        }
    }

    private fun hasLogFolder() {
        val fl = File(Constant.LOG_DATA_PATH)
        if (!fl.exists()) {
            fl.mkdir()
        }
    }

    private fun hasBackgroundFolder() {
        // 查看背景缓存文件夹
        val fl2 = File(Constant.BACK_GROUND_CACHE_PATH)
        if (!fl2.exists()) {
            fl2.mkdir()
        }
    }

    private fun hasAutoDrawResDataFolder() {
        // 查看graphical缓存所需资料文件夹
        val fl3 = File(Constant.AUTO_DRAW_RES_CACHE_PATH)
        if (!fl3.exists()) {
            fl3.mkdir()
        }
    }

    private fun hasRoot(): Boolean {
        // 查看app根目录
        val fl = File(Constant.APP_DATA_PATH)
        // True only when the root was missing and mkdir succeeded; false when it already existed
        // or creation failed.
        return if (!fl.exists()) {
            fl.mkdir()
        } else{
            false
        }
    }
}
