/*
 * Shows a small square progress dialog while something is saved. `show()` posts the display to the
 * main thread and starts `loading()`, a job that moves the bar slowly toward 60 and then toward
 * 98. Callers then report real progress: `setProgress` cancels that job and moves the bar
 * directly, and the two `setResult` overloads finish by showing a QR-code popup or by dismissing.
 * Each public entry point launches its own main-thread coroutine, so it can be called from any
 * thread, but it takes effect only after the call returns.
 */
package com.obnetec.whiteboard.ui.windows

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ui.QRCodeView
import com.obnetec.umind.util.QRCode
import com.obnetec.umind.widget.CommonPopup
import com.obnetec.whiteboard.databinding.LayoutSavingBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SavingDialog(context: Context) : Dialog(context) {
    internal val binding = LayoutSavingBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * The point `loading()` heads for first, before it switches to the long creep toward 98.
     */
    private val threshold = 60L
    private val dialogSize = getDp(150)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()
        // 设置宽度和高度
        val layoutParams = window!!.attributes
        // `dialogSize` is `getDp(150)`, so the window is a 150 dp square. This runs in `onStart`
        // because the window attributes are only applied once the dialog is being shown.
        layoutParams.width = dialogSize // 设置为你想要设置的宽度
        layoutParams.height = dialogSize // 设置为你想要设置的高度
        window!!.attributes = layoutParams
    }

    override fun show() {
        // `super.show()` runs inside a main-thread coroutine, so the dialog becomes visible after
        // this method returns, and `loading()` then starts the fake progress job.
        CoroutineScope(Dispatchers.Main).launch {
            super.show()
            loading()
        }
    }

    override fun dismiss() {
        CoroutineScope(Dispatchers.Main).launch {
            super.dismiss()
            // Cancels any `loading()` animation that is still running, so it cannot keep stepping
            // the bar after the dialog has closed.
            job?.cancel()
        }
    }

    private fun showQRCode(url: String) {
        QRCodeView().show(context, url, true) { }
    }

    private fun setBitmap(url: String) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.resultImage.visibility = View.VISIBLE

        // Builds the QR bitmap at 170 dp and shows it in place of the progress bar, rounded to a
        // 20 px corner radius. Tapping the image opens it in a `CommonPopup`.
        val bitmap = QRCode.createQRCode(url, getDp(170))

        Glide.with(context)
            .setDefaultRequestOptions(RequestOptions().transform(RoundedCorners(20)))
            .load(bitmap)
            ?.diskCacheStrategy(DiskCacheStrategy.NONE)
            ?.into(binding.resultImage)

        binding.resultImage.setOnClickListener {
            CommonPopup(bitmap!!)
        }
    }

    /**
     * The handle of the running `loading()` coroutine. `setProgress` and `dismiss` cancel it, so
     * real progress always replaces the simulated climb.
     */
    private var job: Job? = null

    fun setResult(url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // `setProgress(100)` stops the fake climb. The wait of 400 ms gives the 300 ms move to
            // 100 time to finish before the QR popup opens and this dialog closes.
            setProgress(100)
            binding.progressBar.setProgressWithSlow(100, 300)
            delay(400)
            showQRCode(url)
            dismiss()
        }
    }

    fun setResult(count: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            setProgress(count)
            binding.progressBar.setProgressWithSlow(count, 300)
            delay(400)
            (if (count == 100L) {
                dismiss()
            } else {
                binding.progressBar.setProgressWithSlow(98, 10000)
            })
        }
    }


    private fun loading() {
        job = CoroutineScope(Dispatchers.Main).launch {
            binding.progressBar.setProgressWithSlow(threshold, 6000)
            // Waits for as long as the bar reports its slow move takes. The `isActive` check stops
            // the second phase if `setProgress` or `dismiss` cancelled the job during the wait.
            delay(binding.progressBar.slowDuration)
            if (!isActive) return@launch
            binding.progressBar.setProgressWithSlow(98, 30000)
        }
    }

    fun setProgress(progress: Long) {
        job?.cancel()
        CoroutineScope(Dispatchers.Main).launch {
            // Reaching `maxProgress` is animated with 500, and any other value uses the bar's
            // default call.
            if (progress == binding.progressBar.maxProgress) {
                binding.progressBar.setProgressWithSlow(progress, 500)
            } else {
                binding.progressBar.setProgressWithSlow(progress)
            }
        }
    }
}
