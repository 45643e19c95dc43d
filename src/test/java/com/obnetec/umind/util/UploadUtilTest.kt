/*
 * Starts a local HTTP server whose /broken path answers 500 with no body, and checks that
 * uploadNormalFile gives null for a one-byte file sent there.
 */
package com.obnetec.umind.util

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadUtilTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/broken") { ex ->
            ex.sendResponseHeaders(500, -1)
            ex.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun failedUploadGivesNull() {
        val page = File.createTempFile("page2", ".png").apply { writeBytes(byteArrayOf(5)) }
        assertNull(UploadUtil.uploadNormalFile("http://127.0.0.1:${server.address.port}/broken", page))
    }
}
