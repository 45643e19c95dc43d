/*
 * Shows a horizontal strip of auto-draw resources in a popup and passes the picked path, with the
 * rect given at construction, to onSelectAutoDraw. Init sizes the popup, builds the adapter and
 * then wires the listeners, since setListener reads the adapter. The picked flag tells a pick
 * apart from other closes.
 */
package com.obnetec.whiteboard.ui.autodraw

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem
import com.obnetec.whiteboard.databinding.DialogAutoDrawResSelectMenuBinding
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

class AutoDrawResSelectMenu(
    context: Context,
    private val items: List<AutoDrawResItem>,
    private val rectF: SerRectF
) : BasePopupWindow(context) {

    private val binding: DialogAutoDrawResSelectMenuBinding =
        DialogAutoDrawResSelectMenuBinding.inflate(LayoutInflater.from(context), null, false)
    private lateinit var adapter: AutoDrawResAdapter
    var onExit : (() -> Unit)? = null
    var onSelectAutoDraw : ((String, SerRectF) -> Unit) ?= null
    private var picked = false
    init {
        //设置宽高
        setPopupView(400.getDp(), 80.getDp(), binding.root)
        initAdapter()
        setListener()
    }

    private fun setListener() {
        // The exit button closes the menu; dismiss runs onExit.
        binding.imgExit.setOnClickListener {
            dismiss()
        }
        adapter.onSelectAutoDraw = {
            picked = true
            onSelectAutoDraw?.invoke(it,rectF)
            dismiss()
        }
    }

    /**
     * Every close but a pick (the exit button, a tap outside, back) leaves the menu: onExit runs
     * once, before dismiss, so it fires while the popup is still showing.
     */
    override fun dismiss() {
        if (isShowing && !picked) onExit?.invoke()
        super.dismiss()
    }

    private fun initAdapter() {
        adapter = AutoDrawResAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerView.adapter = adapter
        adapter.submitList(items)
    }

    override fun showPop(v: View) {
        v.post {
            // A call while the popup is showing closes it instead, so showPop acts as a toggle.
            if (isShowing) {
                dismiss()
                return@post
            }
            // With NO_GRAVITY the offsets count from the window's top-left corner. For example, v
            // 1000 px wide and a popup 400 px wide give x 300.
            val offsetX = v.width / 2 - width / 2
            val offsetY = v.height- height-120.getDp()
            showAtLocation(v,Gravity.NO_GRAVITY,offsetX,offsetY)
        }
    }
}
