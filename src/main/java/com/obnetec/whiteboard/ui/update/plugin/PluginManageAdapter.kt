/*
 * Lists plugins in a RecyclerView and runs their download-and-install flow when a row is tapped.
 * setData replaces the backing list as a whole. The view holder draws each row from its PluginInfo
 * and checks installed versions to set the update marker and the icon tint. Tapping a local entry
 * runs that entry's own click action and fires onDismiss. Tapping a remote entry opens a
 * PluginDownLoadTipsDialog; its install callback checks the APK, downloads it if needed, and
 * writes progress and loadDowning back into the item, so each rebind shows the download state.
 */
package com.obnetec.whiteboard.ui.update.plugin

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.whiteboard.databinding.LayoutPluginManagerItemBinding
import com.obnetec.whiteboard.ui.update.common.data.PluginInfo
import com.dorrivan.lib.updater.AppDownloader
import com.dorrivan.lib.updater.DownloadCall
import com.dorrivan.lib.updater.UpdaterKit

class PluginManageAdapter :
    RecyclerView.Adapter<PluginManageAdapter.PluginViewViewHolder>() {

    /**
     * Invoked only after a local entry's click action has run, so the host can close the list.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Only setData replaces its contents. The download callbacks search it by item to find that
     * item's current row.
     */
    private val plugins = ArrayList<PluginInfo>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewViewHolder {
        val binding = LayoutPluginManagerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PluginViewViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plugins.size
    }

    override fun onBindViewHolder(holder: PluginViewViewHolder, position: Int) {
        val item = plugins[position]
        holder.bind(item)
        // The listener captures this row's item. A rebind attaches a new listener for whatever
        // item the holder shows at that time.
        holder.itemView.setOnClickListener {
            if (item.isLocal) {
                item.localInfo?.onClick()
                onDismiss?.invoke()
            } else {
                //插件需要安装
                onNext(holder, position, item)
            }
        }
    }

    private fun onNext(
        holder: PluginViewViewHolder,
        position: Int,
        item: PluginInfo
    ) {
        val tipsDialog = PluginDownLoadTipsDialog(
            holder.itemView.context,
            item.name
        )
        // Runs only when the user taps install; cancel leaves the item unchanged.
        tipsDialog.onInstall = {
            val apk = item.apk
            apk.checkMd5 {

                if (it) {//已下载，直接安装
                    UpdaterKit.showStartInstall(apk)
                } else {
                    AppDownloader.start(apk, object : DownloadCall {
                        override fun onDownloadProgress(value: Float) {
                            // Progress is stored as a 0–100 float, e.g. 0.42 gives 42.0, while the
                            // bar gets the truncated Int.
                            item.apply {
                                progress = value * 100.0f
                                loadDowning = true
                            }
                            // The bar is set directly, and the item's current row is also
                            // rebound.
                            val current = plugins.indexOf(item)
                            // The index is looked up again on each callback because setData may
                            // have replaced the list since the tap. indexOf returns -1 when no
                            // equal item remains, and then nothing is updated. Comparing
                            // adapterPosition means the bar is written only while this holder
                            // still shows the item.
                            if (current >= 0 && holder.adapterPosition == current) {
                                holder.binding.pluginProgress.progress = (value * 100).toInt()
                            }
                            if (current >= 0) notifyItemChanged(current)
                        }

                        override fun onDownloadComplete(path: String) {
                            // The install prompt opens first; the row is then rebound with
                            // loadDowning cleared, which takes it out of its downloading state.
                            UpdaterKit.showStartInstall(apk)
                            item.apply {
                                loadDowning = false
                            }
                            val current = plugins.indexOf(item)
                            if (current >= 0) notifyItemChanged(current)

                        }

                        override fun onError(error: Exception) {
                            // An error only clears loadDowning, so progress keeps its last value.
                            item.apply {
                                loadDowning = false
                            }
                            val current = plugins.indexOf(item)
                            if (current >= 0) notifyItemChanged(current)
                        }
                    })
                }
            }

        }
        tipsDialog.show()
    }

    fun setData(list: List<PluginInfo>) {
        if (plugins.isNotEmpty()) {
            plugins.clear()
        }
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setData is called again.
        plugins.addAll(list)
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    class PluginViewViewHolder(val binding: LayoutPluginManagerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Called on every bind, including the rebind after each progress callback, so the
         * installed package info is queried again each time.
         */
        fun bind(item: PluginInfo) {
            binding.apply {
                tvName.text = item.name
                // Marquee scrolling needs single-line text and a selected view, so these settings
                // are applied together.
                tvName.ellipsize = TextUtils.TruncateAt.MARQUEE
                tvName.isSingleLine = true
                tvName.isSelected = true
                tvName.isFocusable = true
                // The update marker shows only when the package is installed and its installed
                // versionCode is lower than the item's, e.g. installed 3 against offered 5. When
                // PackageInfo comes back null, the item's own code is used, which hides the
                // marker.
                viewUpdate.visibility =
                    if (AppUtils.isAppInstalled(item.packageId)) {
                        val versionCode = Utils.getApp().packageManager.getPackageInfo(
                            item.packageId!!,
                            0
                        )?.versionCode ?: item.versionCode
                        if (versionCode < item.versionCode) View.VISIBLE else View.GONE
                    } else {
                        View.GONE
                    }

                // Local entries show their own image resource; remote entries get a color filter
                // instead.
                if (item.isLocal) {
                    item.localInfo?.apply {
                        imgName.setImageResource(resId)
                    }
                } else {
                    // An installed package takes the first branch. Otherwise the tint depends on
                    // loadDowning: one color while a download runs, another when idle.
                    imgName.setColorFilter(
                        when {
                            AppUtils.isAppInstalled(item.packageId) -> {
                                Color.parseColor("#aaaaaa")
                            }
                            AppUtils.isAppInstalled(item.packageId) -> {
                                val versionCode =
                                    Utils.getApp().packageManager.getPackageInfo(
                                        item.packageId!!,
                                        0
                                    )?.versionCode ?: item.versionCode
                                if (versionCode < item.versionCode) {
                                    Color.parseColor("#05395b")
                                } else {
                                    if (item.loadDowning) Color.parseColor("#3098ff") else Color.parseColor(
                                        "#aaaaaa"
                                    )
                                }
                            }
                            else -> {
                                if (item.loadDowning) Color.parseColor("#3098ff") else Color.parseColor(
                                    "#aaaaaa"
                                )
                            }
                        }
                    )
                }

            }
        }
    }
}
