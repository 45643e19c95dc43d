/*
 * Holds one shared observable pen color and size, initially unset.
 */
package com.obnetec.umind.base

import androidx.lifecycle.MutableLiveData

object Config {
    val penData = MutableLiveData<PenData>()
}
