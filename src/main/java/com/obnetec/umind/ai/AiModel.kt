/*
 * Lists the model choices, each carrying a fixed model-name string in model; several constants
 * beginning QWEN_ map to different model names.
 */
package com.obnetec.umind.ai

enum class AiModel(val model: String) {
    OPENAI("gpt-3.5-turbo"),
    DEEPSEEK("deepseek-chat"),
    QWEN_DEEPSEEK("qwen-turbo-latest"),
    QWEN_TEXT2IMG("wan2.2-t2i-flash"),
    QWEN_TEXT2VIDEO("wan2.2-t2v-plus"),
    QWEN_IOP("image-out-painting"),
    QWEN_OMINI("qwen-omni-turbo"),
    QWEN_KNOWLEDGE("qwen-long"),
}  // 结束 AiModel 枚举类定义
