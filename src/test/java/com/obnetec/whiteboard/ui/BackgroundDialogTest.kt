package com.obnetec.whiteboard.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.background.Background2Dialog
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The background dialog previews a colour on the page, applies it to a new page or to all
 * pages; the stored choice survives a restart only with "restore last" on. Its controls are tapped
 * in the dialog's window; the dialog itself is opened as the toolbar's background item does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class BackgroundDialogTest {

    /**
     * Opens the dialog by clicking the toolbar's background icon and looks it up by its tag; the
     * cast throws if the click added no such fragment.
     */
    private fun open(activity: UMindMainActivity): Background2Dialog {
        MainScreen.click(activity.binding.ivBgColor)
        return activity.supportFragmentManager.findFragmentByTag(Background2Dialog.TAG) as Background2Dialog
    }

    private fun Background2Dialog.tap(id: Int) = Touch.tap(requireView().findViewById<View>(id)!!)

    /**
     * Idles first so the list has laid out its rows; if the position is still unbound the holder
     * is null and the assertion operator throws.
     */
    private fun Background2Dialog.item(list: Int, position: Int): View {
        Touch.idle()
        return requireView().findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun allPages(color: Int) {
        // Samples each page's stored bitmap at (10, 10); a page without a bitmap fails the check,
        // so waitUntil keeps polling.
        waitUntil("every page's background") { PageManagerKit.getPages().all { it.bitmap?.getPixel(10, 10) == color } }
    }

    @Test
    fun colourOnThePageThenOnANewPageAndAllPages() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val white = board.bitmap.getPixel(1000, 900)

        var dialog = open(activity)
        Touch.tap(dialog.item(R.id.list_color, 3))
        val picked = board.bitmap.getPixel(1000, 900)
        assertNotEquals(white, picked)

        // With the new-page box ticked, confirm adds a page carrying the picked colour, so the
        // count goes from 1 to 2 and the board still shows that colour.
        dialog.tap(R.id.cb_new)
        dialog.tap(R.id.confirm)
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(picked, board.bitmap.getPixel(1000, 900))

        dialog = open(activity)
        Touch.tap(dialog.item(R.id.list_color, 5))
        val second = board.bitmap.getPixel(1000, 900)
        assertNotEquals(picked, second)
        // The all-pages box makes confirm paint every page, so the check goes through allPages
        // rather than the board alone.
        dialog.tap(R.id.cb_all)
        dialog.tap(R.id.confirm)
        allPages(second)
    }

    @Test
    fun restoreLastAndShapeShownTickedOnReopen() {
        val activity = MainScreen.start()
        var dialog = open(activity)
        Touch.tap(dialog.item(R.id.list_shape, 1))
        dialog.tap(R.id.cb_restore)
        dialog.tap(R.id.confirm)

        // On reopening, the restore box must be drawn in the selected drawable's colour and the
        // picked shape row must show its sel mark.
        dialog = open(activity)
        val ticked = (ContextCompat.getDrawable(activity, R.drawable.ic_cb_bg_apply_sel) as GradientDrawable).color
        assertEquals(ticked, (dialog.requireView().findViewById<View>(R.id.cb_restore)!!.background as GradientDrawable).color)
        assertTrue(dialog.item(R.id.list_shape, 1).findViewById<View>(R.id.sel)!!.isShown)
    }

    @Test
    fun albumPictureOnAllPages() {
        val activity = MainScreen.start()
        var dialog = open(activity)
        Touch.tap(dialog.item(R.id.list_color, 3))
        dialog.tap(R.id.cb_new)
        dialog.tap(R.id.confirm)
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "album.png")
        // A single solid colour, so any sampled pixel on any page must equal it once the picture
        // is applied.
        Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF1B8A3C.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        // Waits for the background cache folder to exist before the album pick is made.
        waitUntil("the cache folders") { File(Constant.BACK_GROUND_CACHE_PATH).isDirectory }

        dialog = open(activity)
        val pictures = dialog.pictureAdapter.itemCount
        // The all tab is chosen before adding, so the picture goes onto both pages that exist at
        // this point.
        dialog.tap(R.id.tv_all)
        dialog.tap(R.id.iv_add_picture)
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answers the dialog's picker request as the album would, with a file URI pointing at the
        // picture.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil("the picture in the list") { dialog.pictureAdapter.itemCount == pictures + 1 }
        allPages(0xFF1B8A3C.toInt())
        // Applying to all pages adds none; the count stays at the 2 left by the new-page confirm.
        assertEquals(2, PageManagerKit.pageManager.pageCount)
    }

    @Test
    fun pictureFromThePhoneBecomesTheBackground() {
        val activity = AppStart.start()
        // This path uses AppStart.start and waits for the MQTT client to connect before the dialog
        // is opened.
        waitUntil("broker") { MqttKit.currentMqttClient?.isConnected == true }
        val dialog = open(activity)
        val scan = dialog.requireView().findViewById<ImageView>(R.id.iv_scan)!!
        waitUntil("scan code") { scan.drawable is BitmapDrawable }
        // The small code is enlarged by a tap, as a phone's camera needs it.
        Touch.tap(scan)
        // Depth-first search for the first ImageView in the enlarged-code dialog's view tree.
        fun image(v: View): ImageView? = v as? ImageView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { image(g.getChildAt(it)) } }
        val qr = (image(ShadowDialog.getLatestDialog().window!!.decorView)!!.drawable as RoundedBitmapDrawable).bitmap!!
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The code is read from the bitmap's ARGB pixels through ZXing's luminance source and
        // hybrid binarizer.
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertTrue(link, link.startsWith("${StandIns.fileTransfer.url}/s?code="))

        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The upload endpoint is the link with "/s?" turned into "/s/file?" plus a name parameter;
        // the body is a solid 64x36 PNG.
        val phone = Request.Builder().url(link.replace("/s?", "/s/file?") + "&name=phone.png").post(png.toRequestBody()).build()
        OkHttpClient().newCall(phone).execute().use { assertTrue(it.isSuccessful) }
        // The board's sample point takes the uploaded colour once the upload has reached the
        // screen.
        waitUntil("the phone's picture on the board") { activity.whiteboard.bitmap.getPixel(1000, 900) == 0xFF3366CC.toInt() }
    }

    @Test
    fun storedBackgroundIsClearedAtStartUnlessRestoreLast() {
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesUtil.put(app, "select_bg_color", 0xFF112233.toInt())
        MainScreen.start()
        // Starting the screen without restore-last removes the stored colour, so get returns its
        // null default.
        assertNull(SharedPreferencesUtil.get(app, "select_bg_color", null))

        SharedPreferencesUtil.put(app, "select_last_restore", true)
        SharedPreferencesUtil.put(app, "select_bg_color", 0xFF112233.toInt())
        MainScreen.start()
        // With restore-last stored, the same colour survives a second start.
        assertEquals(0xFF112233.toInt(), SharedPreferencesUtil.get(app, "select_bg_color", null))
    }
}
