/*
 * Shows a small popup of search engines for the current selection. When an engine is picked, the
 * popup asks the selection manager for the text to search, builds that engine's URL and posts it
 * on the EventBus as an OpenBrowser event. The list type is fixed at construction: bitmap
 * selections get the image adapter with three engines, and other selections get the web adapter
 * with seven. initView must run before setListener, because the listener is attached to the
 * adapter that initView creates. Every dismiss exits the TranslatePanel and calls onExitDialog.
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

import androidx.recyclerview.widget.RecyclerView

import com.obnetec.umind.base.EngineAdapterBase
import com.obnetec.umind.base.EngineBase
import com.obnetec.umind.base.ImageSearchEngine
import com.obnetec.umind.base.ImageSearchEngineAdapter
import com.obnetec.umind.base.OpenBrowser
import com.obnetec.umind.base.SearchEngine
import com.obnetec.umind.base.SearchEngineAdapter
import com.obnetec.umind.databinding.DialogShapeActionSearchMoreBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.isBitmapShape
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel

import org.greenrobot.eventbus.EventBus

class ShapeActionMoreSearchDialog(
    val context: Context,
    private val selectorShapeManager: SelectorShapeManager
) : PopupWindow(context) {

    private val binding =
        DialogShapeActionSearchMoreBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // 设置弹出窗口的焦点
        isFocusable = true
        // 设置为外部可点击
        isOutsideTouchable = true

        // 设置弹出窗口的宽度和高度
        width = getDp(89)
        // This height fits the web list; initView lowers it to 70 dp for the shorter image list.
        height = getDp(127)
        contentView = binding.root

        // 设置背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()
        setListener()
    }

    var onExitDialog: (() -> Unit)? = null

    /**
     * Assigned only in initView; it is lateinit because its concrete type depends on the
     * selection.
     */
    private lateinit var adapter: EngineAdapterBase<EngineBase, RecyclerView.ViewHolder>
    /**
     * Holds the last engine picked; it is null until the first pick, so no row starts out marked.
     */
    private var engin: EngineBase? = null

    /**
     * Rebuilds the whole list so that only the row matching the new engine has isSel set.
     */
    private fun setEngin(engin: EngineBase) {
        this.engin = engin
        adapter.submitList(initData(engin))
    }

    fun showDialog(view: View, rect: Rect) {
        // Centres the popup under rect with an 8 dp gap: with rect.centerX() 500 and width 178, x
        // is 411.
        showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - width / 2, rect.bottom + getDp(8))
    }

    private fun initView() {
        if (selectorShapeManager.pageShapeSelectedList.isBitmapShape()) {
            height = getDp(70)
            adapter = ImageSearchEngineAdapter() as EngineAdapterBase<EngineBase, RecyclerView.ViewHolder>
        } else {
            adapter = SearchEngineAdapter() as EngineAdapterBase<EngineBase, RecyclerView.ViewHolder>
        }
        // This must be set before initData runs, because initData chooses between the two engine
        // lists by checking this adapter's type.
        binding.listView.adapter = adapter
        adapter.submitList(initData(engin))
    }

    private fun setListener() {
        // Runs on every dismiss, including the one that follows a pick.
        setOnDismissListener {
            TranslatePanel.exit()
            onExitDialog?.invoke()
        }
        adapter.onSelectEngin = {
            setEngin(it)
            selectorShapeManager.onSearch { text ->
                val url = it.createEnginUrl(text)
                // Here it is the chosen engine from the outer lambda, and text is the value the
                // manager supplies.
                EventBus.getDefault().post(OpenBrowser(url))
            }
            dismiss()

        }
    }

    private fun initData(engin: EngineBase?): List<EngineBase> {
        // Each call creates fresh engine objects, with isSel true only where the class matches
        // engin, so a null engin leaves all rows unselected.
        if (binding.listView.adapter is SearchEngineAdapter) {
            val list = arrayListOf<EngineBase>()
            list.add(SearchEngine.Google().apply { isSel = engin is SearchEngine.Google })
            list.add(SearchEngine.Bing().apply { isSel = engin is SearchEngine.Bing })
            list.add(SearchEngine.WikiPedia().apply { isSel = engin is SearchEngine.WikiPedia })
            list.add(SearchEngine.Youtube().apply { isSel = engin is SearchEngine.Youtube })
            list.add(SearchEngine.Yandex().apply { isSel = engin is SearchEngine.Yandex })
            list.add(SearchEngine.Yahoo().apply { isSel = engin is SearchEngine.Yahoo })
            list.add(SearchEngine.Baidu().apply { isSel = engin is SearchEngine.Baidu })

            return list.toList()
        } else {
            val list = arrayListOf<EngineBase>()
            list.add(ImageSearchEngine.Google().apply { isSel = engin is ImageSearchEngine.Google })
            list.add(ImageSearchEngine.Yandex().apply { isSel = engin is ImageSearchEngine.Yandex })
            list.add(ImageSearchEngine.Bing().apply { isSel = engin is ImageSearchEngine.Bing })

            return list.toList()
        }
    }
}
