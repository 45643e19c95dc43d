/*
 * Enumerates file states: idle, three in-progress operations, and downloaded.
 */
package com.obnetec.whiteboard.ui.update.resource

enum class FileStatus {
    None,
    Downloading,
    Uploading,
    Deleting,
    Downloaded
}
