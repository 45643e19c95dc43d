/*
 * Describes a built-in entry as an image resource id plus a kind; clicking it posts the EventBus
 * message chosen by that kind, so the receivers of those events decide what opens.
 */
package com.obnetec.whiteboard.ui.update.common.data

import android.net.Uri
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus

data class LocalInfo(
    var resId: Int,
    var type: LocalType
) {
    fun onClick() {
        // Each of the four kinds maps to its own event type, so a new LocalType value needs a
        // branch here to do anything on click.
        when (type) {
            LocalType.PHET -> EventBus.getDefault().post(MessageEvent.OpenPHETEvent())
            // The periodic-table event carries a fixed web page parsed into a Uri.
            LocalType.PERIODIC_TABLE -> EventBus.getDefault().post(MessageEvent.OpenPeriodicTableItemEvent(Uri.parse("https://tv.45all.com/periodic/")))
            LocalType.COURSEWARE -> EventBus.getDefault().post(MessageEvent.OpenCoursewareDialogEvent())
            LocalType.COURSEWARE3D -> EventBus.getDefault().post(MessageEvent.Open3DCoursewareEvent(""))
        }
    }

}
