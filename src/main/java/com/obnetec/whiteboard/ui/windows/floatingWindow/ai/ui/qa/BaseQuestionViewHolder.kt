/*
 * Common base for question page holders. The adapter calls bind with each page's TopicData.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuestionViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(data: TopicData)


}
