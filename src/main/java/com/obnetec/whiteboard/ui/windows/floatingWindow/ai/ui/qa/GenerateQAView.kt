/*
 * Builds the quiz settings panel from six spinners, each filled from a GenerateQAData option list.
 * Generate passes a fresh GenerateQAData holding the current spinner positions to the callback set
 * by setOnGenerate. preParams produces the instructions appended to the user's text asking the AI
 * to choose settings, and setSetting applies each key/value the AI returns back onto its spinner.
 * setGenerating locks the panel while a quiz is produced.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSpinner
import com.obnetec.whiteboard.databinding.FloatingAiQaGenerateViewBinding

/**
 * 出题设置：学科、难度、年级、语言、数量、题型，点“生成”把所选设置交给 setOnGenerate 的回调。
 */
class GenerateQAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = FloatingAiQaGenerateViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Supplies the option lists for the spinners, for preParams and for setSetting, so all three
     * see the same choices in the same order.
     */
    private val lists = GenerateQAData()
    /**
     * Stays null until setOnGenerate is called; a tap before that does nothing.
     */
    private var onGenerate: ((GenerateQAData) -> Unit)? = null

    init {
        setItems(binding.spinnerSubject, lists.getSubjectList())
        setItems(binding.spinnerLevel, lists.getLevelList())
        setItems(binding.spinnerGrade, lists.getGradeList())
        setItems(binding.spinnerLanguage, lists.getLanguageList())
        setItems(binding.spinnerQuantity, lists.getQuantityList())
        setItems(binding.spinnerQuestionType, lists.getQuestionTypeList())
        binding.btnGenerate.setOnClickListener {
            onGenerate?.invoke(selectedData())
        }
    }

    private fun setItems(spinner: AppCompatSpinner, items: List<String>) {
        spinner.adapter = CustomSpinnerAdapter(context, items)
    }

    fun setOnGenerate(onGenerate: (GenerateQAData) -> Unit) {
        this.onGenerate = onGenerate
    }

    /**
     * The settings now chosen in the spinners.
     */
    fun selectedData(): GenerateQAData = GenerateQAData().apply {
        // Each spinner's selected position is handed to the matching method of a new
        // GenerateQAData, not to the shared lists.
        getSubject(binding.spinnerSubject.selectedItemPosition)
        getLevel(binding.spinnerLevel.selectedItemPosition)
        getGrade(binding.spinnerGrade.selectedItemPosition)
        getLanguage(binding.spinnerLanguage.selectedItemPosition)
        getQuantity(binding.spinnerQuantity.selectedItemPosition)
        getQuestionType(binding.spinnerQuestionType.selectedItemPosition)
    }

    /**
     * 请 AI 按题目内容选设置时附在用户输入后面：每项设置和它的可选值，以及回复的格式
     */
    fun preParams(): String = StringBuilder().apply {
        // Starts with a separator line so the instructions read apart from the user's content
        // above them.
        append("\n---\n")
        append("The above content is the user's topic or material for a quiz. Use it to configure the quiz.\n")
        append("For each setting below, select the most appropriate option from the available choices.\n")
        append("If a setting is difficult to determine, leave it out.\n")
        append("SETTINGS:\n")
        // TOPIC is free text; every other key is followed by its choices printed with
        // List.toString, such as "[a, b, c]".
        append("${QaSettings.TOPIC.key} The core knowledge points of the user's content\n")
        append("${QaSettings.SUBJECT.key} ${lists.getSubjectList()}\n")
        append("${QaSettings.LEVEL.key} ${lists.getLevelList()}\n")
        append("${QaSettings.GRADE.key} ${lists.getGradeList()}\n")
        append("${QaSettings.LANGUAGE.key} ${lists.getLanguageList()}\n")
        append("${QaSettings.QUANTITY.key} ${lists.getQuantityList()}\n")
        append("${QaSettings.QUESTION_TYPE.key} ${lists.getQuestionTypeList()}\n\n")
        append("The reply must strictly follow the format below, one setting per line. (Example):\n")
        append("###\n")
        // The example reply uses the last subject and a quantity of 5, placed between ### lines.
        append("${QaSettings.SUBJECT.key} ${lists.getSubjectList().last()}\n")
        append("${QaSettings.QUANTITY.key} 5\n")
        append("###\n(End of example)\n")
    }.toString()

    /**
     * 由 AI 解析出的设置选中对应的选项；没有匹配项时不变
     */
    fun setSetting(setting: QaSettings, value: String?) {
        // A null value leaves all spinners unchanged.
        value ?: return
        val (spinner, items) = when (setting) {
            QaSettings.SUBJECT -> binding.spinnerSubject to lists.getSubjectList()
            QaSettings.LEVEL -> binding.spinnerLevel to lists.getLevelList()
            QaSettings.GRADE -> binding.spinnerGrade to lists.getGradeList()
            QaSettings.LANGUAGE -> binding.spinnerLanguage to lists.getLanguageList()
            QaSettings.QUANTITY -> binding.spinnerQuantity to lists.getQuantityList()
            QaSettings.QUESTION_TYPE -> binding.spinnerQuestionType to lists.getQuestionTypeList()
            // TOPIC has no spinner, so it is ignored here.
            QaSettings.TOPIC -> return
        }
        val text = value.trim()
        // Tries an exact case-insensitive match first; otherwise takes the first non-empty item,
        // in list order, that the value contains, so "Grade 5 Math" selects "Math" if no item
        // equals the whole text.
        val index = items.indexOfFirst { it.equals(text, true) }
            .takeIf { it >= 0 } ?: items.indexOfFirst { it.isNotEmpty() && text.contains(it, true) }
        if (index >= 0) spinner.setSelection(index)
    }

    /**
     * 生成中：按钮转圈，设置不可改
     */
    fun setGenerating(generating: Boolean) {
        // complete(true) is used on every stop, regardless of how generation ended.
        if (generating) binding.btnGenerate.start() else binding.btnGenerate.complete(true)
        // Shown while generating so it sits over the settings and takes their clicks; GONE gives
        // them back.
        binding.interceptClickView.visibility = if (generating) View.VISIBLE else View.GONE
    }
}
