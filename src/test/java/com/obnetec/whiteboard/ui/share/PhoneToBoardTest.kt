/*
 * Drives the app's phone-to-board paths against the servers StandIns provides: the MQTT config
 * service, the broker and the file-transfer server. The first test waits for the MQTT connection,
 * opens the share dialog from the insert menu and reads its eight-character quick code. It then
 * posts a PNG to the file-transfer server as a phone would, and expects a BitmapShape of the same
 * size plus an identical copy in Downloads. It next publishes a quick_file_transfer message with
 * one good URL and one whose path ends in "/..", and expects only the good one to be fetched. The
 * second test works on a PanelBoard with one text box. It decodes the edit dialog's QR code with
 * ZXing, posts text under that code and inserts it into the box. The decode and post helpers and
 * the phone client serve both tests.
 */
package com.obnetec.whiteboard.ui.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PathUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.umind.widget.CommonPopup
import com.obnetec.testing.waitUntil
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.PanelBoard
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class PhoneToBoardTest {
    /**
     * This client plays the phone's HTTP side for both tests.
     */
    private val phone = OkHttpClient()

    @Test
    fun scanCodeShownThenAPhotoFromThePhoneLandsOnTheBoard() {
        val activity = AppStart.start()
        // The board fetched its (encrypted) broker settings and is on the broker.
        waitUntil("broker") { MqttKit.currentMqttClient?.isConnected == true }
        // The config request must carry the board's MAC as its first parameter; the trailing "&"
        // shows more parameters follow.
        assertTrue(StandIns.mqttConfig.requests.any { it.startsWith("GET /index/getMqttConfig?mac=${MqttKit.mac}&") })

        Touch.tap(activity.binding.mainToolsMenu.findViewById<View>(R.id.ll_insert)!!)
        waitUntil("insert menu") { true }
        // The insert menu is reached as the latest popup window Robolectric recorded for the
        // application.
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.phone_share)!!)
        waitUntil("share dialog") { activity.supportFragmentManager.fragments.any { it is FromPhonePictureDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FromPhonePictureDialog>().single()
        val code = dialog.requireView().findViewById<TextView>(R.id.scan_code)!!
        // The code arrives asynchronously; it is ready once the view shows all eight characters.
        waitUntil("quick code") { code.text.length == 8 }
        assertEquals("http://127.0.0.1", dialog.requireView().findViewById<TextView>(R.id.scan_address)!!.text)
        // A tap on the code shows it large.
        Touch.tap(dialog.requireView().findViewById<View>(R.id.scan_max)!!)
        // Tapping scan_max opens a CommonPopup dialog as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() is CommonPopup)

        // The phone opens the page behind the code and sends a photo: it is downloaded into Downloads and opened.
        val photo = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { graphics.apply { color = Color(0x3366cc); fillRect(0, 0, 64, 48) } }
        val png = ByteArrayOutputStream().also { ImageIO.write(photo, "png", it) }.toByteArray()
        // The body is the raw PNG bytes; the quick code and file name go in the query string.
        post("${StandIns.fileTransfer.url}/s/file?code=${code.text}&name=photo.png", png)
        waitUntil("photo on the board") { activity.binding.whiteboard.allList.any { it is BitmapShape } }
        val shape = activity.binding.whiteboard.allList.filterIsInstance<BitmapShape>().single()
        assertEquals(64 to 48, shape.cacheBitmap.width to shape.cacheBitmap.height)
        val downloaded = File(PathUtils.getExternalDownloadsPath(), "photo.png")
        // The saved file must match the posted bytes exactly.
        assertTrue(downloaded.readBytes().contentEquals(png))

        // A transfer whose name leaves Downloads is refused; the good one beside it still arrives.
        val good = StandIns.fileTransfer.requests.last { it.startsWith("GET /f/") }.removePrefix("GET ")
        // Deleting the copy means that a later isFile check proves the second transfer wrote it
        // again.
        downloaded.delete()
        // The message has an action and a params.value array of URLs; the first ends in "/..", the
        // second is the earlier good fetch.
        val bad = JSONObject().put("action", "quick_file_transfer").put("params", JSONObject()
            .put("value", JSONArray().put("${StandIns.fileTransfer.url}/f/1/..").put(StandIns.fileTransfer.url + good)))
        // A separate client publishes once, at QoS 1 and not retained, on the board's quick topic,
        // then disconnects.
        MqttClient(StandIns.broker.uri, "phone", MemoryPersistence()).apply {
            connect()
            publish(MqttKit.subscirbe_topic_quick, bad.toString().toByteArray(), 1, false)
            disconnect()
        }
        waitUntil("second photo") { activity.binding.whiteboard.allList.count { it is BitmapShape } == 2 }
        assertTrue(downloaded.isFile)
        // The "/.." URL was never requested at all, not merely discarded after download.
        assertFalse(StandIns.fileTransfer.requests.any { it.endsWith("/..") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun textWrittenOnThePhoneGoesIntoTheSelectedTextBox() {
        // No activity is launched here: StandIns.start brings up the servers, and the PanelBoard
        // is built from an intent whose insert_clip_string extra becomes its single text box.
        StandIns.start()
        val panel = PanelBoard(Intent().putExtra("insert_clip_string", "Leaves"))
        try {
            waitUntil("broker") { MqttKit.currentMqttClient?.isConnected == true }
            val box = panel.shapes.single() as TextEditShape
            // A negative inset grows the rectangle by 15 px on each side, so the lasso fully
            // encloses the box.
            panel.lasso(RectF(box.range).apply { inset(-15f, -15f) })
            panel.click(panel.selector.actionMenu, com.obnetec.umind.R.id.btn_font_size)
            val dialog = ShadowDialog.getLatestDialog()

            // The edit dialog's QR code leads the phone to a page for this board.
            val qr = dialog.findViewById<ImageView>(com.obnetec.umind.R.id.iv_edit_text_url)!!
            // The code image appears asynchronously; the wait ends once it is visible and backed
            // by a bitmap.
            waitUntil("text code") { qr.visibility == View.VISIBLE && qr.drawable is BitmapDrawable }
            val link = decode((qr.drawable as BitmapDrawable).bitmap)
            // The link carries the quick code and the box's current text, "Leaves".
            assertTrue(link, link.startsWith("${StandIns.fileTransfer.url}/s?code=") && link.endsWith("&text=Leaves"))
            // The quick code runs from "code=" to the next "&"; for example,
            // "/s?code=AB12&text=Leaves" yields "AB12".
            val quick = link.substringAfter("code=").substringBefore('&')

            post("${StandIns.fileTransfer.url}/s/text?code=$quick", "Leaves and roots".toByteArray())
            val field = dialog.findViewById<EditText>(com.obnetec.umind.R.id.edit_text)!!
            // The phone's text first fills the dialog's field; the box itself changes only after
            // the insert tap.
            waitUntil("text from the phone") { field.text.toString() == "Leaves and roots" }
            Touch.tap(dialog.findViewById<View>(com.obnetec.umind.R.id.btn_insert_text)!!)
            panel.idle()
            assertEquals("Leaves and roots", box.text)
        } finally {
            // The panel is closed even when an assertion fails.
            panel.close()
        }
    }

    private fun decode(bitmap: Bitmap): String {
        // getPixels fills the array row by row with stride equal to the width, the layout
        // RGBLuminanceSource expects; QRCodeReader throws if it finds no code.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /**
     * The call runs synchronously, and use closes the response; any non-2xx status fails the test.
     */
    private fun post(url: String, body: ByteArray) =
        phone.newCall(Request.Builder().url(url).post(body.toRequestBody()).build()).execute().use { assertTrue(it.isSuccessful) }
}
