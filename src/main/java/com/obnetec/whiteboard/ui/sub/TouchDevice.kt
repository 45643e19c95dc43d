/*
 * Opens a USB touch device as soon as it is constructed, claims its first interface and starts a
 * background thread that reads 64-byte bulk packets from endpoint 0. A copy of each packet is
 * passed, with a product-specific offset, to SubTouchKit.handlerEvent. Call stop to close the
 * connection and interrupt the reader.
 */
package com.obnetec.whiteboard.ui.sub

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

class TouchDevice(
    device: UsbDevice,
) {
    private val usbManager = Utils.getApp().getSystemService(UsbManager::class.java)!!
    private val device: UsbDevice = device
    private var connection: UsbDeviceConnection? = null
    private val buffer = ByteArray(64)
    private var offset = 0
    private var readThread: Thread? = null

    init {
        // The offset stays 0 unless the product id is 6658, in which case 20 is passed along with
        // every packet.
        when (device.productId) {
            6658 -> {
                offset = 20
            }
        }
        // start runs after the offset is chosen, so reading begins with the right offset from the
        // first packet.
        start()
    }

    private fun start() {

        LogUtils.a("start")
        val usbInterface: UsbInterface = device.getInterface(0)
        val usbEndpointIn = usbInterface.getEndpoint(0)
        val usbEndpointOut = usbInterface.getEndpoint(1)
        connection = usbManager.openDevice(device)
        // Passing true forces the claim, detaching a kernel driver if one holds the interface.
        connection!!.claimInterface(usbInterface, true)
        startReceive(connection!!, usbEndpointIn)
    }


    fun stop() {
        connection?.close()
        readThread?.interrupt()
    }

    private fun startReceive(connection: UsbDeviceConnection, usbEndpointIn: UsbEndpoint) {
        readThread = Thread {
            LogUtils.a("readThread-start")

            while (!Thread.currentThread().isInterrupted) {
                // This waits up to 13 ms for at most 64 bytes. A timeout or error gives zero or a
                // negative result, which is skipped, and the loop polls again until the thread is
                // interrupted.
                val result = connection.bulkTransfer(usbEndpointIn, buffer, 64, 13)
                if (result > 0) {
                    // A clone is passed because the next bulkTransfer overwrites the shared
                    // buffer.
                    SubTouchKit.handlerEvent(offset, buffer.clone())
                    Log.e("接收", ConvertUtils.bytes2HexString(buffer))

                }
            }
            LogUtils.a("readThread-stopped")
        }
        readThread!!.start()
    }

}
