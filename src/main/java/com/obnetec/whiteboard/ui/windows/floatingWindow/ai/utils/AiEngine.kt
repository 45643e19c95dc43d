package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils

/**
 * 出题等功能可选的 AI 引擎：OpenAi 走 OpenAI 接口，QwenDeepSeek 走通义（DashScope）
 */
sealed class AiEngine {
    object OpenAi : AiEngine()

    object QwenDeepSeek : AiEngine()
}
