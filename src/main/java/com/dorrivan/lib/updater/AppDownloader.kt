/*
 * Streams an AppInfo's APK into a sibling ".part" file and renames it to info.path() once every
 * byte is written. start builds the request and enqueues it on the shared OkHttp client. OkHttp's
 * callback thread then runs save, which checks the response, copies the body, posts progress and
 * moves the file into place. Every outcome is posted through mainHandler, so the DownloadCall sees
 * progress reports followed by either onDownloadComplete or onError.
 */
package com.dorrivan.lib.updater

import android.os.Handler
import android.os.Looper
import com.dorrivan.lib.updater.net.model.AppInfo
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads an AppInfo's APK to its path(), reporting progress; the file appears under its name only
 * once it is complete.
 */
object AppDownloader {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun start(info: AppInfo, call: DownloadCall) {
        // OkHttp rejects a malformed or non-http(s) URL here with IllegalArgumentException;
        // posting it keeps this error asynchronous and on the main thread, like the network
        // failures.
        val request = try {
            Request.Builder().url(info.url).build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { call.onError(e) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(c: Call, e: IOException) {
                mainHandler.post { call.onError(e) }
            }

            override fun onResponse(c: Call, response: Response) {
                try {
                    // use closes the body even when save throws; completion is posted only after
                    // save has renamed the file.
                    response.use { save(it, info, call) }
                    mainHandler.post { call.onDownloadComplete(info.path()) }
                } catch (e: Exception) {
                    mainHandler.post { call.onError(e) }
                }
            }
        })
    }

    private fun save(response: Response, info: AppInfo, call: DownloadCall) {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${info.url}")
        val body = response.body ?: throw IOException("empty body for ${info.url}")
        val target = File(info.path())
        target.parentFile?.mkdirs()
        val part = File(target.path + ".part")
        // This is -1 when the server sends no length, and then no progress is posted at all.
        val total = body.contentLength()
        var done = 0L
        var lastPercent = -1
        body.byteStream().use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    done += read
                    if (total > 0) {
                        // One report per whole percent keeps the main thread free.
                        val percent = (done * 100 / total).toInt()
                        if (percent != lastPercent) {
                            lastPercent = percent
                            // Example: with total 2,000,000 and done 1,310,720, percent is 65 and
                            // value 0.65536; the next post comes once done reaches 1,320,000.
                            val value = done.toFloat() / total
                            mainHandler.post { call.onDownloadProgress(value) }
                        }
                    }
                }
            }
        }
        // java.io.File leaves renaming onto an existing file platform-dependent, so an older APK
        // of the same name is removed first.
        if (target.exists()) target.delete()
        if (!part.renameTo(target)) throw IOException("cannot move download to ${target.path}")
    }
}
