/*
 * Presents a bitmap as a rounded square thumbnail over a darkened full-size backdrop inside a
 * given parent, fading in on show and out on dismiss. show() sizes the card from the parent's
 * current width and height, resizes and rounds the bitmap, attaches the view once and starts the
 * fade-in. dismiss() fades out and removes the view from the stored parentView when the animation
 * ends. Tapping the backdrop dismisses, and tapping the image opens a CommonPopup. Detaching
 * clears the bitmap, so it must be set again before the next show(parentView).
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.common

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.obnetec.umind.ktx.dp
import com.obnetec.umind.widget.CommonPopup

class PopupInWindow(private var bitmap: Bitmap? = null, private val context: Context = ActivityUtils.getTopActivity()) :
    FrameLayout(context) {
    private val backgroundOverlay = View(context).apply {
        setBackgroundColor(0xCC000000.toInt()) // 반투명 검은색 배경
        setOnClickListener {
            dismiss()
        }
    }
    private val mainLayout = CardView(context).apply {
        radius = 10f
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent)) // 완전히 투명
        isFocusable = true
    }
    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The field is read at tap time; after onDetachedFromWindow it is null and a tap does
        // nothing.
        setOnClickListener {
            // 생성자 인자가 아닌 현재 필드 값을 사용
            if (this@PopupInWindow.bitmap != null) {
                CommonPopup(this@PopupInWindow.bitmap!!, context, false).show()
            }
        }
    }

    /**
     * Assigned only in show(bitmap, parentView); the fade-out end callback in dismiss removes the
     * view from it.
     */
    private lateinit var parentView: ViewGroup

    init {
        visibility = GONE


        isClickable = true
        isFocusable = true
        mainLayout.addView(imageView)
        // The backdrop is added first so the card draws above it.
        addView(backgroundOverlay)
        addView(mainLayout)
        layoutParams = LayoutParams(0, 0)

    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    fun show(parentView: ViewGroup) {
        if (bitmap != null) {
            show(bitmap!!, parentView)
        }
    }

    fun show(bitmap: Bitmap, parentView: ViewGroup) {
        this.bitmap = bitmap
        this.parentView = parentView
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Worked example: a 1000x600 parent gives 600, then 480 px, which is then capped at
        // 170.dp; the card and the image both get this square size.
        val minParentSize = minOf(parentView.width, parentView.height)
        val maxImageSize = (minParentSize * 0.8f).toInt()
        val finalImageSize = minOf(maxImageSize, 170.dp)
        val cardViewLayoutParams = LayoutParams(finalImageSize, finalImageSize)
        cardViewLayoutParams.gravity = Gravity.CENTER
        mainLayout.layoutParams = cardViewLayoutParams
        val imageViewParams = imageView.layoutParams
        imageViewParams.width = finalImageSize
        imageViewParams.height = finalImageSize
        imageView.layoutParams = imageViewParams
        // The bitmap is resized to that same square before rounding, so the drawable matches the
        // image view's size.
        val resizedBitmap = ImageUtils.scale(bitmap, finalImageSize, finalImageSize)
        val roundedDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resizedBitmap)
        roundedDrawable.cornerRadius = 10f
        imageView.setImageDrawable(roundedDrawable)
        if (parent == null) {
            parentView.addView(this)
        }
        // Alpha is zeroed before the view becomes visible so it does not flash at full opacity
        // before the 300 ms fade-in.
        alpha = 0f
        visibility = VISIBLE
        val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        fadeIn.duration = 300
        fadeIn.start()
        requestFocus()
    }

    fun dismiss() {
        // When not attached nothing happens; otherwise a 100 ms fade-out runs and removal waits
        // for its end.
        if (isAttachedToWindow) {
            val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            fadeOut.duration = 100
            fadeOut.start()
            fadeOut.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    parentView.removeView(this@PopupInWindow)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    val isShowing: Boolean
        get() = isAttachedToWindow

    /**
     * Dropping the reference makes show(parentView) a no-op until setBitmap or show(bitmap,
     * parentView) supplies a new bitmap.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmap = null
    }
}
