/*
 * Fills one single-choice question row from a TopicData: the topic text, an options list through
 * OptionsAdapter, and a correct-answer block whose visibility follows isShowAnswer.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.View
import androidx.core.content.ContextCompat
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutAnswerSingleChoiceViewBinding

class SingleChoiceViewHolder(val binding: LayoutAnswerSingleChoiceViewBinding) :
    BaseQuestionViewHolder(binding.root) {

    override fun bind(data: TopicData) {
        binding.includeTopic.tvTopic.text = data.topic
        binding.includeTopic.tvTopic.setTextColor(
            ContextCompat.getColorStateList(
                binding.root.context, R.color.answer_topic_text_color
            )
        )
        // A fresh adapter is built on every bind, so a recycled holder never keeps an earlier
        // row's options; a null options list goes straight to submitList.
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
        // GONE, not INVISIBLE, so a hidden answer takes no space; bind sets it each time, so a
        // recycled row never keeps an earlier row's visibility.
        binding.includeCorrectAnswer.root.visibility =
            if (data.isShowAnswer) View.VISIBLE else View.GONE
    }
}
