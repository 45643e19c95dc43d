/*
 * A small popup that controls text-to-speech for the selected shape, with a play/pause button, a
 * voice-type label and a speed label. Showing it adds a forever-observer on
 * TTSManagerPanel.speechState, and the dismiss listener removes that observer and then calls
 * onExitDialog. The play button asks SelectorShapeManager to start or stop speech based on
 * isSpeaking, which only the observer updates. Two child popups, one for voice type and one for
 * speed, write to TTSManagerPanel and call back into changeUiStatus so the labels here stay
 * current.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.obnetec.umind.R
import com.obnetec.umind.databinding.DialogShapeActionSpeechBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.actionmenu.SpeechState
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel

class ShapeActionSpeechDialog(
    val context: Context,
    private val selectorShapeManager: SelectorShapeManager
) : PopupWindow(context) {

    private val binding =
        DialogShapeActionSpeechBinding.inflate(LayoutInflater.from(context), null, false)

    var onExitDialog: (() -> Unit)? = null

    private var isSpeaking = false

    /**
     * Any state other than SpeechStart, null included, counts as stopped: the icon shows play, the
     * animation stops and isSpeaking becomes false.
     */
    private val speechObserver = Observer<Any?> {
        val isStart = it is SpeechState.SpeechStart
        binding.ivSpeech.setImageResource(if (isStart) R.drawable.ic_speech_pause else R.drawable.ic_speech_play)
        if (isStart) {
            binding.ivSpeechAnim.start()
        } else {
            binding.ivSpeechAnim.stop()
        }
        isSpeaking = isStart
    }

    /**
     * lateinit is used because initView, run from init before any click listener exists, creates
     * both children.
     */
    private lateinit var speechTypeDialog: ShapeActionSpeechTypeDialog
    private lateinit var speechSpeedDialog: ShapeActionSpeechSpeedDialog

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = 89.getDp()
        height = 36.getDp()
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
        setListener()
    }

    /**
     * rect is in screen coordinates, and the popup is centred under it with an 8dp gap. For
     * example, with rect.centerX() = 300 and width = 178, x = 300 - 89 = 211.
     */
    fun showDialog(view: View, rect: Rect) {
        // observeForever has no lifecycle owner, so the observer stays registered until the
        // dismiss listener removes it.
        TTSManagerPanel.speechState.observeForever(speechObserver)
        showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            rect.centerX() - width / 2,
            rect.bottom + 8.getDp()
        )
    }

    /**
     * The children's callbacks refresh this popup's labels after a voice or speed change. The last
     * call fills the labels from the current state.
     */
    private fun initView() {
        speechTypeDialog = ShapeActionSpeechTypeDialog(context) {
            changeUiStatus()
        }
        speechSpeedDialog = ShapeActionSpeechSpeedDialog(context) {
            changeUiStatus()
        }
        changeUiStatus()
    }

    private fun setListener() {
        binding.tvVoiceType.setOnClickListener {
            speechTypeDialog.showDialog(
                selectorShapeManager.whiteboard,
                getRect(binding.tvVoiceType)
            )
        }

        // The speed popup is anchored to the whole root's bounds, so it opens to the right of this
        // popup rather than next to the speed view.
        binding.viewSpeechSpeed.setOnClickListener {
            speechSpeedDialog.showDialog(
                selectorShapeManager.whiteboard,
                getRect(binding.root)
            )
        }

        // isSpeaking follows the observed state, not the tap, so taps made before the state
        // changes send the same request again.
        binding.ivSpeech.setOnClickListener {
            if (this.isSpeaking) {
                selectorShapeManager.onSpeechStop()
            } else {
                selectorShapeManager.onTextToSpeech()
            }
        }

        setOnDismissListener {
            TTSManagerPanel.speechState.removeObserver(speechObserver)
            onExitDialog?.invoke()
        }
    }

    // Bounds of the view in screen coordinates
    private fun getRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        return Rect(
            location[0],
            location[1],
            location[0] + view.width,
            location[1] + view.height
        )
    }

    /**
     * The speed label prints the float as is, so a rate of 1.5 shows "X 1.5".
     */
    private fun changeUiStatus() {
        binding.tvVoiceType.text =
            context.getString(if (TTSManagerPanel.isMan()) R.string.boy_voice else R.string.girl_voice)
        binding.tvSpeechSpeed.text = "X ${TTSManagerPanel.speechRate}"
    }
}
