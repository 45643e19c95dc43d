/*
 * Builds a dialog that previews a bitmap as a rounded square centred on a transparent window, and
 * shows it at once. The constructor does everything: it sets the window flags, builds a CardView
 * holding an ImageView, installs the card as the content view and calls show, so creating an
 * instance is enough to display it. A tap on the image, the card or outside the dialog dismisses
 * it. With isThrough set, touches outside also pass to the windows behind.
 */
package com.obnetec.umind.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.obnetec.umind.ktx.getDp

class CommonPopup : Dialog {
    private val isThrough: Boolean
    private val context: Context

    constructor(
        bitmap: Bitmap,
        context: Context = ActivityUtils.getTopActivity(),
        isThrough: Boolean = true,
    ) : super(context) {
        this.context = context
        this.isThrough = isThrough

        this.run {
            // The value from getDp(10) becomes the corner radius of both the card and the image
            // drawable.
            getDp(10).let { corners ->
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Inside window?.run, this is the Window, so the flag is read through
                // this@CommonPopup; the transparent background leaves only the card visible.
                window?.run {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Let touches outside the popup reach the windows behind it
                    if (this@CommonPopup.isThrough) addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                    addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                }

                CardView(context).apply {
                    layoutParams = params
                    radius = corners.toFloat()
                    setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                    isFocusable = true
                    setOnClickListener {
                        this@CommonPopup.dismiss()
                    }

                    addView(
                        ImageView(context).apply {
                            // The square's side is half the screen height, 600 px on a 1200 px
                            // screen. The bitmap is first scaled to height / 2.4, 500 px there,
                            // and CENTER_CROP then enlarges it to fill the 600 px view.
                            layoutParams = LinearLayout.LayoutParams(
                                ScreenUtils.getScreenHeight() / 2,
                                ScreenUtils.getScreenHeight() / 2
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            setImageDrawable(
                                RoundedBitmapDrawableFactory
                                    .create(context.resources, ImageUtils.scale(
                                        bitmap,
                                        (ScreenUtils.getScreenHeight() / 2.4).toInt(),
                                        (ScreenUtils.getScreenHeight() / 2.4).toInt(),
                                    )).apply {
                                        cornerRadius = corners.toFloat()
                                    }
                            )

                            setOnClickListener {
                                this@CommonPopup.dismiss()
                            }
                        }
                    )

                    // The card itself becomes the dialog's whole content.
                    setContentView(this)
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                }
            }
        }

        show()
    }
}
