/*
 * Callback for a mail dialog: cancelled, or sent with mail and file names.
 */
package com.obnetec.whiteboard.ui.widget.view

interface SendMailCallback {
    fun onCancel()
    fun onSend(mailName: String, fileName: String)
}
