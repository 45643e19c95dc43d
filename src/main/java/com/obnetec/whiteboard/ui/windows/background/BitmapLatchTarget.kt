/*
 * A Glide target that hands a loaded bitmap to a waiting thread: once Glide delivers it, the
 * bitmap goes into the shared reference and the latch is released.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class BitmapLatchTarget(
    private val bitmapRef: Ref.ObjectRef<Bitmap?>,
    private val latch: CountDownLatch
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmapRef.element = resource
        // Count down only after the reference is set, so a thread returning from await sees the
        // bitmap.
        latch.countDown()
    }
}
