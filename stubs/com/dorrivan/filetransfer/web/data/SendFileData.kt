// Replacement for com.dorrivan.filetransfer.web.data.SendFileData (class of the file-transfer app, not served): the file it hands over in extra "file".
package com.dorrivan.filetransfer.web.data

import java.io.File
import java.io.Serializable

data class SendFileData(val file: File) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
