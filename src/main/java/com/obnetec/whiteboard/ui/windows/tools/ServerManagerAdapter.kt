/*
 * Renders server entries as rows that show a check mark for the one currently selected. The
 * selection lives in Constant.UPLOAD_PHOTO rather than in the adapter. A click rewrites that value
 * and the upload URL templates built from it, saves the choice to shared preferences and redraws
 * every row.
 */
package com.obnetec.whiteboard.ui.windows.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.App
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.databinding.LayoutServerManagerItemBinding
import java.util.ArrayList

class ServerManagerAdapter : RecyclerView.Adapter<ServerManagerAdapter.ServerViewHolder>() {
    /**
     * Owned copy of the rows; setData replaces its contents instead of keeping the caller's list.
     */
    private var uploadUrlList = ArrayList<String>()

    fun setData(data: List<String>) {
        this.uploadUrlList.clear()
        uploadUrlList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val binding = LayoutServerManagerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ServerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val item = uploadUrlList[position]
        holder.bind(item)
    }

    /**
     * inner, so the click handler can reach the outer adapter to refresh all rows.
     */
    inner class ServerViewHolder(val binding: LayoutServerManagerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            binding.tvName.text = item

            // Compares against the global selection, so a row is checked only when its text equals
            // the stored server exactly.
            if (item == Constant.UPLOAD_PHOTO) {
                binding.itemCheck.setImageResource(R.drawable.ic_item_checked)
            } else {
                binding.itemCheck.setImageResource(R.drawable.ic_item_uncheck)
            }
            binding.root.setOnClickListener {
                Constant.UPLOAD_PHOTO = item
                Constant.UPLOAD_URL =
                    "http://" + Constant.UPLOAD_PHOTO + "/upload?mac=%s&appName=UMind"
                Constant.UPLOAD_EXCEPTION =
                    "http://" + Constant.UPLOAD_PHOTO + "/show-file?mac=%s&fileids=%s"

                SharedPreferencesUtil.put(
                    App.getContext(),
                    Constant.UPLOAD_PHOTO_URL_KEY,
                    item
                )
                // A full refresh is needed because the row that was previously checked also has to
                // switch to the unchecked icon.
                this@ServerManagerAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int  = uploadUrlList.size

}
