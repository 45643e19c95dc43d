/*
 * Shares one observable scene scale, initially 100f, across the app.
 */
package com.obnetec.umind

import androidx.lifecycle.MutableLiveData

object InfoManager {
    //当前场景的缩放比例
    var sceneScale = MutableLiveData<Float>(100f)
}
