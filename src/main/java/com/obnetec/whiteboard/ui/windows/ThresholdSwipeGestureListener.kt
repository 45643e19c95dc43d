/*
 * Gesture listener for the threshold dialog's EditText. Horizontal swipes raise or lower the
 * number shown, and every kind of tap focuses the field and asks the dialog to show the keyboard.
 */
package com.obnetec.whiteboard.ui.windows

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText

import java.util.Locale

class ThresholdSwipeGestureListener(
    private val editText: EditText,
    private val swipeDivisor: Float,
    private val dialog: ThresholdSettingDialog
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true from onDown is needed for GestureDetector to go on reporting scroll and
        // tap events.
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // distanceX is the previous position minus the current one, so negating it makes a
        // rightward swipe positive.
        val deltaX = -distanceX

        // Text that is not a number counts as 0.
        val currentValue = editText.text.toString().toFloatOrNull() ?: 0.0f
        // For example, a value of 2.0 and a rightward move of 50 px with a swipeDivisor of 100
        // gives 2.5. Results below 0 are clamped to 0.0.
        val newValue = (currentValue + deltaX / swipeDivisor).coerceAtLeast(0.0f)
        val newValueText = String.format(Locale.US, "%.1f", newValue)

        // Small moves that round to the same one-decimal text leave the field untouched. The
        // cursor stays at the end after an update.
        if (editText.text.toString() != newValueText) {
            editText.setText(newValueText)
            editText.setSelection(newValueText.length)
            // Posting defers checkThreshold until after the current event has been handled.
            dialog.binding.root.post { dialog.checkThreshold() }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        editText.requestFocus()
        dialog.showKeyboard(editText)
        editText.performClick()
        return super.onSingleTapUp(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        editText.requestFocus()
        dialog.showKeyboard(editText)
        editText.performClick()
        return super.onDoubleTap(e)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        editText.requestFocus()
        dialog.showKeyboard(editText)
        editText.performClick()
        return super.onSingleTapConfirmed(e)
    }
}
