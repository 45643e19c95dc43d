/*
 * Lists the built-in entry kinds that LocalInfo.onClick turns into events.
 */
package com.obnetec.whiteboard.ui.update.common.data

enum class LocalType {
    PHET,
    PERIODIC_TABLE,
    COURSEWARE,
    COURSEWARE3D
}
