/*
 * Forwards USB device and media mount broadcasts to one UsbEventListener taken from
 * UMindMenu.usbEventListener. Each recognised action calls exactly one listener callback. Nothing
 * happens when the listener is null, when the intent is null, or when the action is not one of
 * these five.
 */
package com.obnetec.whiteboard.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

import com.obnetec.whiteboard.ui.menu.UMindMenu

class UsbBroadcastReceiver : BroadcastReceiver() {
    /**
     * The listener is read once, when this receiver is constructed, so a listener assigned to
     * UMindMenu afterwards is not seen by this instance.
     */
    private var usbEventListener: UsbEventListener? = UMindMenu.usbEventListener

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                usbEventListener?.onUsbDeviceAttached()
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                usbEventListener?.onUsbDeviceDetached()
            }

            Intent.ACTION_MEDIA_MOUNTED -> {
                usbEventListener?.onMediaMounted()
            }

            Intent.ACTION_MEDIA_UNMOUNTED -> {
                usbEventListener?.onMediaUnmounted()
            }

            Intent.ACTION_MEDIA_EJECT -> {
                usbEventListener?.onMediaEject()
            }
        }
    }
}
