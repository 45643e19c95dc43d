package com.obnetec.umind.util

import com.obnetec.umind.constant.Constant
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadUtilTest {

    private lateinit var server: HttpServer
    private var seenQuery: String? = null
    private var seenType: String? = null
    private var seenBody = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/upload") { ex ->
            seenQuery = ex.requestURI.query
            seenType = ex.requestHeaders.getFirst("Content-Type")
            seenBody = ex.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            // The stand-in answers with the id it gives the file, as the upload server does.
            val reply = """{"code":1,"id":"${seenBody.length}"}""".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        server.createContext("/broken") { ex ->
            ex.sendResponseHeaders(500, -1)
            ex.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun pageIsPostedAsMultipartAndTheServersIdReturned() {
        val page = File.createTempFile("page1", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val url = String.format("http://127.0.0.1:%d/upload?mac=%s&appName=UMind", server.address.port, "AA_BB")

        val id = UploadUtil.uploadNormalFile(url, page)

        assertEquals("mac=AA_BB&appName=UMind", seenQuery)
        assertTrue(seenType!!.startsWith("multipart/form-data; boundary="))
        assertTrue(seenBody.contains("name=\"${Constant.UPLOAD_FROM_NAME}\"; filename=\"${page.name}\""))
        assertTrue(seenBody.contains("Content-Type: image/png"))
        assertTrue(seenBody.contains(String(byteArrayOf(1, 2, 3, 4), Charsets.ISO_8859_1)))
        assertEquals(seenBody.length.toString(), id)
    }

    @Test
    fun failedUploadGivesNull() {
        val page = File.createTempFile("page2", ".png").apply { writeBytes(byteArrayOf(5)) }
        assertNull(UploadUtil.uploadNormalFile("http://127.0.0.1:${server.address.port}/broken", page))
    }
}
