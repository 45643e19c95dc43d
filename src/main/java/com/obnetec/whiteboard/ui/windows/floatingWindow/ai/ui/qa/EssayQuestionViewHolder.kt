/*
 * Fills an essay question's card from a TopicData: the question text, the correct answer and the
 * worked analysis, each with its own color state list. The answer block is shown only when
 * isShowAnswer is set.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.View

import androidx.core.content.ContextCompat

import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutAnswerEssayQuestionViewBinding

class EssayQuestionViewHolder(
    val binding: LayoutAnswerEssayQuestionViewBinding
) : BaseQuestionViewHolder(binding.root) {

    /**
     * Text and colors are set again on every bind, because a recycled holder may still carry
     * another item's content.
     */
    override fun bind(data: TopicData) {
        binding.includeTopic.tvTopic.text = data.topic
        binding.includeTopic.tvTopic.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context,
                R.color.answer_topic_text_color
            )
        )
        // The answer and analysis are filled even when the block ends up hidden.
        binding.includeCorrectAnswer.tvCorrectAnswer.text = data.correctAnswer
        binding.includeCorrectAnswer.tvAnalysis.text = data.answerProcess

        binding.includeCorrectAnswer.tvCorrectAnswer.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context,
                R.color.answer_correct_tips_text_color
            )
        )

        binding.includeCorrectAnswer.tvAnalysis.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context,
                R.color.answer_correct_text_color
            )
        )

        //显示答案
        binding.includeCorrectAnswer.root.visibility = if (data.isShowAnswer) {
            View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden answer block takes up no layout space.
            View.GONE
        }
    }
}
