/*
 * Base view model exposing one load-status LiveData that subclasses set through four helpers;
 * postValue allows calls from any thread, and quick successive posts may collapse into the last
 * one.
 */
package com.obnetec.whiteboard.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class StatusViewModel : ViewModel() {
    private val _status = MutableLiveData<LoadStatus>()
    val status get() = _status

    fun onLoadingStatus() {
        _status.postValue(LoadStatus.STATUS_LOAD)
    }

    fun onErrorStatus() {
        _status.postValue(LoadStatus.STATUS_ERROR)
    }

    fun onFinishStatus() {
        _status.postValue(LoadStatus.STATUS_FINISH)
    }

    fun onEmptyStatus() {
        _status.postValue(LoadStatus.STATUS_EMPTY)
    }
}
