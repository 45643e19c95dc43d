/*
 * Callback that receives the chosen background, which may be null, and its selection id.
 */
package com.obnetec.whiteboard.ui.windows.background

/**
 * 背景更换回调
 */
interface IBackgroundSelectBackCall {

    fun onChangeBackground(resData: BackgroundResBean?, selectResId: Int)
}
