/*
 * Container for update entries; the list starts null and can only be set inside the class.
 */
package com.obnetec.whiteboard.ui.update.common.data

class UpDateApp {
    var updateList: List<UpDateInfo>? = null
        private set
}
