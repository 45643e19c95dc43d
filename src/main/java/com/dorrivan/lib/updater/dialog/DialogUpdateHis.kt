/*
 * Shows a cancelable dialog whose WebView loads the release-notes URL it was given. Before the
 * layout is set, onCreate runs hookWebView. That method uses reflection on
 * android.webkit.WebViewFactory to create and store the WebView provider itself when none exists
 * yet, so that inflating the layout's WebView can proceed. The WebView is looked up lazily by id,
 * so it must not be touched before setContentView.
 */
package com.dorrivan.lib.updater.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.dorrivan.lib.updater.R
import java.lang.reflect.Method

class DialogUpdateHis constructor(context: Context?,private val url: String) : AlertDialog(context) {

    private val webView by lazy {
        findViewById<WebView>(R.id.web_view)!!
    }

    // Installs the WebView provider through reflection so that WebView can be used
    // where the framework refuses it (e.g. in system apps)
    fun hookWebView(): Boolean {
        try {
            val classWebViewFactory = Class.forName("android.webkit.WebViewFactory");
            val fieldSProviderInstance =
                classWebViewFactory.getDeclaredField("sProviderInstance").apply { isAccessible = true };
            // An existing provider means nothing needs creating, which counts as success.
            if (fieldSProviderInstance.get(null) != null) {
                LogUtils.i("sProviderInstance isn't null");
                return true;
            }
            var getProviderClassMethod: Method;
            // Tries getProviderClass and falls back to getFactoryClass when that method is absent,
            // so either name is covered.
            try {
                getProviderClassMethod =
                    classWebViewFactory.getDeclaredMethod("getProviderClass");
                getProviderClassMethod.isAccessible = true;
            } catch (e: NoSuchMethodException ) {
                getProviderClassMethod = classWebViewFactory.getDeclaredMethod("getFactoryClass");
                getProviderClassMethod.isAccessible = true;
            }
            val classWebViewDelegate = Class.forName("android.webkit.WebViewDelegate");
            val constructor = classWebViewDelegate.getDeclaredConstructor();
            constructor.isAccessible = true;


            val fieldChromiumMethodName =
                classWebViewFactory.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD").apply { isAccessible = true };
            // Uses the factory method name held in the framework field, defaulting to create when
            // the field is null.
            val chromiumMethodName = fieldChromiumMethodName.get(null)?.toString() ?: "create";
            val chromiumMethod =
                (getProviderClassMethod.invoke(null) as Class<*>).getDeclaredMethod(
                    chromiumMethodName,
                    classWebViewDelegate
                ).apply { isAccessible = true };
            // Static call, with a fresh WebViewDelegate, that builds the provider instance.
            val sProviderInstance = chromiumMethod.invoke(
                null,
                constructor.newInstance()
            )
            if (sProviderInstance != null) {
                fieldSProviderInstance.set("sProviderInstance", sProviderInstance);
                LogUtils.i("Hook success!");
            } else {
                LogUtils.i("Hook failed!");
            }
            // Returns true even when the created provider is null; only a thrown exception, which
            // is logged, yields false.
            return true;
        } catch (e: Throwable) {
            LogUtils.w(e);
            return false;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since inflating the WebView needs a provider in place.
        hookWebView()
        setContentView(R.layout.dialog_update_his)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = (WebSettings.LOAD_DEFAULT) // 设置缓存模式
        LogUtils.a("DialogUpdateHis", url)
        webView.loadUrl(url)
    }

}
