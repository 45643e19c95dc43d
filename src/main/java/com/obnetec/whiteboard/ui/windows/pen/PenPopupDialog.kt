/*
 * Builds the pen settings popup over PenManagerKit's stored pen data. Each control edits the
 * stored pen through updatePen, which saves the change, reloads penData, redraws every control
 * with refresh and selects the pen menu. The show methods re-read the stored pen first, so the
 * popup reflects changes made while it was hidden. refresh raises isRefreshing while it sets the
 * seek bars, so their listeners do not save the values back.
 */
package com.obnetec.whiteboard.ui.windows.pen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import com.obnetec.umind.R
import com.obnetec.umind.ktx.toColor
import com.obnetec.umind.mvvm.common.PenCategory
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.vm.PenDataStatus
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.whiteboard.databinding.LayoutUmindPanPopupViewBinding
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.menu.UMindMenu
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

/**
 * Pen settings: fine or thick pen, colour (preset list or free palette), width, alpha, pen kind
 * (marker, mask, AI) and the writing modes. Every change is stored through PenManagerKit and then
 * posted as the pen event, so the board writes with it at once.
 */
class PenPopupDialog(context: Context) : BasePopupWindow(context) {
    /**
     * Inflated without a parent; setPopupView makes it the popup's content.
     */
    private val binding = LayoutUmindPanPopupViewBinding.inflate(LayoutInflater.from(context), null, false)
    private val colorAdapter = PenColorAdapter()
    /**
     * A snapshot of the stored pen; it is read again on each show and replaced after each update.
     */
    private var penData: PenDataStatus = PenManagerKit.getPenDataInfo()

    /**
     * Set while refresh writes the seek bars, so their listeners do not store the same values again.
     */
    private var isRefreshing = false

    companion object {
        /**
         * Shown in this order in a 6-column grid, so the 11 colours fill one row of 6 and one of
         * 5.
         */
        val PEN_COLORS = listOf(
            R.color.pen_8, R.color.pen_9, R.color.pen_1, R.color.pen_2, R.color.pen_3, R.color.pen_4,
            R.color.pen_5, R.color.pen_6, R.color.pen_7, R.color.pen_10, R.color.pen_11
        )
        /**
         * The size bar's maximum; sizes run 1 to 30, since updatePen raises 0 to 1.
         */
        const val MAX_SIZE = 30
    }

    init {
        setPopupView(300.dp, 260.dp, binding.root)
        // Listeners are attached before the first refresh; isRefreshing keeps that refresh from
        // saving the pen.
        initView()
        setListener()
        refresh()
    }

    private fun initView() {
        binding.colorList.layoutManager = GridLayoutManager(contentView.context, 6)
        binding.colorList.adapter = colorAdapter
        colorAdapter.submitList(PEN_COLORS.map { PenColorBean(it) })
        binding.popPenSeekbar.max = MAX_SIZE
        // Alpha is stored on the bar's raw 0-255 scale; only its label is a percentage.
        binding.popPenAlphaSeekbar.max = 255
    }

    override fun showPop(v: View) {
        penData = PenManagerKit.getPenDataInfo()
        refresh()
        super.showPop(v)
    }

    override fun showLeft(v: View) {
        penData = PenManagerKit.getPenDataInfo()
        refresh()
        super.showLeft(v)
    }

    override fun showRight(v: View) {
        penData = PenManagerKit.getPenDataInfo()
        refresh()
        super.showRight(v)
    }

    private fun setListener() {
        // The fine and thick pen have two touch targets each, the row and its select icon, which
        // set the same type.
        binding.viewFine.setOnClickListener { updatePen { penType = PenType.TYPE_FINE } }
        binding.ivFineSelect.setOnClickListener { updatePen { penType = PenType.TYPE_FINE } }
        binding.viewThick.setOnClickListener { updatePen { penType = PenType.TYPE_THICK } }
        binding.ivThickSelect.setOnClickListener { updatePen { penType = PenType.TYPE_THICK } }

        // Preset colours are kept as colour resource ids, palette colours as ARGB values; the
        // pen's toColor tells the two apart.
        colorAdapter.onItemClick = { res -> updatePen { setTargetColor(res) } }
        binding.ivColorPalette.setOnClickListener { showPalette(it) }
        binding.colorPalette.setOnClickListener { showPalette(it) }

        binding.popPenSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isRefreshing) return
                // A bar at 0 saves size 1.0, and the refresh that follows moves the bar to 1.
                updatePen { size = progress.coerceAtLeast(1).toFloat() }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.popPenAlphaSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isRefreshing) return
                updatePen { alphe = progress.toFloat() }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // A second tap on the selected kind returns to the plain pen.
        binding.viewMarkerPan.setOnClickListener { toggleCategory(PenCategory.TYPE_MAKER) }
        binding.viewMaskPan.setOnClickListener { toggleCategory(PenCategory.TYPE_MASK) }
        binding.viewMoreAiTextPan.setOnClickListener { toggleCategory(PenCategory.TYPE_AI) }

        // Each mode button inverts the flag on the freshly read stored pen, not on the cached
        // snapshot.
        binding.ivAutoDraw.setOnClickListener { updatePen { setEnableAutoDrawValue(!enableAutoDraw) } }
        binding.ivHighlighter.setOnClickListener { updatePen { setEnableHighValue(!enableHigh) } }
        binding.ivPressure.setOnClickListener { updatePen { setEnablePressureValue(!enablePressure) } }
        binding.ivShape.setOnClickListener { updatePen { setEnableShapeValue(!enableShape) } }
        binding.ivSmear.setOnClickListener { updatePen { setEnableSmearValue(!enableSmear) } }
    }

    private fun showPalette(anchor: View) {
        // A colour picked in the palette is saved as the pen's target colour, and the refresh then
        // selects it in the preset grid.
        ColorPalettePopupDialog(anchor.context).apply {
            onItemClick = { color ->
                colorAdapter.setSelItem(0)
                updatePen { setTargetColor(color) }
            }
        }.showPop(anchor)
    }

    private fun toggleCategory(category: PenCategory) {
        updatePen {
            // Tapping the selected kind returns to TYPE_DEF; tapping another kind switches
            // straight to it, e.g. mask to marker.
            penCategory = if (penCategory == category) PenCategory.TYPE_DEF else category
        }
    }

    /**
     * Stores the changed pen, shows the stored result and selects the pen with it.
     */
    private fun updatePen(block: PenDataStatus.() -> Unit) {
        // The block edits a fresh read of the stored pen, so changes made elsewhere are kept;
        // penData becomes the value updatePenDataInfo returns.
        penData = PenManagerKit.updatePenDataInfo {
            PenManagerKit.getPenDataInfo().apply(block)
        }
        refresh()
        // Selects the pen on the menu so the board writes with it.
        UMindMenu.setSelectMenuPen()
    }

    private fun refresh() {
        // Must stay set until the last seek bar write; setting progress below calls
        // onProgressChanged.
        isRefreshing = true
        val targetColor = penData.targetColor
        // The preset grid marks whichever entry matches the stored target colour.
        colorAdapter.setSelItem(targetColor)

        binding.ivFineSelect.isSelected = penData.isFine
        binding.viewFine.isSelected = penData.isFine
        binding.ivThickSelect.isSelected = penData.isThick
        binding.viewThick.isSelected = penData.isThick

        // Sizes are floats but the bar and label show the whole part, so 4.7 appears as 4.
        binding.popPenSeekbar.progress = penData.size.toInt()
        binding.popPenAlphaSeekbar.progress = penData.alphe.toInt()
        binding.tvPanSize.text = penData.size.toInt().toString()
        binding.tvPanAlpha.text = "${penData.getAlphePercent()}%"

        binding.viewMarkerPan.isSelected = penData.penCategory == PenCategory.TYPE_MAKER
        binding.viewMaskPan.isSelected = penData.penCategory == PenCategory.TYPE_MASK
        binding.viewMoreAiTextPan.isSelected = penData.penCategory == PenCategory.TYPE_AI

        binding.ivAutoDraw.isSelected = penData.enableAutoDraw
        binding.ivHighlighter.isSelected = penData.enableHigh
        binding.ivPressure.isSelected = penData.enablePressure
        binding.ivShape.isSelected = penData.enableShape
        binding.ivSmear.isSelected = penData.enableSmear

        // The preview is drawn with the resolved colour, size and alpha together, after all
        // controls are set.
        binding.shapePreview.setPen(targetColor.toColor(), penData.size, penData.alphe)
        isRefreshing = false
    }
}
