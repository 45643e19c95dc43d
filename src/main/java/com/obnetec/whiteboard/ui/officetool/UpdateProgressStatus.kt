/*
 * Sealed set of three singleton states marking an update's progress.
 */
package com.obnetec.whiteboard.ui.officetool

sealed class UpdateProgressStatus {
    data object Start : UpdateProgressStatus()
    data object End : UpdateProgressStatus()
    data object Error : UpdateProgressStatus()
}
