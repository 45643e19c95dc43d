package com.obnetec.whiteboard.ui.share

import android.graphics.Bitmap
import android.widget.TextView
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.waitUntil
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import java.io.ByteArrayOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class PhoneToBoardTest {

    @Test
    fun scanCodeShownThenAPhotoFromThePhoneLandsOnTheBoard() {
        val activity = AppStart.start()
        waitUntil("broker") { MqttKit.currentMqttClient?.isConnected == true }

        activity.binding.mainToolsMenu.findViewById<android.view.View>(R.id.ll_insert)!!.performClick()
        waitUntil("insert menu") { true }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.phone_share)!!.performClick()
        waitUntil("share dialog") { activity.supportFragmentManager.fragments.any { it is FromPhonePictureDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FromPhonePictureDialog>().single()
        val code = dialog.requireView().findViewById<TextView>(R.id.scan_code)!!
        waitUntil("quick code") { code.text.length == 8 }
        assertEquals("http://127.0.0.1", dialog.requireView().findViewById<TextView>(R.id.scan_address)!!.text)

        // The phone opens the page behind the code and sends a photo.
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
        val png = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        OkHttpClient().newCall(Request.Builder()
            .url("${StandIns.fileTransfer.url}/s/file?code=${code.text}&name=photo.png")
            .post(png.toRequestBody()).build()).execute().close()

        waitUntil("photo on the board") { activity.binding.whiteboard.allList.any { it is BitmapShape } }
        val shape = activity.binding.whiteboard.allList.filterIsInstance<BitmapShape>().single()
        assertEquals(64 to 48, shape.cacheBitmap.width to shape.cacheBitmap.height)
    }
}
