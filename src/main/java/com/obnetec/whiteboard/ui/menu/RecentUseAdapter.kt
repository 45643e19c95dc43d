package com.obnetec.whiteboard.ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.obnetec.whiteboard.databinding.LayoutRecentUseItemBinding

/**
 * Recent-use strip of the toolbars: the last few tools or insert entries, each a 44 dp button that
 * runs the entry's action again.
 */
class RecentUseAdapter : ListAdapter<RecentUseData, RecentUseToolsViewHolder>(RecentUseInsertAdapter.DIFF_CALLBACK) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentUseToolsViewHolder {
    val binding = LayoutRecentUseItemBinding.inflate(LayoutInflater.from(parent.context), null, false)
    return RecentUseToolsViewHolder(binding)
  }

  override fun onBindViewHolder(holder: RecentUseToolsViewHolder, position: Int) {
    holder.bind(getItem(position))
  }
}
