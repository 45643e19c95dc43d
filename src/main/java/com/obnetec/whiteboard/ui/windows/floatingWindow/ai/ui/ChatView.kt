/*
 * A floating AI chat panel. It builds a message from typed text, an optional prompt and queued
 * attachments and hands it to ChatViewModel, while LiveData observers mirror message updates,
 * response status and edit state back into the UI. The send button's tag holds the last Status
 * seen, so one button either sends or stops a response. Text can also come from a phone: a code
 * request goes out through MqttKit, and its callbacks draw the QR code or fill the input box.
 * Listeners are registered in init before isInitialized is set, so the changed-chat observer
 * ignores anything delivered during registration.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.obnetec.umind.R
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.text.TextState
import com.obnetec.umind.util.QRCode
import com.obnetec.umind.widget.CommonPopup
import com.obnetec.whiteboard.databinding.FloatingAiChatViewBinding
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.Status
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.vm.ChatViewModel
import com.dorrivan.lang.kit.LangKit
import java.net.URLEncoder
import kotlin.math.max

class ChatView(context: Context, private val viewModel: ChatViewModel) :
    FrameLayout(context) {

    /**
     * Set only by the initChat overloads and passed along with each send; cleanChatInput is the
     * only place that resets it, so it stays set across later normal sends.
     */
    private var prompt: String? = null

    private val binding = FloatingAiChatViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val inputBox = binding.userInputBox
    val sendButton = binding.send
    private val inputFromPhone = binding.inputFromPhone
    private val cancelEditButton = binding.cancelEdit
    private val attachmentAdapter = AttachmentListAdapter(context)

    /**
     * The adapter's previous item count, kept so the list slides in only on a 0 to 1 change.
     */
    private var lastAttachmentCount = 0

    init {
        binding.attachmentList.adapter = attachmentAdapter
        binding.attachmentList.itemAnimator = null
        initListener()
        // Set after the observers exist, so a current value that observeForever delivers at
        // registration is skipped by the changed-chat observer unless the view model was already
        // flagged.
        viewModel.isInitialized = true
    }

    private fun initListener() {
        // observeForever has no lifecycle owner, so these observers stay attached for as long as
        // the view model lives; none is removed here.
        viewModel.changedChatList.observeForever {
            if (!viewModel.isInitialized) return@observeForever
            it.forEach { common -> binding.messageView.updateMessage(common) }
        }
        // The tag written here is what the send button's click handler switches on.
        viewModel.responseStatus.observeForever { status ->
            when (status) {
                Status.INIT -> {
                    sendButton.setImageResource(R.drawable.floating_ai_send_bu)
                    sendButton.tag = Status.INIT
                }
                Status.RUNNING -> {
                    sendButton.setImageResource(R.drawable.floating_ai_sending)
                    sendButton.tag = Status.RUNNING
                }
                null -> return@observeForever
            }
        }

        viewModel.currentEditingMessage.observeForever {
            // The cancel button shows only while a message with a non-null id is being edited.
            if (it == null || it.id == null) {
                cancelEditButton.visibility = GONE
            } else {
                cancelEditButton.visibility = VISIBLE
            }
        }

        attachmentAdapter.setOnDataChangeListener {
            when {
                // For example, counts 0→1 show the list, 1→2 do nothing, and 2→0 hide it. A jump
                // from 0 straight to 2 would not trigger the show.
                lastAttachmentCount == 0 && it == 1 -> attachmentShow()
                it == 0 -> attachmentHide()
            }
            lastAttachmentCount = it
        }

        // The IME send action goes through sendButton.performClick so both paths share one send
        // routine; the listener returns true in every case, consuming the action.
        inputBox.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                KeyboardUtils.hideSoftInput(sendButton)
                val editable = inputBox.text ?: return@setOnEditorActionListener true
                if (editable.isBlank() || editable.isEmpty()) true
                else sendButton.performClick()
            }
            true
        }

        sendButton.setOnClickListener {
            KeyboardUtils.hideSoftInput(sendButton)
            // When offline this only shows a toast; the click still goes on to send or stop.
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(context, LangKit.getString("network_not_connection"), Toast.LENGTH_SHORT).show()
            }
            // Until the first status arrives the tag is null, so neither branch runs, but the
            // button is still briefly disabled.
            when (sendButton.tag) {
                Status.INIT -> {
                    val editable = inputBox.text ?: return@setOnClickListener
                    if (editable.isBlank() || editable.isEmpty()) return@setOnClickListener

                    sendMessage(editable.toString(), prompt)
                    inputBox.setText(null)
                }
                Status.RUNNING -> {
                    viewModel.stopResponse()
                }
            }
            // Dims and disables the button for 200 ms so quick repeat taps cannot send or stop
            // twice.
            sendButton.alpha = 0.6f
            sendButton.isEnabled = false
            sendButton.postDelayed({
                sendButton.isEnabled = true
                sendButton.alpha = 1.0f
            }, 200L)
        }

        inputFromPhone.setOnClickListener {
            inputFromPhone()
        }

        // These MqttKit hooks are single assignable properties, so this view replaces any handler
        // set before it. post queues each UI change on the view's message queue.
        MqttKit.onAiGetText = {
            if (it.isNotEmpty()) inputBox.post {
                inputBox.setText(it)
            }
        }

        MqttKit.onCodeAiTextConnect = { url, _ ->
            inputBox.post {
                binding.progressRing.visibility = GONE

                // The phone link carries the current input as a URL-encoded text parameter, so the
                // phone starts from the same text; the code is 200 dp.
                val bitmap = QRCode.createQRCode(url + "&text=" + URLEncoder.encode(inputBox.text.toString(), "UTF-8"), getDp(200));
                Glide.with(context).load(bitmap)
                    .into(binding.ivEditFromPhoneQrCode)

                binding.ivEditFromPhoneQrCode.setOnClickListener { CommonPopup(bitmap!!) }
            }
        }

        // Shows an error image in the QR slot and removes the loading ring.
        MqttKit.onCodeConnectError = {
            Glide.with(context).load(R.drawable.ic_oss_neterr).into(binding.ivEditFromPhoneQrCode)
            binding.ivEditFromPhoneQrCode.visibility = VISIBLE
            binding.progressRing.visibility = GONE
        }

        cancelEditButton.setOnClickListener {
            // Clearing the edit state also hides this button through the currentEditingMessage
            // observer above.
            viewModel.currentEditingMessage.value = null
            cleanChatInput()
        }

        viewModel.showMessageInChatUICallback = {
            binding.messageView.showMessageInChatUI(it)
        }
    }

    /**
     * Drops the prompt, the text and all queued attachments together, returning the input area to
     * a blank state.
     */
    private fun cleanChatInput() {
        prompt = null
        inputBox.clearFocus()
        inputBox.setText(null)
        attachmentAdapter.clean()
    }

    private fun sendMessage(userInputBox: String, prompt: String? = null) {
        // The adapter hands over its attachments and clears them; the view model receives the list
        // inside the callback.
        attachmentAdapter.fetchAndCleanAttachments { viewModel.sendMessage(userInputBox, prompt, it) }
    }

    private fun inputFromPhone() {
        // Toggle the QR code; request a new code, and show the ring until it comes, only when it
        // becomes visible
        binding.ivEditFromPhoneQrCode.run {
            visibility =
                if (visibility == INVISIBLE) VISIBLE
                else INVISIBLE
        }
        // Hiding the code sends no request and leaves the ring as it was.
        if (binding.ivEditFromPhoneQrCode.visibility == VISIBLE) {
            binding.progressRing.visibility = VISIBLE
            MqttKit.sendRequestTextCode(TextState.AI_CHAT)
        }
    }

    /**
     * Fixes the height at 40 dp, starts the list shifted down by that height, then over 300 ms
     * slides it to 0 while the background fades from translucent white to transparent.
     */
    private fun attachmentShow() {
        binding.attachmentList.visibility = View.VISIBLE

        val layoutParams = binding.attachmentList.layoutParams
        layoutParams.height = getDp(40)
        binding.attachmentList.layoutParams = layoutParams

        binding.attachmentList.translationY = layoutParams.height.toFloat()

        val translationAnim = ObjectAnimator.ofFloat(
            binding.attachmentList,
            "translationY",
            layoutParams.height.toFloat(),
            0f
        ).setDuration(300)

        val colorAnim = ObjectAnimator.ofArgb(
            binding.attachmentList,
            "backgroundColor",
            Color.parseColor("#26FFFFFF"),
            Color.TRANSPARENT
        ).setDuration(300)

        AnimatorSet().apply {
            playTogether(translationAnim, colorAnim)
            start()
        }
    }

    private fun attachmentHide() {
        // Slides down by the current height; after the animation the list is GONE with height 0,
        // and attachmentShow sets the height again.
        binding.attachmentList.animate()
            .translationY(binding.attachmentList.height.toFloat())
            .setDuration(300)
            .withEndAction {
                binding.attachmentList.visibility = View.GONE
                val lp = binding.attachmentList.layoutParams
                lp.height = getDp(0)
                binding.attachmentList.layoutParams = lp
            }
            .start()
    }

    private fun add2AttachmentList(uri: Uri) {
        // Uri.EMPTY acts as "no attachment" and is skipped.
        if (uri == Uri.EMPTY) {
            return
        }
        // While a response is running new attachments are refused with a toast instead of being
        // queued.
        if (sendButton.tag == Status.RUNNING) {
            ToastUtils.showLong("Ai working, please wait or stop it before adding attachments.")
            return
        }
        attachmentAdapter.addItem(AttachmentData(uri))
    }

    /**
     * A null input returns at once and empty text leaves the box alone; other text is trimmed.
     */
    fun initChat(input: String?) {
        if (input == null) return
        if (input.isNotEmpty()) {
            inputBox.setText(input.trim())
            inputBox.post {
                // Runs after layout so lineCount and height are known. For example, 10 lines of 40
                // px in a 160 px box scroll to 240, showing the end of the text.
                val realHeight = inputBox.lineCount * inputBox.lineHeight
                inputBox.scrollTo(0, max(realHeight - inputBox.height, 0))
            }
        }
    }

    fun initChat(input: String?, attachment: Uri, prompt: String? = null) {
        // The prompt is stored before text and attachment are applied, so it goes with the next
        // send.
        this.prompt = prompt
        initChat(input)
        add2AttachmentList(attachment)
    }

    fun initChat(input: String?, attachments: List<Uri>, prompt: String? = null) {
        this.prompt = prompt
        initChat(input)
        attachments.forEach { add2AttachmentList(it) }
    }

    fun addAttachment(attachments: List<Uri>) {
        attachments.forEach { add2AttachmentList(it) }
    }

    fun cleanAttachments() {
        attachmentAdapter.clean()
    }

    fun sendMessageDirectly(input: String, prompt: String? = null, aiModel: AiModel, attachments: List<Uri>) {
        // Attachments are queued first so the delayed send picks them up when it fetches from the
        // adapter.
        attachments.forEach { add2AttachmentList(it) }
        // Use the requested model for this message, then switch back to the previous one
        val temp = (viewModel.aiModel.value ?: AiModel.QWEN_DEEPSEEK)
        viewModel.changeAiModel(aiModel)
        // The send runs 1500 ms after the model switch and the old model returns at 2000 ms, so
        // the message goes out under the requested model.
        postDelayed({
            sendMessage(input, prompt)
            inputBox.setText(null)
        }, 1500)
        postDelayed({
            viewModel.changeAiModel(temp)
        }, 2000)
    }

    fun hideQrCode() {
        // Only hides the image; a pending code request is not cancelled, and a late reply still
        // draws into the hidden view.
        binding.ivEditFromPhoneQrCode.visibility = INVISIBLE
        inputBox.clearFocus()
    }

    fun getUserInput(): String = inputBox.text.toString()

    fun getEditTextView(): EditText = inputBox

    /**
     * Reloads the drawables and text color so they resolve against the new theme, then passes the
     * change on to the message list.
     */
    fun onThemeChanged() {
        binding.userOptionBar.background = AppCompatResources
            .getDrawable(context, com.obnetec.whiteboard.R.drawable.floating_ai_input_area)
        binding.userInputBox.background = AppCompatResources
            .getDrawable(context, com.obnetec.whiteboard.R.drawable.floating_ai_input_edit_bg)
        binding.userInputBox.setTextColor(context.getColor(com.obnetec.whiteboard.R.color.text_color_style))
        binding.messageView.onThemeChanged()
    }

    fun getMessageView() = binding.messageView
}
