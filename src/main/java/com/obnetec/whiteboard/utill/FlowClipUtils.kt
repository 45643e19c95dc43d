/*
 * Holds a single shared, nullable FlowClipClient reference for app-wide access.
 */
package com.obnetec.whiteboard.utill

import com.obnetec.whiteboard.aidl.FlowClipClient

object FlowClipUtils {
    var flowClipClient: FlowClipClient? = null
}
