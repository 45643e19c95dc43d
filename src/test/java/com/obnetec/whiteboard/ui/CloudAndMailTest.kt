package com.obnetec.whiteboard.ui

import android.view.View
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.shownQrLink
import com.obnetec.testing.waitUntil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutSendMailBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs under Robolectric in a landscape 1920 by 1080 dp mdpi configuration, with both surface
 * shadows installed for every test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class CloudAndMailTest {

    @Test
    fun boardGoesToTheCloudAsPdfBehindAQrCodeAndByMailAsAnAttachment() {
        val activity = AppStart.start()
        MainScreen.stroke(activity.binding.whiteboard, *MainScreen.line(400f, 300f, 1000f))
        val menu = activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_menu)!!

        // Menu → cloud: the board as a PDF goes to the object storage; its download link is the QR code.
        StandIns.oss.files.clear()
        Touch.tap(menu)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.cloud)!!)
        val link = shownQrLink()
        // single() fails on zero or several uploads, which is why the files were cleared first.
        val (path, stored) = StandIns.oss.files.entries.single()
        // The QR link must be the storage's base URL followed by the stored key.
        assertEquals("${StandIns.oss.url}$path", link)
        assertEquals("UMind", stored.app)
        assertTrue(path.endsWith(".pdf"))
        OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use {
            assertTrue(it.body!!.string().startsWith("%PDF"))
        }
        // Dismissed so the next menu tap opens a fresh popup.
        MainScreen.popup().dismiss()

        // Menu → mail: without a recipient nothing is sent; with one, the PDF goes along.
        StandIns.smtp.messages.clear()
        Touch.tap(menu)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.email)!!)
        val tip = LayoutSendMailBinding.bind(MainScreen.popup().contentView)
        Touch.tap(tip.confirm)
        // An empty recipient leaves the dialog showing.
        assertTrue(MainScreen.popup().isShowing)
        tip.mailUser.setText("teacher@school.test")
        tip.themeName.setText("Lesson 3")
        Touch.tap(tip.confirm)
        // Sending finishes off the test thread, so the inbox is polled.
        waitUntil("mail") { StandIns.smtp.messages.isNotEmpty() }
        val mail = StandIns.smtp.messages.single()
        assertEquals(listOf("teacher@school.test"), mail.to)
        assertTrue(mail.data.contains("Subject: Lesson 3"))
        // The attachment name is the theme plus .pdf, so "Lesson 3" gives "Lesson 3.pdf".
        assertTrue(mail.data.contains("filename=\"Lesson 3.pdf\""))
        // The attachment is the PDF (base64 of "%PDF").
        assertTrue(mail.data.contains("JVBERi"))
    }
}
