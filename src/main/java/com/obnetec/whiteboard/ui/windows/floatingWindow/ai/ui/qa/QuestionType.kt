package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

/**
 * Names differ from the topicType strings TopicData checks, such as "single-choice", so valueOf
 * cannot map them.
 */
enum class QuestionType {
    //单选
    Single,

    //多选
    Multiple,

    //判断
    TrueOrFalse,

    //填空
    FillInTheBlank,

    //问答题
    EssayQuestion
}
