/*
 * Checks that QRCode.createQRCode gives null rather than a bitmap for empty text.
 */
package com.obnetec.umind.util

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QRCodeTest {

    @Test
    fun emptyTextGivesNoBitmap() {
        assertNull(QRCode.createQRCode(""))
    }
}
