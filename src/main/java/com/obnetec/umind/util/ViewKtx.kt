/*
 * Runs the given block and logs how long it took in wall-clock milliseconds, tagged with the given
 * name.
 */
package com.obnetec.umind.util

import android.util.Log
import android.view.View

fun View.statisticalTime(name: String = "Def fun", onRun: () -> Unit) {
    val tempTime = System.currentTimeMillis()
    onRun()
    Log.e("tt", "$name 消耗时长： ${System.currentTimeMillis() - tempTime}")
}
