/*
 * Names the lesson settings, each tied to a ##Name## marker string in key.
 */
package com.obnetec.umind.ai

enum class LessonSettings(val key: String) {
    TEACHER_NAME("##TeacherName##"),
    SUBJECT("##Subject##"),
    TOPIC("##Topic##"),
    LANGUAGE("##Language##"),
    LESSON_TIME("##LessonTime##"),
    GRADE("##Grade##"),
    DESIRE_OUTCOME("##DesireOutcome##"),
    LESSON_STRUCTURE("##LessonStructure##"),
    STANDARDS("##Standards##"),
    TOTAL_PAGE("##TotalPage##"),
    IMAGE_COUNT("##ImageCount##"),
    INCLUDE_VIDEO("##IncludeVideo##"),
    INCLUDE_IMAGE("##IncludeImage##"),
    INCLUDE_QUIZ("##IncludeQuiz##"),
    INCLUDE_VOTE("##IncludeVote##"),
    GENERATE_NEW("##GenerateNew##");


    /**
     * Without this override, toString would return the constant name, for example TEACHER_NAME;
     * with it, string templates insert ##TeacherName##.
     */
    override fun toString(): String {
        return key
    }
}  // 结束 LessonSettings 枚举类定义
