/*
 * Runs a two-stage AI pipeline that turns user media and text into question-generation settings,
 * plus a separate step that generates question data. onStartMediaParse posts a user message to
 * parseMediaList, and an observer registered in init streams it through the Omni repository; when
 * a non-user reply reaches RECEIVED, its text is fed to onStartSettings. That posts a user message
 * to parseSettingList, whose observer streams it through the DeepSeek repository and scans each
 * reply update for setting keys, reporting them through settingCallback. onGenerateQA sends a
 * prompt built from GenerateQAData to OpenAI or DeepSeek, parses the JSON reply into topicDataList
 * and reports progress through generateStatus. Every launch stores its job in generateJob, which
 * onCancel cancels.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.umind.ai.AiModel
import com.obnetec.whiteboard.ktx.extractJson
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageOpenAi
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.ChatRepository
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.OpenAiServer
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerOmni
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiEngine
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.TaskTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GenerateQAViewModel : ViewModel(), AiUtility {
    private val server = OpenAiServer()
    /**
     * Used only as the token of the two OpenAI request messages built in generateQAFormOpenAi.
     */
    private val apiKey = getDebugOpenAiKey()
    private val serverDeepSeek = ChatRepository(QwenServerDeepSeek())
    /**
     * One token shared by the Omni media messages and every DeepSeek message, both for settings
     * and for question generation.
     */
    private val apiTokenQwen = AiConfigManager.getQwenToken()
    private val reposOmni = ChatRepository(QwenServerOmni())
    /**
     * Holds only the most recently launched job, because each launch overwrites it; onCancel acts
     * on whatever is stored here at that moment.
     */
    private var generateJob: Job? = null

    private val _topicDataList = MutableLiveData<List<TopicData>>()
    val topicDataList: MutableLiveData<List<TopicData>> = _topicDataList

    /**
     * Supplies extra text that onStartSettings appends as a second line of the settings input.
     */
    var getPreParams: (() -> String?)? = null
    private val _parseMediaList = MutableLiveData<List<MessageCommon>?>()
    val parseMediaList: LiveData<List<MessageCommon>?> = _parseMediaList
    private val _parseSettingList = MutableLiveData<List<MessageCommon>?>()
    val parseSettingList: LiveData<List<MessageCommon>?> = _parseSettingList

    private val _generateStatus = MutableLiveData<MessageStatus?>()
    val generateStatus: MutableLiveData<MessageStatus?> = _generateStatus

    /**
     * Receives each extracted setting with its trimmed value, in the key order checked by
     * processAiSetting.
     */
    var settingCallback: ((QaSettings, String?) -> Unit)? = null

    // Task tracking is only for tasks that do not need to update values repeatedly.
    // In other words, tasks are only completed once.
    // For example, Language, Subject, Level etc only settings once.
    private val aiSettingTracker = TaskTracker<String>(
        listOf(
            QaSettings.TOPIC.key,
            QaSettings.SUBJECT.key,
            QaSettings.LEVEL.key,
            QaSettings.GRADE.key,
            QaSettings.LANGUAGE.key,
            QaSettings.QUANTITY.key,
            QaSettings.QUESTION_TYPE.key
        )
    )

    /**
     * The observers must exist before any start call, because posting the user message is what
     * triggers the request.
     */
    init {
        initObserver()
    }

    /**
     * setValue clears the list synchronously, so this must be called on the main thread; the
     * observer sees the empty list, finds no last message and returns early.
     */
    fun onStartMediaParse(userInput: String, prompt: String, aiModel: AiModel, uris: List<Uri>) {
        _parseMediaList.value = emptyList()
        generateJob = viewModelScope.launch {
            val userMessage = MessageQwenOMINI(
                senderType = SenderType.USER,
                id = UUID.randomUUID(),
                status = MessageStatus.SENT,
                messageType = MessageType.MD,
                content = MessageContent(mdContent = userInput, uris = uris, prompt = prompt),
                timestamp = fetchDate(),
                token = apiTokenQwen
            )
            // Replaces the list with just the user message, so the observer sees a USER message
            // last and starts doWorkParseMedia.
            _parseMediaList.postValue(listOf(userMessage))
        }
    }

    fun onStartSettings(userInput: String) {
        // Clears every key's done mark, so each new settings run can report every setting again.
        aiSettingTracker.resetTasks()
        // When getPreParams is unset or returns null, the second line is left empty.
        val input = "$userInput\n${getPreParams?.invoke() ?: ""}"
        // Same main-thread requirement and early return in the observer as in onStartMediaParse.
        _parseSettingList.value = emptyList()
        generateJob = viewModelScope.launch {
            val userMessage = MessageQwenDeepSeek(
                senderType = SenderType.USER,
                id = UUID.randomUUID(),
                status = MessageStatus.SENT,
                messageType = MessageType.TEXT,
                content = MessageContent(mdContent = input),
                timestamp = fetchDate(),
                token = apiTokenQwen
            )
            _parseSettingList.postValue(listOf(userMessage))
        }
    }

    private fun initObserver() {
        // Only the last message decides the action; the `!!` holds because this ViewModel only
        // ever stores non-null lists here. Streamed reply updates with a status other than
        // RECEIVED are ignored by this observer.
        _parseMediaList.observeForever { msgs ->
            val message = msgs!!.lastOrNull() ?: return@observeForever
            if (message.senderType == SenderType.USER) {
                when (message) {
                    is MessageQwenOMINI -> doWorkParseMedia(message)
                    else -> {
                        //nothing
                    }
                }
            }
            if (message.senderType != SenderType.USER) {
                when (message.status) {
                    // Chains the two stages: the finished media reply's markdown becomes the user
                    // input of the settings stage.
                    MessageStatus.RECEIVED -> onStartSettings(message.content.mdContent)
                    else -> {
                        // nothing
                    }
                }
            }
        }

        // Each non-user update, including partial stream chunks, goes to processAiSetting, so a
        // setting can be reported before the whole reply has arrived.
        _parseSettingList.observeForever { msgs ->
            val message = msgs!!.lastOrNull() ?: return@observeForever
            if (message.senderType == SenderType.USER) {
                when (message) {
                    is MessageQwenDeepSeek -> {
                        // The observer runs on the main thread, so the toast can be shown
                        // directly.
                        ToastUtils.showLong("Ai Thinking ...")
                        doWorkParseSettings(message)
                    }
                    else -> {
                        //nothing
                    }
                }
            }
            if (message.senderType != SenderType.USER) {
                processAiSetting(message)
            }
        }
    }

    /**
     * Reply types other than the four listed do nothing. For each key not yet marked done, a found
     * value is sent to settingCallback and the key is marked, so later chunks of the same reply
     * skip it. Because extractValue needs a following "\n##" header, a value is reported only once
     * the next section has begun, and a section with no later header yields nothing.
     */
    private fun processAiSetting(message: MessageCommon) {
        when (message.messageType) {
            MessageType.TEXT, MessageType.MD, MessageType.IMAGE, MessageType.VIDEO -> {
                val content = message.content.mdContent
                if (!aiSettingTracker.isTaskDone(QaSettings.TOPIC.key)) {
                    extractValue(content, QaSettings.TOPIC.key)?.let {
                        settingCallback?.invoke(QaSettings.TOPIC, it)
                        aiSettingTracker.markTaskDone(QaSettings.TOPIC.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(QaSettings.SUBJECT.key)) {
                    extractValue(content, QaSettings.SUBJECT.key)?.let {
                        settingCallback?.invoke(QaSettings.SUBJECT, it)
                        aiSettingTracker.markTaskDone(QaSettings.SUBJECT.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(QaSettings.LEVEL.key)) {
                    extractValue(content, QaSettings.LEVEL.key)?.let {
                        settingCallback?.invoke(QaSettings.LEVEL, it)
                        aiSettingTracker.markTaskDone(QaSettings.LEVEL.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(QaSettings.GRADE.key)) {
                    extractValue(content, QaSettings.GRADE.key)?.let {
                        settingCallback?.invoke(QaSettings.GRADE, it)
                        aiSettingTracker.markTaskDone(QaSettings.GRADE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(QaSettings.LANGUAGE.key)) {
                    extractValue(content, QaSettings.LANGUAGE.key)?.let {
                        settingCallback?.invoke(QaSettings.LANGUAGE, it)
                        aiSettingTracker.markTaskDone(QaSettings.LANGUAGE.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(QaSettings.QUANTITY.key)) {
                    extractValue(content, QaSettings.QUANTITY.key)?.let {
                        settingCallback?.invoke(QaSettings.QUANTITY, it)
                        aiSettingTracker.markTaskDone(QaSettings.QUANTITY.key)
                    }
                }
                if (!aiSettingTracker.isTaskDone(QaSettings.QUESTION_TYPE.key)) {
                    extractValue(content, QaSettings.QUESTION_TYPE.key)?.let {
                        settingCallback?.invoke(QaSettings.QUESTION_TYPE, it)
                        aiSettingTracker.markTaskDone(QaSettings.QUESTION_TYPE.key)
                    }
                }
            }
        }
    }

    /**
     * SENDING is set synchronously before work starts; a null engine or any engine other than the
     * two checked falls back to DeepSeek.
     */
    fun onGenerateQA(data: GenerateQAData, aiType: AiEngine?) {
        _generateStatus.value = MessageStatus.SENDING
        when (aiType) {
            is AiEngine.OpenAi -> generateQAFormOpenAi(data)
            is AiEngine.QwenDeepSeek -> generateQAFormDeepSeek(data)
            else -> generateQAFormDeepSeek(data)
        }
    }

    private fun generateQAFormOpenAi(data: GenerateQAData) {
        // This runs on the IO dispatcher in viewModelScope and is stored in generateJob.
        // Both onCancel and clearing the ViewModel stop it, and results must be posted with
        // postValue.
        generateJob = viewModelScope.launch(Dispatchers.IO) {
            // The whole request is this one prompt built from data.
            val genPrompt = data.toAiMessageContent()
            // The same prompt is sent twice, once as the user message and once as the system
            // message.
            val aiRequestMessages = arrayListOf<MessageCommon>(
                MessageOpenAi(
                    senderType = SenderType.USER,
                    id = UUID.randomUUID(),
                    status = MessageStatus.SENDING,
                    messageType = MessageType.TEXT,
                    content = MessageContent(genPrompt),
                    timestamp = Date(),
                    token = apiKey
                ),
                MessageOpenAi(
                    senderType = SenderType.SYSTEM,
                    id = UUID.randomUUID(),
                    status = MessageStatus.SENDING,
                    messageType = MessageType.TEXT,
                    content = MessageContent(genPrompt),
                    timestamp = Date(),
                    token = apiKey
                )
            )
            // chatByContext returns a Result, so failures arrive as exceptions here rather than as
            // an ERROR status on the message.
            val result = server.chatByContext(aiRequestMessages)
            // A successful message still passes through onResult, which handles an ERROR status
            // and JSON parsing.
            result.onSuccess { messageCommon ->
                onResult(messageCommon)
            }
            result.onFailure { e ->
                LogUtils.e("QA OPEN AI ERROR: $e")
                _generateStatus.postValue(MessageStatus.ERROR)
            }
        }
    }

    /**
     * Unlike the OpenAI path, sendMessage returns a message directly, so any failure has to reach
     * onResult as a message whose status is ERROR.
     */
    private fun generateQAFormDeepSeek(data: GenerateQAData) {
        generateJob = viewModelScope.launch(Dispatchers.IO) {
            val genPrompt = data.toAiMessageContent()
            val deepSeekMessage = MessageQwenDeepSeek(
                senderType = SenderType.USER,
                id = UUID.randomUUID(),
                status = MessageStatus.SENDING,
                messageType = MessageType.TEXT,
                content = MessageContent(genPrompt),
                timestamp = Date(),
                token = apiTokenQwen
            )
            // println writes the prompt and the reply to standard output.
            println(genPrompt)
            val retMessage = serverDeepSeek.sendMessage(deepSeekMessage)
            println(retMessage)
            onResult(retMessage)
        }
    }


    /**
     * Called from IO coroutines, so every update uses postValue. extractJson pulls the JSON part
     * out of the markdown reply, and Gson reads it as a List<TopicData>. Any parse exception
     * becomes ERROR instead of crashing the coroutine. The topic list is posted before the
     * RECEIVED status.
     */
    internal fun onResult(msg: MessageCommon) {
        if (msg.status == MessageStatus.ERROR) {
            _generateStatus.postValue(MessageStatus.ERROR)
            return
        }
        val type = object : TypeToken<List<TopicData>>() {}.type
        try {
            val result = Gson().fromJson<List<TopicData>>(msg.content.mdContent.extractJson(), type)
            _topicDataList.postValue(result)
            _generateStatus.postValue(MessageStatus.RECEIVED)
        } catch (e: Exception) {
            _generateStatus.postValue(MessageStatus.ERROR)
            LogUtils.e("QA onResult JSON ERROR: $e")
        }
    }

    /**
     * Runs on the main dispatcher, so collection and list merging happen there. Each successful
     * emission is merged into parseMediaList, which fires the observer again. A failure sets the
     * shared generateStatus to ERROR, the same LiveData used by question generation.
     */
    private fun doWorkParseMedia(lastMessage: MessageQwenOMINI) {
        generateJob = viewModelScope.launch {
            val result = reposOmni.sendStreamMessage(lastMessage)
            result.collect { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let { freshMediaMessageList(it) }
                } else if (result.isFailure) {
                    result.exceptionOrNull()?.printStackTrace()
                    _generateStatus.postValue(MessageStatus.ERROR)
                }
            }
        }
    }

    /**
     * Same flow as doWorkParseMedia, but each merged update reaches processAiSetting through the
     * settings observer.
     */
    private fun doWorkParseSettings(lastMessage: MessageQwenDeepSeek) {
        generateJob = viewModelScope.launch {
            val result = serverDeepSeek.sendStreamMessage(lastMessage)
            result.collect { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let { freshSettingMessageList(it) }
                } else if (result.isFailure) {
                    result.exceptionOrNull()?.printStackTrace()
                    _generateStatus.postValue(MessageStatus.ERROR)
                }
            }
        }
    }


    /**
     * Upsert by id followed by a sort. For example, the list [user at t1] plus a streamed reply
     * with id R at t2 becomes [user, R]; the next chunk with id R replaces that entry in place
     * instead of adding another. Sorting by timestamp keeps the order stable however the updates
     * arrive.
     */
    internal fun freshMediaMessageList(message: MessageCommon) {
        // Step 1: Get the current list or default to an empty list
        val currentList = _parseMediaList.value ?: emptyList()

        // Step 2: Create a mutable copy of the current list
        val mutableList = currentList.toMutableList()

        // Step 3: Find the index of the existing message (by ID)
        val index = mutableList.indexOfFirst { it.id == message.id }

        if (index != -1) {
            // Step 4: Update the existing message
            mutableList[index] = message
        } else {
            // Step 5: Add the new message
            mutableList.add(message)
        }

        // Step 6: Sort the list by timestamp
        mutableList.sortBy { it.timestamp }

        // Step 7: Update the LiveData value
        _parseMediaList.postValue(mutableList)

    }

    /**
     * Same upsert-and-sort as freshMediaMessageList, applied to the settings conversation.
     */
    internal fun freshSettingMessageList(message: MessageCommon) {
        // Step 1: Get the current list or default to an empty list
        val currentList = _parseSettingList.value ?: emptyList()

        // Step 2: Create a mutable copy of the current list
        val mutableList = currentList.toMutableList()

        // Step 3: Find the index of the existing message (by ID)
        val index = mutableList.indexOfFirst { it.id == message.id }

        if (index != -1) {
            // Step 4: Update the existing message
            mutableList[index] = message
        } else {
            // Step 5: Add the new message
            mutableList.add(message)
        }

        // Step 6: Sort the list by timestamp
        mutableList.sortBy { it.timestamp }

        // Step 7: Update the LiveData value
        _parseSettingList.postValue(mutableList)

    }

    // Function to extract the value after a specific key, up to the next "\n##" section
    private fun extractValue(text: String, key: String): String? {
        // indexOf is case-sensitive and finds only the first occurrence of the key.
        val startIndex = text.indexOf(key) // Find the key
        if (startIndex != -1) {
            // The search starts after the key, so a "\n##" that overlaps the key itself is not
            // counted. For example, text "xK  Math \n## L" with key "K" gives startIndex 1 and
            // endIndex 9.
            val endIndex = text.indexOf("\n##", startIndex + key.length) // Find the next section header
            if (endIndex != -1) {
                // Continuing that example, substring(2, 9) is "  Math " and trimming it gives
                // "Math".
                return text.substring(startIndex + key.length, endIndex).trim() // Return trimmed value
            }
        }
        return null // Return null if key or section end is not found
    }


    /**
     * Clearing the reference after cancelling makes a second call do nothing.
     */
    fun onCancel() {
        generateJob?.cancel()
        generateJob = null
    }
}
