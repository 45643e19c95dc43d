package com.obnetec.whiteboard.ktx

import android.os.Handler
import android.os.Looper
import com.obnetec.umind.manager.ThreadManager

val mainHandler = Handler(Looper.getMainLooper())

fun ThreadManager.ThreadPoolProxy.executeOnMainThread(runnable: Runnable) {
    // The pool thread only posts the runnable, and the runnable itself runs on the main looper.
    exeute { mainHandler.post(runnable) }
}

fun ThreadManager.ThreadPoolProxy.executeAndUiCallback(onIo: () -> Unit, callback: () -> Unit) {
    exeute(onIo) // 在线程池执行 IO 任务
    // The callback is a separate pool task that is not chained to the end of onIo.
    executeOnMainThread(callback) // 回调到主线程
}
