/*
 * Outcome sent through filePath: a failure marker or a preview path.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.hwp

sealed class HwpResponse {

    data object HwpFail: HwpResponse()

    data class HwpFile(val file: String) : HwpResponse()
}
