/*
 * Drives AI-assisted lesson building for the floating window through three streaming
 * conversations, each kept as a LiveData list of messages. A media parse (onStartMediaParse)
 * passes its finished reply to a settings parse (onStartSettings). Lines of that reply are matched
 * against setting keys and applied to the uc* fields, and each changed value is posted on
 * aiSettings. Lesson generation (onStartLessonGen) asks for one slide page at a time. Observers
 * registered in initListener start the chat stream when a user message is appended; for each reply
 * update they pull marker-tagged keywords, search for a video and two images, and stream teaching
 * text out through EventBus. Page counters, extraction flags, job handles and two offscreen
 * WebViews are shared mutable state, cleared by onCancel, reset and destroy.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.App
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.ai.LessonSettings
import com.obnetec.whiteboard.common.FixedSizeQueue
import com.obnetec.whiteboard.common.GapTaskScheduler
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ktx.indexXZero
import com.obnetec.whiteboard.ktx.toBooleanFlexible
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingPosition
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.ChatRepository
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerOmni
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.TaskTracker
import com.dorrivan.lang.kit.LangKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.onCompletion
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Holds the lesson-generation state for one floating window. It also implements AiUtility, whose
 * members such as showVideo, parseMediaLesson and doWorkCollector are called here with this view
 * model as receiver or argument.
 */
class LessonViewModel : ViewModel(), AiUtility {
    /**
     * Holds only the most recently launched streaming job. Each of doWork, doWorkParseMedia,
     * doWorkParseSettings, onStartMediaParse and onStartSettings overwrites it, so onCancel can
     * cancel only the latest one.
     */
    private var generateJob: Job? = null
    /**
     * Media search jobs added by processLessonMessage across all pages. They pile up until
     * onCancel cancels and clears them.
     */
    private val searchJobs = mutableListOf<Job>()
    private val reposDeepSeek = ChatRepository(QwenServerDeepSeek())
    /**
     * Read once when the view model is built and attached to every lesson user message made in
     * generateLesson.
     */
    internal val apiTokenQwen = AiConfigManager.getQwenToken()
    private val reposOmni = ChatRepository(QwenServerOmni())
    /**
     * Conversation for the media parse. Its observer in initListener acts only on the last
     * element, so list order matters: freshMediaMessageList sorts it by timestamp.
     */
    internal val _parseMediaList = MutableLiveData<List<MessageCommon>>()
    val parseMediaList: LiveData<List<MessageCommon>> get() = _parseMediaList
    /**
     * Conversation for the settings parse. The last non-user message is fed to processAiSetting on
     * every update.
     */
    internal val _parseSettingList = MutableLiveData<List<MessageCommon>>()
    val parseSettingList: LiveData<List<MessageCommon>> get() = _parseSettingList
    /**
     * Conversation for lesson pages. Every post re-runs the observer in initListener, which reacts
     * only to the last message.
     */
    private val _lessonList = MutableLiveData<List<MessageCommon>>()
    val lessonList: LiveData<List<MessageCommon>> get() = _lessonList

    /**
     * Receives one event per settings field whose value actually changed, carrying the setting key
     * and the value as a string.
     */
    private val _aiSettings = MutableLiveData<AiLessonSettingsEvent>()
    val aiSettings: LiveData<AiLessonSettingsEvent> get() = _aiSettings
    /**
     * Overall status: SENDING when a page request starts, ERROR when a reply reports an error,
     * STOP after onCancel.
     */
    internal val _generateStatus = MutableLiveData<MessageStatus>()
    val generateStatus: LiveData<MessageStatus> get() = _generateStatus

    /**
     * Marker strings that generateUserInput asks the model to write before each part of a page.
     * extractValue and extractValueFlow look for these exact strings, and they also serve as the
     * task ids in taskTracker.
     */
    private val videoKeyword = "##videoKeyword##"
    internal val imageKeyword1 = "##imageKeyword1##"
    internal val imageKeyword2 = "##imageKeyword2##"
    private val teachingContentKeyword = "##teachingContent##"
    /**
     * Page count for the current run. onCancel and reset set it to 0; because ucCurrLessonPage is
     * at least 1, generateLesson then sends nothing more.
     */
    internal var fixedTotalPageForGeneration = 0
    /**
     * One-based number of the next page to request. generateUserInput raises it after building
     * each prompt, so once page 1 is sent it reads 2.
     */
    internal var ucCurrLessonPage = 1 //default value
    var isInAiLessonMode = false

    /**
     * Layout of the left column. The video sits at (30, 90) at 1100×700. The image row starts at y
     * = 90 + 700 + 100 = 890, and each image box is 1100 − 2·300 = 500 wide and 100 high.
     */
    private val startX = 30
    private val startY = 90
    private val videoW = 1100
    private val videoH = 700
    private val gap = 100
    private val imageXPadding = 300
    private val imageH = 100

    /**
     * The teaching-content panel is placed at (1300, 150) at 1000×1700, right of the video column,
     * which ends at x = 30 + 1100 = 1130.
     */
    private val contentStartX = 1300
    private val contentStartY = 150
    private val contentW = 1000
    private val contentH = 1700

    /**
     * Every video and image display task goes through this one scheduler, built with interval 200.
     */
    private val gapTaskScheduler = GapTaskScheduler(interval = 200)
    /**
     * Takes one content-display task per streamed reply update and runs it on the IO dispatcher.
     * It is built with cancelBeforeSubmit = true.
     */
    private val contentScheduler = GapTaskScheduler(coroutineDispatcher = Dispatchers.IO, cancelBeforeSubmit = true)
    /**
     * Newest teaching-content texts. The scheduled task reads last() when it runs, so the event
     * carries the latest text added, not the text present when the task was submitted.
     */
    private val fixedSizeQueue = FixedSizeQueue<String>(2)

    /**
     * Supplied by the host. fetchTeacherName falls back to an empty name when this is null or
     * returns null.
     */
    var getTeacherName: (() -> String?)? = null


    //settings begin
    var ucTeachName = "Umind" //default
        /**
         * Each uc* setter below has the same form: it is private, so changes go through the public
         * set* functions; it returns early on an equal value; otherwise it posts the new value on
         * aiSettings.
         */
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.TEACHER_NAME, field))
        }


    var ucSubject: String = ""
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.SUBJECT, field))
        }

    /**
     * The getter strips CR and LF on every read, so "Earth\nCrust" reads as "EarthCrust". The
     * stored field keeps the line breaks, so the setter's equality check compares raw text.
     */
    var ucTopic: String = "The Shell of Earth"
        get() = field.replace("[\n\r]".toRegex(), "")
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.TOPIC, field))
        }
    /**
     * Defaults are the first entry of each option list. For language that is the device's current
     * display language, because languageStoreList puts it at index 0. This needs App.getInstance()
     * to be usable when the view model is built.
     */
    var ucLanguage: String = getLanguageList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.LANGUAGE, field))
        }
    var ucLessonTime: String = getTimeList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.LESSON_TIME, field))
        }
    var ucGrade: String = getGradeList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.GRADE, field))
        }
    var ucDesireOutcome: String = getDesiredOutcomeList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.DESIRE_OUTCOME, field))
        }

    var ucLessonStructure: String = getStructureList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.LESSON_STRUCTURE, field))
        }

    var ucStandards: String = getStanderList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.STANDARDS, field))
        }
    /**
     * Defaults to 1, the first of the page counts 1 to 8. onStartLessonGen uses it when no fixed
     * page count is passed.
     */
    var ucTotalPage: Int = getTotalPageList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.TOTAL_PAGE, field.toString()))
        }
    var ucImageCount: Int = getImageCountList().first()
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.IMAGE_COUNT, field.toString()))
        }

    var ucIncludeVideo: Boolean = true
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.INCLUDE_VIDEO, field.toString()))
        }

    var ucIncludeImage: Boolean = true
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.INCLUDE_IMAGE, field.toString()))
        }
    var ucIncludeQuiz: Boolean = false
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.INCLUDE_QUIZ, field.toString()))
        }

    var ucIncludeVote: Boolean = false
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.INCLUDE_VOTE, field.toString()))
        }
    /**
     * Read by onStartLessonGen to choose between posting RemoveAllPageByAiLesson and posting
     * PageNewEvent before generating.
     */
    var ucGenerateNew: AiLessonGenerateNew = AiLessonGenerateNew.RESET_CREATE
        private set(value) {
            if (field == value) return
            field = value
            _aiSettings.postValue(AiLessonSettingsEvent(LessonSettings.GENERATE_NEW, field.name))
        }

    //settings end


    //lesson begin
    private var videoContent: String? = null
    /**
     * Per-page flags, so each marker is acted on once per page even though the reply text is
     * parsed again on every streamed update. resetLessonPage clears them before each page request.
     */
    private var videoKeywordExtracted = false

    private var imageContent1: String? = null
    private var imageKeyword1Extracted = false
    /**
     * Set by the first image's search job and read by the second to place its box to the right.
     */
    private var firstImageWidth: Int = 0

    private var imageContent2: String? = null
    private var imageKeyword2Extracted = false
    /**
     * teachingContentExtracted is never set to true in this class, so the teaching text is parsed
     * again on every update and grows as the stream arrives.
     */
    private var teachingContent: String? = null
    private var teachingContentExtracted = false

    /**
     * Makes the first content event of a page carry FIRST_TIME. Later events carry RECEIVING or
     * RECEIVED.
     */
    private var teachingContentFirstTime = true

    /**
     * Tracks the four display tasks of a page by marker id. They are marked done by the
     * aiLessonOn*Showed callbacks and cleared by reset.
     */
    internal val taskTracker = TaskTracker(listOf(videoKeyword, imageKeyword1, imageKeyword2, teachingContentKeyword))

    /**
     * Offscreen WebViews for the two image searches. Each is created lazily on the main thread,
     * reused across pages and released in destroy.
     */
    private var webView1: WebView? = null
    private var webView2: WebView? = null

    //lesson end
    /*************** ai settings ****************/
    internal val waiteTime = 30
    /**
     * One task id for each of the 15 setting keys that processAiSetting handles, so each key is
     * applied at most once per settings reply. onStartSettings resets it.
     */
    private val aiSettingTracker = TaskTracker(
        listOf(
            LessonSettings.TEACHER_NAME.key,
            LessonSettings.SUBJECT.key,
            LessonSettings.TOPIC.key,
            LessonSettings.LANGUAGE.key,
            LessonSettings.LESSON_TIME.key,
            LessonSettings.GRADE.key,
            LessonSettings.DESIRE_OUTCOME.key,
            LessonSettings.LESSON_STRUCTURE.key,
            LessonSettings.STANDARDS.key,
            LessonSettings.TOTAL_PAGE.key,
            LessonSettings.IMAGE_COUNT.key,
            LessonSettings.INCLUDE_VIDEO.key,
            LessonSettings.INCLUDE_IMAGE.key,
            LessonSettings.INCLUDE_QUIZ.key,
            LessonSettings.INCLUDE_VOTE.key
        )
    )

    /**
     * Registers the LiveData observers when the view model is built; they stay attached for its
     * lifetime because observeForever needs no lifecycle owner.
     */
    init {
        initListener()
    }


    /**
     * Starts a new lesson run from page 1. It clears the list, posts the page event for the chosen
     * mode, then after 1300 ms applies the topic and sends the first page request. Later pages
     * come from onPageChanged.
     */
    fun onStartLessonGen(topic: String, fixedTotalPage: Int? = null) {
        ucCurrLessonPage = 1
        // Uses setValue, so this must be called on the main thread. The observer sees an empty
        // list and returns at its lastOrNull guard.
        _lessonList.value = emptyList()
        when (ucGenerateNew) {
            AiLessonGenerateNew.RESET_CREATE -> {
                EventBus.getDefault().post(MessageEvent.RemoveAllPageByAiLesson())
            }
            AiLessonGenerateNew.APPEND -> {
                //send add new page event
                EventBus.getDefault().post(MessageEvent.PageNewEvent())
            }
        }
        _generateStatus.postValue(MessageStatus.SENDING)
        fetchTeacherName()
        // An explicit page count overrides the user setting. For example, onStartLessonGen(topic,
        // 2) generates two pages even if ucTotalPage is 5.
        fixedTotalPageForGeneration = fixedTotalPage ?: ucTotalPage
        viewModelScope.launch {
            // The topic, the mode flag and the first request are set only after this delay. The
            // page removal or new-page event has already been posted above.
            delay(1300)
            ucTopic = topic
            isInAiLessonMode = true
            generateLesson(fixedTotalPageForGeneration)
        }
    }


    /**
     * Clears the media conversation and launches parseMediaLesson with this view model. When a
     * reply in that list reaches RECEIVED, the observer starts the settings parse with its
     * markdown.
     */
    fun onStartMediaParse(userInput: String, prompt:String,aiModel: AiModel, uris: List<Uri>) {
        _parseMediaList.value= emptyList()
        // Stored in generateJob, so onCancel can stop the parse until another launch replaces it.
        generateJob = viewModelScope.launch {
            parseMediaLesson(userInput, uris,prompt, this@LessonViewModel)
        }

    }

    /**
     * Resetting the tracker first lets the new reply set every key again, even keys already
     * applied from an earlier reply.
     */
    fun onStartSettings(userInput: String) {
        aiSettingTracker.resetTasks()
        _parseSettingList.value= emptyList()
        generateJob = viewModelScope.launch {
            parseSettingsLesson(userInput,  this@LessonViewModel)
        }

    }

    /**
     * Runs on each lesson start, so a name from getTeacherName overrides any name taken from the
     * settings parse.
     */
    private fun fetchTeacherName() {
        ucTeachName = getTeacherName?.invoke() ?: ""
    }

    /**
     * Cancels the current stream and all pending media searches, posts STOP, and zeroes the page
     * total. That zero makes later onPageChanged calls send nothing.
     */
    fun onCancel() {
        generateJob?.cancel()
        generateJob = null
        searchJobs.forEach { it.cancel() }
        searchJobs.clear()
        _generateStatus.postValue(MessageStatus.STOP)
        fixedTotalPageForGeneration = 0
    }

    /**
     * Requests the next page of the current run. It does nothing once ucCurrLessonPage is past
     * fixedTotalPageForGeneration; with 3 pages, the fourth call is ignored.
     */
    fun onPageChanged() {
        generateLesson(fixedTotalPageForGeneration)
    }

    /**
     * imageId is expected to be one of the image marker strings, since those are the only image
     * task ids in taskTracker.
     */
    fun aiLessonOnImageShowed(imageId: String) {
        taskTracker.markTaskDone(imageId)
    }

    fun aiLessonOnVideoShowed() {
        taskTracker.markTaskDone(videoKeyword)
    }

    fun aiLessonOnContentShowed() {
        taskTracker.markTaskDone(teachingContentKeyword)
    }

    /**
     * reset runs before onCancel, so page counters and flags are cleared before jobs are cancelled
     * and STOP is posted.
     */
    fun onCleanAll() {
        reset()
        onCancel()
    }

    private fun initListener() {
        // A user message at the end starts the stream for it. Any other last message is a reply
        // update: its status may raise ERROR, and its text is parsed for page parts.
        _lessonList.observeForever { list ->
            val newMessage = list.lastOrNull() ?: return@observeForever
            // Only MessageQwenDeepSeek user messages start a stream, but SENDING is posted for any
            // user message.
            if (newMessage.senderType == SenderType.USER) {
                if (newMessage is MessageQwenDeepSeek) {
                    doWork(newMessage, fixedTotalPageForGeneration)
                }
                _generateStatus.postValue(MessageStatus.SENDING)
            }
            if (newMessage.senderType != SenderType.USER) {
                when (newMessage.status) {
                    MessageStatus.ERROR -> {
                        _generateStatus.postValue(MessageStatus.ERROR)
                    }
                    else -> {}
                }
                processLessonMessage(newMessage)

            }
        }
        // A media user message starts the multimodal stream. A reply that has reached RECEIVED
        // starts the settings parse with the full reply text.
        _parseMediaList.observeForever { list ->
            val newMessage = list.lastOrNull() ?: return@observeForever
            if (newMessage.senderType == SenderType.USER) {
                if (newMessage is MessageQwenOMINI) {
                    doWorkParseMedia(newMessage)
                }
            }
            if (newMessage.senderType != SenderType.USER) {
                when (newMessage.status) {
                    MessageStatus.RECEIVED -> {
                        onStartSettings(newMessage.content.mdContent)
                    }
                    else -> {}
                }
            }
        }
        // Every non-user update is parsed, so settings are applied while the reply is still
        // streaming, as soon as each line can be extracted.
        _parseSettingList.observeForever { list ->
            val newMessage = list.lastOrNull() ?: return@observeForever
            if (newMessage.senderType == SenderType.USER) {
                if (newMessage is MessageQwenDeepSeek) {
                    doWorkParseSettings(newMessage)
                }
            }
            if (newMessage.senderType != SenderType.USER) {
                processAiSetting(newMessage)
            }
        }
    }

    /**
     * Clears the per-page flags, the page counter, the display task states and the page total for
     * a full restart.
     */
    private fun reset() {
        resetLessonPage()
        ucCurrLessonPage = 1
        taskTracker.resetTasks()
        fixedTotalPageForGeneration = 0
    }

    /**
     * Clears only what is tracked per page; the page counter and task tracker are left as they
     * are.
     */
    private fun resetLessonPage() {
        videoKeywordExtracted = false
        imageKeyword1Extracted = false
        imageKeyword2Extracted = false
        teachingContentExtracted = false
        teachingContentFirstTime = true
    }

    /**
     * Builds the next page's prompt and appends it as a user message. The lesson observer then
     * turns that message into a streaming request through doWork.
     */
    private fun generateLesson(fixedTotalPage: Int) {
        // Example: with fixedTotalPage 3, calls with ucCurrLessonPage 1, 2 and 3 send requests,
        // while the call at 4 or a total of 0 sends nothing.
        if (ucCurrLessonPage <= fixedTotalPage) {
            resetLessonPage()
            val userInput = generateUserInput()
            val userMessage = MessageQwenDeepSeek(
                senderType = SenderType.USER,
                id = UUID.randomUUID(),
                status = MessageStatus.SENT,
                messageType = MessageType.TEXT,
                content = MessageContent(userInput),
                timestamp = fetchDate(),
                token = apiTokenQwen
            )
            addMessage2ChatList(userMessage)
        }
    }

    /**
     * Returns a new list, so callers can edit it without changing the list held by _lessonList.
     */
    private fun getAllChatHistory(): MutableList<MessageCommon> {
        val list = mutableListOf<MessageCommon>()
        list.addAll(_lessonList.value ?: emptyList())
        return list
    }

    /**
     * Returns the lesson history that includes the message, appending it only if no item has its
     * id, so the request context never holds it twice.
     */
    private fun getLessonListWithContext(message: MessageCommon): List<MessageCommon> {
        val allChatHistory = getAllChatHistory()
        for (item in allChatHistory) {
            if (item.id == message.id) {
                return allChatHistory
            }
        }
        val mutableList = allChatHistory.toMutableList()
        mutableList.add(message)
        return mutableList
    }

    /**
     * Replaces the message with the same id, or appends it, then sorts by timestamp. sortBy is
     * stable, so messages with equal timestamps keep their order.
     */
    internal fun freshLessonMessageList(message: MessageCommon) {
        val allChatHistory = getAllChatHistory()
        val index = allChatHistory.indexOfFirst { it.id == message.id }
        if (index != -1) {
            allChatHistory[index] = message
        } else {
            allChatHistory.add(message)
        }
        if (allChatHistory.size > 1) {
            allChatHistory.sortBy { it.timestamp }
        }
        // postValue may be called from any thread. LiveData delivers only the latest value posted
        // before dispatch, so observers can skip intermediate snapshots.
        _lessonList.postValue(allChatHistory)
    }

    /**
     * Same replace-or-append and timestamp sort as freshLessonMessageList, applied to the media
     * conversation.
     */
    internal fun freshMediaMessageList(message: MessageCommon) {
        val mutableList = (_parseMediaList.value ?: emptyList()).toMutableList()
        val index = mutableList.indexOfFirst { it.id == message.id }
        if (index != -1) {
            mutableList[index] = message
        } else {
            mutableList.add(message)
        }
        if (mutableList.size > 1) {
            mutableList.sortBy { it.timestamp }
        }
        _parseMediaList.postValue(mutableList)
    }

    /**
     * Same replace-or-append and timestamp sort, applied to the settings conversation.
     */
    internal fun freshSettingMessageList(message: MessageCommon) {
        val mutableList = (_parseSettingList.value ?: emptyList()).toMutableList()
        val index = mutableList.indexOfFirst { it.id == message.id }
        if (index != -1) {
            mutableList[index] = message
        } else {
            mutableList.add(message)
        }
        if (mutableList.size > 1) {
            mutableList.sortBy { it.timestamp }
        }
        _parseSettingList.postValue(mutableList)
    }

    /**
     * Appends without checking for ids and without sorting. The new last element is what the
     * lesson observer sees.
     */
    private fun addMessage2ChatList(message: MessageCommon) {
        val currentList = getAllChatHistory()
        currentList.add(message)
        _lessonList.postValue(currentList)
    }

    /**
     * WebView must be built on the UI thread. The latch lets a background caller wait up to 2 s
     * for it. The result is null when there is no top activity, the activity is finishing, or the
     * wait times out.
     */
    private fun createWebview(): WebView? {
        var webView: WebView? = null
        val latch = CountDownLatch(1)
        // When this runs on the main thread, as it does from processLessonMessage,
        // Activity.runOnUiThread runs the block at once, so the latch is already released before
        // await.
        ActivityUtils.getTopActivity()?.let {
            if (!it.isFinishing) {
                it.runOnUiThread {
                    webView = WebView(it)
                    latch.countDown()
                }
                latch.await(2, TimeUnit.SECONDS)
            }
        }
        // Gives the offscreen view a 1920×1080 layout, since it is never attached to a window.
        webView?.layout(0, 0, 1920, 1080)
        webView?.requestLayout()

        return webView
    }

    /**
     * Releases the WebViews before the ViewModel machinery finishes clearing.
     */
    override fun onCleared() {
        destroy()
        super.onCleared()
    }

    /**
     * Called for every reply update of the current page. It reads the reply's markdown, starts
     * each media search once per page, and refreshes the teaching content on every call.
     */
    private fun processLessonMessage(message: MessageCommon) {
        val text = message.content.mdContent
        // extractValue needs a following "\n##", so the keyword is taken only after the next
        // marker line starts streaming. For example, "##videoKeyword##
        // Volcanoes\n##imageKeyword1##" gives "Volcanoes".
        if (!videoKeywordExtracted) {
            extractValue(text, videoKeyword)?.let { videoKeyword ->
                videoContent = videoKeyword
                videoKeywordExtracted = true
                // The search does blocking network I/O, so it runs on IO, and the job is kept so
                // onCancel can stop it.
                searchJobs += viewModelScope.launch(Dispatchers.IO) {
                    val uri = searchVideo(videoKeyword)
                    val floatingPosition = FloatingPosition(startX, startY, videoW, videoH)
                    // Stops here if the job was cancelled during the search, so a cancelled run
                    // never submits a display task.
                    ensureActive()
                    gapTaskScheduler.submit {
                        showVideo(uri, "Introduction", floatingPosition)
                    }

                }
            }
        }

        // Same once-per-page pattern as the video. The image search also needs a WebView, which is
        // fetched on the main thread.
        if (!imageKeyword1Extracted) {
            extractValue(text, imageKeyword1)?.let { imageKeyword1 ->
                imageContent1 = imageKeyword1
                imageKeyword1Extracted = true
                searchJobs += viewModelScope.launch(Dispatchers.IO) {
                    // WebView creation and access happen on Main, and reusing webView1 avoids
                    // building a new view for every page.
                    val webView = withContext(Dispatchers.Main) {
                        if (webView1 == null) {
                            webView1 = createWebview()
                        }
                        webView1
                    }
                    val uri = searchImage(imageKeyword1, webView)
                    // Gives (30, 890, 500, 100), the first slot in the image row under the video.
                    val floatingPosition =
                        FloatingPosition(startX, startY + videoH + gap, videoW - imageXPadding * 2, imageH)
                    firstImageWidth = floatingPosition.sizeX
                    ensureActive()
                    gapTaskScheduler.submit {
                        showFirstImage(this@LessonViewModel, uri, floatingPosition)
                    }

                }
            }
        }

        if (!imageKeyword2Extracted) {
            extractValue(text, imageKeyword2)?.let { imageKeyword2 ->
                imageContent2 = imageKeyword2
                imageKeyword2Extracted = true
                searchJobs += viewModelScope.launch(Dispatchers.IO) {
                    val webView = withContext(Dispatchers.Main) {
                        if (webView2 == null) {
                            webView2 = createWebview()
                        }
                        webView2
                    }
                    val uri = searchImage(imageKeyword2, webView)
                    // Covers the case where the first image job has not yet set a width of at
                    // least 100. Then x = 30·2 + 500 = 560, right next to a 500-wide first image.
                    if (firstImageWidth < 100) {
                        firstImageWidth = 500
                    }
                    val floatingPosition = FloatingPosition(
                        startX * 2 + firstImageWidth, startY + videoH + gap,
                        videoW - imageXPadding * 2, imageH
                    )
                    ensureActive()
                    gapTaskScheduler.submit {
                        showSecondImage(this@LessonViewModel, uri, floatingPosition)
                    }

                }
            }
        }


        // Unlike the other parts, the teaching text runs to the end of the reply, so it is taken
        // with extractValueFlow and posted again on every update.
        if (!teachingContentExtracted) {
            extractValueFlow(text, teachingContentKeyword)?.let { teachingContent ->
                this.teachingContent = teachingContent

                val floatingPosition =
                    FloatingPosition(contentStartX, contentStartY, contentW, contentH)
                // Queued before submitting so the task, possibly running after newer updates,
                // reads the newest text through last().
                fixedSizeQueue.add(teachingContent)
                contentScheduler.submit {

                    // The first event of a page is FIRST_TIME whatever the message status. After
                    // that a RECEIVED message marks the content task done and sends RECEIVED, and
                    // anything else sends RECEIVING.
                    EventBus.getDefault().post(
                        AiLessonContent.AiLessonContentEvent(
                            fixedSizeQueue.last(), if (teachingContentFirstTime) {
                                teachingContentFirstTime = false
                                AiLessonContent.Status.FIRST_TIME
                            } else {
                                when (message.status) {
                                    MessageStatus.RECEIVED -> {
                                        aiLessonOnContentShowed()
                                        AiLessonContent.Status.RECEIVED
                                    }

                                    else -> AiLessonContent.Status.RECEIVING
                                }
                            }, floatingPosition
                        )
                    )

                }
            }
        }

    }

    /**
     * Frees both WebViews. processLessonMessage creates them again if a later page needs them.
     */
    fun destroy() {
        webView1?.destroy()
        webView1 = null
        webView2?.destroy()
        webView2 = null

    }

    /**
     * Sends the whole lesson history, including lastMessage, as context. The completion handler
     * gets the page total and this coroutine's scope, and the collector handles each streamed
     * item.
     */
    private fun doWork(lastMessage: MessageQwenDeepSeek, fixedTotalPage: Int) {

        generateJob = viewModelScope.launch {
            val chatMessages = getLessonListWithContext(lastMessage)
            reposDeepSeek
                .sendStreamMessageWithContext(chatMessages)
                .onCompletion(doWorkCompletion(fixedTotalPage, coroutineScope = this@launch))
                .collect(doWorkCollector())
        }


    }

    /**
     * Sends only the single media message, with no history, and handles each streamed item with
     * the media-parse collector.
     */
    private fun doWorkParseMedia(lastMessage: MessageQwenOMINI) {
        generateJob = viewModelScope.launch {
            reposOmni
                .sendStreamMessage(lastMessage)
                .collect(doWorkParseMediaCollector())
        }


    }

    /**
     * Sends only the settings request message, with no history, and handles each streamed item
     * with the settings collector.
     */
    private fun doWorkParseSettings(lastMessage: MessageQwenDeepSeek) {

        generateJob = viewModelScope.launch {
            reposDeepSeek
                .sendStreamMessage(lastMessage)
                .collect(doWorkParseSettingsCollector())
        }


    }

    private fun extractValueFlow(text: String, key: String): String? {
        // The key is put into the pattern unescaped. That works here because the lesson markers
        // contain only letters, digits and '#', which are literal in this pattern.
        val regex = """\s*$key\s*""".toRegex()
        val matchResult = regex.find(text)

        if (matchResult != null) {
            // Everything after the marker and its surrounding whitespace is taken. For example,
            // "...##teachingContent##\n Part 1\nPart 2" gives "Part 1\nPart 2", and a marker at
            // the very end gives an empty string.
            val startIndex = matchResult.range.last + 1
            val valueContent = text.substring(startIndex)
            return valueContent.trim()
        }
        return null
    }

    /**
     *  input param: text= "##id##\ncontent\n##id##\ncontent\n##id##\ncontent\n##id##\ncontent"
     */
    private fun extractValue(text: String, key: String): String? {
        // Uses the first occurrence of the key and stops at the next line that starts with "##".
        // Without such a line, for instance the last marker of a still-streaming reply, the result
        // is null.
        val startIdx = text.indexOf(key)
        if (startIdx != -1) {
            val nextHashTagIndex = text.indexOf("\n##", startIdx + key.length)
            if (nextHashTagIndex != -1) {
                val content = text.substring(startIdx + key.length, nextHashTagIndex)
                return content.trim()
            }
        }
        return null
    }

    /**
     * Always returns a Uri: the found image address, or the fixed fallback address when the search
     * finds none.
     */
    private suspend fun searchImage(keyword: String, webView: WebView?): Uri {
        val imageUrl = makeImageSearchRequest(keyword, webView)

        return if (imageUrl != null) {
            imageUrl.toUri()
        } else {
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSu_iaccDxr55vPR9otg5trQw1a_FXnKjcfDg&s".toUri()

        }

    }


    /**
     * First tries the page in the WebView with a 9100 ms limit, then falls back to fetching the
     * HTML over OkHttp and taking the first http(s) src attribute. Returns null if both fail.
     */
    private suspend fun makeImageSearchRequest(keyword: String, webView: WebView?): String? {
        val whitespace = "\\s".toRegex()
        // Whitespace such as tabs and newlines becomes single spaces before URL encoding, so
        // "solar\tsystem" becomes "solar+system". The host comes from the google.url system
        // property when it is set.
        val url = (URL("${System.getProperty("google.url", "https://www.google.com")}/search?udm=2&q=${URLEncoder.encode(keyword.replace(whitespace, " "), "UTF-8")}"))
        var imageUrl: String? = null
        if (webView != null) {
            try {
                // A timeout only drops the WebView result; the code then goes on to the HTTP
                // fallback.
                withTimeout(9100) {
                    imageUrl = getImgSrcSynchronously(url.toString(), webView)
                }
            } catch (e: TimeoutCancellationException) {
                imageUrl = null
            }
        }
        if (imageUrl != null) {
            return imageUrl
        }

        // A new client is built on each call. execute() blocks the calling thread, so callers run
        // this on IO.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(url)
            .build()
        try {
            val response = client.newCall(request).execute()
            return if (response.isSuccessful) {
                val htmlContent = response.body?.string() ?: ""

                // The match ignores case and needs the value to start with "http", so relative src
                // values are skipped.
                val index = htmlContent.indexOf("src=\"http", 0, true)
                if (index == -1) {
                    return null
                }

                // skip past `src="` to the start of the URL
                val startIndex = index + 5
                // If no closing quote follows, substring throws, and the catch below returns null.
                val endIndex = htmlContent.indexOf("\"", startIndex)
                response.close()
                htmlContent.substring(startIndex, endIndex)
            } else {
                println("请求失败：$response")
                response.close()
                null
            }
        } catch (e: Exception) {
            println("发生 IO 异常：${e.message}")
            e.printStackTrace()
            return null
        }
    }

    /**
     * With no video id found, the result is the search results page itself; otherwise it is a
     * watch link on the host from the cinemaphile.url property.
     */
    private fun searchVideo(keyword: String): Uri {
        val whitespace = "\\s".toRegex()
        val url = "${System.getProperty("youtube.url", "https://www.youtube.com")}/results?search_query=${URLEncoder.encode(keyword.replace(whitespace, " "), "UTF-8")}"
        val videoId = makeVideoSearchRequest(url)

        // The search URL is built the same way as for images: whitespace becomes spaces, the text
        // is URL-encoded, and the host comes from the youtube.url property.
        return if (videoId == null) {
            url.toUri()
        } else {
            "${System.getProperty("cinemaphile.url", "https://cinemaphile.com")}/watch?v=${videoId}".toUri()
        }

    }

    /**
     * Blocking fetch of the results page, scanned for the first video id in the embedded JSON.
     * Returns null on HTTP failure, when no id is found, or on an exception.
     */
    private fun makeVideoSearchRequest(urlString: String): String? {
        val url = (URL(urlString))

        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(url)
            .build()
        try {
            val response = client.newCall(request).execute()
            return if (response.isSuccessful) {
                val htmlContent = response.body?.string() ?: ""

                // The marker is 29 characters long, which is why the id starts at index + 29 and
                // ends at the next quote.
                val index = htmlContent.indexOf("{\"videoRenderer\":{\"videoId\":\"", 0, true)
                if (index == -1) {
                    return null
                }

                // skip past the marker to the start of the video id
                val startIndex = index + 29
                val endIndex = htmlContent.indexOf("\"", startIndex)
                response.close()
                htmlContent.substring(startIndex, endIndex)
            } else {
                println("请求失败：$response")
                response.close()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Collects the names of the device language and of every asset locale, each written in its own
     * language. The set drops duplicates, so "en" and "en-US" both give a single "English".
     */
    private fun getAvailableSystemLanguages(context: Context): List<String> {
        val deviceSystemLanguage = Locale.getDefault()               // 用户首选（设备）
        val currentDisplayLanguage = deviceSystemLanguage.getDisplayLanguage(deviceSystemLanguage)

        // Seeding the set with the device language makes sure it is present even when no asset
        // locale matches it.
        val languageSet = mutableSetOf(currentDisplayLanguage)

        val localNames = context.assets.locales                      // String[] e.g. ["en", "en-US", "zh", "zh-CN", "fr"...]

        // Underscore tags such as "zh_CN" become "zh-CN", since forLanguageTag expects BCP 47
        // hyphens.
        val locales = localNames.mapNotNull { name ->
            try {
                Locale.forLanguageTag(name.replace("_", "-"))
            } catch (_: Throwable) {
                null
            }
        }

        locales.forEach { lang ->
            val displayName = lang.getDisplayLanguage(lang)    // Only take the "language part" (without the country suffix)
            // Blank names are skipped, so a locale that has no language name adds nothing.
            if (displayName.isNotBlank()) languageSet.add(displayName)
        }

        // The device language comes first, which makes it the default ucLanguage and index 0 for
        // setLanguage.
        return languageStoreList(languageSet, currentDisplayLanguage)
    }

    /**
     * Sorts the names, then moves the system language to the front. For example, {"Français",
     * "English", "中文"} with "English" gives ["English", "Français", "中文"].
     */
    private fun languageStoreList(languageSet: Set<String>, systemLanguage: String): List<String> {
        val list = languageSet.sortedBy { it }.toMutableList()
        list.remove(systemLanguage)
        list.add(0, systemLanguage)
        return list.distinct()
    }


    /**
     * Builds the text for the current page and then advances ucCurrLessonPage. Page 1 gets the
     * full prompt with settings filled in; later pages get only the progress line. With 3 pages,
     * the first call says "page (1)" and leaves the counter at 2.
     */
    private fun generateUserInput(): String {
        val lessonDescription = """
We need to generate a total of ($fixedTotalPageForGeneration) pages of teaching slides, and we are currently generating page ($ucCurrLessonPage).
""".trimIndent()
        val lessonQuestiones = """
Single Slide Element Requirements: Ensure each slide contains all necessary elements, and the key teaching content and keywords must be placed at the end. The output must include four keywords, formatted as follows:

- YouTube video search keyword and its content: $videoKeyword
- Google image search keywords and their content: $imageKeyword1 and {{$imageKeyword2
- Teaching content keyword and its content: $teachingContentKeyword
  > This part should be divided into three sections for display
  > Maximum of 25 lines in height, approximately 11 words in width
  > Plain text only, line breaks allowed for formatting

**Output Format Example:**
$videoKeyword Explanation of the Principles of Linear Equations in Two Variables
$imageKeyword1 Classic Graphs of Linear Equations in Two Variables
$imageKeyword2 Principle Diagrams of Linear Equations in Two Variables
$teachingContentKeyword
""".trimIndent()

        // The two prompts from AiConfigManager come around the marker instructions, and the
        // progress line comes last.
        var finalPrompt = AiConfigManager.getLessonTaskPrompt() + lessonQuestiones +
                AiConfigManager.getLessonContentPrompt() + lessonDescription
        // Each {{NAME}} placeholder is replaced with the current setting by plain text
        // replacement. Placeholders without an entry in this map stay as they are.
        mapOf(
            "{{TOPIC}}" to ucTopic,
            "{{GRADE}}" to ucGrade,
            "{{SUBJECT}}" to ucSubject,
            "{{STANDARDS}}" to ucStandards,
            "{{LANGUAGE}}" to ucLanguage,
            "{{LESSON_TIME}}" to ucLessonTime,
            "{{DESIRE_OUTCOME}}" to ucDesireOutcome,
            "{{LESSON_STRUCTURE}}" to ucLessonStructure,
            "{{TEACHER_NAME}}" to ucTeachName
        ).forEach { (key, value) -> finalPrompt = finalPrompt.replace(key, value) }
        LogUtils.e("finalPrompt", finalPrompt)

        // Only the first request carries the full instructions. Later pages depend on the earlier
        // turns that doWork sends as context.
        val userInput: String = if (ucCurrLessonPage == 1) {
            finalPrompt
        } else {
            lessonDescription
        }
        ucCurrLessonPage += 1
        return userInput
    }

    /**
     * Builds the instruction text added to the user's content for the settings parse: each key
     * with its current option list, written in List.toString form such as "[1, 2, 3]", followed by
     * a sample reply that lies between "###" lines.
     */
    internal fun getPreParams(): String {
        val content = StringBuilder().apply {
            append("\n---\n")
            append("The above content is a user-specified teaching topic or description of teaching materials. \n")
            append("you need to use this content to configure the teaching parameters.\n")
            append("The following lists each setting item and its available options. \n")
            append("Based on the current teaching topic, please select the most appropriate option from the available choices.\n")
            append("If a particular item is difficult to determine, you can ignore it and not output the setting item.\n")
            append("SETTINGS:\n")
            append("${LessonSettings.TEACHER_NAME.key} Teacher's name\n")
            append("${LessonSettings.SUBJECT.key} ${getSubjectList()}\n")
            append("${LessonSettings.TOPIC.key} This content based on the user's input, extract the core knowledge points and organize them into systematic teaching key points to ensure the content is complete and accurate, while making it easier for teachers to deliver effective instruction.\n")
            append("${LessonSettings.LESSON_TIME.key} ${getTimeList()}\n")
            append("${LessonSettings.LANGUAGE.key} ${getLanguageList()}\n")
            append("${LessonSettings.GRADE.key} ${getGradeList()}\n")
            append("${LessonSettings.DESIRE_OUTCOME.key} ")
            append(getDesiredOutcomeList()).append("\n")
            append("${LessonSettings.LESSON_STRUCTURE.key} ${getStructureList()}\n")
            append("${LessonSettings.STANDARDS.key} ${getStanderList()}\n")
            // Ten keys are listed here. processAiSetting still accepts the image-count and
            // include-* keys if the reply contains them.
            append("${LessonSettings.TOTAL_PAGE.key} ${getTotalPageList()} \n\n")
            append("The returned content must strictly follow the format below, with each setting item occupying one line. (Example):\n")
            append("###\n")
            append("${LessonSettings.TEACHER_NAME.key} Teacher Wang\n")
            append("${LessonSettings.SUBJECT.key} ${getSubjectList().last()}\n")
            append("###\n(End of example)\n        ")


        }.toString().trimIndent()

        LogUtils.e("输出课程参数", content)
        return content
    }

    /**
     * Applies every setting found in a reply update, each key at most once per settings reply.
     * Choice settings go through the find*Index lookups, so free text is turned into a list
     * position before it is stored.
     */
    private fun processAiSetting(message: MessageCommon) {
        val text = message.content.mdContent
        when (message.messageType) {
            // Other message types are ignored and no setting changes.
            MessageType.TEXT, MessageType.MD, MessageType.IMAGE, MessageType.VIDEO -> {
                // extractValue needs a later "\n##". The closing "###" line of the requested
                // format provides one, which lets the last setting line be read.
                if (!aiSettingTracker.isTaskDone(LessonSettings.TEACHER_NAME.key)) {
                    extractValue(text, LessonSettings.TEACHER_NAME.key)?.let {
                        setTeacherName(it)
                        aiSettingTracker.markTaskDone(LessonSettings.TEACHER_NAME.key)
                    }

                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.SUBJECT.key)) {
                    extractValue(text, LessonSettings.SUBJECT.key)?.let {
                        // The text is turned into a list position, and setSubject(position) keeps
                        // the current subject if that position is out of range.
                        setSubject(findSubjectIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.SUBJECT.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.TOPIC.key)) {
                    extractValue(text, LessonSettings.TOPIC.key)?.let {
                        setTopic(it)
                        aiSettingTracker.markTaskDone(LessonSettings.TOPIC.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.LANGUAGE.key)) {
                    extractValue(text, LessonSettings.LANGUAGE.key)?.let {
                        setLanguage(findLanguageIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.LANGUAGE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.LESSON_TIME.key)) {
                    extractValue(text, LessonSettings.LESSON_TIME.key)?.let {
                        setTime(findLessonTimeIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.LESSON_TIME.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.GRADE.key)) {
                    extractValue(text, LessonSettings.GRADE.key)?.let {
                        setGrade(findGradeIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.GRADE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.DESIRE_OUTCOME.key)) {
                    extractValue(text, LessonSettings.DESIRE_OUTCOME.key)?.let {
                        setDesireOutcome(findDesiredOutcomeIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.DESIRE_OUTCOME.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.LESSON_STRUCTURE.key)) {
                    extractValue(text, LessonSettings.LESSON_STRUCTURE.key)?.let {
                        setStructure(findStructureIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.LESSON_STRUCTURE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.STANDARDS.key)) {
                    extractValue(text, LessonSettings.STANDARDS.key)?.let {
                        setStandards(findStandardsIndex(it))
                        aiSettingTracker.markTaskDone(LessonSettings.STANDARDS.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.TOTAL_PAGE.key)) {
                    extractValue(text, LessonSettings.TOTAL_PAGE.key)?.let {
                        // A non-numeric value becomes null before the lookup, so the fallback
                        // position is used.
                        setTotalPage(findTotalPageIndex(it.toIntOrNull()))
                        aiSettingTracker.markTaskDone(LessonSettings.TOTAL_PAGE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.IMAGE_COUNT.key)) {
                    extractValue(text, LessonSettings.IMAGE_COUNT.key)?.let {
                        setImageCount(findImageCountIndex(it.toIntOrNull()))
                        aiSettingTracker.markTaskDone(LessonSettings.IMAGE_COUNT.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.INCLUDE_VIDEO.key)) {
                    extractValue(text, LessonSettings.INCLUDE_VIDEO.key)?.let {
                        // Uses toBooleanFlexible for free-form yes/no text, and likewise for the
                        // three include flags that follow.
                        setIncludeVideo(it.toBooleanFlexible())
                        aiSettingTracker.markTaskDone(LessonSettings.INCLUDE_VIDEO.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.INCLUDE_IMAGE.key)) {
                    extractValue(text, LessonSettings.INCLUDE_IMAGE.key)?.let {
                        setIncludeImage(it.toBooleanFlexible())
                        aiSettingTracker.markTaskDone(LessonSettings.INCLUDE_IMAGE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.INCLUDE_QUIZ.key)) {
                    extractValue(text, LessonSettings.INCLUDE_QUIZ.key)?.let {
                        setIncludeQuiz(it.toBooleanFlexible())
                        aiSettingTracker.markTaskDone(LessonSettings.INCLUDE_QUIZ.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(LessonSettings.INCLUDE_VOTE.key)) {
                    extractValue(text, LessonSettings.INCLUDE_VOTE.key)?.let {
                        setIncludeVote(it.toBooleanFlexible())
                        aiSettingTracker.markTaskDone(LessonSettings.INCLUDE_VOTE.key)
                    }
                }
            }
        }
    }

    /*************** Get Data Start ****************/
    fun findSubjectIndex(value: String) = indexXZero(getSubjectList(), value) { it.size / 2 }
    /**
     * For every find*Index, the lambda given to indexXZero yields size / 2. For example, that is 4
     * for the nine subjects or the eight page counts, and 1 for the three standards.
     */
    fun findLanguageIndex(value: String) = indexXZero(getLanguageList(), value) { it.size / 2 }
    fun findLessonTimeIndex(value: String) = indexXZero(getTimeList(), value) { it.size / 2 }
    fun findGradeIndex(value: String) = indexXZero(getGradeList(), value) { it.size / 2 }
    fun findDesiredOutcomeIndex(value: String) = indexXZero(getDesiredOutcomeList(), value) { it.size / 2 }
    fun findStructureIndex(value: String) = indexXZero(getStructureList(), value) { it.size / 2 }
    fun findStandardsIndex(value: String) = indexXZero(getStanderList(), value) { it.size / 2 }
    fun findTotalPageIndex(value: Int?) = indexXZero(getTotalPageList(), value) { it.size / 2 }
    fun findImageCountIndex(value: Int?) = indexXZero(getImageCountList(), value) { it.size / 2 }


    /**
     * Labels are fetched from LangKit on each call, so they follow the current app language.
     * processAiSetting matches model text against these same labels.
     */
    fun getSubjectList(): List<String> = arrayListOf(
        LangKit.getString("Ai_Mathematics"),
        LangKit.getString("Ai_English"),
        LangKit.getString("Ai_Chinese"),
        LangKit.getString("Ai_Physics"),
        LangKit.getString("Ai_Chemistry"),
        LangKit.getString("Ai_Geography"),
        LangKit.getString("Ai_History"),
        LangKit.getString("Ai_Biology"),
        LangKit.getString("Ai_Computer"),
    )

    /**
     * The localized grade prefix is joined with the numbers 1 to 8, giving eight grade entries.
     */
    fun getGradeList(): List<String> {
        val grade = LangKit.getString("Ai_Grade")
        return arrayListOf(
            "${grade}1",
            "${grade}2",
            "${grade}3",
            "${grade}4",
            "${grade}5",
            "${grade}6",
            "${grade}7",
            "${grade}8",
        )
    }

    /**
     * Rebuilt from the asset locales on each call. Positions stay the same only while the device
     * language and the assets do not change.
     */
    fun getLanguageList(): List<String> = getAvailableSystemLanguages(App.getInstance())
    /**
     * Page counts 1 to 8, so a list position is one less than the count it stands for.
     */
    fun getTotalPageList(): List<Int> = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8)
    fun getDesiredOutcomeList(): List<String> = arrayListOf(
        LangKit.getString("Ai_Knowledge"),
        LangKit.getString("Ai_Skill"),
        LangKit.getString("Ai_Attitude"),
        LangKit.getString("Ai_Affective"),
        LangKit.getString("Ai_Behavioral"),
    )

    /**
     * Four fixed abbreviations and one localized label. Position 3 is the localized one.
     */
    fun getStructureList(): List<String> = arrayListOf("5 E'S", "IAS", "DOK", LangKit.getString("Ai_Backword"), "UBD")
    fun getStanderList(): List<String> = arrayListOf(
        LangKit.getString("Ai_World"),
        LangKit.getString("Ai_Native"),
        LangKit.getString("Ai_Specialized"),
    )

    fun getImageCountList(): List<Int> = arrayListOf(1, 2, 3)

    /**
     * Durations 15, 30, 45, 60 and 90, each followed by the localized minute label.
     */
    fun getTimeList(): List<String> {
        val minute = LangKit.getString("Ai_Min")
        return arrayListOf(
            "15$minute",
            "30$minute",
            "45$minute",
            "60$minute",
            "90$minute",
        )
    }

    /*************** Get Data End *****************/


    /*************** UC Set Start *****************/
    fun setTeacherName(name: String) {
        // Goes through the private setter, so the name is posted on aiSettings only when it
        // changes.
        ucTeachName = name
    }

    /**
     * An out-of-range position, such as -1 or 9, keeps the current subject because of the
     * getOrElse fallback. The other position-based setters work the same way.
     */
    fun setSubject(position: Int) {
        ucSubject = getSubjectList().getOrElse(position) { ucSubject }
    }

    /**
     * Takes any text and does not check it against getSubjectList; the other string overloads work
     * the same way.
     */
    fun setSubject(subject: String) {
        ucSubject = subject
    }

    fun setTopic(topic: String) {
        ucTopic = topic
    }

    fun setLanguage(position: Int) {
        ucLanguage = getLanguageList().getOrElse(position) { ucLanguage }
    }


    fun setTime(position: Int) {
        ucLessonTime = getTimeList().getOrElse(position) { ucLessonTime }
    }


    fun setGrade(position: Int) {
        ucGrade = getGradeList().getOrElse(position) { ucGrade }
    }


    fun setDesireOutcome(position: Int) {
        ucDesireOutcome = getDesiredOutcomeList().getOrElse(position) { ucDesireOutcome }
    }

    fun setDesireOutcome(outcome: String) {
        ucDesireOutcome = outcome
    }


    fun setStructure(position: Int) {
        ucLessonStructure = getStructureList().getOrElse(position) { ucLessonStructure }
    }

    fun setStructure(structure: String) {
        ucLessonStructure = structure
    }


    fun setStandards(position: Int) {
        ucStandards = getStanderList().getOrElse(position) { ucStandards }
    }

    fun setStandards(standard: String) {
        ucStandards = standard
    }

    /**
     * Takes a list position, not a page count: position 2 sets 3 pages.
     */
    fun setTotalPage(position: Int) {
        ucTotalPage = getTotalPageList().getOrElse(position) { ucTotalPage }
    }


    /**
     * Position 0 to 2 sets 1 to 3 images; any other position keeps the current count.
     */
    fun setImageCount(position: Int) {
        ucImageCount = getImageCountList().getOrElse(position) { ucImageCount }
    }

    fun setIncludeVideo(checked: Boolean) {
        ucIncludeVideo = checked
    }

    fun setIncludeImage(checked: Boolean) {
        ucIncludeImage = checked
    }

    fun setIncludeQuiz(checked: Boolean) {
        ucIncludeQuiz = checked
    }

    fun setIncludeVote(checked: Boolean) {
        ucIncludeVote = checked
    }

    /**
     * The index must be within AiLessonGenerateNew.entries, otherwise the array lookup throws.
     */
    fun setNewContentType(index: Int) {
        ucGenerateNew = AiLessonGenerateNew.entries[index]
    }

    /*************** UC Set End *******************/
    private suspend fun getImgSrcSynchronously(url: String, webView: WebView?): String? = withContext(Dispatchers.Main) { getImgSrcSynchronously(webView, url) }


}
