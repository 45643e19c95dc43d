/*
 * Popup listing translation languages for the user to pick. The list is seeded once at
 * construction from the current value of TranslatePanel.vm's languageList. It is then refreshed
 * from that LiveData only between showDialog and dismiss. Tapping a row forwards the LanguageInfo
 * to onClick; for a language of type Not, it also marks that row as Downloading in the shown list
 * without changing items.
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
import androidx.lifecycle.Observer
import com.obnetec.umind.databinding.DialogShapeActionTranslationChooseLangBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.translate.LanguageInfo
import com.obnetec.umind.translate.LanguageType

class ShapeActionChooseLang(val context: Context) : PopupWindow(context) {

    private val binding = DialogShapeActionTranslationChooseLangBinding.inflate(LayoutInflater.from(context), null, false)
    private val adapter = TranslationLangAdapter()
    /**
     * Backing copy of the last non-empty list. Each submitList call gets a new list built from it,
     * so the adapter is never handed this mutable list itself.
     */
    private val items = mutableListOf<LanguageInfo>()
    var onClick:((info: LanguageInfo) -> Unit)? = null
    // Observed only while shown (see showDialog/dismiss). Without an owner nothing is observed
    // and the list stays at the seeded snapshot.
    private val observer = Observer<List<LanguageInfo>> {  it ->
        if (it.isEmpty()) return@Observer
        items.clear()
        items.addAll(it)
        adapter.submitList(items.toList())
    }

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = getDp(98)
        height = getDp(202)
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView() {
        binding.listView.adapter =adapter
        adapter.onClick = {
            onClick?.invoke(it)
            if (it.type == LanguageType.Not) {
                // The Downloading mark lives only in the list given to the adapter, while items
                // stays unchanged. The next non-empty observer update therefore replaces the mark
                // with whatever the view model reports then.
                val newList = items.map { item ->
                    if (item.lang.code == it.lang.code) {
                        // Rows are matched by language code, so every row sharing the tapped code
                        // is marked.
                        item.copy(it.lang, LanguageType.Downloading)
                    }else {
                        item
                    }
                }
                adapter.submitList(newList)
            }
        }
        val models = TranslatePanel.vm?.languageList?.value
        models?.let { items.addAll(it) }
        adapter.submitList(items.toList())
    }

    override fun dismiss() {
        super.dismiss()
        // Runs for every dismissal, including when showDialog found no owner; removing an observer
        // LiveData never registered does nothing.
        TranslatePanel.vm?.languageList?.removeObserver(observer)
    }

    fun showDialog(view: View, rect: Rect) {
        // Observation starts only when TranslatePanel.owner is set; otherwise the popup keeps
        // showing the seeded snapshot.
        TranslatePanel.owner?.let { TranslatePanel.vm?.languageList?.observe(it, observer) }
        // Placed at the rect's left edge and 8 dp below its bottom, relative to the window that
        // holds the view.
        this.showAtLocation(view, Gravity.NO_GRAVITY, rect.left, rect.bottom + getDp(8))
    }
}
