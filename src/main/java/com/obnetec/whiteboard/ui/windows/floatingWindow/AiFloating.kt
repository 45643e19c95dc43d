/*
 * AI assistant window built on AbsFloatingBase: a ChatView fills the top area, and the middle area
 * switches between a question-generation form, an answer preview and a lesson form. Three view
 * models back it; the window observes the QA topics, the QA status and the chat model with
 * observeForever and subscribes to EventBus, and onDestroy undoes both. Menu buttons and
 * shapeOption call show(type) to switch the middle area, take the chat input as the topic and
 * start generation in the matching view model. The middle views are created on first use and then
 * reused, so their state survives switching.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.base.OpenBrowser
import com.obnetec.umind.base.SearchEngine
import com.obnetec.umind.base.SearchEngineAdapter
import com.obnetec.umind.events.AiEventOption
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.FloatingAiBinding
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.Status
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.LessonView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.LessonViewModel
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.ChatView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.MessageView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.AnswerPreviewView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAViewModel
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.TopicData
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.vm.ChatViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.net.URLEncoder
import java.util.UUID

/**
 * AI 浮窗：上方是对话（ChatView），中间按需显示出题设置、题目预览或课件设置，
 * 可拖动的菜单切换模型、搜索引擎、文生图、文生视频、出题和课件。
 * One window serves FloatingType.AI, AI_Q_A and AI_LESSON; FloatingGroupView keeps one of it and
 * shows it on every page.
 */
@SuppressLint("ViewConstructor")
class AiFloating(context: Context, floatingType: FloatingType) : AbsFloatingBase(context) {

    /**
     * Inflated without attaching; initLayout adds the root to the base container when setup runs.
     */
    private val binding = FloatingAiBinding.inflate(LayoutInflater.from(context), this, false)
    private val chatViewModel = ChatViewModel(enableContext = true, enableStream = true)
    private val chatView = ChatView(context, chatViewModel)
    private val lessonViewModel = LessonViewModel()
    private val qaViewModel = GenerateQAViewModel()
    /**
     * These three views are created on first use in show or showAnswers and then kept.
     */
    private var lessonView: LessonView? = null
    private var qaView: GenerateQAView? = null
    private var answerView: AnswerPreviewView? = null
    private val enginAdapter = SearchEngineAdapter()
    /**
     * Offset between the finger and the menu translation, taken at ACTION_DOWN, so the menu moves
     * by exactly the finger's travel.
     */
    private var menuDownX = 0f
    private var menuDownY = 0f

    /** 对话可选的模型；文生图、文生视频有各自的按钮 */
    private val chatModels = listOf(AiModel.QWEN_DEEPSEEK, AiModel.DEEPSEEK, AiModel.OPENAI, AiModel.QWEN_KNOWLEDGE, AiModel.QWEN_IOP)

    /**
     * A non-empty topic list replaces the middle area with the answer preview; null or empty lists
     * are ignored.
     */
    private val topicObserver = Observer<List<TopicData>?> { topics ->
        if (!topics.isNullOrEmpty()) showAnswers(topics)
    }
    /**
     * The form shows the generating state only while sending or receiving; any other status, or
     * null, turns it off.
     */
    private val qaStatusObserver = Observer<MessageStatus?> { status ->
        qaView?.setGenerating(status == MessageStatus.SENDING || status == MessageStatus.RECEIVING)
    }
    private val modelObserver = Observer<AiModel> { model ->
        binding.containerMenu.containerMenuSwitchModelText.text = model.model
    }

    /**
     * The observers stay registered until onDestroy removes them; show runs last, after the menu
     * and lists are wired.
     */
    init {
        binding.containerTop.addView(chatView)
        initMenu()
        initLists()
        chatView.getMessageView().callback = { onMessageAction(it) }
        chatView.getMessageView().handleMessageCallback = MessageHandler()
        qaViewModel.topicDataList.observeForever(topicObserver)
        qaViewModel.generateStatus.observeForever(qaStatusObserver)
        // Posted so that qaView is updated on the main thread.
        qaViewModel.settingCallback = { setting, value -> post { qaView?.setSetting(setting, value) } }
        qaViewModel.getPreParams = { qaView?.preParams() }
        chatViewModel.aiModel.observeForever(modelObserver)
        // Registration is needed for the @Subscribe method onLessonVideoShowed.
        EventBus.getDefault().register(this)
        show(floatingType)
    }

    private fun initMenu() {
        val menu = binding.containerMenu
        menu.containerMenuSwitchModel.setOnClickListener { toggle(binding.modelList) }
        menu.containerMenuSwitchSearchEngin.setOnClickListener { toggle(binding.enginList) }
        // Text-to-image and text-to-video switch the chat model directly; neither is in
        // chatModels.
        menu.containerModelT2i.setOnClickListener { chatViewModel.changeAiModel(AiModel.QWEN_TEXT2IMG) }
        menu.containerModelT2v.setOnClickListener { chatViewModel.changeAiModel(AiModel.QWEN_TEXT2VIDEO) }
        menu.containerMenuQa.setOnClickListener { show(FloatingType.AI_Q_A) }
        menu.containerLesson.setOnClickListener { show(FloatingType.AI_LESSON) }
        // A tap on the menu root closes both dropdown lists.
        menu.onRootClick = {
            binding.modelList.visibility = View.GONE
            binding.enginList.visibility = View.GONE
        }
        // The menu is dragged inside the window by its raw touch points.
        menu.updatePosition = { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    menuDownX = event.rawX - menu.translationX
                    menuDownY = event.rawY - menu.translationY
                }

                MotionEvent.ACTION_MOVE -> {
                    menu.translationX = event.rawX - menuDownX
                    menu.translationY = event.rawY - menuDownY
                }
            }
        }
    }

    private fun initLists() {
        binding.modelList.layoutManager = LinearLayoutManager(context)
        binding.modelList.adapter = ModelAdapter()
        binding.enginList.layoutManager = LinearLayoutManager(context)
        binding.enginList.adapter = enginAdapter
        // Seven engines are offered; picking one updates the menu icon and label even when there
        // is no text to search, and otherwise posts OpenBrowser with the URL-encoded trimmed
        // input.
        enginAdapter.submitData(
            listOf(SearchEngine.Google(), SearchEngine.Bing(), SearchEngine.WikiPedia(), SearchEngine.Youtube(),
                SearchEngine.Yandex(), SearchEngine.Yahoo(), SearchEngine.Baidu())
        )
        // Picking an engine searches the typed text in the browser window.
        enginAdapter.onSelectEngin = { engin ->
            binding.enginList.visibility = View.GONE
            binding.containerMenu.containerMenuSwitchSearchEnginIcon.setImageResource(engin.getEnginIconResId())
            binding.containerMenu.containerMenuSwitchSearchEnginText.text = engin.getEnginName()
            val text = chatView.getUserInput().trim()
            if (text.isNotEmpty()) EventBus.getDefault().post(OpenBrowser(engin.createEnginUrl(URLEncoder.encode(text, "UTF-8"))))
        }
    }

    private fun toggle(view: View) {
        // Flips between VISIBLE and GONE; an INVISIBLE list becomes VISIBLE.
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * 显示对话、出题或课件设置
     */
    fun show(type: FloatingType) {
        // Cleared on every call, so only the chosen form is shown, or nothing in plain AI mode.
        binding.containerMiddle.removeAllViews()
        when (type) {
            FloatingType.AI_Q_A -> {
                setTitle("AI Q&A")
                // The form is reused, but its generate callback is set again on each call and
                // reads the chat input at click time.
                val view = qaView ?: GenerateQAView(context).also { qaView = it }
                view.setOnGenerate { data ->
                    data.content = chatView.getUserInput()
                    qaViewModel.onGenerateQA(data, null)
                }
                binding.containerMiddle.addView(view)
            }

            FloatingType.AI_LESSON -> {
                setTitle("AI Lesson")
                // Exit returns to plain AI mode; an empty trimmed topic shows a toast instead of
                // starting generation.
                val view = lessonView ?: LessonView(context, lessonViewModel).also { lessonView = it }
                view.onExit = { show(FloatingType.AI) }
                view.onGenerate = {
                    val topic = chatView.getUserInput().trim()
                    if (topic.isEmpty()) showToastInView("Please enter a topic") else lessonViewModel.onStartLessonGen(topic)
                }
                binding.containerMiddle.addView(view)
            }

            else -> setTitle("AI")
        }
        // Nothing is added in plain AI mode, so show(AI) leaves containerMiddle GONE.
        binding.containerMiddle.visibility = if (binding.containerMiddle.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun showAnswers(topics: List<TopicData>) {
        // Replaces whatever form is showing; its exit goes back to the QA form, not to plain chat.
        binding.containerMiddle.removeAllViews()
        val view = answerView ?: AnswerPreviewView(context).also { answerView = it }
        view.onExit = { show(FloatingType.AI_Q_A) }
        view.setData(topics)
        view.setBackGround()
        binding.containerMiddle.addView(view)
        binding.containerMiddle.visibility = View.VISIBLE
    }

    /**
     * 提问：文字放进输入框，附件加入附件列表
     */
    fun ask(text: String?, attachment: Uri?) {
        // Always switches to plain chat first; a null attachment or Uri.EMPTY uses the text-only
        // initChat.
        show(FloatingType.AI)
        if (attachment == null || attachment == Uri.EMPTY) chatView.initChat(text) else chatView.initChat(text, attachment)
    }

    /**
     * 画板上选中内容的 AI 菜单：直接发送、放进输入框、出题或生成课件
     */
    fun shapeOption(event: AiEventShapeOption) {
        // Direct send and input-box modes switch to plain chat; the quiz and lesson modes fill the
        // input before calling show, and non-empty uris choose the media-parse path over the
        // settings path.
        when (event.type) {
            AiEventOption.SEND_DIRECTLY -> {
                show(FloatingType.AI)
                chatView.sendMessageDirectly(event.userInputText, event.prompt, event.aiModel, event.uris)
            }

            AiEventOption.INPUT_BOX -> {
                show(FloatingType.AI)
                chatView.initChat(event.userInputText, event.uris, event.prompt)
            }

            AiEventOption.INPUT_BOX_AND_QUIZ -> {
                chatView.initChat(event.userInputText, event.uris, event.prompt)
                show(FloatingType.AI_Q_A)
                if (event.uris.isEmpty()) qaViewModel.onStartSettings(event.userInputText)
                else qaViewModel.onStartMediaParse(event.userInputText, event.prompt, event.aiModel, event.uris)
            }

            AiEventOption.INPUT_BOX_AND_LESSON -> {
                chatView.initChat(event.userInputText, event.uris, event.prompt)
                show(FloatingType.AI_LESSON)
                if (event.uris.isEmpty()) lessonViewModel.onStartSettings(event.userInputText)
                else lessonViewModel.onStartMediaParse(event.userInputText, event.prompt, event.aiModel, event.uris)
            }
        }
    }

    /** 课件生成到新的一页后继续生成下一页 */
    fun onLessonPage() {
        // Acts only while the lesson view model reports lesson mode.
        if (lessonViewModel.isInAiLessonMode) lessonViewModel.onPageChanged()
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    fun onLessonVideoShowed(event: AiLessonVideoShowed) {
        lessonViewModel.aiLessonOnVideoShowed()
    }

    /**
     * 回复里的图片：长按拖到画板插入
     */
    private fun onMessageAction(action: BrowserActionType) {
        // Only release events are forwarded, as a drag-image event carrying the action's payload.
        if (action is BrowserActionType.ReleaseEvent) {
            EventBus.getDefault().post(MessageEvent.DragImage(action.action))
        }
    }

    override fun initLayout(container: FrameLayout) {
        container.addView(binding.root)
        // The QR button is hidden because onQrcodeLink always returns null here.
        setHideQrIcon()
    }

    /**
     * Nothing to load; every view is built in the constructor.
     */
    override fun load() {
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
        chatView.onThemeChanged()
        binding.containerMenu.onThemeChanged()
        lessonView?.onThemeChanged()
        answerView?.setBackGround()
    }

    /**
     * Minimizing also hides the chat's QR code.
     */
    override fun min() {
        chatView.hideQrCode()
    }

    /**
     * Draws the whole AI layout into an ARGB_8888 bitmap of its current size; returns null before
     * layout.
     */
    override suspend fun cut(): Bitmap? {
        val view = binding.root
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    override suspend fun onQrcodeLink(): String? = null

    /**
     * Undoes every registration made in init; the lesson view model is cancelled before it is
     * destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        qaViewModel.topicDataList.removeObserver(topicObserver)
        qaViewModel.generateStatus.removeObserver(qaStatusObserver)
        chatViewModel.aiModel.removeObserver(modelObserver)
        lessonView?.destroy()
        lessonViewModel.onCancel()
        lessonViewModel.destroy()
        qaViewModel.onCancel()
        chatViewModel.onDestroy()
    }

    /**
     * 页面上的按钮：重试、编辑（原文放回输入框）、切换同级回复、位置和是否正在回复
     */
    private inner class MessageHandler : MessageView.HandleMessageCallback {
        /**
         * The callback contract takes the streaming flag as the string "true" or "false".
         */
        override fun onFetchIsStreaming(): String = (chatViewModel.responseStatus.value == Status.RUNNING).toString()

        override fun onMessageRetry(id: UUID) = chatViewModel.onMessageRetry(id)

        override fun onMessageEdit(id: UUID) {
            // A null result means there is nothing to edit; otherwise the message becomes the
            // current edit and its markdown goes back into the input box.
            val message = chatViewModel.onMessageEdit(id) ?: return
            chatViewModel.currentEditingMessage.value = message
            chatView.initChat(message.content.mdContent)
        }

        override fun onSwitch2PreSibling(id: UUID) = chatViewModel.onSwitch2PreSibling(id)

        override fun onSwitch2NexSibling(id: UUID) = chatViewModel.onSwitch2NexSibling(id)

        override fun onFetchCurrPosStatus(id: UUID): String? = chatViewModel.onFetchCurrPosition(id)
    }

    /**
     * 模型列表：点选后切换对话模型
     */
    private inner class ModelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Rows are bare TextViews built in code, with a single view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context).apply {
                setPadding(getDp(12), getDp(8), getDp(12), getDp(8))
                setTextColor(context.getColor(R.color.text_color_style))
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // position indexes chatModels, whose size is getItemCount; a click switches the model
            // and closes the list.
            val model = chatModels[position]
            (holder.itemView as TextView).text = model.model
            holder.itemView.setOnClickListener {
                chatViewModel.changeAiModel(model)
                binding.modelList.visibility = View.GONE
            }
        }

        override fun getItemCount() = chatModels.size
    }
}
