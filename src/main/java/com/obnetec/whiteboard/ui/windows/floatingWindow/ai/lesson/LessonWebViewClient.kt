/*
 * After every finished page load, injects fixSize into the view that loaded, schedules a redraw of
 * targetWebView half a second later, and then injects one of two scripts into targetWebView. The
 * first finished load, and any later one whose webView URL lacks vssid=mosaic, gets a script that
 * simulates a click on the first element whose id contains dimg inside the first ob5Hkd element.
 * Later loads on a vssid=mosaic URL get a script that reads image sources from a figiqf div and
 * pushes them to the page objects NativeBridge and AndroidInterface; sendDataToNative is the same
 * method name JsBridge exposes. Either branch increments loadCount, and that count drives the
 * choice.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.webkit.WebView
import android.webkit.WebViewClient

import com.obnetec.whiteboard.ui.windows.floatingWindow.browser.fixSize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Page-load hook for the lesson WebView. loadCount is shared by reference, so its count of
 * finished pages lasts across calls and is visible to whoever passed it in. Scripts run in
 * targetWebView, while the URL check reads webView.
 */
class LessonWebViewClient(
    private val loadCount: Ref.IntRef,
    private val webView: WebView?,
    private val targetWebView: WebView
) : WebViewClient() {

    /**
     * The view argument is whichever WebView just finished loading and may differ from
     * targetWebView, so fixSize goes into the loading view while the branch scripts below always
     * go into targetWebView.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // 页面加载完成后执行 JavaScript 代码
        view?.evaluateJavascript(fixSize, null)
        // Each load starts a fresh scope on the main thread that nothing keeps a handle to, so
        // every load's delayed invalidate runs on its own and none cancels another;
        // Dispatchers.Main keeps invalidate on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            // evaluateJavascript returns without waiting for the script, so this 500 ms pause is
            // the only spacing between queuing fixSize and forcing the redraw; it does not
            // guarantee that fixSize has finished.
            delay(500)
            targetWebView.invalidate()
        }
        // The URL checked is webView's current URL, not the url parameter. Worked example: the
        // first finish sees loadCount 0 and clicks, leaving the count at 1. A later finish on a
        // URL containing vssid=mosaic extracts and raises the count to 2, while a later one
        // without it clicks again. A null webView or null URL fails the check and also goes to the
        // click branch.
        if (loadCount.element != 0 && webView?.url?.toString()
                ?.contains("vssid=mosaic") == true
        ) {
            // Within this class the count only ever grows, so once the first load has passed, only
            // the URL decides the branch unless the caller resets the shared reference.
            loadCount.element++
            val js = """(function() {
    // 定义要查找的属性值和选择器
    const targetDivJsName = 'figiqf';
    const targetDivSelector = `div[jsname='figiqf']`;
    var imageSrc = ""

    // 查找目标 div 下的第一个 a 标签内的第一个 img 标签的 src 属性
    function extractImageSrc() {
        // 获取目标 div
        const targetDiv = document.querySelector(targetDivSelector);
        if (!targetDiv) {
            console.error("未找到指定的 div 元素");
            return;
        }

        // 获取第一个 a 标签
        const firstAnchor = targetDiv.querySelector('a');
        if (!firstAnchor) {
            console.error("未找到 a 标签");
            return;
        }

        // 获取第一个 img 标签
        const firstImg = firstAnchor.querySelector('img');
        const imgAll = firstAnchor.querySelectorAll('img');
        console.log("imgAll.len="+imgAll.length+"\tfirst="+(firstImg ? firstImg.src : ""))
        for(var i = 0; i<imgAll.length; i++) {
            var imgStr = imgAll[i].src.toString()
            console.log(i+"imgStr="+imgStr)
            if(!imgStr.includes('encrypted-tbn0')){
                console.log('成功找到img-src='+imgStr);
                window.NativeBridge.sendDataToNative(imgStr); 
                //return
            }     
        }
        //console.log('成功找到img-src='+firstImg.src);
        if (!firstImg) {
            console.error("未找到 img 标签");
            return;
            
        }

        // 提取并返回 src 属性
        const imgSrc = firstImg.src;
        imageSrc = imgSrc
        // console.log('成功找到img-src='+imgSrc);
        window.AndroidInterface.onImageSrcReceived(imgSrc);
    }

    // 页面加载完成后或者 DOM 变化时调用 extractImageSrc 函数
    // 如果是静态页面，可以直接调用
    extractImageSrc();

    // 如果页面内容是动态加载的，可以使用 MutationObserver 监听 DOM 变化
    const observer = new MutationObserver(() => {
        extractImageSrc();
    });

    observer.observe(document.body, { childList: true, subtree: true });
})();"""
            // The injected function runs once at once and again on every childList change anywhere
            // under body. A fresh observer is added each time this branch runs and none is
            // disconnected, so the same src can reach native code many times per page. If the
            // figiqf div or its first anchor is missing, nothing is sent. Every img src in that
            // anchor not containing encrypted-tbn0 goes to NativeBridge.sendDataToNative. The
            // first img's src goes to AndroidInterface.onImageSrcReceived whether or not it passed
            // that filter. The empty callback ignores the script's value.
            targetWebView.evaluateJavascript(
                js
            ) {
            }
        } else {
            // The injected script declares a global function, then calls it at once. It takes the
            // first ob5Hkd element and its first descendant whose id contains dimg. It stops if
            // that element has display none, visibility hidden, opacity at or below 0, or
            // pointer-events none. Otherwise it dispatches mouseover, mousemove, mousedown,
            // mouseup and click at the centre of the element's bounding box; for example, left 100
            // and width 40 give clientX 120. The result object is only logged in the page, and the
            // empty callback here discards it.
            loadCount.element++
            targetWebView.evaluateJavascript(
                "function clickFirstOb5HkdElementThenDimgChild() {\n" +
                        "    console.group('开始查找 class=\"ob5Hkd\" 的第一个元素，并在其内部查找 id 包含 \"dimg\" 的子元素');\n" +
                        "\n" +
                        "    // 1. 查找 class 为 ob5Hkd 的所有元素\n" +
                        "    console.log('查找 class=\"ob5Hkd\" 的元素...');\n" +
                        "    const elements = document.getElementsByClassName('ob5Hkd');\n" +
                        "\n" +
                        "    if (elements.length === 0) {\n" +
                        "        console.error('❌ 错误: 没有找到 class=\"ob5Hkd\" 的元素');\n" +
                        "        console.groupEnd();\n" +
                        "        return { success: false, message: 'No elements with class \"ob5Hkd\" found' };\n" +
                        "    }\n" +
                        "\n" +
                        "    const parentElement = elements[0];\n" +
                        "    console.log('选中父元素:', parentElement);\n" +
                        "\n" +
                        "    // 2. 在父元素下查找 id 包含 'dimg' 的子元素\n" +
                        "    console.log('在父元素内查找 id 包含 \"dimg\" 的子元素...');\n" +
                        "    const dimgElements = parentElement.querySelectorAll('[id*=\"dimg\"]');\n" +
                        "\n" +
                        "    if (dimgElements.length === 0) {\n" +
                        "        console.error('❌ 错误: 没有找到 id 包含 \"dimg\" 的子元素');\n" +
                        "        console.groupEnd();\n" +
                        "        return { success: false, message: 'No child element with id containing \"dimg\" found' };\n" +
                        "    }\n" +
                        "\n" +
                        "    const targetElement = dimgElements[0];\n" +
                        "    console.log(`✅ 找到目标元素:`, targetElement);\n" +
                        "\n" +
                        "    // 3. 获取元素位置和尺寸\n" +
                        "    const rect = targetElement.getBoundingClientRect();\n" +
                        "    const centerX = rect.left + rect.width / 2;\n" +
                        "    const centerY = rect.top + rect.height / 2;\n" +
                        "\n" +
                        "    console.log('元素位置信息:', {\n" +
                        "        top: rect.top,\n" +
                        "        right: rect.right,\n" +
                        "        bottom: rect.bottom,\n" +
                        "        left: rect.left,\n" +
                        "        width: rect.width,\n" +
                        "        height: rect.height\n" +
                        "    });\n" +
                        "\n" +
                        "    // 4. 检查可见性和可点击性\n" +
                        "    const style = window.getComputedStyle(targetElement);\n" +
                        "    if (style.display === 'none' || style.visibility === 'hidden' || parseFloat(style.opacity) <= 0) {\n" +
                        "        console.error('❌ 错误: 元素不可见', {\n" +
                        "            display: style.display,\n" +
                        "            visibility: style.visibility,\n" +
                        "            opacity: style.opacity\n" +
                        "        });\n" +
                        "        console.groupEnd();\n" +
                        "        return { success: false, message: 'Target element not visible' };\n" +
                        "    }\n" +
                        "\n" +
                        "    if (style.pointerEvents === 'none') {\n" +
                        "        console.error('❌ 错误: 元素设置了 pointer-events: none');\n" +
                        "        console.groupEnd();\n" +
                        "        return { success: false, message: 'Target element not clickable (pointer-events: none)' };\n" +
                        "    }\n" +
                        "\n" +
                        "    console.log('✅ 目标元素可见且可点击');\n" +
                        "\n" +
                        "    // 5. 模拟点击事件\n" +
                        "    console.log('开始模拟点击事件...');\n" +
                        "\n" +
                        "    try {\n" +
                        "        const events = [\n" +
                        "            new MouseEvent('mouseover', {\n" +
                        "                bubbles: true,\n" +
                        "                clientX: centerX,\n" +
                        "                clientY: centerY,\n" +
                        "                view: window\n" +
                        "            }),\n" +
                        "            new MouseEvent('mousemove', {\n" +
                        "                bubbles: true,\n" +
                        "                clientX: centerX,\n" +
                        "                clientY: centerY,\n" +
                        "                view: window\n" +
                        "            }),\n" +
                        "            new MouseEvent('mousedown', {\n" +
                        "                bubbles: true,\n" +
                        "                clientX: centerX,\n" +
                        "                clientY: centerY,\n" +
                        "                view: window,\n" +
                        "                buttons: 1\n" +
                        "            }),\n" +
                        "            new MouseEvent('mouseup', {\n" +
                        "                bubbles: true,\n" +
                        "                clientX: centerX,\n" +
                        "                clientY: centerY,\n" +
                        "                view: window\n" +
                        "            }),\n" +
                        "            new MouseEvent('click', {\n" +
                        "                bubbles: true,\n" +
                        "                clientX: centerX,\n" +
                        "                clientY: centerY,\n" +
                        "                view: window\n" +
                        "            })\n" +
                        "        ];\n" +
                        "\n" +
                        "        events.forEach(event => {\n" +
                        "            targetElement.dispatchEvent(event);\n" +
                        "        });\n" +
                        "\n" +
                        "        console.log('✅ 点击完成');\n" +
                        "        console.groupEnd();\n" +
                        "\n" +
                        "        return {\n" +
                        "            success: true,\n" +
                        "            message: '成功点击了 id 包含 \"dimg\" 的子元素',\n" +
                        "            element: targetElement,\n" +
                        "            position: { x: centerX, y: centerY }\n" +
                        "        };\n" +
                        "    } catch (error) {\n" +
                        "        console.error('❌ 触发点击事件时出错:', error);\n" +
                        "        console.groupEnd();\n" +
                        "        return {\n" +
                        "            success: false,\n" +
                        "            message: '点击事件触发失败',\n" +
                        "            error: error\n" +
                        "        };\n" +
                        "    }\n" +
                        "}\n" +
                        "\n" +
                        "// 调用函数\n" +
                        "var result = clickFirstOb5HkdElementThenDimgChild();\n" +
                        "console.log('最终结果:', result);\n" +
                        "\n" +
                        "// 或者直接调用：\n" +
                        "// clickFirstOb5HkdElementThenDimgChild();"
            ) {}
        }
    }
}
