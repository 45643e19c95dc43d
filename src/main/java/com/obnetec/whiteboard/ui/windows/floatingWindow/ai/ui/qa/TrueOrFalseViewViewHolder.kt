/*
 * Fills one true-or-false question row from a TopicData in the same steps as
 * SingleChoiceViewHolder: topic text, options through a new OptionsAdapter, and an answer block
 * shown only when isShowAnswer is true.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.View
import androidx.core.content.ContextCompat
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutAnswerTrueOrFalseViewBinding

class TrueOrFalseViewViewHolder(val binding: LayoutAnswerTrueOrFalseViewBinding) :
    BaseQuestionViewHolder(binding.root) {

    override fun bind(data: TopicData) {
        binding.includeTopic.tvTopic.text = data.topic
        binding.includeTopic.tvTopic.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context, R.color.answer_topic_text_color
            )
        )

        // A new adapter on each bind drops any options left from the row this holder showed
        // before; the options list is passed as is, null included.
        val adapter = OptionsAdapter()
        binding.optionsContainer.adapter = adapter
        adapter.submitList(data.options)

        binding.includeCorrectAnswer.tvCorrectAnswer.text = data.correctAnswer
        binding.includeCorrectAnswer.tvAnalysis.text = data.answerProcess

        binding.includeCorrectAnswer.tvCorrectAnswer.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context, R.color.answer_correct_tips_text_color
            )
        )
        binding.includeCorrectAnswer.tvAnalysis.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context, R.color.answer_correct_text_color
            )
        )
        // Visibility is set on every bind in both branches, because recycled holders would
        // otherwise keep the previous row's state; GONE also frees the block's space.
        binding.includeCorrectAnswer.root.visibility =
            if (data.isShowAnswer) View.VISIBLE else View.GONE
    }
}
