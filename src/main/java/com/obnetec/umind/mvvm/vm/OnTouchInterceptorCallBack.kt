/*
 * Lets a listener receive a chosen pen colour and stroke size.
 */
package com.obnetec.umind.mvvm.vm

interface OnTouchInterceptorCallBack {
    fun onCallBack(color: Int, size: Float)
}
