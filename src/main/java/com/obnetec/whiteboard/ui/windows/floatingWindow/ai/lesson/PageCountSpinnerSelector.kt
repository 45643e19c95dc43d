/*
 * A suspending command that sets the page-count spinner to the position in value, opens the
 * spinner with a click, and then passes the spinner to hildeSpinner.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import kotlinx.coroutines.delay

internal class PageCountSpinnerSelector(private val receiver: LessonView, private val value: Int) {
    suspend operator fun invoke() {
        receiver.binding.spinnerPageCount.setSelection(value)
        receiver.binding.spinnerPageCount.performClick()
        // Suspends for 100 ms between the click and hildeSpinner, so invoke must run inside a
        // coroutine.
        delay(100)
        receiver.hildeSpinner(receiver.binding.spinnerPageCount)
    }
}
