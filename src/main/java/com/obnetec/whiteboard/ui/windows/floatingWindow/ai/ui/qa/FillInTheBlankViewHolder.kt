/*
 * Fills a fill-in-the-blank question's card from a TopicData, with the same steps as the essay
 * holder. It sets the question, answer and analysis texts with their color state lists and toggles
 * the answer block on isShowAnswer.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.View

import androidx.core.content.ContextCompat

import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutAnswerFillInTheBlankViewBinding

class FillInTheBlankViewHolder(
    val binding: LayoutAnswerFillInTheBlankViewBinding
) : BaseQuestionViewHolder(binding.root) {

    /**
     * Every field is rewritten on each bind, so a reused holder keeps nothing from its previous
     * item.
     */
    override fun bind(data: TopicData) {
        binding.includeTopic.tvTopic.text = data.topic
        binding.includeTopic.tvTopic.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context,
                R.color.answer_topic_text_color
            )
        )
        // The answer texts are set whether or not the block is visible.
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
            // With isShowAnswer false, the answer block is removed from layout entirely, not
            // merely hidden.
            View.GONE
        }
    }
}
