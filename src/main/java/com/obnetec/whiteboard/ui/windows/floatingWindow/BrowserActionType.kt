/*
 * Open base with three event subclasses: two carry an ImageAction and one carries an x/y float
 * pair, so receivers branch on the subclass type.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import com.dorrivan.plug.web.data.ImageAction

/**
 * 浏览器操作事件类型
 */
open class BrowserActionType {
    // 操作事件
    class ImageActionEvent(val action: ImageAction): BrowserActionType()
    class ReleaseEvent(val action: ImageAction): BrowserActionType()
    class UpdateEvent(val x: Float, val y: Float): BrowserActionType()
}
