/*
 * Singleton holding one ShareTextViewModel and re-publishing its scan states as LiveData. init
 * must run first: it stores the view model and owner, then maps scanFileUiState codes to
 * ServerInfo and scanTextUiState text to TextChange. connect, disconnect and close forward to the
 * view model and do nothing before init.
 */
package com.obnetec.umind.manager.text

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

object ShareTextManger {

    private var shareViewModel: ShareTextViewModel? = null
    /**
     * lateinit, so reading owner before init throws.
     */
    lateinit var owner: LifecycleOwner

    val vm get() = shareViewModel

    val serverInfoState = MutableLiveData<ServerInfo?>()
    val serverTextState = MutableLiveData<TextChange?>()

    var currentState: TextState = TextState.None

    /**
     * Each call adds new observers on the given owner. They are removed only when that owner is
     * destroyed.
     */
    fun init(vm: ShareTextViewModel, owner: LifecycleOwner) {
        shareViewModel = vm
        this.owner = owner
        shareViewModel?.scanFileUiState?.observe(owner) {
            serverInfoState.value = ServerInfo(it.code)
        }
        shareViewModel?.scanTextUiState?.observe(owner) {
            serverTextState.value = TextChange(it.text)
        }
    }

    fun connect() {
        shareViewModel?.connect()
    }
    fun disconnect() {
        shareViewModel?.exitWebSocket()
    }
    fun close(){
        shareViewModel?.close()
    }
}
