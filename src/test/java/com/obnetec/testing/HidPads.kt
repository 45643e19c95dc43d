package com.obnetec.testing

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the USB side touch pads: a HID device (vendor 0x08D3) with an interrupt IN endpoint
 * whose reports the test writes, and an OUT endpoint. Robolectric's own connection shadow treats
 * every bulk transfer as outgoing, so [Connection] serves the IN endpoint from the pad's reports.
 */
object HidPads {
    private val reports = ConcurrentHashMap<UsbEndpoint, LinkedBlockingQueue<ByteArray>>()

    class Pad(val device: UsbDevice, val input: UsbEndpoint) {
        /** A report as the pad sends it: what the reader gets on its next transfer. */
        fun send(report: ByteArray) {
            reports.getOrPut(input) { LinkedBlockingQueue() }.put(report)
        }
    }

    fun pad(productId: Int, number: Int): Pad {
        val input = UsbEndpoint(UsbConstants.USB_DIR_IN or 1, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1)
        val output = UsbEndpoint(UsbConstants.USB_DIR_OUT or 2, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1)
        val hid = UsbInterface(0, 0, "touch", UsbConstants.USB_CLASS_HID, 0, 0).apply { setEndpoints(arrayOf<Parcelable>(input, output)) }
        val config = UsbConfiguration(1, "touch", 0, 100).apply { setInterfaces(arrayOf<Parcelable>(hid)) }
        val device = UsbDevice.Builder(
            "/dev/bus/usb/001/%03d".format(number), 0x08D3, productId, 0, 0, 0,
            "pad", "side touch", "1.0", arrayOf(config), null, false, false, false, false, false
        ).build(object : IUsbSerialReader.Default() {
            override fun getSerial(packageName: String?) = "pad-$number"
        })
        return Pad(device, input)
    }

    @Implements(UsbDeviceConnection::class)
    class Connection {
        @Implementation
        protected fun claimInterface(intf: UsbInterface, force: Boolean) = true

        @Implementation
        protected fun close() {
        }

        @Implementation
        protected fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
            if (endpoint.direction != UsbConstants.USB_DIR_IN) return length
            val report = reports.getOrPut(endpoint) { LinkedBlockingQueue() }.poll(timeout.toLong(), TimeUnit.MILLISECONDS) ?: return -1
            val n = minOf(length, report.size, buffer.size)
            System.arraycopy(report, 0, buffer, 0, n)
            return n
        }
    }
}
