/*
 * Starts a mosquitto broker for tests. It takes a free local port, writes an anonymous
 * single-listener config to a temporary file, launches the binary and polls until the port accepts
 * a connection. close() kills the process, waits for it and deletes the config.
 */
package com.obnetec.testing

import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** Debian's mosquitto broker as a child process on 127.0.0.1 and a free port; close() stops it. */
class Mosquitto private constructor(val port: Int, private val process: Process, private val conf: File) : Closeable {

    val uri get() = "tcp://127.0.0.1:$port"

    override fun close() {
        process.destroy()
        process.waitFor()
        conf.delete()
    }

    companion object {
        fun start(): Mosquitto {
            val port = ServerSocket(0).use { it.localPort }
            val conf = File.createTempFile("mosquitto", ".conf")
            conf.writeText("listener $port 127.0.0.1\nallow_anonymous true\n")
            // The MOSQUITTO environment variable overrides the binary path, and all output is
            // discarded.
            val process = ProcessBuilder(System.getenv("MOSQUITTO") ?: "/usr/sbin/mosquitto", "-c", conf.path)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                try {
                    Socket("127.0.0.1", port).close()
                    return Mosquitto(port, process, conf)
                } catch (e: Exception) {
                    // When the connection fails because the process has already exited, this fails
                    // at once with the exit code instead of waiting out the ten seconds.
                    check(process.isAlive) { "mosquitto exited with ${process.exitValue()}" }
                    Thread.sleep(50)
                }
            }
            // After ten seconds without a listener, the child process is killed before the error
            // is thrown.
            process.destroy()
            error("mosquitto did not open port $port")
        }
    }
}
