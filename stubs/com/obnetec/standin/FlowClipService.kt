// Stand-in for the FlowClip clipboard service of the system app com.fensavia.os.flowclip (.FlowClipService): keeps its clients and pastes into them.
package com.obnetec.standin

import com.fensavia.os.flowclip.FlowClipDataInfo
import com.fensavia.os.flowclip.IFlowClipCallback
import com.fensavia.os.flowclip.IFlowClipClientInterface
import com.fensavia.os.flowclip.IFlowClipInterface
import java.util.concurrent.ConcurrentHashMap

/**
 * The service's binder. Clients hand over their package name and paste interface; [paste] does what
 * the system clipboard does when the user pastes into an app: every client gets the items with the
 * package they are meant for ("" for whoever takes them). [event] reaches the registered callback.
 */
class FlowClipService : IFlowClipInterface.Stub() {

    /** Clients by package name, as they introduced themselves. */
    val clients: MutableMap<String, IFlowClipClientInterface> = ConcurrentHashMap()

    @Volatile
    var callback: IFlowClipCallback? = null
        private set

    override fun registerCallback(callback: IFlowClipCallback?) {
        this.callback = callback
    }

    override fun unregisterCallback() {
        callback = null
    }

    override fun requestPackNameFromClient(packName: String?, client: IFlowClipClientInterface?) {
        if (packName != null && client != null) {
            clients[packName] = client
        }
    }

    fun paste(items: List<FlowClipDataInfo>, packName: String) {
        clients.values.forEach { it.onPaste(items, packName) }
    }

    fun event(data: String) {
        callback?.onEventFromServer(data)
    }
}
