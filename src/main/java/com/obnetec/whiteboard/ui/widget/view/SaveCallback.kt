/*
 * Receives a save request's type, file name, directory and display flag, or a cancellation.
 */
package com.obnetec.whiteboard.ui.widget.view

interface SaveCallback {
    fun onSave(st: SaveType,fileName:String,fileDir:String, showInDir: Boolean)
    fun onCancel()
}
