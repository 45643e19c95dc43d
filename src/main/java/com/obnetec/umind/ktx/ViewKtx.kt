/*
 * Adds click, tap and long-press helpers to Android views, plus a localized-text setter, a
 * package-targeted broadcast sender and ASCII case checks for strings. The touch helpers keep
 * their state in local variables captured by the listener and by a posted Runnable, so each call
 * holds its own state. The safe-click helper instead shares one top-level timestamp across every
 * view that uses it. Long presses are detected by posting a Runnable for 1000 ms on ACTION_DOWN
 * and removing it on ACTION_UP or ACTION_CANCEL.
 */
package com.obnetec.umind.ktx

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obnetec.umind.shape.pressurebrush.to2Decimal
import com.dorrivan.lang.kit.LangKit
import java.util.NoSuchElementException
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/**
 * Shared by all views using setOnSafeClickListener, so a click on one view blocks clicks on any
 * other view for CLICK_INTERVAL.
 */
private var lastClickTime: Long = 0
private const val CLICK_INTERVAL = 1000L

private const val DOUBLE_CLICK_DELAY = 500L

@SuppressLint("ClickableViewAccessibility")
fun View.setOnClickAndLongClick(
    onClick: (View) -> Unit,
    onLongClick: (Float, Float) -> Unit,
    onStartRecognition: () -> Unit,
    onTouchMajor: (Float) -> Unit
) {
    // Becomes true only after the long-press Runnable ran; touch sizes on ACTION_MOVE are sampled
    // only while it is set.
    var isTracking = false
    var minValue = 0f
    var maxValue = 0f
    var isLongPressed = false
    val longPressRunnable = Runnable {
        isLongPressed = true
        isTracking = true
        minValue = 0f
        maxValue = 0f
        onStartRecognition()
    }

    // Returning true for every event means the view's own click and long-click handling never
    // receives these touches.
    setOnTouchListener { v,event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handler.postDelayed(longPressRunnable, 1000)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isTracking) {
                    val touchValue = event.touchSize(0) / 100f * 100
                    // A zero minimum means no sample yet, so the first sample seeds it; otherwise
                    // min would stay 0. Samples 0.3, 0.25 and 0.4 end with min 0.25 and max 0.4.
                    minValue.takeIf { it == 0f }?.also {
                        minValue = touchValue
                    }
                    minValue = min(touchValue, minValue).to2Decimal()
                    maxValue = max(touchValue, maxValue).to2Decimal()
                    onTouchMajor(maxValue)
                }
            }
            // A release after the 1000 ms Runnable ran reports the min and max touch size instead
            // of a click; an earlier release cancels the Runnable and clicks.
            MotionEvent.ACTION_UP -> {
                handler.removeCallbacks(longPressRunnable)
                if (isLongPressed) {
                    onLongClick(minValue, maxValue)
                    minValue = 0f
                    maxValue = 0f
                } else {
                    onClick(v)
                }
                isTracking = false
                isLongPressed = false
            }
            // Cancel still reports a long press that had started, but never a click.
            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPressRunnable)
                if (isLongPressed) {
                    onLongClick(minValue, maxValue)
                    minValue = 0f
                    maxValue = 0f
                }
                isTracking = false
                isLongPressed = false
            }
        }
        true
    }
}

fun View.setOnSafeClickListener(onClick: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // With the 1000 ms interval, clicks at 0, 600 and 1000 ms call onClick at 0 and 1000 only.
        if (currentTime - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = currentTime
            onClick(it)
        }
    }
}


/**
 * 自定义单击双击监听
 */
fun View.setOnPlusDoubleClickListener(
    onClick: (View) -> Unit,
    onDoubleClick: (View) -> Unit
) {
    var clickCount = 0
    // Uses its own main-looper Handler, unlike the other helpers, which post to the view's
    // handler.
    val handler = Handler(Looper.getMainLooper())

    // Runs DOUBLE_CLICK_DELAY after the last release; every press since the previous run adds to
    // clickCount, so two taps 300 ms apart give a double click, and three quick taps also count as
    // one double click.
    val singleClickRunnable = Runnable {
        if (clickCount >= 2) {
            onDoubleClick(this)
        } else {
            onClick(this)
        }
        clickCount = 0
    }

    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                clickCount++
                isPressed = true
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                // Each release restarts the 500 ms wait, so the decision is made only after a gap
                // with no release.
                handler.removeCallbacks(singleClickRunnable)
                handler.postDelayed(singleClickRunnable, DOUBLE_CLICK_DELAY)
            }
        }
        true
    }
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnClickAndOnLongClick(
    onClick: (View) -> Unit,
    onLongClick: () -> Unit
) {
    var isLongPressed = false

    // Fires onLongClick while the finger is still down; the later release then skips onClick.
    val longPressRunnable = Runnable {
        isLongPressed = true
        onLongClick()
    }

    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handler.postDelayed(longPressRunnable, 1000)
            }

            MotionEvent.ACTION_UP -> {
                handler.removeCallbacks(longPressRunnable)
                if (!isLongPressed) {
                    onClick(v)
                }
                isLongPressed = false
            }

            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPressRunnable)
                isLongPressed = false
            }
        }
        true
    }
}

fun View.setLangString(key: String,vararg formatArgs: Any) {
    try {
        // EditText is a TextView, so it must be matched first; there the string goes to the hint,
        // not the text. If the lookup throws NoSuchElementException the view is left as it was.
        when(this) {
            is EditText -> hint = LangKit.getString(key).format(*formatArgs)
            is TextView -> text = LangKit.getString(key).format(*formatArgs)
        }
    } catch (_: NoSuchElementException) {}
}

fun View.setThrottleClickListener(interval: Long = CLICK_INTERVAL, onClick: (View) -> Unit) {
    this.setOnClickListener(ThrottleClickListener(interval, onClick))
}

/**
 * Restricts the intent to the package pageName, so only receivers in that package get it; extras
 * are added only when given.
 */
fun Context.sendBroadcast(
    action: String,
    extras: Bundle? = null,
    pageName: String = "com.dorrivan.annotation.v982"
) {
    val intent = Intent(action)
    intent.setPackage(pageName)
    extras?.let { intent.putExtras(it) }
    sendBroadcast(intent)
}

fun String?.isAllUpperCase(): Boolean {
    // Null and empty give false; only ASCII A to Z passes, so "ABC" is true while "ABc" and
    // accented letters are false.
    if (isNullOrEmpty()) {
        return false
    }
    val pattern = Pattern.compile("^[A-Z]+$")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String?.isAllLowerCase(): Boolean {
    // Same check as isAllUpperCase, for ASCII a to z.
    if (isNullOrEmpty()) {
        return false
    }
    val pattern = Pattern.compile("^[a-z]+$")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}
