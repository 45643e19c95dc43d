/*
 * Shows a popup bar under a given rect for picking the source and target languages used to
 * translate the selected shape. Language pairs travel through langChange: showDialog observes it
 * via TranslatePanel.owner and seeds it from TranslatePanel, and each emitted pair refreshes both
 * labels and, if its sides differ, calls selectorShapeManager.onTranslate. Dismissing stops
 * observing, exits TranslatePanel and fires onExitDialog.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obnetec.umind.databinding.DialogShapeActionTranslationBinding
import com.obnetec.umind.ktx.dp
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.translate.LanguageType

class ShapeActionTranslationDialog(
    val context: Context, private val selectorShapeManager: SelectorShapeManager
) :
    PopupWindow(context) {

    private val binding = DialogShapeActionTranslationBinding.inflate(LayoutInflater.from(context), null, false)

    var onExitDialog: (() -> Unit)? = null

    /**
     * LiveData re-delivers even an unchanged pair, so each post re-runs langObserver and may
     * translate again.
     */
    private val langChange = MutableLiveData<TranslationChange>()

    // Observed only while shown (see showDialog and the dismiss listener).
    private val langObserver = Observer<TranslationChange> {
        binding.fromLang.text = "${it.fromLang}"
        binding.toLang.text = "${it.toLang}"
        if (it.fromLang != it.toLang) {
            selectorShapeManager.onTranslate()
        }
    }

    init {
        isFocusable = true
        isOutsideTouchable = true // 点击外部可关闭
        height = 24.dp
        contentView = binding.root

        // 设置透明背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()

        setListener()
    }

    fun showDialog(view: View, rect: Rect) {
        // Without a TranslatePanel.owner nothing observes langChange, so posts made here update no
        // labels.
        TranslatePanel.owner?.let { langChange.observe(it, langObserver) }
        // Placed at the rect's left edge, 8.dp below its bottom; if 8.dp is 16 and rect.bottom is
        // 300, the popup's top is at 316.
        showAtLocation(view, Gravity.NO_GRAVITY, rect.left, rect.bottom + 8.dp)
        // 托底
        langChange.value = TranslationChange(TranslatePanel.fromLang, TranslatePanel.toLang)
    }

    private fun initView() {
        chooseLang = ShapeActionChooseLang(
            context
        )
    }

    /**
     * Chooses which side chooseLang.onClick writes to, and is set by whichever label opened the
     * picker.
     */
    private var isFromLang = false

    private lateinit var chooseLang: ShapeActionChooseLang

    private fun setListener() {
        binding.ivBack.setOnClickListener {
            TranslatePanel.backTranslate(selectorShapeManager)
        }

        binding.fromLang.setOnClickListener {
            onShowChoose(binding.fromLang)
            isFromLang = true
        }

        binding.toLang.setOnClickListener {
            onShowChoose(binding.toLang)
            isFromLang = false
        }

        binding.ivSwitch.setOnClickListener {
            // The swapped pair goes to the view model first, then to langChange so the labels
            // refresh and translation runs.
            val data = TranslationChange(TranslatePanel.fromLang, TranslatePanel.toLang).onSwitch()
            TranslatePanel.vm?.sourceLang?.value = data?.fromLang
            TranslatePanel.vm?.targetLang?.value = data?.toLang
            langChange.value = data
        }

        chooseLang.onClick = { info ->
            if (info.type == LanguageType.Not) {
                // Chosen once its model is fetched, so one tap fetches and applies it.
                TranslatePanel.vm?.onDownloadModel(info.lang) { chooseLang.onClick?.invoke(info.copy(type = LanguageType.Get)) }
            } else {
                // A source pick only relabels; a target pick also posts the new pair, which may
                // trigger translation.
                if (isFromLang) {
                    TranslatePanel.vm?.sourceLang?.value = info.lang
                    binding.fromLang.text = info.lang.toString()
                } else {
                    TranslatePanel.vm?.targetLang?.value = info.lang
                    binding.toLang.text = info.lang.toString()
                    langChange.value =
                        TranslationChange(TranslatePanel.fromLang, TranslatePanel.toLang)
                }
            }
        }

        // Once the observer is removed, posts made while hidden trigger no translation.
        setOnDismissListener {
            langChange.removeObserver(langObserver)
            TranslatePanel.exit()
            onExitDialog?.invoke()
        }
    }

    private fun onShowChoose(anchor: View) {
        // Tapping either label while the picker is open closes it instead of reopening it.
        if (chooseLang.isShowing) {
            chooseLang.dismiss()
        } else {
            chooseLang.showDialog(selectorShapeManager.whiteboard, getRect(anchor))
        }
    }

    /**
     * A 120x40 view at screen position (50, 600) gives Rect(50, 600, 170, 640).
     */
    private fun getRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        return Rect(x, y, x + view.width, y + view.height)
    }
}
