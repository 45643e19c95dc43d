/*
 * Feeds a pager with one question page per TopicData item. getItemViewType maps each item's
 * topicType string to a QuestionType ordinal, and onCreateViewHolder turns that ordinal back into
 * the matching view holder with its inflated layout. onBindViewHolder then hands the item to the
 * holder's bind. Unknown types fall back to the single-choice page at both steps.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obnetec.whiteboard.databinding.LayoutAnswerEssayQuestionViewBinding
import com.obnetec.whiteboard.databinding.LayoutAnswerFillInTheBlankViewBinding
import com.obnetec.whiteboard.databinding.LayoutAnswerMultipleChoiceViewBinding
import com.obnetec.whiteboard.databinding.LayoutAnswerSingleChoiceViewBinding
import com.obnetec.whiteboard.databinding.LayoutAnswerTrueOrFalseViewBinding

class AnswerPreviewAdapter : RecyclerView.Adapter<BaseQuestionViewHolder>() {

    /**
     * Replaced wholesale by the owner. Assigning it does not notify, so whoever sets it must call
     * a notify method afterwards.
     */
    var data: List<TopicData> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseQuestionViewHolder {
        // Must cover every value getItemViewType can return. The ordinals used here and there have
        // to stay in step, or a page gets the wrong layout.
        return when (viewType) {
            QuestionType.Single.ordinal -> {
                SingleChoiceViewHolder(
                    LayoutAnswerSingleChoiceViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            QuestionType.Multiple.ordinal -> {
                MultipleChoiceViewHolder(
                    LayoutAnswerMultipleChoiceViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            QuestionType.TrueOrFalse.ordinal -> {
                TrueOrFalseViewViewHolder(
                    LayoutAnswerTrueOrFalseViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            QuestionType.FillInTheBlank.ordinal -> {
                FillInTheBlankViewHolder(
                    LayoutAnswerFillInTheBlankViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            QuestionType.EssayQuestion.ordinal -> {
                EssayQuestionViewHolder(
                    LayoutAnswerEssayQuestionViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                // Fallback for any view type not listed, matching the default in getItemViewType.
                SingleChoiceViewHolder(
                    LayoutAnswerSingleChoiceViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseQuestionViewHolder,
        position: Int
    ) {
        // Runs a full rebind even for payload updates such as the answer toggle, since the payload
        // variant of onBindViewHolder is not overridden here.
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        // Matching is exact and case-sensitive. For example, "multiple-choice" with a lower-case m
        // misses the "Multiple-choice" branch and is shown as a single-choice page.
        return when (item.topicType) {
            "single-choice" -> QuestionType.Single.ordinal
            "Multiple-choice" -> QuestionType.Multiple.ordinal
            "True-or-False" -> QuestionType.TrueOrFalse.ordinal
            "Fill-in-the-blank" -> QuestionType.FillInTheBlank.ordinal
            "Essay-questions" -> QuestionType.EssayQuestion.ordinal
            else -> {
                QuestionType.Single.ordinal
            }
        }
    }

}
