/*
 * Turns raw reports from two USB touch devices into SubMotionEvents or shortcut commands for a
 * left and a right whiteboard view. start registers the permission receiver, sets up the side
 * menus and starts the handler thread. openDevice either asks for USB permission, and mUsbReceiver
 * retries the open after the answer, or creates a TouchDevice and shows the view for that side.
 * Byte messages passed to handlerEvent are parsed on the handler thread, with offset 0 routed to
 * the left view and any other offset to the right. start must run before handlerEvent or stop,
 * because h and handlerThread are lateinit.
 */
package com.obnetec.whiteboard.ui.sub

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.whiteboard.databinding.ActivityUmindMainBinding

object SubTouchKit {

    /**
     * Time of the last report for each contact id, indexed directly by id. The guard on
     * tempContactId >= 255 keeps indexes within 0..254.
     */
    private val timeMap = LongArray(255)
    /**
     * Latest event for each contact id, overwritten by every parsed record.
     */
    private val eventMap = HashMap<Int, SubMotionEvent>()

    /**
     * X and width are scaled to half the screen width. Y and height are scaled to the full screen
     * height.
     */
    private val screenWidth = ScreenUtils.getScreenWidth() / 2
    private val screenHeight = ScreenUtils.getScreenHeight()

    private val ACTION_USB_PERMISSION = "com.dorrivan.sub.touch.USB_PERMISSION"

    /**
     * The !! makes first use of SubTouchKit throw if the system returns no UsbManager.
     */
    private val usbManager = Utils.getApp().getSystemService(UsbManager::class.java)!!
    /**
     * Open devices keyed by deviceId. Having an entry is what isOpen checks, and stop calls stop
     * on every value.
     */
    private val deviceMap = HashMap<Int, TouchDevice>()

    private var bind: ActivityUmindMainBinding? = null

    // Device waiting for the USB permission result
    private var tempPermission: UsbDevice? = null

    /**
     * The broadcast sent through this intent carries ACTION_USB_PERMISSION, which is the action
     * mUsbReceiver filters on.
     */
    private val intent = PendingIntent.getBroadcast(
        Utils.getApp(),
        123,
        Intent(ACTION_USB_PERMISSION),
        PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * With a null binding the menus are not wired and parsed events reach no view, but the
     * receiver and the thread still start.
     */
    fun start(binding: ActivityUmindMainBinding? = null) {
        this.bind = binding
        LogUtils.a("注册广播")
        Utils.getApp().registerReceiver(
            mUsbReceiver,
            IntentFilter(ACTION_USB_PERMISSION),
            Context.RECEIVER_NOT_EXPORTED
        )
        flushDeviceMenuWithBind()
        handlerThread = HandlerThread("SubEventHandler", Process.THREAD_PRIORITY_FOREGROUND)
        handlerThread.start()
        h = Handler(handlerThread.looper)
    }

    /**
     * Each side's menu is visible only if a matching device is attached when this runs. When
     * several match, the lowest deviceId wins. A click hides a visible view or opens the device,
     * and a long click clears the view.
     */
    private fun flushDeviceMenuWithBind() {
        val bind = bind ?: return
        val usbDevices = scanSubTouchDevices()
        val lSub: UsbDevice? = usbDevices.sortedBy { it.deviceId }.firstOrNull { it.isLeftSub() }
        val rSub: UsbDevice? = usbDevices.sortedBy { it.deviceId }.firstOrNull { it.isRightSub() }
        bind.subViewLeftMenu.visibility = if (lSub == null) View.INVISIBLE else View.VISIBLE
        bind.subViewRightMenu.visibility = if (rSub == null) View.INVISIBLE else View.VISIBLE

        bind.subViewLeftMenu.setOnClickListener {
            if (bind.subViewLeft.visibility == View.VISIBLE) {
                bind.subViewLeft.visibility = View.INVISIBLE
            } else {
                // This rescans at click time, so a device attached after start can still be opened
                // here.
                scanSubTouchDevices().sortedBy { it.deviceId }.firstOrNull { it.isLeftSub() }
                    ?.let { usbDevice ->
                        openDevice(usbDevice)
                    }
            }
        }

        bind.subViewRightMenu.setOnClickListener {
            if (bind.subViewRight.visibility == View.VISIBLE) {
                bind.subViewRight.visibility = View.INVISIBLE
            } else {
                scanSubTouchDevices().sortedBy { it.deviceId }.firstOrNull { it.isRightSub() }
                    ?.let { usbDevice ->
                        openDevice(usbDevice)
                    }
            }
        }
        bind.subViewLeftMenu.setOnLongClickListener {
            bind.subViewLeft.clear()
            true
        }
        bind.subViewRightMenu.setOnLongClickListener {
            bind.subViewRight.clear()
            true
        }
    }

    /**
     * bind is cleared first, so any handler work that still runs reaches no view.
     */
    fun stop() {
        bind = null
        Utils.getApp().unregisterReceiver(mUsbReceiver)
        for (value in deviceMap.values) {
            value.stop()
        }
        deviceMap.clear()
        // Pending messages are removed before the looper quits, so unparsed reports are discarded
        // rather than processed.
        h.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
    }

    /**
     * The result matches both sides in deviceList order, so callers sort by deviceId to pick one
     * deterministically.
     */
    fun scanSubTouchDevices(): List<UsbDevice> {
        return usbManager.deviceList.values.filter { device ->
            device.vendorId == 0x08D3 && (device.productId == 0x1A01 || device.productId == 0x1A02)
        }
    }

    /**
     * A TouchDevice is created at most once per deviceId, so calling this again only reshows the
     * view for that side.
     */
    fun openDevice(device: UsbDevice) {
        if (!usbManager.hasPermission(device)) {
            LogUtils.a("autoTryConnect-申请授权")
            // Only the most recent device awaiting permission is kept. The receiver reopens it
            // once permission is granted.
            tempPermission = device
            usbManager.requestPermission(device, intent)
            return
        }

        LogUtils.a("openDevice", device.deviceId, device.productId, device.vendorId)
        if (!deviceMap.containsKey(device.deviceId)) {
            deviceMap[device.deviceId] = TouchDevice(device)
        }
        if (device.isLeftSub()) {
            bind?.subViewLeft?.visibility = View.VISIBLE
        }
        if (device.isRightSub()) {
            bind?.subViewRight?.visibility = View.VISIBLE
        }
    }

    fun UsbDevice.isOpen(): Boolean {
        return deviceMap[deviceId] != null
    }

    /**
     * tempPermission is cleared before the check. If permission was denied, the device is dropped
     * and the user has to click the menu again.
     */
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                val device = tempPermission ?: return
                tempPermission = null
                if (usbManager.hasPermission(device)) openDevice(device)

            }

        }
    }

    /**
     * A message whose first four bytes equal these tags is a shortcut report. Any other message
     * starting with START_TAG0 holds touch records.
     */
    private const val START_TAG0: Byte = 0x05
    private const val START_TAG1: Byte = 0x1f
    private const val START_TAG2: Byte = 0xf7.toByte()
    private const val START_TAG3: Byte = 0xfc.toByte()

    /**
     * Codes 0 and 1 show a toast and play a click sound through post on the chosen view. Codes 2
     * to 9 call the view's page, pen and edit actions. Any other code is ignored.
     */
    private fun handlerQuickCode(left: Boolean, code: Int) {
        when (code) {
            0 -> {
                ToastUtils.showShort("Share")
                if (left) {
                    bind?.subViewLeft?.let { view ->
                        view.post { view.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
                    }
                } else {
                    bind?.subViewRight?.let { view ->
                        view.post { view.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
                    }
                }
            }
            1 -> {
                ToastUtils.showShort("Save")
                if (left) {
                    bind?.subViewLeft?.let { view ->
                        view.post { view.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
                    }
                } else {
                    bind?.subViewRight?.let { view ->
                        view.post { view.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
                    }
                }
            }
            2 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.prevPage()
            }
            3 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.nextPage()
            }
            4 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.whitePen()
            }
            5 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.redPen()
            }
            6 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.undo()
            }
            7 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.clear()
            }
            8 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.newPage()
            }
            9 -> {
                (if (left) bind?.subViewLeft else bind?.subViewRight)?.lockUnlock()
            }
        }
    }


    private lateinit var handlerThread: HandlerThread
    private lateinit var h: Handler

    /**
     * This returns at once. Parsing happens on the handler thread in the order messages were
     * posted.
     */
    @Synchronized
    fun handlerEvent(offset: Int, msg: ByteArray) {
        h.post {
            handlerEventMsg(offset, msg)
        }
    }

    /**
     * Scratch values overwritten for each record and used only on the handler thread.
     */
    private var tempStatus: Int = 0
    private var tempContactId: Int = 0
    private var tempX: Float = 0f
    private var tempY: Float = 0f
    private var tempWidth: Float = 0f
    private var tempHeight: Float = 0f

    /**
     * Layout: byte 0 is the tag, followed by 10-byte records of status, contact id, then x, y,
     * width and height as two-byte values. Messages shorter than 61 bytes are dropped.
     */
    private fun handlerEventMsg(offset: Int, msg: ByteArray) {
        if (msg.size < 61) {
            return
        }
        if (msg[0] != START_TAG0) return
        // Declared outside the loop, so a status other than 4, 7 or 8 reuses the type of the
        // previous record in this message, or ACTION_DOWN for the first record.
        var type = MotionEvent.ACTION_DOWN
        if (msg[1] == START_TAG1
            && msg[2] == START_TAG2
            && msg[3] == START_TAG3
        ) {
            // 快捷键处理
            handlerQuickCode((offset == 0), msg[8].toInt())
        } else {
            // Integer division ignores trailing bytes. Both 61 and 65 bytes give (61-1)/10 = 6 and
            // (65-1)/10 = 6 records.
            val pointNum = (msg.size - 1) / 10
            for (i in 0 until pointNum) {
                tempStatus = msg[1 + i * 10].toHexInt()
                // Adding offset gives each device its own range of slots in timeMap and eventMap.
                // Ids reaching 255 are skipped to stay inside timeMap.
                tempContactId = offset + msg[2 + i * 10].toHexInt() // 手指序号
                if (tempContactId >= 255) continue
                // Example: bytes 0xFF, 0x3F give 16383, and 16383/32767 is about 0.5, so tempX
                // lands near half of screenWidth. Raw values above 32767 map beyond the full span.
                tempX =
                    msg[3 + 10 * i].twoSignInt(msg[4 + 10 * i]) / 32767f * screenWidth

                tempY =
                    msg[5 + 10 * i].twoSignInt(msg[6 + 10 * i]) / 32767f * screenHeight

                tempWidth =
                    msg[7 + 10 * i].twoSignInt(msg[8 + 10 * i]) / 32767f * screenWidth

                tempHeight =
                    msg[9 + 10 * i].twoSignInt(msg[10 + 10 * i]) / 32767f * screenHeight

                // Statuses 4 and 7 give type ACTION_UP or ACTION_MOVE only when the same contact
                // reported within the last 100 ms; otherwise they give ACTION_DOWN. Status 8 always
                // gives ACTION_UP. Each of these statuses refreshes the contact's timestamp.
                when (tempStatus) {
                    4 -> {
                        if (System.currentTimeMillis() - timeMap[tempContactId] <= 100) {
                            type = MotionEvent.ACTION_UP
                            timeMap[tempContactId] = System.currentTimeMillis()
                        } else {
                            timeMap[tempContactId] = System.currentTimeMillis()
                            type = MotionEvent.ACTION_DOWN
                        }
                    }
                    7 -> {
                        if (System.currentTimeMillis() - timeMap[tempContactId] <= 100) {
                            type = MotionEvent.ACTION_MOVE
                            timeMap[tempContactId] = System.currentTimeMillis()
                        } else {
                            timeMap[tempContactId] = System.currentTimeMillis()
                            type = MotionEvent.ACTION_DOWN
                        }
                    }
                    8 -> {
                        type = MotionEvent.ACTION_UP
                        timeMap[tempContactId] = System.currentTimeMillis()
                    }
                }


                val m = SubMotionEvent(
                    tempContactId,
                    type,
                    tempX,
                    tempY,
                    tempWidth,
                    tempHeight
                )
                eventMap[tempContactId] = m
                // The shortcut branch uses the same test, so offset 0 always targets the left
                // view.
                if (offset == 0) {
                    bind?.subViewLeft?.onTouchEvent(m)
                } else {
                    bind?.subViewRight?.onTouchEvent(m)
                }

            }


        }
    }

    private fun Byte.toHexInt() = this.toInt() and 0xFF
    /**
     * The receiver is the low byte and a is the high byte. For example, 0x34.twoSignInt(0x12)
     * gives 0x1234 = 4660, unsigned, from 0 to 65535.
     */
    private fun Byte.twoSignInt(a: Byte): Int {
        return (this.toInt() and 0xff) or ((a.toInt() and 0xff) shl 8)
    }
}

/**
 * The left and right devices share a vendor id and are told apart only by product id, 0x1A01 here
 * and 0x1A02 below.
 */
fun UsbDevice.isLeftSub(): Boolean {
    return vendorId == 0x08D3 && productId == 0x1A01
}

fun UsbDevice.isRightSub(): Boolean {
    return vendorId == 0x08D3 && productId == 0x1A02
}
