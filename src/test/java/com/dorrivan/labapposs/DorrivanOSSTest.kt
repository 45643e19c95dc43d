package com.dorrivan.labapposs

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File
import java.io.FileNotFoundException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DorrivanOSSTest {
    private lateinit var server: HttpServer
    private var seen = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/upload") { exchange ->
            seen = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            val name = Regex("filename=\"([^\"]+)\"").find(seen)!!.groupValues[1]
            val reply = """{"etag":"${seen.length}","url":"http://127.0.0.1:${server.address.port}/files/$name"}"""
            exchange.sendResponseHeaders(200, reply.length.toLong())
            exchange.responseBody.use { it.write(reply.toByteArray()) }
        }
        server.start()
        DorrivanOSS.baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun uploadsTheFileAndHandsBackTheServersDownloadUrl() {
        val file = File.createTempFile("board", ".pdf").apply { writeText("%PDF board"); deleteOnExit() }
        val done = CountDownLatch(1)
        var url: String? = null
        DorrivanOSS(null).simpleUploadFile(file, "AABBCC", "UMind", object : DorrivanOSS.OnSimpleUploadFileCall {
            override fun onSuccess(etag: String, dowUrl: String) {
                url = dowUrl
                done.countDown()
            }

            override fun onFailure(e: Exception) = done.countDown()
        })

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals("http://127.0.0.1:${server.address.port}/files/${file.name}", url)
        assertTrue(seen.contains("AABBCC") && seen.contains("%PDF board"))
    }

    @Test
    fun missingFileFailsWithoutARequest() {
        var error: Exception? = null
        DorrivanOSS(null).simpleUploadFile(File("/no/such.pdf"), "AABBCC", "UMind", object : DorrivanOSS.OnSimpleUploadFileCall {
            override fun onSuccess(etag: String, dowUrl: String) = Unit
            override fun onFailure(e: Exception) {
                error = e
            }
        })
        assertTrue(error is FileNotFoundException)
        assertEquals("", seen)
    }
}
