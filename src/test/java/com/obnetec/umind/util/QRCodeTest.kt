package com.obnetec.umind.util

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QRCodeTest {

    @Test
    fun shareLinkBitmapDecodesBackToTheLink() {
        val url = "http://127.0.0.1:6552/show-file?mac=AA_BB&fileids=12,13"
        val bitmap = QRCode.createQRCode(url, 300)!!
        assertEquals(300, bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        assertEquals(url, result.text)
    }

    @Test
    fun emptyTextGivesNoBitmap() {
        assertNull(QRCode.createQRCode(""))
    }
}
