package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import com.google.gson.annotations.SerializedName

//题目信息
data class TopicData(
    //标题
    var topic: String?,

    //类型 single-choice 单选
    // //Multiple-choice 多选
    // //True-or-False 判断题
    // //Fill-in-the-blank 填空题
    // //Essay-questions 问答题
    var topicType: String?,

    //选项内容
    var options: MutableList<TopicOptionsData>? = null,

    //正确答案
    @SerializedName("correct_answer")
    var correctAnswer: String? = null,

    //解析答案过程
    @SerializedName("answer_process")
    var answerProcess: String? = null,

    var isShowAnswer: Boolean = false,
) {
    //是否是单选
    fun isSingleChoice(): Boolean = topicType == "single-choice"

    //是否是多选
    fun isMultipleChoice(): Boolean = topicType == "Multiple-choice"

    //是否是判断题
    fun isTrueOrFalse(): Boolean = topicType == "True-or-False"

    //是否是填空题
    fun isFillInTheBlank(): Boolean = topicType == "Fill-in-the-blank"

    //是否是问答题
    fun isEssayQuestions(): Boolean = topicType == "Essay-questions"
}
