/*
 * Shows a set of questions one per page in a ViewPager2, with previous and next buttons, an answer
 * toggle, a page counter and an exit callback. current mirrors the pager position: the page-change
 * callback writes it on swipes, and the button handlers clamp it to 0..countPage-1 before moving
 * the pager. setData replaces the list and resets to the first page. setBackGround reapplies the
 * theme colours.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.FloatingAiQaAnswerPreviewMainBinding

class AnswerPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = FloatingAiQaAnswerPreviewMainBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var onExit : (()->Unit)? = null

    private var adapter = AnswerPreviewAdapter()

    /**
     * Index of the shown page. It is kept in step with the pager by onPageChangeCall and used by
     * onShowAnswer to pick the item.
     */
    private var current = 0

    /**
     * Page count used for clamping and for the counter text. It is set only in setData.
     */
    private var countPage = 0

    /**
     * Also fires for button-driven moves, so the counter updates however the page changes.
     */
    private val onPageChangeCall = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            current = position
            setPageIndex(current)
        }
    }

    init {
        binding.viewPage.setAdapter(adapter)
        binding.viewPage.registerOnPageChangeCallback(onPageChangeCall)
        binding.tvAnswer.setOnClickListener {
            onShowAnswer()
        }

        binding.tvLast.setOnClickListener {
            onLastPage()
        }

        binding.tvNext.setOnClickListener {
            onNextPage()
        }

        binding.btnExit.setOnClickListener {
            onExit?.invoke()
        }

    }

    /**
     * Clamped at the last page. For example, with 3 pages, a press on page index 2 stays on 2.
     */
    private fun onNextPage(){
        current++
        if(current > countPage - 1){
            current = countPage - 1
        }
        binding.viewPage.setCurrentItem(current, true)
    }

    private fun onLastPage(){
        current--
        if(current < 0){
            current = 0
        }
        binding.viewPage.setCurrentItem(current, true)
    }

    /**
     * Flips the item's isShowAnswer flag in place and rebinds just that page, so its holder can
     * show or hide the answer. Nothing happens if the list has no item at current.
     */
    private fun onShowAnswer(){
        val data = adapter.data.getOrNull(current) ?: return
        data.isShowAnswer = !data.isShowAnswer
        adapter.notifyItemChanged(current, data)
    }

    /**
     * countPage has to be set before setPageIndex so the counter shows the new total. The title
     * comes from the first item only and is not changed when paging.
     */
    fun setData(
        data: List<TopicData>,
    ){
        adapter.data = data
        adapter.notifyDataSetChanged()

        setTitle(data.firstOrNull()?.topicType)
        countPage = data.size
        current = 0
        binding.viewPage.setCurrentItem(current, true)
        setPageIndex(current)
    }

    fun setTitle(title:String?){
        binding.tvTopicType.setText(title)
    }

    /**
     * Takes a zero-based index and shows it one-based. For example, page 0 of 5 reads "1 / 5".
     */
    fun setPageIndex(page:Int){
        binding.tvAnswerCount.setText(
            buildString {
                append(page + 1)
                append(" / ")
                append(countPage)
            }
        )
    }


    /**
     * notifyDataSetChanged rebinds every page so the holders can pick up the new colours. The
     * fixed controls then get their drawables and colours again.
     */
    fun setBackGround(){
        adapter.notifyDataSetChanged()
        binding.tvAnswerCount.setTextColor(context.getColor(R.color.answer_correct_tips_text_color))
        binding.tvAnswerCount.background = AppCompatResources.getDrawable(context, R.drawable.shape_ai_answer_topic_info_bg)

        binding.tvTopicType.setTextColor(context.getColor(R.color.answer_topic_text_color))

        binding.line.setBackgroundColor(context.getColor(R.color.ai_topic_line_color))

        binding.tvAnswer.background = AppCompatResources.getDrawable(context, R.drawable.shape_btn_answer_bg)
        binding.tvAnswer.setTextColor(context.getColor(R.color.answer_correct_tips_text_color))

        binding.tvLast.background = AppCompatResources.getDrawable(context, R.drawable.shape_btn_answer_bg)
        binding.tvLast.setTextColor(context.getColor(R.color.answer_correct_tips_text_color))

        binding.tvNext.background = AppCompatResources.getDrawable(context, R.drawable.shape_btn_answer_next_bg)
        binding.tvNext.setTextColor(context.getColor(R.color.answer_next_text_color))

    }

}
