/*
 * Holds the defaults for the text-to-speech APK to download: the source, the expected checksum, a
 * display name and the package name.
 */
package com.obnetec.umind.manager.select.actionmenu

/**
 * The url reads the plugins.url system property, falls back to a fixed host, and then appends a
 * fixed APK path.
 */
data class DownLoadTTSData(
    val url: String = System.getProperty("plugins.url", "http://plugins.example") + "/tts/Speech%20Recognition%20%26%20Synthesis_googletts.google-speech-apk_20240930.01_p0.680763480_APKPure.apk",
    val md5: String = "0ab68c9f8d1cce312ad23b91f007dadf",
    val name: String = "Speech Recognition & Synthesis",
    val packageName: String = "com.google.android.tts"
)
