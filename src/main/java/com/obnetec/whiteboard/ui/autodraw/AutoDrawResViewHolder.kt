/*
 * Binds one auto-draw resource row by loading the image file at the item's path into
 * binding.image. It exposes binding so the adapter can set the row's click listener.
 */
package com.obnetec.whiteboard.ui.autodraw

import android.net.Uri

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem
import com.obnetec.whiteboard.databinding.ItemAutoDrawResBinding

import java.io.File

class AutoDrawResViewHolder(val binding: ItemAutoDrawResBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AutoDrawResItem) {
        try {
            binding.image.setImageURI(Uri.fromFile(File(item.path)))
        } catch (e: Exception) {
            LogUtils.e("AutoDrawResViewHolder", "e: $e")
        }
    }

}
