/*
 * Switches a WebView between dark and normal rendering through a stateless companion, with
 * applyNightMode as the entry point. Turning dark prefers the WebView's own darkening when the
 * caller allows it and the feature is supported: algorithmic darkening from API 33, force dark
 * before that. Otherwise it injects NIGHT_MODE_CSS as a style element tagged with NIGHT_CSS_ID.
 * Turning light always removes that element and then switches native darkening off where
 * supported. Nothing is remembered between calls, so toggleNightMode relies on the caller passing
 * the current mode.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.browser

import android.os.Build
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

class WebViewDarkModeHelper {

    companion object {

        /**
         * 黑夜模式css
         */
        private const val NIGHT_MODE_CSS = """
* {
    background-color: #1a1a1a !important;
    color: #e0e0e0 !important;
    border-color: #333 !important;
}

body {
    background-color: #1a1a1a !important;
    color: #e0e0e0 !important;
}

a, a * {
    color: #4da6ff !important;
}

input, textarea, select {
    background-color: #2d2d2d !important;
    color: #e0e0e0 !important;
    border: 1px solid #555 !important;
}

img {
    opacity: 0.8 !important;
}

div, span, p, h1, h2, h3, h4, h5, h6 {
    background-color: transparent !important;
    color: #e0e0e0 !important;
}

table, tr, td, th {
    background-color: #2d2d2d !important;
    color: #e0e0e0 !important;
    border-color: #555 !important;
}
        """

        /**
         * 标记个性化网页背景CSS
         */
        private const val NIGHT_CSS_ID = "via_inject_css_night"

        /**
         * 检查对黑夜模式的系统Api支持
         */
        private fun isForceDarkAvailable(): Boolean {
            // Support depends on both the OS level and the installed WebView, so devices at the
            // same API level can give different answers.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
            } else {
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
            }
        }

        /**
         * 开启黑夜模式
         */
        private fun enableNightMode(webView: WebView, useNativeForceDark: Boolean) {
            // With useNativeForceDark false, CSS injection is used even where native darkening
            // exists.
            if (useNativeForceDark && isForceDarkAvailable()) {
                enableNativeForceDark(webView)
            } else {
                injectNightModeCSS(webView)
            }
        }

        /**
         * 关闭黑夜模式
         */
        private fun disableNightMode(webView: WebView) {
            // The style element is removed whichever path enabled dark mode, so switching back
            // clears both the CSS and the native setting.
            removeNightModeCSS(webView)
            if (isForceDarkAvailable()) {
                disableNativeForceDark(webView)
            }
        }

        /**
         * 注入并修改css展示黑夜模式
         */
        private fun injectNightModeCSS(webView: WebView) {
            val css = NIGHT_MODE_CSS
            // Any earlier element with the same id is removed before the new one is added, so
            // repeated calls leave exactly one. The CSS sits in a JavaScript template literal and
            // contains no backtick, so it passes through unchanged.
            val js = """
                (function() {
                    var existingStyle = document.getElementById('$NIGHT_CSS_ID');
                    if (existingStyle) {
                        existingStyle.remove();
                    }
                    
                    var style = document.createElement('style');
                    style.id = '$NIGHT_CSS_ID';
                    style.type = 'text/css';
                    style.appendChild(document.createTextNode(`$css`));
                    
                    var head = document.head || document.getElementsByTagName('head')[0];
                    head.appendChild(style);
                })();
            """.trimIndent()
            // The style exists only in the document loaded now; a page loaded afterwards lacks it
            // until this runs again.
            webView.evaluateJavascript(js, null)
        }

        /**
         * 移除黑夜模式CSS
         */
        private fun removeNightModeCSS(webView: WebView) {
            webView.evaluateJavascript(
                """
                (function() {
                    var style = document.getElementById('$NIGHT_CSS_ID');
                    if (style) {
                        style.remove();
                    }
                })();
            """.trimIndent(), null
            )
        }

        /**
         * 检查对黑夜模式的系统Api是否支持，如果支持，直接开启
         */
        private fun enableNativeForceDark(webView: WebView) {
            // Any exception falls back to CSS injection, so the page still turns dark.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, true)
                    }
                } else {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(
                            webView.settings,
                            WebSettingsCompat.FORCE_DARK_ON
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                injectNightModeCSS(webView)
            }
        }

        /**
         * 使用系统Api尝试关闭黑夜模式
         */
        private fun disableNativeForceDark(webView: WebView) {
            // Failures here are only logged, with no fallback; disableNightMode has already
            // removed the CSS before this runs.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, false)
                    }
                } else {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                        WebSettingsCompat.setForceDark(
                            webView.settings,
                            WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 切换此刻的黑夜模式
         */
        fun toggleNightMode(
            webView: WebView,
            currentNightMode: Boolean,
            useNativeForceDark: Boolean = true
        ): Boolean {
            // Example: currentNightMode false gives newNightMode true, the page is darkened, and
            // true is returned for the caller to store.
            val newNightMode = !currentNightMode
            applyNightMode(webView, newNightMode, useNativeForceDark)
            return newNightMode
        }

        /**
         * 应用黑夜模式
         */
        fun applyNightMode(
            webView: WebView,
            isNightMode: Boolean,
            useNativeForceDark: Boolean = true
        ) {
            if (isNightMode) {
                enableNightMode(webView, useNativeForceDark)
            } else {
                disableNightMode(webView)
            }
        }
    }
}
