/*
 * Shows OfficeTestData rows through ListAdapter, which diffs each submitted list with
 * DIFF_CALLBACK and rebinds only the changed rows through TestOfficeDialogViewHolder.
 */
package com.obnetec.whiteboard.ui.officetool

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obnetec.whiteboard.databinding.ItemTestOfficeFileBinding

/**
 * Rows of the test document list; a tap opens the document's online preview.
 */
class TestOfficeDialogAdapter : ListAdapter<OfficeTestData, TestOfficeDialogViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestOfficeDialogViewHolder {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params while RecyclerView adds the row itself.
        val binding = ItemTestOfficeFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TestOfficeDialogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TestOfficeDialogViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OfficeTestData>() {
            // path decides a row's identity; equals decides whether an existing row is rebound.
            override fun areItemsTheSame(oldItem: OfficeTestData, newItem: OfficeTestData) = oldItem.path == newItem.path
            override fun areContentsTheSame(oldItem: OfficeTestData, newItem: OfficeTestData) = oldItem == newItem
        }
    }
}
