package com.obnetec.whiteboard.ui.update.resource

import androidx.lifecycle.MutableLiveData

/**
 * Uses setValue, so main thread only; returns the same LiveData for chaining.
 */
fun <T: Any> MutableLiveData<T>.default(initialValue: T) = apply { setValue(initialValue) }
