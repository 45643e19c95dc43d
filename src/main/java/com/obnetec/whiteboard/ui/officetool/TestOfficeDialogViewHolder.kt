/*
 * Binds one OfficeTestData row: its name, its type icon, and a click that opens an online preview
 * of its path.
 */
package com.obnetec.whiteboard.ui.officetool

import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.ktx.openLink
import com.obnetec.whiteboard.databinding.ItemTestOfficeFileBinding
import java.util.Base64

class TestOfficeDialogViewHolder(val binding: ItemTestOfficeFileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: OfficeTestData) {
        binding.name.text = data.name
        binding.imgType.setImageResource(data.iconRes)
        binding.root.setOnClickListener {
            // Repeats the encoding of data.base64Path at click time and wraps the result in the
            // same preview URL form that OfficeData.base64Path builds.
            val encoder = Base64.getEncoder()//获取base64编码器
            val bytes: ByteArray = data.path.toByteArray()//string -> bytes[]
            val encoded: String = encoder.encodeToString(bytes)//bytes[] -> base64的string
            "https://fileview.vendor.example/onlinePreview?url=$encoded".openLink()
        }
    }

}
