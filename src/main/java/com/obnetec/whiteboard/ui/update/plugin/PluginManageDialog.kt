package com.obnetec.whiteboard.ui.update.plugin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ui.widget.view.StatusView

/**
 * The plug-in list of the tools bar: built-in entries (PhET, periodic table, courseware, 3D
 * courseware) open at once, others are downloaded and installed on a tap. The list is the one the
 * screen's PluginManageViewModel loaded.
 */
class PluginManageDialog : DialogFragment() {

    private val viewModel: PluginManageViewModel by activityViewModels()
    private val adapter = PluginManageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val recyclerView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@PluginManageDialog.adapter
        }
        val statusView = StatusView(context)
        adapter.onDismiss = { dismiss() }
        viewModel.pluginList.observe(viewLifecycleOwner) { adapter.setData(it.pluginList) }
        viewModel.status.observe(viewLifecycleOwner) { statusView.setStatus(it) }
        if (viewModel.pluginList.value == null) {
            viewModel.getPlug()
        }
        return FrameLayout(context).apply {
            minimumWidth = getDp(400)
            addView(recyclerView, FrameLayout.LayoutParams(getDp(400), ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(statusView)
        }
    }
}
