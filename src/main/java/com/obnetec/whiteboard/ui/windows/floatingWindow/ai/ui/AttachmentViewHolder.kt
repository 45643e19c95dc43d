/*
 * Binds one attachment row: it wires the close button and a tap-to-retry on the row, then sets the
 * icon and progress bar from the item's flags.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.R
import com.obnetec.whiteboard.databinding.FloatingAiAttachmentBinding

class AttachmentViewHolder(private val item: FloatingAiAttachmentBinding) : RecyclerView.ViewHolder(item.root) {

    /**
     * Shows a determinate bar at a fixed 70; it is used for a failed item without a bitmap.
     */
    private fun stopProgress(holder: AttachmentViewHolder) {
        holder.item.progressBar.visibility = View.VISIBLE
        holder.item.progressBar.isIndeterminate = false
        holder.item.progressBar.progress = 70
    }

    private fun startProgress(holder: AttachmentViewHolder) {
        holder.item.progressBar.visibility = View.VISIBLE
        holder.item.progressBar.isIndeterminate = true
    }

    private fun hideProgress(holder: AttachmentViewHolder) {
        holder.item.progressBar.visibility = View.GONE
    }

    /**
     * Listeners are set again on every bind, so a recycled holder acts on the item it now shows.
     */
    fun bind(attachmentData: AttachmentData, onRemove : (item: AttachmentData) -> Unit, onRestart : (item: AttachmentData) -> Unit) {
        item.closeBu.setOnClickListener {
            onRemove.invoke(attachmentData)
        }

        item.root.setOnClickListener {
            // Only a failed item retries. The flag is cleared and the spinner started before
            // onRestart, so repeated taps do nothing until a new error is set.
            if (attachmentData.hasError) {
                attachmentData.hasError = false
                startProgress(this)
                onRestart.invoke(attachmentData)
            }
        }

        // The spinner shows while the item is not uploaded. A bitmap, when present, hides the bar.
        // With no bitmap, the file icon shows, and an error also shows the fixed bar.
        if (!attachmentData.isUploaded) {
            startProgress(this)
        } else {
            hideProgress(this)
        }

        if (null != attachmentData.bitmap) {
            item.icon.setImageBitmap(attachmentData.bitmap)
            hideProgress(this)
        } else {
            item.icon.setImageResource(R.drawable.floating_ai_file_type)
            if (attachmentData.hasError) {
                stopProgress(this)
            }
        }
    }
}
