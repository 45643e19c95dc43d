/*
 * Holds a script that, on each window resize, sizes the page's first iframe to the document's
 * client width and height in pixels; nothing here runs it.
 */
@file:JvmName("BrowserWebViewKt")

package com.obnetec.whiteboard.ui.windows.floatingWindow.browser

@JvmField val fixSize = "window.addEventListener('resize', function() {\n" +
        "    var iframe = document.querySelector('iframe');\n" +
        "    if (iframe) {\n" +
        "        var windowWidth = document.documentElement.clientWidth || document.body.clientWidth;\n" +
        "        var windowHeight = document.documentElement.clientHeight || document.body.clientHeight;\n" +
        "        iframe.style.width = windowWidth + \"px\";\n" +
        "        iframe.style.height = windowHeight + \"px\";\n" +
        "    }\n" +
        "});"

/**
 * Returns the same string as fixSize, for callers that prefer a function.
 */
fun getFixSize():String{
    return fixSize
}
