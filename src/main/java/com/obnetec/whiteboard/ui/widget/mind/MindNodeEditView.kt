/*
 * Floating overlay for editing one node's text. Dragging anywhere on its root moves it through a
 * gesture detector, and each text change is reported through onEditChange. The confirm button
 * hides the soft keyboard and then hands the view to onClickExit so the owner can remove it. A
 * keyboard button toggles the soft input and swaps its icon, tracking the state in a flag that
 * starts from whether the input method is accepting text when the view is built.
 */
package com.obnetec.whiteboard.ui.widget.mind

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.NodeEditViewBinding

class MindNodeEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var binding: NodeEditViewBinding
    private val moveListener: MoveGestureListener
    private val moveGestureDetector: GestureDetector
    private var isOpenKeyboard: Boolean = false
    var onClickExit: ((MindNodeEditView) -> Unit)? = null
    var onEditChange: ((String) -> Unit)? = null

    init {
        binding = NodeEditViewBinding.inflate(LayoutInflater.from(context), this, true)
        moveListener = MoveGestureListener()
        moveGestureDetector = GestureDetector(context, moveListener, null, true)
        // MindManageView looks for this tag to avoid adding a second editor.
        tag = this::class.java.simpleName
        setBackgroundColor(Color.TRANSPARENT)
        setListener()
        isOpenKeyboard = isKeyboardOpen(context)
        // The icon shows the action the button will take: the close image while the keyboard is
        // considered open, the open image otherwise.
        val imageRes = if (isOpenKeyboard) R.drawable.ic_node_keyboard_close else R.drawable.ic_node_keyboard_open
        binding.keyboard.setImageResource(imageRes)
        binding.edit.requestFocus()
    }

    fun setText(text: String) {
        binding.edit.setText(text)
    }

    private fun setListener() {
        // The root's touches go to the detector, which repositions the view while a drag is in
        // progress; the detector's result becomes the listener's return value.
        binding.root.setOnTouchListener { v, event ->
            moveGestureDetector.onTouchEvent(event)
        }
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires for every change, including setText calls, and passes the whole current text
            // rather than only the changed part.
            override fun afterTextChanged(s: Editable?) {
                val text = binding.edit.text.toString()
                onEditChange?.invoke(text)
            }

        })
        binding.confirm.setOnClickListener {
            closeKeyboard(it.context, binding.edit)
            onClickExit?.invoke(this)
        }
        binding.keyboard.setOnClickListener {
            if (this.isOpenKeyboard) {
                closeKeyboard(it.context, binding.edit)
            } else {
                openKeyboard(it.context, binding.edit)
            }
            // The flag and icon change on every press, regardless of what the input method
            // reports.
            this.isOpenKeyboard = !this.isOpenKeyboard
            val imageRes = if (isOpenKeyboard) R.drawable.ic_node_keyboard_close else R.drawable.ic_node_keyboard_open
            binding.keyboard.setImageResource(imageRes)
        }
    }

    inner class MoveGestureListener: GestureDetector.SimpleOnGestureListener() {
        private var targetX: Float = 0f
        private var targetY: Float = 0f

        /**
         * Records the view's own position, the outer x and y, when the finger goes down. Returning
         * true lets the detector go on to deliver scroll events.
         */
        override fun onDown(e: MotionEvent): Boolean {
            targetX = x
            targetY = y
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // The new position is the start position plus the total raw finger travel since the
            // down event, not a sum of the incremental distances. Raw coordinates do not shift
            // while the view moves under the finger. Example: with the view at x=100 and the
            // finger going from rawX 400 to 450, x becomes 150.
            val movingX = targetX + (e2.rawX - e1!!.rawX)
            val movingY = targetY + (e2.rawY - e1.rawY)
            updateLocation(movingX, movingY)
            return true
        }
    }

    private fun updateLocation(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    private fun isKeyboardOpen(context: Context): Boolean {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.isAcceptingText
    }
    private fun openKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun closeKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the edit field's window token, with no flags.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
