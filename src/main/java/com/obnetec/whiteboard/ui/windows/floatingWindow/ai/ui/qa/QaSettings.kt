/*
 * Each constant carries a token wrapped in double hashes, kept in key.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

enum class QaSettings(val key: String) {

    TOPIC("##Topic##"),//题目

    SUBJECT("##Subject##"),//学科

    LEVEL("##Level##"),//类型

    GRADE("##Grade##"),//年级

    LANGUAGE("##Language##"),//语言

    QUANTITY("##Quantity##"),//题目数量

    QUESTION_TYPE("##QuestionType##"),//题目类型

    ;

    /**
     * Returns key, so TOPIC prints as ##Topic## in a string template, not as TOPIC.
     */
    override fun toString(): String {
        return key
    }
}
