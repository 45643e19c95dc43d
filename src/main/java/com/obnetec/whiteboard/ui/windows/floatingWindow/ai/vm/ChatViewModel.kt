/*
 * Drives a branching AI chat for a floating whiteboard window: every message lives in one flat
 * list, and parent/child links between messages form a tree whose currently selected path is the
 * visible thread. Appending a user message to that list sets off observers that send it through
 * ChatRepository, merge each reply back in by id, and set a running/idle status. A second observer
 * chain projects the selected branch and publishes only the part that differs from the last
 * snapshot, so the UI can redraw just that suffix. Sending and reply merging stay inert until
 * isInitialized is set true.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.vm

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.umind.ai.AiModel
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageOpenAi
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenIOP
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenKnowledge
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenT2I
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenT2V
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.RelayNode
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.Status
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.ChatRepository
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.MessageView
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * enableContext and enableStream together choose one of the four senders in senderMap for
 * text-style models. Both are fixed at construction because nothing here reassigns them.
 */
class ChatViewModel(
    private var enableContext: Boolean = true,
    private var enableStream: Boolean = false,
) : ViewModel(), AiUtility {
    /**
     * Every send path in this class goes through this single repository instance, whatever the
     * message subtype.
     */
    private val chatRepository = ChatRepository(QwenServerDeepSeek())
    /**
     * Seeds the list with one SYSTEM message that has empty content and status RECEIVED. Because
     * it is the first entry, getRootNode falls back to it. Because it is not a USER message, the
     * initial emission neither sends anything nor leaves the status RUNNING.
     */
    private val _chatList = MutableLiveData<List<MessageCommon>>(
        listOf(
            MessageQwenDeepSeek(
                SenderType.SYSTEM,
                buildUUID(),
                MessageStatus.RECEIVED,
                MessageType.TEXT,
                MessageContent(""),
                fetchDate(),
                token = "",
            )
        ),
    )
    /**
     * The selected branch from root to leaf, rebuilt by updateChatThreadList whenever _chatList
     * changes or a sibling switch happens.
     */
    private val _chatThreadList =
        MutableLiveData<List<MessageCommon>>(emptyList())
    /**
     * Snapshot of (id, hashCode) for each message of the last published thread.
     * getChangedMessageThreadList diffs against it and updateLastChatThreadList keeps it in step.
     */
    private var lastChatThreadList: List<Pair<UUID, Int>> = emptyList()
    /**
     * Holds only the changed suffix of the thread, not the whole thread, so observers must treat
     * each emission as a tail to replace from its first message onward.
     */
    private val _changedMessageList =
        MutableLiveData<List<MessageCommon>>(emptyList())
    val changedChatList: LiveData<List<MessageCommon>> =
        _changedMessageList
    /**
     * When set and the message has a parent, the next sendMessage attaches the new message under
     * that parent and clears this field.
     */
    val currentEditingMessage = MutableLiveData<MessageCommon?>(null)
    private val defaultAiModel = AiModel.QWEN_DEEPSEEK
    /**
     * Starts from AiConfigManager.fetchModel with QWEN_DEEPSEEK as the default. The observer in
     * initListener saves every non-null change back.
     */
    val aiModel = MutableLiveData(AiConfigManager.fetchModel(defaultAiModel))
    private val _responseStatus = MutableLiveData(Status.INIT)
    val responseStatus: LiveData<Status> = _responseStatus

    //api
    private var apiTokenOpenai = getDebugOpenAiKey()
    private var apiTokenDeepSeek = getDebugDeepSeekKey()
    /**
     * Tokens are read once at construction. buildUserMessage copies the one matching the chosen
     * model into each new message.
     */
    private var apiTokenQwen = AiConfigManager.getQwenToken()


    /**
     * Gates the send and status observers and freshResponseChatList. While false, appended user
     * messages are not sent and replies are dropped. Nothing in this class sets it to true.
     */
    var isInitialized = false
    /**
     * Only the most recently launched send is kept here, so stopResponse can cancel that one
     * alone.
     */
    var chatJob: Job? = null
    /**
     * Used to tell the user why retry, edit and sibling switching were refused while a reply is
     * running.
     */
    var showMessageInChatUICallback: ((MessageView.ChatUiMessage) -> Unit)? =
        null

    init {
        // observeForever delivers the current value straight away, so these observers run once
        // with the seed list during construction. isInitialized is still false then, so nothing is
        // sent.
        initListener()
    }

    /**
     * Keyed by (enableContext, enableStream), and all four combinations are present. It is
     * declared after the init block, so it is unset while initListener runs. Only
     * triggerMessageSend reads it, and the isInitialized guard prevents that during construction.
     */
    private val senderMap:
            Map<Pair<Boolean, Boolean>, (MessageCommon) -> Unit> =
        mapOf(
            Pair(true, true) to this::sendMessageWithContextByStream,
            Pair(true, false) to this::sendMessageWithContext,
            Pair(false, true) to this::sendMessageWithoutContextByStream,
            Pair(
                false,
                false
            ) to this::sendMessageWithoutContext
        )

    private fun initListener() {
        /* VITAL!!! DO NOT CHANGE ORDER Or HERE UNLESS YOU KNOW WHAT YOU ARE DOING. */

        //listener for node relationship change( insert or remove process )
        _chatList.observeForever {
            // postValue defers the thread rebuild to a later main-loop turn, so the remaining
            // _chatList observers below see this emission first.
            updateChatThreadList()
        }

        // listener for thread list projection for UI.
        _chatThreadList.observeForever { messageCommonList ->
            _changedMessageList.value =
                getChangedMessageThreadList(
                    lastChatThreadList,
                    messageCommonList
                )

        }

        //listener for user message
        _chatList.observeForever {
            // Only a list whose last entry is a USER message triggers a send. Replies appended
            // later end with a non-user message, so they never re-trigger a send.
            if (!isInitialized) return@observeForever
            //if last message is not user, return.
            val lastMessage = it.lastOrNull() ?: return@observeForever
            if (lastMessage.senderType != SenderType.USER) return@observeForever
            triggerMessageSend(lastMessage)
        }


        //listener for AI response status
        _chatList.observeForever {
            // Skips user-tailed lists, leaving the RUNNING posted by triggerMessageSend in place
            // until a reply becomes the tail.
            if (!isInitialized || it.lastOrNull() == null) return@observeForever
            if (it.lastOrNull()?.senderType == SenderType.USER) return@observeForever
            // Only a tail reply in RECEIVING keeps the status RUNNING. RECEIVED, ERROR, STOP or
            // any other status resets it to INIT.
            when (it.lastOrNull()?.status) {
                MessageStatus.RECEIVING -> {
                    _responseStatus.postValue(Status.RUNNING)
                }

                else -> {
                    _responseStatus.postValue(Status.INIT)
                }
            }
        }

        // Persists every non-null model change, whether it came from changeAiModel or any other
        // assignment to aiModel.
        aiModel.observeForever {
            it?.let {
                AiConfigManager.saveModel(it)
            }
        }
    }

    /**
     * Shared entry point for new messages from the send observer and for retries. Text-style
     * subtypes honour the context/stream flags, while the three generation subtypes always go
     * through the streaming, context-free path.
     */
    private fun triggerMessageSend(message: MessageCommon) {
        // Posted before the job is launched. The status observer later resets it to INIT once the
        // tail reply is no longer RECEIVING.
        _responseStatus.postValue(Status.RUNNING)
        when (message) {
            is MessageOpenAi,
            is MessageDeepSeek,
            is MessageQwenDeepSeek,
            is MessageQwenOMINI,
            is MessageQwenKnowledge,
                -> {
                senderMap[Pair(enableContext, enableStream)]?.invoke(message)
            }

            /* As for Following AI Model, no context supported */
            is MessageQwenT2I,
            is MessageQwenT2V,
            is MessageQwenIOP,
                -> {
                sendMessageWithoutContextByStream(message)
            }
        }
    }

    /**
     * Each successful emission is merged into the list by id, so a streamed reply that repeats the
     * same id is updated in place rather than appended again.
     */
    fun sendMessageWithoutContextByStream(userMessage: MessageCommon) {
        // 创建并启动协程
        chatJob = viewModelScope.launch {
            chatRepository.sendStreamMessage(userMessage)
                .collect { result ->
                    if (result.isSuccess) {
                        result.getOrNull()?.let { message ->
                            freshResponseChatList(message)
                            // An ERROR or STOP status ends collection. A failed Result instead
                            // logs, resets the status and cancels.
                            if (message.status == MessageStatus.ERROR || message.status == MessageStatus.STOP) chatJob?.cancel()
                        }
                    } else if (result.isFailure) {
                        LogUtils.e("Failure: " + result.exceptionOrNull())
                        _responseStatus.postValue(Status.INIT)
                        chatJob?.cancel()
                    }
                }
        }
    }

    fun sendMessageWithoutContext(message: MessageCommon) {
        // A blank text body is not sent at all; the status goes straight back to INIT so the UI
        // does not stay busy.
        if (message.content.mdContent.isBlank()) {
            _responseStatus.postValue(Status.INIT)
            return
        }
        // 创建并启动协程
        chatJob = viewModelScope.launch {
            //append chat history
            chatRepository.sendMessage(message)
                .also {
                    // The single reply is merged by id, and the job is then cancelled because
                    // there is nothing more to collect.
                    freshResponseChatList(it)
                    chatJob?.cancel()
                }
        }
    }

    fun sendMessageWithContextByStream(message: MessageCommon) {
        // The context is taken on the caller's thread from _chatList.value before launching, so
        // messages posted but not yet applied are not included.
        val contextAtCurr = getCurrBranchContextUntilMessage(message)
        chatJob = viewModelScope.launch {
            chatRepository.sendStreamMessageWithContext(
                msgList = contextAtCurr
            )
                .collect { result ->
                    if (result.isSuccess) {
                        result.getOrNull()?.let { message ->
                            freshResponseChatList(message)
                            if (message.status == MessageStatus.ERROR || message.status == MessageStatus.STOP) chatJob?.cancel()
                        }
                    } else if (result.isFailure) {
                        LogUtils.e("Failure: " + result.exceptionOrNull())
                        _responseStatus.postValue(Status.INIT)
                        chatJob?.cancel()
                    }
                }
        }
    }

    fun sendMessageWithContext(message: MessageCommon) {
        // Same context rule as the streaming variant, but the repository returns one finished
        // reply that is merged once.
        val contextAtCurr = getCurrBranchContextUntilMessage(message)
        chatJob = viewModelScope.launch {
            chatRepository.sendMessageWithContext(
                msgList = contextAtCurr
            )
                .also {
                    freshResponseChatList(it)
                    chatJob?.cancel()
                }
        }
    }

    /**
     * Returns a fresh mutable copy, so callers can add or replace entries and post it without
     * touching the list _chatList currently holds.
     */
    private fun getAllChatHistory(): MutableList<MessageCommon> {
        val chatList = mutableListOf<MessageCommon>()
        chatList.addAll(_chatList.value.orEmpty())
        return chatList
    }

    /**
     * Walks from the root through each node's child link until one is null. Only the selected
     * child at each level is followed, so other branches are skipped. A passed-in list is cleared
     * and refilled.
     */
    private fun getCurrBranchAllHistory(yourList: MutableList<MessageCommon>? = null): MutableList<MessageCommon> {
        val resultList = yourList?.apply { clear() } ?: mutableListOf()
        var node = getRootMessage()
        while (node != null) {
            resultList += node
            node = node.child as? MessageCommon
        }
        return resultList
    }


    /**
     * If the message is on the branch, returns everything before it plus the message itself; for
     * branch [S, U1, A1, U2] and message U1 that gives [S, U1]. Otherwise the message is appended
     * to the whole branch, for example [S, U1, A1, U2, M].
     */
    private fun getCurrBranchContextUntilMessage(message: MessageCommon): List<MessageCommon> {
        val allChatHistory = getCurrBranchAllHistory()
        allChatHistory.forEach {
            if (it.id == message.id) return allChatHistory.run {
                takeWhile {
                    it.id != message.id
                } + message
            }
        }
        return allChatHistory + message
    }

    /**
     * Replaces the entry with the same id or appends a new one. For example, list [S, U1] plus
     * reply A1 becomes [S, U1, A1], and a later A1 with more text replaces it at index 2.
     */
    fun freshResponseChatList(message: MessageCommon) {
        if (!isInitialized) return
        // 1. 获取当前的消息列表
        val currentList = getAllChatHistory()
        // 2. 新消息回复完毕后，更新_chatList
        //check whether this message is already in the list.
        currentList.indexOfFirst { it.id == message.id }
            .let { index ->
                if (index == -1) currentList.add(message) else currentList[index] =
                    message
            }
        // Because the copy was built from .value, two posts before the main thread applies the
        // first both start from the same base list.
        _chatList.postValue(currentList)
    }

    /**
     * Appends without an id check, unlike freshResponseChatList, so adding the same message twice
     * puts it in the list twice.
     */
    private fun addMessage2ChatList(
        message: MessageCommon,
    ) {
        getAllChatHistory()
            .apply { add(message) }
            .let { newList -> _chatList.postValue(newList) }
    }

    private fun changeAiService(aiModel: AiModel) {
        // Uses setValue, so this must be called on the main thread.
        this.aiModel.value = aiModel
    }

    /**
     * Build a user message for the current AI model.
     * Attachments switch the message to the omni model.
     * */
    private fun buildUserMessage(
        userInputString: String, parentId: UUID? = null, pointPrompt: String? =
            null, imgList: List<Uri>? = null
    ): MessageCommon {
        // Any attachment forces QWEN_OMINI whatever model is selected. A null or empty list counts
        // as no attachments.
        val model = if (imgList.isNullOrEmpty()) aiModel.value
            ?: defaultAiModel else AiModel.QWEN_OMINI
        val messageType =
            MessageType.MD
        // Text goes in as markdown content, with the optional prompt and attachment URIs carried
        // alongside it.
        val messageContent = MessageContent(
            mdContent = userInputString,
            "",
            uris = imgList,
            prompt = pointPrompt,
        )
        // A when expression without else must be exhaustive, so one branch exists for every
        // AiModel value. The trailing positional arguments are 2048 for all models, then 0.6 for
        // DeepSeek, QwenDeepSeek and Knowledge and 0.7 for the rest.
        return when (model) {
            AiModel.OPENAI -> MessageOpenAi(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenOpenai,
                2048,
                0.7,
            )

            AiModel.DEEPSEEK -> MessageDeepSeek(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenDeepSeek,
                2048,
                0.6,
            )

            AiModel.QWEN_DEEPSEEK -> MessageQwenDeepSeek(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenQwen,
                2048,
                0.6,
            )

            AiModel.QWEN_TEXT2IMG -> MessageQwenT2I(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenQwen,
                2048,
                0.7,
            )

            AiModel.QWEN_TEXT2VIDEO -> MessageQwenT2V(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenQwen,
                2048,
                0.7,
            )

            AiModel.QWEN_IOP -> MessageQwenIOP(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenQwen,
                2048,
                0.7,
            )

            AiModel.QWEN_OMINI -> MessageQwenOMINI(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenQwen,
                2048,
                0.7,
            )

            AiModel.QWEN_KNOWLEDGE -> MessageQwenKnowledge(
                senderType = SenderType.USER,
                id = buildUUID(),
                status = MessageStatus.SENT,
                messageType = messageType,
                content = messageContent,
                timestamp = fetchDate(),
                aiModelName = model.model,
                token = apiTokenQwen,
                2048,
                0.6,
            )
        }.also {
            // The parent is looked up in the current list. An unknown id leaves the parent null
            // and skips addChild, so the message is appended without a link.
            if (parentId != null) {
                it.parent = getNodeByID(parentId)
                it.parent?.addChild(it)
            }
        }
    }

    /**
     * Prefers the first message with no parent and falls back to the first message. On an empty or
     * null list it returns null.
     */
    private fun getRootNode(): RelayNode? {
        return _chatList.value?.firstOrNull {
            it.parent == null
        } ?: _chatList.value?.firstOrNull()
    }

    /**
     * Follows child links from the root to the end of the selected branch. It returns null only
     * when there is no root.
     */
    private fun getCurrBranchLeafNode(): RelayNode? {
        var leaf = getRootNode()
        while (leaf?.child != null) {
            leaf = leaf.child
        }
        return leaf
    }

    private fun getNodeByID(id: UUID): RelayNode? {
        return getMessageByID(id)
    }

    private fun getParentNodeByID(id: UUID): RelayNode? {
        return getNodeByID(id)?.parent
    }

    private fun getRootMessage(): MessageCommon? {
        return getRootNode() as? MessageCommon
    }

    private fun getMessageByID(id: UUID): MessageCommon? {
        return _chatList.value?.firstOrNull {
            it.id == id
        }
    }

    private fun getParentMessageByID(id: UUID): MessageCommon? {
        return getParentNodeByID(id) as? MessageCommon
    }

    private fun getCurrBranchLeafMessage(): MessageCommon? {
        return getCurrBranchLeafNode() as? MessageCommon
    }

    /**
     * Compares position by position and returns the suffix starting at the first index where the
     * id or hashCode differs. For snapshot [(a,1),(b,2)] and current [a(1), b(5), c], index 1
     * differs, so [b, c] is returned.
     */
    private fun getChangedMessageThreadList(
        originalThread: List<Pair<UUID, Int>>, currentThread: List<MessageCommon>
    ): List<MessageCommon> {
        /* Operation on thread relationship: return the part that differs from the last snapshot */
        val minLength = kotlin.math.min(originalThread.size, currentThread.size)
        for (i in 0 until minLength) {
            val currId = currentThread[i].id
            val currHashCode = currentThread[i].run { hashCode() }
            val lastId = originalThread[i].first
            val lastHashCode = originalThread[i].second
            if (lastId != currId) {
                val subList =
                    currentThread.subList(i, currentThread.size)
                updateLastChatThreadList(i, subList)
                return subList
            }
            if (lastHashCode != currHashCode) {
                val subList =
                    currentThread.subList(i, currentThread.size)
                updateLastChatThreadList(i, subList)
                return subList
            }
        }

        // When the common prefix matches, a longer thread yields just the new tail. A shorter one
        // yields the whole current thread with the snapshot rebuilt from index 0, and an equal one
        // yields an empty list.
        if (currentThread.size > originalThread.size) {
            val subList = currentThread.subList(
                originalThread.size, currentThread.size
            )
            updateLastChatThreadList(originalThread.size, subList)
            return subList
        } else if (currentThread.size < originalThread.size) {
            updateLastChatThreadList(0, currentThread)
            return currentThread
        } else {
            return emptyList()
        }
    }

    /**
     * Keeps the snapshot prefix before the index and replaces the rest with the new suffix. Every
     * call site passes an index no larger than the snapshot size, so subList stays in range.
     */
    private fun updateLastChatThreadList(
        index: Int,
        subList: List<MessageCommon>
    ) {
        lastChatThreadList = lastChatThreadList
            .run { subList(0, index) } +
                subList.map { it.id to it.hashCode() }

    }

    /**
     * Posted rather than set, so calls from background threads are allowed and the update reaches
     * observers later.
     */
    private fun updateChatThreadList() {
        _chatThreadList.postValue(getCurrBranchAllHistory())
    }

    /**
     * By default the new message becomes a child of the current leaf. When editing, it becomes
     * another child of the edited message's parent, and the edited message stays in the list.
     */
    fun sendMessage(
        userInput: String, prompt: String?, attachments: List<Uri>?
    ) {
        //Send the Record for AI
        //handle editing
        val parentId =
            if (currentEditingMessage.value != null && currentEditingMessage.value!!.parent != null && currentEditingMessage.value!!.parent!!.id() != null) {
                // The editing state is cleared as soon as its parent id is taken, so the next send
                // goes back to appending at the leaf.
                currentEditingMessage.value!!.parent!!.id().also {
                    currentEditingMessage.value = null
                }
            } else {
                (getCurrBranchLeafNode() as? MessageCommon)?.id
            }
        //add message to UI
        addMessage2ChatList(
            buildUserMessage(
                parentId = parentId, userInputString = userInput,
                pointPrompt = prompt, imgList = attachments,
            )
        )
    }

    /**
     * An empty list leaves no root: the send and status observers return early, and the thread
     * diff returns an empty thread and resets the snapshot.
     */
    fun clearChatList() {
        _chatList.postValue(listOf())
    }

    /*-------------------------Public functions for UI-----------------------------*/

    fun changeAiModel(model: AiModel) {
        // The change is saved to AiConfigManager by the aiModel observer.
        changeAiService(model)
    }

    fun stopResponse() {
        // Only the job stored in chatJob is cancelled. The status goes back to INIT even if no job
        // was running.
        chatJob?.cancel()
        chatJob = null
        _responseStatus.postValue(Status.INIT)
    }

    /***
     * For retry a single message by resending its parent.
     * @param retryMessageID id of the message to retry.
     */
    fun onMessageRetry(retryMessageID: UUID) {
        // Retry, edit and sibling switching all refuse to act while a reply is running, because
        // they would change the thread under a reply being built.
        if (_responseStatus.value == Status.RUNNING) {
            showMessageInChatUICallback?.invoke(
                MessageView.ChatUiMessage(
                    msg = "AI is replying, please wait",
                    level = MessageView.ChatUiMessage.ChatUiMessageLevel.INFO
                )
            )
            return
        }
        // The parent of the retried message is re-sent. When the id is unknown or belongs to a
        // root message, nothing happens.
        val retryParentMessage = getParentMessageByID(retryMessageID)
        if (retryParentMessage != null) triggerMessageSend(retryParentMessage)
    }

    /**
     * For edit message
     * @param id message id to search editing one.
     */
    fun onMessageEdit(
        id: UUID
    ): MessageCommon? {
        if (_responseStatus.value == Status.RUNNING) {
            showMessageInChatUICallback?.invoke(
                MessageView.ChatUiMessage(
                    msg = "AI is replying, please wait",
                    level = MessageView.ChatUiMessage.ChatUiMessageLevel.INFO
                )
            )
            return null
        }
        // Returns the message without setting currentEditingMessage; setting it is left to the
        // caller.
        return getMessageByID(id)
    }

    /**
     * When user switch to the pre message,
     * @param id message id to search.
     */
    fun onSwitch2PreSibling(
        id: UUID
    ) {
        if (_responseStatus.value == Status.RUNNING) {
            showMessageInChatUICallback?.invoke(
                MessageView.ChatUiMessage(
                    msg = "AI is replying, please wait",
                    level = MessageView.ChatUiMessage.ChatUiMessageLevel.INFO
                )
            )
            return
        }

        // Switching changes parent/child links in place without posting _chatList, so the thread
        // is rebuilt explicitly. Nothing happens if there is no previous sibling.
        getMessageByID(id)?.let { currMessage ->
            currMessage.prev?.let { sibling ->
                currMessage.parent?.switchToChild(sibling)
                updateChatThreadList()
            }
        }
    }

    /**
     * When user switch to the next message,
     * @param id message id to search.
     */
    fun onSwitch2NexSibling(
        id: UUID
    ) {
        if (_responseStatus.value == Status.RUNNING) {
            showMessageInChatUICallback?.invoke(
                MessageView.ChatUiMessage(
                    msg = "AI is replying, please wait",
                    level = MessageView.ChatUiMessage.ChatUiMessageLevel.INFO
                )
            )
            return
        }

        // Mirror of the previous-sibling case using next; at the last sibling this is a no-op.
        getMessageByID(id)?.let { currMessage ->
            currMessage.next?.let { sibling ->
                currMessage.parent?.switchToChild(sibling)
                updateChatThreadList()
            }
        }
    }

    /**
     * Fetch Position in List for that chat.
     */
    fun onFetchCurrPosition(
        id: UUID
    ): String? {
        // Matches the last entry with this id and returns null when the id is absent.
        return _chatList.value?.lastOrNull {
            it.id == id
        }?.currPosString
    }

    fun onDestroy() {
        // Cancels the whole viewModelScope, so any running send stops and later launches in this
        // scope are cancelled at once.
        viewModelScope.cancel()
    }

}
