/*
 * Holds the settings for an AI question-generation request and turns them into a prompt string.
 * Each getX(position) picks an entry from the matching list, stores it in the field and returns
 * it, so a picker's selected index feeds the field directly. toAiMessageContent reads all fields
 * at once, so it should run after the selections are made. Subject, level and question-type lists
 * are localized through LangKit, grade and quantity are fixed numerals, and the language list
 * comes from the system locale plus the locales found in the app's assets.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.content.Context
import com.obnetec.umind.App
import com.dorrivan.lang.kit.LangKit
import java.util.Locale

/**
 * The defaults are English words, while the getters below store localized strings;
 * toAiMessageContent accepts both forms for questionType.
 */
data class  GenerateQAData(
    var subject: String="Match",
    var level: String="Simple",
    var grade: String="1",
    var language: String="Russian",
    var quantity: String="1",
    var questionType: String="Single-choice",
    var content:String? ="") {


    /**
     *   科目
     */
    fun getSubject(position: Int):String{
        // Throws IndexOutOfBoundsException when position is outside the list. The list is rebuilt
        // on every call, twice here, and the other getters follow the same pattern.
        subject=getSubjectList()[position]
        return getSubjectList()[position]
    }

    fun getSubjectList(): List<String> = arrayListOf(
        LangKit.getString("Ai_Math"),
        LangKit.getString("Ai_English"),
        LangKit.getString("Ai_Chinese"),
        LangKit.getString("Ai_Physics"),
        LangKit.getString("Ai_Geography")
    )


    /**
     * 难易度等级 level Simple、Average、Skilled、Difficult
     */
    fun getLevel(position: Int):String{
        level=getLevelList()[position]
        return getLevelList()[position]
    }
    fun getLevelList(): List<String> = arrayListOf(
        LangKit.getString("Ai_Simple"),
        LangKit.getString("Ai_Average"),
        LangKit.getString("Ai_Skilled"),
        LangKit.getString("Ai_Difficult")
    )


    /**
     * 年级 grade 1,2,3,4,5,6
     */
    fun getGrade(position: Int):String{
        grade=getGradeList()[position]
        return getGradeList()[position]
    }
    fun getGradeList(): List<String> = arrayListOf("1","2","3","4","5","6")


    /**
     * 获取可用的目标语言列表
     */
    fun getLanguageList(): List<String> {
        // Recomputed on each call, so getLanguage's index refers to the list as built at that
        // moment; a change of default locale reorders it.
        return getAvailableSystemLanguages(App.getInstance())
    }

    /**
     * 通过资源支持的 Locale 枚举可用语言
     */
    private fun getAvailableSystemLanguages(context: Context): List<String> {
        // 1. 获取系统默认语言（优先级最高）
        val systemLocale = Locale.getDefault()
        // The name is given in the locale's own language, e.g. German shows as "Deutsch", so
        // entries are not in one common language.
        val systemLanguage = systemLocale.getDisplayLanguage(systemLocale)

        // 2. 获取资源支持的语言
        val languageSet = mutableSetOf<String>()
        // Added first so the system language is present even if the assets list no locale for it.
        languageSet.add(systemLanguage) // 确保系统默认语言在列表中

        // Tags that differ only in region, such as en-US and en-GB, yield the same display name
        // and collapse into one set entry. A tag with no usable language, such as an empty one,
        // gives a blank name and is skipped.
        context.assets.locales
            .map { it.replace("_", "-") }
            .mapNotNull { runCatching { Locale.forLanguageTag(it) }.getOrNull() }
            .forEach { locale ->
                val langName = locale.getDisplayLanguage(locale)
                if (langName.isNotBlank()) {
                    languageSet.add(langName)
                }
            }

        // 3. 自定义排序逻辑
        return languageStoreList(languageSet, systemLanguage)
    }

    /**
     * 自定义语言列表排序逻辑
     * @param languageSet 所有语言集合
     * @param systemLanguage 系统默认语言
     */
    private fun languageStoreList(
        languageSet: Set<String>,
        systemLanguage: String
    ): List<String> {
        // 1. 按字符串自然顺序排序
        val sortedList = languageSet.sortedBy { it }.toMutableList()

        // 2. 将系统默认语言置于最前面
        sortedList.remove(systemLanguage)
        // Example: the set {русский, English, Deutsch} with system language русский sorts by
        // character code to [Deutsch, English, русский], so Latin names precede Cyrillic or CJK
        // ones. Removing and reinserting at index 0 then gives [русский, Deutsch, English]. The
        // following distinct changes nothing because the input is already a set.
        sortedList.add(0, systemLanguage)

        // 3. 去重并返回
        return sortedList.distinct()
    }

    fun getLanguage(position: Int):String{
        language= getLanguageList()[position]
        return getLanguageList()[position]
    }


    /**
     * questionType = Single-choice , Multiple-choice , Fill-in-the-blank ,True-or-false , Essay-questions
     */
    fun getQuestionType(position: Int):String{
        // The entries are localized strings. toAiMessageContent matches them as well as the English
        // values, and any other value gets the single-choice example.
        questionType= getQuestionTypeList()[position]
        return getQuestionTypeList()[position]
    }
    fun getQuestionTypeList(): List<String> =  arrayListOf(
        LangKit.getString("Ai_Single_choice"),
        LangKit.getString("Ai_Multiple_choice"),
        LangKit.getString("Ai_True_or_false"),
        LangKit.getString("Ai_Fill_in_the_blank"),
        LangKit.getString("Ai_Essay_questions")
    )

    /**
     * Offers 1 to 10 questions; the chosen value goes into the prompt as text.
     */
    fun getQuantityList(): List<String> = arrayListOf("1","2","3","4","5","6","7","8","9","10")
    fun getQuantity(position: Int):String{
        quantity=getQuantityList()[position]
        return getQuantityList()[position]
    }

    /**
     * 生成出题用的 AI 消息内容，并按题目类型附带参考的 json 格式
     * Single-choice
     * Multiple-choice
     * Fill-in-the-blank
     * True-or-false
     * Essay-questions
     */
    fun toAiMessageContent():String{
       // Interpolates every field into a Chinese instruction; a null content appears as the text
       // "null" inside the brackets. The when compares questionType with both the English constant
       // and the current LangKit string, and falls back to the single-choice sample. trimIndent
       // runs after interpolation, and the true-or-false sample has unindented lines, so for that
       // type no indentation is removed.
       val messageContent = """
            请出一份${grade}年级的${subject}题目，难度是$level,以知识点或题目内容【$content】 出${quantity}道${questionType}类型的题目，并以json的格式。题目及答案必须使用${language}语言，严格按照参考的json格式返回
            ${when(questionType){
                "Single-choice", LangKit.getString("Ai_Single_choice")->getSingleChoiceExample()
                "Multiple-choice", LangKit.getString("Ai_Multiple_choice")-> getMultipleChoiceExample()
                "Fill-in-the-blank", LangKit.getString("Ai_Fill_in_the_blank")->getFillInTheBlankExample()
                "True-or-false", LangKit.getString("Ai_True_or_false")->getTrueOrFalseExample()
                "Essay-questions", LangKit.getString("Ai_Essay_questions")->getEssayQuestionsExample()
                else ->  getSingleChoiceExample()
            }}
            仅供参考json格式.确保出具的题目和知识点直接关联或强关联。如果知识点内容具备直接出题的可能，则整理一下知识点并生成对应的题目。如果知识点内容不具备直接生成题目，则使用该知识点进行头脑风暴并出具对应的题目。
            """.trimIndent()
          return messageContent
       }
    /**
     * Single-choice(单选)类型的参考格式
     */
    private fun getSingleChoiceExample():String{
        // Each sample shows the JSON array the prompt asks the model to return: objects with
        // topic, topicType, options as id/content pairs, correct_answer and answer_process.
        return """参考json格式：
        [
          {
            "topic":"你自己根据知识点整理的题目内容",
            "topicType":"single-choice",
            "options":[
              {
                "id":"A",
                "content":"答案1"
              },
              {
                "id":"B",
                "content":"答案2"
              },
              {
                "id":"C",
                "content":"答案3"
              },
              {
                "id":"D",
                "content":"答案4"
              }
            ],
            "correct_answer":"B",
            "answer_process":"对应的答案解析"
          }
        ]"""
    }
    /**
     * Multiple-choice(多选)类型的题目：下列哪些属于植物光合作用的必要条件？（多选）
     */
    private fun getMultipleChoiceExample():String{
        // Shows several option ids joined by commas in correct_answer, here "A,B,C".
        return """参考： 比如Multiple-choice(多选)类型的题目：下列哪些属于植物光合作用的必要条件？（多选）
    返回 [
          {
            "topic":"下列哪些属于植物光合作用的必要条件？（多选）",
            "topicType":"Multiple-choice",
            "options":[
              {
                "id":"A",
                "content":"光照"
              },
              {
                "id":"B",
                "content":"二氧化碳"
              },
              {
                "id":"C",
                "content":"叶绿体"
              },
              {
                "id":"D",
                "content":"土壤中的矿物质"
              }
            ],
            "correct_answer":"A,B,C",
            "answer_process":""
          }
        ]"""
    }
    /**
     * True-or-false 类型的题目：圆周率π是一个有理数。
     */
    private fun getTrueOrFalseExample():String{
        // Options use the ids True and False, and correct_answer holds one of those ids.
        return """参考： 比如True-or-False类型的题目：圆周率π是一个有理数。
返回 [
      {
        "topic":"圆周率π是一个有理数。",
        "topicType":"True-or-False",
        "options":[
          {
            "id":"True",
            "content":"正确"
          },
          {
            "id":"False",
            "content":"错误"
          }
        ],
        "correct_answer":"False",
        "answer_process":""
      }
    ]"""
    }

    /**
     *Fill-in-the-blank 类型的题目：圆周率π是一个有理数。
     */
    private fun getFillInTheBlankExample():String{
        // The blank-filling and essay samples carry an empty options array, so the answer exists
        // only in correct_answer.
        return """参考： 比如Fill-in-the-blank类型的题目：圆周率π是一个有理数。
    返回 [
          {
            "topic":"牛顿第二定律的公式是：F = ____（请用字母表示）。",
            "topicType":"Fill-in-the-blank",
            "options":[],
            "correct_answer":"ma",
            "answer_process":""
          }
        ]"""
    }
    /**
     *Essay-questions 类型的题目：分析工业革命对现代社会的主要影响。
     */
    private fun getEssayQuestionsExample():String{
        return """参考： 比如Essay-questions类型的题目：分析工业革命对现代社会的主要影响，并举例说明其积极与消极后果。（要求：不少于200字，逻辑清晰，论据充分）
     返回 [
           {
             "topic":"牛顿第二定律的公式是：F = ____（请用字母表示）。",
             "topicType":"Essay-questions",
             "options":[],
             "correct_answer":"在这里写一份标准答案",
             "answer_process":"简要写一下解题思路"
           }
         ]"""
    }
}
