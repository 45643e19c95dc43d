package com.obnetec.testing

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obnetec.umind.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits for the QR code popup (the engine's QRCodeView) and reads the link its code holds, as a phone camera would. */
fun shownQrLink(): String {
    var image: ImageView? = null
    waitUntil("QR code") {
        image = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById(R.id.iv_qr_code)
        image?.visibility == View.VISIBLE && image?.drawable is BitmapDrawable
    }
    val bitmap = (image!!.drawable as BitmapDrawable).bitmap
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // The bitmap is the bare code, so it is read as one; the finder search misses some links' codes.
    val code = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
    return QRCodeReader().decode(code, mapOf(DecodeHintType.PURE_BARCODE to true)).text
}
