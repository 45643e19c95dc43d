/*
 * Click listener that drops any click arriving within interval milliseconds of the last click it
 * accepted.
 */
package com.obnetec.umind.ktx

import android.view.View

class ThrottleClickListener constructor(
  private val interval: Long = 1000,
  private val onClick: (View) -> Unit
) :
  View.OnClickListener {
  private var lastClickTime: Long = 0  // 上一次点击的时间

  override fun onClick(v: View) {
    val currentTime = System.currentTimeMillis()  // 获取当前时间
    // Only accepted clicks move lastClickTime, so with 1000 ms, clicks at t, t+600 and t+1000 run
    // the first and third.
    if (currentTime - lastClickTime >= interval) {
      onClick.invoke(v)
      lastClickTime = currentTime  // 更新最后一次点击的时间
    }
  }
}
