package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility

/**
 * Blocks are concatenated onto the response's markdown in call order.
 */
abstract class AbsResponseBuilder<T : MessageCommon>(
    protected var response: T,
    protected val responseParent: MessageCommon
) : MessageResponseBuilder<T>,
    AiUtility {
    //===== /// **************** ===== [ Public APIs ] ===== **************** ///

    override fun deriveBlockResponse(block: MessageBlock): T {
        response.content.mdContent += block.content.mdContent
        return response
    }

    /**
     * Marks the accumulated response as received and returns the same instance.
     */
    override fun buildResponseEnd(): T {
        response.status = MessageStatus.RECEIVED
        return response
    }

    // Links the response node to its parent as soon as the builder is created
    init {
        response.onResponseBuilt(responseParent)
    }
}
