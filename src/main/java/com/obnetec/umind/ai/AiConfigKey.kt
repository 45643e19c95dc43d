package com.obnetec.umind.ai

/**
 * Keys for AI configurations stored in SharedPreferences
 */
enum class AiConfigKey(val key: String) {
    // Basic Config
    UMIND_AI_MODEL("umind_ai_model"),
    /**
     * Each key string is both the SharedPreferences key and the field name read from the server's
     * data object. Renaming one orphans saved values and stops server updates for that entry.
     */
    UMIND_AI_TOKEN("umind_ai_token"),

    // Base Prompts
    UMIND_AI_PROMPT_CHARACTER("umind_ai_prompt_character"),
    UMIND_AI_PROMPT_TOOLS("umind_ai_prompt_tools"),
    UMIND_AI_PROMPT_LANGUAGE("umind_ai_prompt_language"),
    UMIND_AI_PROMPT_PRIVATE("umind_ai_prompt_private"),
    UMIND_AI_PROMPT_TEACHER("umind_ai_prompt_teacher"),

    // AI Tools: Formula & Math
    UMIND_AI_USERTIP_FORMULA("umind_ai_user_tip_formula"),
    /**
     * Enum names say USERTIP but key strings say user_tip, so key strings can't be derived from
     * name().
     */
    UMIND_AI_USERTIP_MATH_SOLVER("umind_ai_user_tip_math_solver"),
    UMIND_AI_PROMPT_MATH_MASTER("umind_ai_prompt_math_master"),

    // AI Tools: Image Parsing
    UMIND_AI_USERTIP_IMAGE_PARSING("umind_ai_user_tip_image_parsing"),
    UMIND_AI_PROMPT_IMAGE_PARSING("umind_ai_prompt_image_parsing"),

    // AI Tools: Explain This
    UMIND_AI_USERTIP_EXPLAIN_THIS("umind_ai_user_tip_explain_this"),
    UMIND_AI_PROMPT_EXPLAIN_THIS("umind_ai_prompt_explain_this"),

    // AI Tools: Gen Form
    UMIND_AI_USERTIP_GEN_FORM("umind_ai_user_tip_gen_form"),
    UMIND_AI_PROMPT_GEN_FORM("umind_ai_prompt_gen_form"),

    // AI Tools: Review Homework
    UMIND_AI_USERTIP_REVIEW_HOMEWORK("umind_ai_user_tip_review_homework"),
    UMIND_AI_PROMPT_REVIEW_HOMEWORK("umind_ai_prompt_review_homework"),

    // AI Tools: Gen Quiz
    UMIND_AI_USERTIP_GEN_QUIZ("umind_ai_user_tip_gen_quiz"),
    UMIND_AI_PROMPT_GEN_QUIZ("umind_ai_prompt_gen_quiz"),

    // AI Tools: Gen Lesson Plan
    UMIND_AI_USERTIP_GEN_LESSON_PLAN("umind_ai_user_tip_gen_lesson_plan"),
    UMIND_AI_PROMPT_GEN_LESSON_PLAN("umind_ai_prompt_gen_lesson_plan"),

    // AI Tools: Gen Mindmap
    UMIND_AI_USERTIP_GEN_MINDMAP("umind_ai_user_tip_gen_mindmap"),
    UMIND_AI_PROMPT_GEN_MINDMAP("umind_ai_prompt_gen_mindmap"),

    // AI Tools: Lesson Gen Content
    UMIND_AI_PROMPT_LESSON_CONTENT("umind_ai_prompt_lesson_content"),
    /**
     * The lesson entries have prompt keys only, with no user tip key.
     */
    UMIND_AI_PROMPT_LESSON_TASK("umind_ai_prompt_lesson_task")
}
