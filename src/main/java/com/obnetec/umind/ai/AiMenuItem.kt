/*
 * Identifies the AI actions that AiMenuItemsModel entries refer to, one constant per action, each
 * given its name as lowercase snake_case without the ID_ prefix.
 */
package com.obnetec.umind.ai

enum class AiMenuItem(id: String) {
    ID_SUMMARY_IMAGE("summary_image"),
    ID_GENERATE_QUIZ("generate_quiz"),
    ID_GENERATE_LESSON_PLAN("generate_lesson_plan"),
    ID_GENERATE_MIND_MAP("generate_mind_map"),
    ID_GENERATE_FORM("generate_form"),
    ID_AI_CONVERSATION("ai_conversation"),
    ID_FORMULA_EXPLAIN("formula_explain"),
    ID_MATH_SOLVER("math_solver"),
    ID_REVIEW_HOMEWORK("review_homework"),
    ID_EXPLAIN_THIS("explain_this"),
}
