/*
 * Keeps up to eight attachments, uploads local files, loads thumbnails and hands back download
 * URIs. addItem starts the work for each URI. A network URI counts as uploaded at once and gets a
 * 128x128 Glide thumbnail. A local URI is resolved to a File and uploaded through DorrivanOSS,
 * then takes the network path with the returned URL. Items are mutated in place, so rows are
 * refreshed with notifyItemChanged, and a copy of the queue is resubmitted whenever membership
 * changes.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obnetec.umind.R
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.ktx.mimeType
import com.obnetec.umind.ktx.setMyMimeType
import com.obnetec.whiteboard.common.FixedSizeQueue
import com.obnetec.whiteboard.databinding.FloatingAiAttachmentBinding
import com.obnetec.whiteboard.ktx.isLocalUri
import com.obnetec.whiteboard.ktx.isNetworkUri
import com.dorrivan.labapposs.DorrivanOSS
import java.io.File
import java.util.IdentityHashMap

class AttachmentListAdapter(private val context: Context) : ListAdapter<AttachmentData, AttachmentViewHolder>(AttachmentDiffCallback()) {
    fun interface OnDataChangeListener {
        fun onDataSizeChanged(size: Int)
    }

    class AttachmentDiffCallback : DiffUtil.ItemCallback<AttachmentData>() {
        /**
         * handleLocalUri replaces uri with the download URL, so the next diff treats the uploaded
         * item as a new one.
         */
        override fun areItemsTheSame(oldItem: AttachmentData, newItem: AttachmentData): Boolean {
            // 比较两个项目是否相同，通常使用唯一的标识符
            return oldItem.uri.toString() == newItem.uri.toString()
        }

        /**
         * bitmap is not compared, so a finished thumbnail reaches the screen only through
         * notifyItemChanged in the Glide target.
         */
        override fun areContentsTheSame(oldItem: AttachmentData, newItem: AttachmentData): Boolean {
            // 比较两个项目的内容是否相同，如果内容相同则返回true
            return (oldItem.isUploaded == newItem.isUploaded) && (oldItem.hasError == newItem.hasError) && (oldItem.downloadUri == newItem.downloadUri)
        }
    }


    private val maxAttachmentSize = 8
    /**
     * Holds at most maxAttachmentSize items. initCallback decides what happens to an item the queue
     * drops.
     */
    private val attachmentList: FixedSizeQueue<AttachmentData> = FixedSizeQueue<AttachmentData>(maxAttachmentSize)
    /**
     * These are identity maps because the data class's equals and hashCode follow its mutable
     * fields; a changed uri or bitmap would otherwise lose the entry.
     */
    private val glideRequests: MutableMap<AttachmentData, RequestManager> = IdentityHashMap()
    private val glideTargets: MutableMap<AttachmentData, SimpleTarget<Bitmap>> = IdentityHashMap()
    private var onDataChangeListener : OnDataChangeListener? = null

    fun setOnDataChangeListener(listener : OnDataChangeListener) {
        onDataChangeListener = listener
    }

    init {
        initCallback()
    }



    /**
     * The job starts before the item is listed, so a notification inside it finds no position, and
     * the submitList below shows the item. When the queue is full, its overflow callback handles
     * the dropped item.
     */
    fun addItem(item: AttachmentData) {
        startItemJob(item);
        attachmentList.add(item);
        submitList(attachmentList.toList());
        onDataChangeListener?.onDataSizeChanged(attachmentList.size())
    }

    fun clean() {
        if (attachmentList.size() == 0) return;
        attachmentList.clear()
        submitList(emptyList())
        onDataChangeListener?.onDataSizeChanged(attachmentList.size())
    }

    /**
     * URIs are handed over only when every item is uploaded and has a download URI; otherwise a
     * toast shows and the list stays. An empty queue passes, and the callback gets an empty list.
     */
    fun fetchAndCleanAttachments(callback:((List<Uri>) -> Unit)) {
        if (attachmentList.any { !it.isUploaded || it.downloadUri == null }) {
            ToastUtils.showShort("Please waiting for upload to complete.")
            return;
        }

        // The !! holds because the check above rejected any null downloadUri.
        callback.invoke(attachmentList.map {it.downloadUri!!})
        attachmentList.clear()
        submitList(attachmentList.toList())
        onDataChangeListener?.onDataSizeChanged(attachmentList.size())
    }

    private fun initCallback() {
        attachmentList.overFlowCallback = { item ->
            itemRequestsCancel(item);
        }
    }

    /**
     * Clears the item's Glide target and request if one exists, then removes the item from the
     * queue; the list and size listener update only if it was still there.
     */
    private fun itemRequestsCancel(item :AttachmentData) {
        val glideRequest = glideRequests[item];
        if (null != glideRequest) {
            glideTargets.remove(item)?.let { glideRequest.clear(it) }
            glideRequests.remove(item);
        }

        if (attachmentList.remove(item)) {
            submitList(attachmentList.toList())
            onDataChangeListener?.onDataSizeChanged(attachmentList.size())
        }
    }

    private fun startItemJob(item :AttachmentData) {
        if (item.uri.isNetworkUri()) {
            handleNetworkUri(item)
        } else if (item.uri.isLocalUri()) {
            handleLocalUri(item)
        }
    }

    fun handleNetworkUri(item: AttachmentData) {
        item.isUploaded = true
        item.downloadUri = item.uri

        // indexOf searches the submitted snapshot, so an item not yet submitted gives -1 and is
        // skipped.
        val oldPosition = currentList.indexOf(item)
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition)
        }

        //还存在原图就不更新了
        if (item.bitmap != null) {
            return
        }

        // An earlier load for this item is cleared first, so its old target does not also write
        // the bitmap.
        val glideRequest = glideRequests[item];
        if (null != glideRequest) {
            glideTargets.remove(item)?.let { glideRequest.clear(it) }
            glideRequests.remove(item);
        }

        glideRequests[item] = Glide.with(context);
        glideTargets[item] = glideRequests[item]!!.asBitmap()
            .load(item.uri)
            .override(128, 128)
            .error(R.drawable.floating_ai_file_type)
            .into(object : SimpleTarget<Bitmap>() {
                // Looks up the position when the bitmap arrives, since the list may have changed
                // meanwhile.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    item.bitmap = resource

                    val position = currentList.indexOf(item)
                    if (position >= 0) {
                        notifyItemChanged(position)
                    }
                }
            })
    }

    private fun handleLocalUri(item: AttachmentData) {
        // A null File flags the item as failed without uploading; tapping the row retries through
        // startItemJob.
        val file: File? = UriUtils.uri2FileNoCacheCopy(item.uri)
        if (file == null) {
            item.hasError = true
            val oldPosition = currentList.indexOf(item)
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            return
        }

        val ossUtil = DorrivanOSS(context)
        ossUtil.simpleUploadFile(file, NetUtil.getMacAddress(), "UMind", object : DorrivanOSS.OnSimpleUploadFileCall {
            override fun onSuccess(etag: String, dowUrl: String?) {
                if ((dowUrl?.trim()?.startsWith("http", true) == true)) {
                    item.isUploaded = true
                    item.uri = Uri.parse(dowUrl)
                    item.uri.setMyMimeType(file.mimeType())
                    item.downloadUri = Uri.parse(dowUrl).apply { setMyMimeType(file.mimeType()) }
                    handleNetworkUri(item)
                } else {
                    handleUploadError(item)
                }
            }

            override fun onFailure(e: Exception) {
                handleUploadError(item)
            }
        })

    }

    /**
     * Toasts and flags the item, and through itemRequestsCancel clears its Glide load and takes it
     * out of the queue.
     */
    fun handleUploadError(item: AttachmentData) {
        ToastUtils.showShort("Attachment loading failed. Please try again later.")
        item.hasError = true
        itemRequestsCancel(item)
        var oldPosition = currentList.indexOf(item)
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition)
        }
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = getItem(position)?: return

        // The remove callback cancels loads and drops the item; the retry callback reruns the
        // upload or thumbnail job for the bound item.
        holder.bind(item, {
            itemRequestsCancel(it)
            attachmentList.remove(it)
            submitList(attachmentList.toList())
            onDataChangeListener?.onDataSizeChanged(attachmentList.size())
        },{
            startItemJob(item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = FloatingAiAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent , false)
        return AttachmentViewHolder(binding)
    }
}
