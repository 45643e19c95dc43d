/*
 * Binds to an external clipboard-sharing service over AIDL and turns the pastes it pushes into
 * EventBus messages for the whiteboard. bindToService starts an explicit bind with the application
 * context. When the connection arrives, the client registers a logging callback, then sends its
 * package name together with clientInterface, through which the service later calls onPaste.
 * isBound stops a second bind and lets unbindToService act only after a successful bind. Unbinding
 * first unregisters the callback and then releases the connection.
 */
package com.obnetec.whiteboard.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fensavia.os.flowclip.FlowClipDataInfo
import com.fensavia.os.flowclip.IFlowClipCallback
import com.fensavia.os.flowclip.IFlowClipClientInterface
import com.fensavia.os.flowclip.IFlowClipInterface
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus

class FlowClipClient {
    /**
     * Set on connect and cleared when the service dies, so each call through it is null-safe.
     */
    private var service: IFlowClipInterface? = null
    private var isBound = false

    /**
     * Handed to the service in requestPackNameFromClient; the service calls back into its methods
     * on a binder thread.
     */
    private val clientInterface = object : IFlowClipClientInterface.Stub() {
        override fun onPaste(infos: MutableList<FlowClipDataInfo?>?, packName: String?) {
            // Only pastes with no package name, or aimed at com.obnetec.umind, are handled; others
            // are dropped.
            if (packName != null && packName != "" && packName != "com.obnetec.umind") {
                return
            }
            // Null entries are skipped; a text item posts its name field, a file item its path,
            // and any other type posts nothing.
            infos?.forEach { info ->
                info?.let { info ->
                    if (info.type == "text") {
                        EventBus.getDefault().post(MessageEvent.PasteTextToWhiteBoard(info.name))
                    }
                    if (info.type == "file") {
                        EventBus.getDefault().post(MessageEvent.PasteFileToWhiteBoard(info.path))
                    }
                }
            }
        }

        override fun onServerEvent(data: String?) {

        }
    }

    private val callback = object : IFlowClipCallback.Stub() {
        override fun onEventFromServer(data: String?) {
            LogUtils.w(TAG, "onEventFromService: $data")
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            LogUtils.w(TAG, "Service connected")
            service = IFlowClipInterface.Stub.asInterface(binder)
            // isBound is already true once bindService succeeds; this keeps it so.
            isBound = true

            // Each binder call has its own try, so a failed registration still lets the package
            // name be sent.
            try {
                service?.registerCallback(callback)
                LogUtils.w(TAG, "Registered callback")
            } catch (e: Exception) {
                LogUtils.w(TAG, "Failed to register callback", e)
            }

            try {
                service?.requestPackNameFromClient(Utils.getApp().packageName, clientInterface)
            } catch (e: Exception) {
                LogUtils.w(TAG, "Failed to call requestFromClient", e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogUtils.w(TAG, "Service disconnected")
            // The binding stays registered and reconnects when the service restarts.
            service = null
        }
    }

    fun bindToService() {
        // Prevents a second bindService while a binding, pending or connected, is registered.
        if (isBound) return

        val intent = Intent().apply {
            action = "com.fensavia.os.flowclip.ACTION_AIDL_SERVICE"
            component = ComponentName(
                "com.fensavia.os.flowclip",
                "com.fensavia.os.flowclip.FlowClipService"
            )
        }
        // BIND_AUTO_CREATE starts the service if it is not running. A false result means the
        // system could not bind to that component, so isBound stays false and a later call may
        // retry.
        val bound = Utils.getApp().bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!bound) {
            LogUtils.w(TAG, "Bind failed - Check if A app is installed and service is exported")
        } else {
            isBound = true
            LogUtils.w(TAG, "Binding...")
        }
    }

    /**
     * Does nothing unless bound.
     */
    fun unbindToService() {
        if (isBound) {
            try {
                service?.unregisterCallback()
            } catch (e:Exception) {
                LogUtils.w(TAG, "Unregister callback")
            }
            Utils.getApp().unbindService(connection)
            // Reset so bindToService can bind again.
            isBound = false
            LogUtils.w(TAG, "Unbound from service")
        }
    }

    companion object {
        private const val TAG = "AidlClient"
    }
}
