/*
 * Draggable floating menu panel that inflates its menu layout and exposes its containers so
 * outside code can attach click handlers. Touches are split between the children and dragging. A
 * press reaches the child views, but once the finger moves past the 5.dp threshold from the press
 * point, the panel takes over the gesture and forwards events to updatePosition, which the owner
 * uses to move the panel. onRootClick fires when the binding root is clicked. onThemeChanged must
 * be called after a theme switch to reload the backgrounds and text colours.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.obnetec.umind.ktx.dp
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.FloatingAiChatViewMenuBinding

import kotlin.math.abs

class ChatViewMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Raw screen coordinates of the last ACTION_DOWN. The drag threshold is measured from this
     * press point, not from the previous move.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set once the threshold is crossed and cleared on the next down, up or cancel. onTouchEvent
     * relies on it to forward every later move to updatePosition.
     */
    private var isDragging = false

    /**
     * Attached to this view at construction, so the public view fields below can read from it
     * directly.
     */
    private val binding =
        FloatingAiChatViewMenuBinding.inflate(LayoutInflater.from(context), this, true)

    // 视图引用
    val containerMenuSwitchModel: LinearLayout = binding.containerMenuSwitchModel
    val containerMenuSwitchModelIcon: ImageView = binding.containerMenuSwitchModelIcon

    val containerMenuSwitchModelText: TextView = binding.containerMenuSwitchModelText

    val containerMenuSwitchSearchEngin: LinearLayout = binding.containerMenuSwitchSearchEngin

    val containerMenuSwitchSearchEnginIcon: ImageView = binding.containerMenuSwitchSearchEnginIcon

    val containerMenuSwitchSearchEnginText: TextView = binding.containerMenuSwitchSearchEnginText

    val containerModelT2i: LinearLayout = binding.containerModelT2i
    val containerModelT2v: LinearLayout = binding.containerModelT2v

    val containerMenuQa: LinearLayout = binding.containerMenuQa

    val containerLesson: LinearLayout = binding.containerMenuLesson

    init {
        binding.root.setOnClickListener {
            onRootClick?.invoke()
        }
    }

    /**
     * Receives the down event, moves made while dragging, and the up and cancel events. The owner
     * does the actual repositioning.
     */
    var updatePosition: ((MotionEvent) -> Unit)? = null

    var onRootClick: (() -> Unit)? = null

    /**
     * Returns false on down so child buttons still get their clicks. Returning true on a move past
     * the threshold makes the framework send the children ACTION_CANCEL and route the rest of the
     * gesture to onTouchEvent below.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.rawX
                lastY = ev.rawY
                updatePosition?.invoke(ev)
                isDragging = false
                return false // 不拦截，把事件继续传给子 View
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.rawX - lastX)
                val dy = abs(ev.rawY - lastY)
                // Example: if 5.dp comes to 10 px, a press at y 200 moved to y 208 stays with the
                // child, while a move to y 211 starts the drag.
                if (dx > 5.dp || dy > 5.dp) {
                    isDragging = true
                    return true // 拦截移动事件
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Reached when no child took the down, or after interception. Claiming the down keeps the
     * following moves coming here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                updatePosition?.invoke(event)
                // 关键：return true 表示我们想处理这个事件序列
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    updatePosition?.invoke(event)
                    return true
                }
                // 尚未拖动时，移动距离超过阈值即开始拖动
                val dx = abs(event.rawX - lastX)
                val dy = abs(event.rawY - lastY)
                if (dx > 5.dp || dy > 5.dp) {
                    isDragging = true
                    return true
                }
            }

            // Up and cancel are forwarded so the owner can finish the drag, then the flag is reset
            // before super runs.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                updatePosition?.invoke(event)
                isDragging = false
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Re-resolves each container's background and text colour from the current context so theme
     * resources are picked up again. Icons are left unchanged.
     */
    fun onThemeChanged() {
        binding.containerMenuSwitchModel.background = AppCompatResources.getDrawable(context, R.drawable.floating_ai_button_default_bg)
        binding.containerMenuSwitchModelText.setTextColor(context.getColor(R.color.text_color_style))
        binding.containerModelT2i.background = AppCompatResources.getDrawable(context, R.drawable.floating_ai_button_bg)
        binding.containerModelT2iText.setTextColor(context.getColor(R.color.text_color_style))
        binding.containerModelT2v.background = AppCompatResources.getDrawable(context, R.drawable.floating_ai_button_bg)
        binding.containerModelT2vText.setTextColor(context.getColor(R.color.text_color_style))
        binding.containerMenuSwitchSearchEngin.background = AppCompatResources.getDrawable(context, R.drawable.floating_ai_button_default_bg)
        binding.containerMenuSwitchSearchEnginText.setTextColor(context.getColor(R.color.text_color_style))

        binding.containerMenuQa.background = AppCompatResources.getDrawable(context, R.drawable.floating_ai_button_bg)
        binding.containerMenuQaText.setTextColor(context.getColor(R.color.text_color_style))

        binding.containerMenuLesson.background = AppCompatResources.getDrawable(context, R.drawable.floating_ai_button_bg)
        binding.containerMenuLessonText.setTextColor(context.getColor(R.color.text_color_style))

    }
}
