/*
 * Builds the lesson settings panel and keeps it in step with LessonViewModel in both directions.
 * On creation it fills the spinners, radio groups, check boxes and teacher name from the view
 * model's uc* values and then attaches listeners that write each user change back through the
 * matching setter. Two observeForever observers run the other way: AI-parsed settings are applied
 * to the widgets on a main-thread scope, and the generation status drives the Generate button's
 * animation. The host sets onExit and onGenerate, and must call destroy to drop both observers and
 * cancel the scope, since they are not tied to any lifecycle.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import com.obnetec.umind.ai.LessonSettings
import com.obnetec.whiteboard.databinding.FloatingAiLessonViewBinding
import com.obnetec.whiteboard.ktx.toBooleanFlexible
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.CustomSpinnerAdapter
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.view.FlexboxRadioGroup
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * AI 课件设置：老师、学科、语言、时长、年级、目标、结构、标准、页数、图片数、包含视频/图片/测验/投票、
 * 新建或追加画布。每项改动写入 LessonViewModel；AI 从输入中解析出的设置（aiSettings）反过来填到界面上。
 * The host supplies the topic when Generate is pressed (onGenerate) and closes the panel on exit.
 */
@SuppressLint("ViewConstructor")
class LessonView(context: Context, private val viewModel: LessonViewModel) : FrameLayout(context) {

    /**
     * Inflated with this view as parent and attached at once, so the layout is the frame's child.
     */
    val binding = FloatingAiLessonViewBinding.inflate(LayoutInflater.from(context), this, true)

    var onExit: (() -> Unit)? = null
    var onGenerate: (() -> Unit)? = null

    /**
     * Runs applySetting on the main thread; cancelled in destroy, which also stops any pending
     * settings work.
     */
    private val scope = MainScope()

    /**
     * Only AiLessonSettingsEvent values are acted on; a coroutine is launched because applySetting
     * is a suspend function.
     */
    private val settingsObserver = LessonObserver { event ->
        if (event is AiLessonSettingsEvent) scope.launch { applySetting(event) }
    }

    private val statusObserver = LessonObserver { status ->
        when (status) {
            MessageStatus.SENDING, MessageStatus.RECEIVING -> binding.btnGenerate.start()
            // Every end state stops the button, but only RECEIVED reports success; STOP and ERROR
            // pass false.
            MessageStatus.RECEIVED, MessageStatus.STOP, MessageStatus.ERROR -> binding.btnGenerate.complete(status == MessageStatus.RECEIVED)
            else -> {}
        }
    }

    /**
     * The init helpers write the stored values into the widgets before, or as part of, attaching
     * their listeners.
     */
    init {
        initSpinners()
        initRadioGroups()
        initChecks()
        // The text is set before doAfterTextChanged is attached, so loading the stored name does
        // not call setTeacherName.
        binding.etTeacherName.setText(viewModel.ucTeachName)
        binding.etTeacherName.doAfterTextChanged { viewModel.setTeacherName(it?.toString() ?: "") }
        // Lets the view model read the field's current text on demand rather than a copy.
        viewModel.getTeacherName = { binding.etTeacherName.text?.toString() }
        binding.btnExit.setOnClickListener { onExit?.invoke() }
        binding.btnGenerate.setOnClickListener { onGenerate?.invoke() }
        // observeForever is not bound to a lifecycle, so these stay active until destroy removes
        // them.
        viewModel.aiSettings.observeForever(settingsObserver)
        viewModel.generateStatus.observeForever(statusObserver)
    }

    /**
     * Each spinner starts at the index that the view model's find*Index returns for the stored
     * value; selection reports the position, not the text.
     */
    private fun initSpinners() {
        bind(binding.spinnerSubject, viewModel.getSubjectList(), viewModel.findSubjectIndex(viewModel.ucSubject)) { viewModel.setSubject(it) }
        bind(binding.spinnerLanguage, viewModel.getLanguageList(), viewModel.findLanguageIndex(viewModel.ucLanguage)) { viewModel.setLanguage(it) }
        bind(binding.spinnerTime, viewModel.getTimeList(), viewModel.findLessonTimeIndex(viewModel.ucLessonTime)) { viewModel.setTime(it) }
        bind(binding.spinnerGrade, viewModel.getGradeList(), viewModel.findGradeIndex(viewModel.ucGrade)) { viewModel.setGrade(it) }
        // Page count and image count are Int lists shown as strings, so their setters also receive
        // positions.
        bind(binding.spinnerPageCount, viewModel.getTotalPageList().map { it.toString() }, viewModel.findTotalPageIndex(viewModel.ucTotalPage)) { viewModel.setTotalPage(it) }
        bind(binding.spImageCount, viewModel.getImageCountList().map { it.toString() }, viewModel.findImageCountIndex(viewModel.ucImageCount)) { viewModel.setImageCount(it) }
    }

    /**
     * Adapter and starting selection are set first, then the listener that forwards each new
     * position to onSelect.
     */
    private fun bind(spinner: AppCompatSpinner, items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
        spinner.adapter = CustomSpinnerAdapter(context, items)
        spinner.setSelection(selected)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelect(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Subject is offered both here as a radio group and as a spinner; both write through to the
     * view model.
     */
    private fun initRadioGroups() {
        fill(binding.fgSubject, viewModel.getSubjectList(), viewModel.ucSubject, SubjectSetter(viewModel))
        fill(binding.fgDo, viewModel.getDesiredOutcomeList(), viewModel.ucDesireOutcome, DesireOutcomeSetter(viewModel))
        fill(binding.fgStruct, viewModel.getStructureList(), viewModel.ucLessonStructure, StructureSetter(viewModel))
        fill(binding.fgStandards, viewModel.getStanderList(), viewModel.ucStandards, StandardsSetter(viewModel))
        // Only APPEND checks the append button; any other stored value shows reset-and-create.
        binding.fgNewContent.check(
            if (viewModel.ucGenerateNew == AiLessonGenerateNew.APPEND) binding.canvasEndAppend.id else binding.createResetCanvas.id
        )
        binding.fgNewContent.setOnCheckedChangeListener(object : FlexboxRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: FlexboxRadioGroup, checkedId: Int) {
                // The checked id is turned back into the enum's ordinal; any id other than the
                // append button counts as RESET_CREATE.
                viewModel.setNewContentType(
                    if (checkedId == binding.canvasEndAppend.id) AiLessonGenerateNew.APPEND.ordinal else AiLessonGenerateNew.RESET_CREATE.ordinal
                )
            }
        })
    }

    /**
     * Adds one RadioButton per item in list order, checks the stored value, and only then attaches
     * the listener, so the starting check cannot reach the setter.
     */
    private fun fill(group: FlexboxRadioGroup, items: List<String>, selected: String, setter: (String) -> Unit) {
        items.forEach { item ->
            group.addView(RadioButton(context).apply { text = item })
        }
        updateFlexboxRadioGroupSelection(group, selected)
        group.setOnCheckedChangeListener(RadioGroupSelectionListener(setter))
    }

    private fun initChecks() {
        binding.cbIncludeVideo.isChecked = viewModel.ucIncludeVideo
        binding.cbIncludeImage.isChecked = viewModel.ucIncludeImage
        binding.cbIncludeQuiz.isChecked = viewModel.ucIncludeQuiz
        binding.cbIncludeVote.isChecked = viewModel.ucIncludeVote
        binding.cbIncludeVideo.setOnCheckedChangeListener { _, checked -> viewModel.setIncludeVideo(checked) }
        binding.cbIncludeImage.setOnCheckedChangeListener { _, checked -> viewModel.setIncludeImage(checked) }
        binding.cbIncludeQuiz.setOnCheckedChangeListener { _, checked -> viewModel.setIncludeQuiz(checked) }
        binding.cbIncludeVote.setOnCheckedChangeListener { _, checked -> viewModel.setIncludeVote(checked) }
    }

    /**
     * Checks the button whose text (or tag) is value; nothing changes when none matches.
     */
    fun updateFlexboxRadioGroupSelection(group: FlexboxRadioGroup, value: String) {
        // Trimmed, case-insensitive, and the first match wins: for example, " math " checks a
        // button whose text is "Math".
        val text = value.trim()
        group.children.filterIsInstance<RadioButton>()
            .firstOrNull { it.text.toString().equals(text, true) || it.tag?.toString().equals(text, true) }
            ?.let { group.check(it.id) }
    }

    /**
     * 收起下拉框
     */
    fun hildeSpinner(spinner: AppCompatSpinner) {
        // Reaches AppCompatSpinner's private mPopup field by reflection and invokes its dismiss
        // method; returns when the popup is null.
        try {
            val field = AppCompatSpinner::class.java.getDeclaredField("mPopup")
            field.isAccessible = true
            val popup = field.get(spinner) ?: return
            popup.javaClass.getMethod("dismiss").apply { isAccessible = true }.invoke(popup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps one parsed setting onto its widget; the value arrives as text and each branch converts
     * or matches it for its own control.
     */
    private suspend fun applySetting(event: AiLessonSettingsEvent) {
        when (event.setting) {
            // Skipped when the field already shows this text, so the same name is not set again.
            LessonSettings.TEACHER_NAME -> if (binding.etTeacherName.text?.toString() != event.value) setTeacherName(event)
            LessonSettings.SUBJECT -> {
                // Subject drives both the radio group and the spinner, which share the subject
                // list.
                setSubjectSelection(event)
                binding.spinnerSubject.setSelection(viewModel.findSubjectIndex(event.value))
            }
            LessonSettings.TOPIC -> binding.content.text = event.value
            LessonSettings.LANGUAGE -> setLanguageSpinner(viewModel.findLanguageIndex(event.value))
            LessonSettings.LESSON_TIME -> setTimeSpinner(viewModel.findLessonTimeIndex(event.value))
            LessonSettings.GRADE -> setGradeSpinner(viewModel.findGradeIndex(event.value))
            LessonSettings.DESIRE_OUTCOME -> FgDoSelectionUpdate(this, event)()
            LessonSettings.LESSON_STRUCTURE -> FgStructSelectionUpdate(this, event)()
            LessonSettings.STANDARDS -> FgStandardsSelectionUpdate(this, event)()
            // toIntOrNull gives null for non-numeric text such as "ten"; that null is what the
            // index lookup receives.
            LessonSettings.TOTAL_PAGE -> PageCountSpinnerSelector(this, viewModel.findTotalPageIndex(event.value.toIntOrNull()))()
            LessonSettings.IMAGE_COUNT -> setImageCountSpinner(viewModel.findImageCountIndex(event.value.toIntOrNull()))
            // Each include flag is written only when the parsed boolean differs from the box, so
            // equal values leave the box and its listener alone.
            LessonSettings.INCLUDE_VIDEO -> if (binding.cbIncludeVideo.isChecked != event.value.toBooleanFlexible()) setIncludeVideo(event)
            LessonSettings.INCLUDE_IMAGE -> if (binding.cbIncludeImage.isChecked != event.value.toBooleanFlexible()) setIncludeImage(event)
            LessonSettings.INCLUDE_QUIZ -> if (binding.cbIncludeQuiz.isChecked != event.value.toBooleanFlexible()) setIncludeQuiz(event)
            LessonSettings.INCLUDE_VOTE -> if (binding.cbIncludeVote.isChecked != event.value.toBooleanFlexible()) setIncludeVote(event)
            LessonSettings.GENERATE_NEW -> setNewContentSelection(event)
        }
    }

    fun onThemeChanged() {
        // Forwards the theme change to all five radio groups, including fgNewContent.
        listOf(binding.fgSubject, binding.fgDo, binding.fgStruct, binding.fgStandards, binding.fgNewContent).forEach { it.onThemeChanged() }
    }

    /**
     * Must be called when the panel is discarded; otherwise the forever observers keep this view
     * reachable from the view model.
     */
    fun destroy() {
        viewModel.aiSettings.removeObserver(settingsObserver)
        viewModel.generateStatus.removeObserver(statusObserver)
        scope.cancel()
    }
}
