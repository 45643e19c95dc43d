package com.obnetec.whiteboard.ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obnetec.whiteboard.databinding.LayoutRecentUseInsertItemBinding

/**
 * List adapter for recent-use entries that diffs submitted lists with DIFF_CALLBACK and binds each
 * row through RecentUseInsertViewHolder.
 */
class RecentUseInsertAdapter : ListAdapter<RecentUseData, RecentUseInsertViewHolder>(DIFF_CALLBACK) {

  /**
   * This is read only when a holder is created, so set it before rows appear; holders made earlier
   * keep the old value.
   */
  var callback: (() -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentUseInsertViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = LayoutRecentUseInsertItemBinding.inflate(inflater, null, false)
    return RecentUseInsertViewHolder(binding, callback)
  }

  override fun onBindViewHolder(holder: RecentUseInsertViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  companion object {
    /**
     * Both checks use RecentUseData.equals, which compares name and icon only, so a changed
     * onClick alone triggers no rebind.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<RecentUseData> = object : DiffUtil.ItemCallback<RecentUseData>() {
      override fun areItemsTheSame(oldItem: RecentUseData, newItem: RecentUseData): Boolean {
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: RecentUseData, newItem: RecentUseData): Boolean {
        return oldItem == newItem
      }
    }
  }

}
