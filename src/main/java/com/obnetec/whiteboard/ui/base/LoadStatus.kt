/*
 * The four loading states shared by status views and view models.
 */
package com.obnetec.whiteboard.ui.base

enum class LoadStatus {
    STATUS_LOAD,
    STATUS_ERROR,
    STATUS_FINISH,
    STATUS_EMPTY,
}
