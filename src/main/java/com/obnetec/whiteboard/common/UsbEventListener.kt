/*
 * Callbacks that UsbBroadcastReceiver calls, one for each broadcast action it handles.
 */
package com.obnetec.whiteboard.common

interface UsbEventListener {
    fun onUsbDeviceAttached()
    fun onUsbDeviceDetached()
    fun onMediaMounted()
    fun onMediaUnmounted()
    fun onMediaEject()
}
