/*
 * Fills one multiple-choice question row from a TopicData: the topic text, a nested option list,
 * and a correct-answer block holding the answer and its explanation, which is shown only when
 * isShowAnswer is set.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.View
import androidx.core.content.ContextCompat
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutAnswerMultipleChoiceViewBinding

class MultipleChoiceViewHolder(val binding: LayoutAnswerMultipleChoiceViewBinding) :
    BaseQuestionViewHolder(binding.root) {
    override fun bind(data: TopicData) {
        binding.includeTopic.tvTopic.text = data.topic
        binding.includeTopic.tvTopic.apply {
            val colorStateList = ContextCompat.getColorStateList(binding.root.context,R.color.answer_topic_text_color)
            setTextColor(colorStateList)
        }
        // A new OptionsAdapter is attached on every bind, so a recycled holder never keeps the
        // previous question's options.
        val optionsAdapter = OptionsAdapter()
        binding.optionsContainer.adapter = optionsAdapter
        optionsAdapter.submitList(data.options)

        binding.includeCorrectAnswer.tvCorrectAnswer.text= data.correctAnswer
        binding.includeCorrectAnswer.tvAnalysis.text= data.answerProcess

        binding.includeCorrectAnswer.tvCorrectAnswer.apply {
            val colorStateList = ContextCompat.getColorStateList(binding.root.context,R.color.answer_correct_tips_text_color)
            setTextColor(colorStateList)
        }
        binding.includeCorrectAnswer.tvAnalysis.apply {
            val colorStateList = ContextCompat.getColorStateList(binding.root.context,R.color.answer_correct_text_color)
            setTextColor(colorStateList)
        }

        // GONE rather than INVISIBLE, so a hidden answer block takes no space in the row.
        binding.includeCorrectAnswer.root.visibility = if(data.isShowAnswer){
            View.VISIBLE
        }else{
            View.GONE
        }
    }
}
