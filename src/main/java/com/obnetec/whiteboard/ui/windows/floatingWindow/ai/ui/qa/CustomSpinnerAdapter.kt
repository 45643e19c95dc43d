/*
 * Builds the views for a string spinner, both the closed view and each dropdown row, from one
 * layout and one shared builder. Both overrides recolor the parent first and then delegate to that
 * builder, so the two states differ only in the parent's background.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.obnetec.whiteboard.R

/**
 * 1.创建CustomSpinnerAdapter类：
 * 此类继承自ArrayAdapter，并重写getView和getDropDownView方法。
 * getView方法用于获取Spinner闭合状态下的视图，
 * getDropDownView方法用于获取Spinner展开状态下的视图。
 * 2.应用自定义样式：
 * 在getView和getDropDownView方法中，
 * 使用LayoutInflater加载自定义布局，
 * 并设置文本内容和样式。
 */
class CustomSpinnerAdapter(
    context: Context,
    private val items: List<String>,
    private val layoutRes:Int = R.layout.view_generate_spinner_item
) : ArrayAdapter<String>(context, layoutRes, items) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Runs each time the closed view is drawn and resets the spinner's background to a
        // selector drawable.
        parent.background = AppCompatResources.getDrawable(
            context,
            R.drawable.spinner_background_selector
        )

        return createCustomView(position, convertView, parent)
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The dropdown list's parent gets a flat color instead of the selector used in the closed
        // state.
        parent.setBackgroundColor(context.getColor(R.color.text_color_style_re))

        return createCustomView(position, convertView, parent)
    }

    private fun createCustomView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled convertView is reused as it is, so its text and color are overwritten below.
        val view =
            convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)
        // Any layout passed as layoutRes must contain a TextView with the id android.R.id.text1;
        // otherwise this non-null assertion throws.
        val textView = view.findViewById<TextView>(android.R.id.text1)!!
        // getItem reads from the list handed to ArrayAdapter, so position indexes into items.
        textView.text = getItem(position)
        textView.setTextColor(textView.context.getColor(R.color.text_color_style))

        return view
    }
}
