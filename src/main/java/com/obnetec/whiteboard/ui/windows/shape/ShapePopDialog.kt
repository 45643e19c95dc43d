/*
 * Shows a 500 by 500 popup shape picker with three tabs backed by ShapeDataManager, and posts the
 * chosen entry on the default EventBus. Construction creates the manager and popup view, then
 * initView creates the adapter and restores the saved tab, then setListener attaches click
 * handlers. Each tab change repaints the tab icons, swaps the adapter data and saves the type.
 */
package com.obnetec.whiteboard.ui.windows.shape

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.core.widget.PopupWindowCompat

import com.obnetec.umind.R
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindShapeMainBinding
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

import org.greenrobot.eventbus.EventBus

class ShapePopDialog(context: Context): BasePopupWindow(context) {

    private val binding = LayoutUmindShapeMainBinding.inflate(LayoutInflater.from(context), null, false)
    private var manager : ShapeDataManager
    /**
     * Assigned in initView; setListener reads it, so initView must run first or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter : ShapeAdapter

    init {
        manager = ShapeDataManager()
        val width = 500

        val height = 500

        setPopupView(width, height, binding.root)
        initView()
        setListener()
    }

    private fun initView() {
        adapter = ShapeAdapter()
        with(binding) {

            recyclerView.adapter = adapter
            // Restores the last chosen tab; with nothing saved it opens on TYPE_BASE_SHAPE.
            val savedTab = SharedPreferencesUtil[root.context, CACHE_TAB, ShapeDataManager.TYPE_BASE_SHAPE] as Int

            changeTab(savedTab)
        }
    }

    private fun setListener() {
        with(binding) {
            baseShape.setOnClickListener{
                changeTab(ShapeDataManager.TYPE_BASE_SHAPE)
            }
            flatSpecShape.setOnClickListener {
                changeTab(ShapeDataManager.TYPE_SPEC_SHAPE)
            }
            flat3dShape.setOnClickListener {
                changeTab(ShapeDataManager.TYPE_3D_SHAPE)
            }
        }

        // Wraps whatever the adapter passes on click in InsertMoreShapeEvent, posts it, then
        // closes the popup.
        adapter.onItemClick = {
            EventBus.getDefault().post(MessageEvent.InsertMoreShapeEvent(it))
            dismiss()
        }
    }
    /**
     * The selected tab gets a fixed pressed drawable and the others get selectors. A code with no
     * branch, such as 3, leaves the icons unchanged but still loads the base list and saves 3.
     */
    private fun changeTab(type: Int) {
        when(type) {
            ShapeDataManager.TYPE_BASE_SHAPE -> {
                with(binding) {
                    baseShape.setImageResource(R.drawable.shape_base_pressed)
                    flatSpecShape.setImageResource(R.drawable.selector_flat_spec_shape)
                    flat3dShape.setImageResource(R.drawable.selector_flat_3d_shape)
                }

            }
            ShapeDataManager.TYPE_3D_SHAPE -> {
                with(binding) {
                    baseShape.setImageResource(R.drawable.selector_flat_base_shape)
                    flatSpecShape.setImageResource(R.drawable.selector_flat_spec_shape)
                    flat3dShape.setImageResource(R.drawable.shape_type_3d)
                }
            }
            ShapeDataManager.TYPE_SPEC_SHAPE -> {
                with(binding) {
                    baseShape.setImageResource(R.drawable.selector_flat_base_shape)
                    flatSpecShape.setImageResource(R.drawable.shape_spec_pressed)
                    flat3dShape.setImageResource(R.drawable.selector_flat_3d_shape)
                }
            }
        }
        adapter.setData(manager.getData(type))
        SharedPreferencesUtil.put(binding.root.context, CACHE_TAB, type)
    }

    /**
     * Works as a toggle: calling again while showing closes the popup.
     */
    override fun showPop(v: View) {
        if (isShowing()) {
            dismiss()
        } else {
            // Horizontal offset depends on the anchor width: a 400-wide anchor gives 150.
            val xoff = v.width - 250
            val yoff = 0 - 8.getDp
            PopupWindowCompat.showAsDropDown(this, v, xoff, yoff, Gravity.TOP)
        }
    }

    companion object {

        const val CACHE_TAB = "shape_cache_tab"
    }
}
