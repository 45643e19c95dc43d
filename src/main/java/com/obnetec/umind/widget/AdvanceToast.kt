/*
 * A modal, non-cancelable dialog that shows a message, a progress bar counting down and a cancel
 * button, placed three quarters of the way down the screen. The dialog is built lazily in show
 * from a single binding that lives as long as the object. If the countdown reaches zero while the
 * dialog is showing, the listener is told it finished and the dialog is dismissed. Pressing cancel
 * stops the timer, notifies the listener and dismisses the dialog. Because dismiss clears the
 * dialog reference, the next show builds a fresh dialog around the same views.
 */
package com.obnetec.umind.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obnetec.umind.R
import com.obnetec.umind.databinding.DialogToastAdvanceBinding

//使用 show 静态方法进行初始化即可
class AdvanceToast(
    private val context: Context,
    private val message: String?,
    private val autoStart: Boolean,
    private var listener: AdvanceToastListener? = null
) {

    companion object {
        fun show(
            context: Context,
            message: String? = null,
            autoStart: Boolean,
            listener: AdvanceToastListener? = null
        ): AdvanceToast {
            // The context is only logged here; the dialog is still created and shown.
            if (context !is Activity) {
                Log.e("AdvanceToast", "Using non-Activity context is discouraged and may cause crashes.")
            }

            return AdvanceToast(context, message, autoStart, listener).apply {
                show()
            }
        }
    }

    /**
     * Exactly one of these callbacks fires, depending on whether the countdown ran out or the user
     * cancelled.
     */
    interface AdvanceToastListener {
        fun onToastFinished()
        fun onToastCancelled()
    }

    /**
     * The binding is inflated once per instance and reused by every dialog that createDialog
     * builds.
     */
    private val binding: DialogToastAdvanceBinding = DialogToastAdvanceBinding.inflate(LayoutInflater.from(context))
    private var countDownTimer: CountDownTimer? = null
    private var countdownDuration: Long = 5000 // 默认5秒
    /**
     * With the 5000 ms default, the bar is updated roughly 500 times per run.
     */
    private val countdownInterval: Long = 10   // 倒计时间隔 10毫秒
    private var dialog: Dialog? = null

    private var progressBar: ProgressBar = binding.countdownProgress
    private var cancelButton: Button = binding.cancelButton
    private var messageText: TextView = binding.messageText

    init {
        if (context !is Activity) {
            Log.w(
                "AdvanceToast", "Using a non-Activity context for AdvanceToast might lead to WindowManager."
            )
        }
    }

    /**
     * Builds a fresh dialog around the shared views. All listeners are wired here, so each newly
     * built dialog gets its own set.
     */
    private fun createDialog(): Dialog {
        val dialog = Dialog(context)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        //防止重复引用 root 容器
        binding.root.parent?.let {
            (it as? ViewGroup)?.removeView(binding.root)
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // State lists are matched in order. A pressed button takes bule_midlle, and any other
        // state falls through to main_bule.
        val colors = IntArray(2)
        colors[1] = ContextCompat.getColor(context, R.color.main_bule)
        colors[0] = ContextCompat.getColor(context, R.color.bule_midlle)
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
        val mLlsitColor = ColorStateList(states, colors)
        cancelButton.backgroundTintList = mLlsitColor
        // The bar starts full, and onTick lowers it to the remaining milliseconds.
        progressBar.max = countdownDuration.toInt()
        progressBar.progress = countdownDuration.toInt()
        cancelButton.setOnClickListener {
            countDownTimer?.cancel()

            listener?.onToastCancelled()
            dismiss()
        }
        message?.let { messageText.text = it }
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            //距顶部 3/4 屏幕高度的位置
            val h = (this@AdvanceToast.context.resources.displayMetrics.heightPixels * 0.75).toInt()
            val params = this.attributes
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            params.y = h
            this.attributes = params
        }
        // Without autoStart, the countdown waits until startCountDown is called.
        if (autoStart) {
            dialog.setOnShowListener {
                startCountdown()
            }
        }

        // 处理对话框消失事件
        dialog.setOnDismissListener {
            // This stops the timer on every dismiss path, including dismissals that bypass this
            // class's dismiss method.
            countDownTimer?.cancel()
        }
        // 处理对话框取消事件
        dialog.setOnCancelListener {
            countDownTimer?.cancel()
            listener?.onToastCancelled()
        }
        return dialog
    }

    /**
     * The dialog is created before the finishing check, so creation happens even when showing is
     * then skipped.
     */
    fun show() {
        if (dialog == null) {
            dialog = createDialog()
        }
        // 再次检查 Activity 状态，防止在 createDialog 后 Activity 关闭
        if (context is Activity && context.isFinishing) {
            Log.w("AdvanceToast", "Attempted to show AdvanceToast on a finishing Activity.")
            return
        }
        dialog?.show()
    }

    /**
     * Replaces the duration only when time is non-null, refills the bar to match and restarts the
     * countdown.
     */
    fun startCountDown(time: Long? = null) {
        time?.let {
            this.countdownDuration = it
        }
        progressBar.max = countdownDuration.toInt()
        progressBar.progress = countdownDuration.toInt()
        startCountdown()
    }

    /**
     * Returns this so calls can be chained.
     */
    fun changeMessage(message: String): AdvanceToast {
        messageText.text = message
        return this
    }

    fun setlListener(listener: AdvanceToastListener): AdvanceToast {
        this.listener = listener
        return this
    }

    fun dismiss() {
        // The dialog is dismissed only while it is showing, but the reference is cleared either
        // way, so a later show rebuilds it.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null // 清除引用，允许垃圾回收
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startCountdown() {
        // Cancelling first keeps at most one timer driving the bar.
        countDownTimer?.cancel() // 取消可能存在的旧计时器
        countDownTimer = object : CountDownTimer(countdownDuration, countdownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // 添加检查防止在计时器运行时 Dialog 被关闭
                if (dialog?.isShowing == true) {
                    // The remaining time becomes the bar's progress. For example, 2500 ms left on
                    // a 5000 ms run draws the bar half full.
                    progressBar.progress = millisUntilFinished.toInt()
                } else {
                    // 如果 Dialog 已关闭，取消计时器
                    this.cancel()
                }
            }

            override fun onFinish() {
                // 确保 Dialog 仍然显示
                if (dialog?.isShowing == true) {
                    listener?.onToastFinished()
                    dismiss() // 倒计时结束自动关闭
                }
            }
        }.start()
    }
}
