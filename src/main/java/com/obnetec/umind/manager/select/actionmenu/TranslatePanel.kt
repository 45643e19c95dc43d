/*
 * Translates the text of selected whiteboard shapes and can undo the latest batch. addQueue passes
 * each selected shape's non-blank text to the TranslateViewModel registered by initTranslate. Each
 * shape's callback writes its result back on its own, redraws the shape and refreshes the
 * selection frame. The original texts are kept by shape id so backTranslate can restore them once.
 * initTranslate must run first, because until then the languages are null and nothing is queued; a
 * separate list of callbacks can be queued with subscribe and run once by trigger.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.ktx.getDeviceLanguage
import com.obnetec.umind.ktx.getLangEn
import com.obnetec.umind.manager.select.getSingleText
import com.obnetec.umind.manager.select.setSingleText
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.translate.TranslateViewModel
import com.obnetec.umind.translate.TranslateViewModel.Language
import com.obnetec.umind.translate.TranslateViewModel.ResultOrError
import com.obnetec.umind.util.LogUtils
import com.obnetec.umind.util.SharedPreferencesUtil
import java.util.Locale

object TranslatePanel {

    var owner: LifecycleOwner? = null
    private var translateTask: TranslateTaskData? = null
    /**
     * True while subscribed callbacks are waiting for the next trigger.
     */
    val isTask: Boolean
        get() {
            return translateTasks.isNotEmpty()
        }

    private val translateTasks = ArrayList<() -> Unit>()
    fun subscribe(callback: () -> Unit) {
        // 将回调任务添加到列表中
        translateTasks.add(callback)
    }

    fun trigger() {
        // Iterates a copy so tasks can be removed during the loop; each runs once and is then
        // removed. Callbacks subscribed while it runs wait for the following trigger, and if a
        // task throws, it and the remaining ones stay queued.
        translateTasks.toList().forEach { task ->
            task()
            translateTasks.remove(task)
        }
    }

    private var lastText: String? = ""
    /**
     * Holds each shape's text from before translation, keyed by getId(), for backTranslate to
     * restore.
     */
    private val lastTranslatedMap: MutableMap<Any, String> = mutableMapOf() // 存储有意义的翻译
    /**
     * An entry is removed when its shape's result arrives, except when the result is an empty
     * string.
     */
    private val pendingTranslations: MutableMap<Any, String> =
        mutableMapOf() // 存储待处理的翻译任务

    const val SOURCE_LANG = "SOURCE_LANG"
    const val TARGET_LANG = "TARGET_LANG"
    private var translateViewModel: TranslateViewModel? = null
    val vm: TranslateViewModel?
        get() = translateViewModel

    /**
     * Stored languages take priority over the locale-based defaults; the values are wrapped in
     * Language and set on the view model, so fromLang and toLang are non-null afterwards.
     */
    fun initTranslate(translateViewModel: TranslateViewModel, owner: LifecycleOwner) {
        this.owner = owner
        val sourceLang =
            SharedPreferencesUtil.get(Utils.getApp(), SOURCE_LANG, Locale.getDefault().getLangEn())
        val targetLang =
            SharedPreferencesUtil.get(Utils.getApp(), TARGET_LANG, Locale.getDefault().getDeviceLanguage())

        translateViewModel.sourceLang.value = Language(sourceLang.toString())
        translateViewModel.targetLang.value = Language(targetLang.toString())

        this.translateViewModel = translateViewModel
        // Both observers ignore their values; their only effect is that both LiveData count as
        // observed while owner is at least started.
        translateViewModel.translatedText.observe(owner) {
        }
        translateViewModel.languageList.observe(owner) {
        }
    }

    val fromLang: Language?
        get() = translateViewModel?.sourceLang?.value
    val toLang: Language?
        get() = translateViewModel?.targetLang?.value


    private fun showTranslateTips() {
        ToastUtils.getDefaultMaker().setDurationIsLong(true).setGravity(Gravity.CENTER, 0, 0)
            .show("Unable to translate. Please long press to set up translation or check if the selected text is translatable.")
        translateTask = null
    }

    private fun showTranslateError() {
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
            .show("Translate Error")
        translateTask = null
    }

    /**
     * This and saveTranslateTargetLang only persist the choice; the view model keeps its current
     * language until initTranslate reads the stored value again.
     */
    fun saveTranslateSourceLang(lang: String) {
        SharedPreferencesUtil.put(Utils.getApp(), SOURCE_LANG, lang)
    }

    fun saveTranslateTargetLang(lang: String) {
        SharedPreferencesUtil.put(Utils.getApp(), TARGET_LANG, lang)
    }

    fun exit() {
        lastText = null
    }

    /**
     * Each call starts a new batch and discards the undo data from the previous one.
     */
    fun addQueue(translateData: TranslateTaskData) {
        translateTask = translateData
        // 获取选中图形
        val selectedShapes = translateData.shapeManager.pageShapeSelectedList
        onTranslate(translateData, selectedShapes)
    }

    private fun onTranslate(
        translateData: TranslateTaskData,
        selectedShapes: List<BaseShape>
    ) {
        // Clearing here means backTranslate can only undo the most recent batch.
        lastTranslatedMap.clear() // 清空保存的翻译数据
        pendingTranslations.clear() // 清空待处理的任务

        // 遍历选中图形并逐个启动翻译
        selectedShapes.forEach { shape ->
            val originalText = shape.getSingleText()
            // Whitespace-only text is skipped, so such shapes are neither translated nor
            // restorable.
            if (originalText.isNotBlank()) {
                lastTranslatedMap[shape.getId()] = originalText // 存储原始文本
                pendingTranslations[shape.getId()] = originalText // 标记为待处理
                // If no view model is set, this call is skipped, but both maps have already been
                // filled.
                translateViewModel?.enqueueTranslation(originalText) { res ->
                    onTranslatedForShape(res, shape, translateData.shapeManager)
                }
                LogUtils.d(
                    "Translation",
                    "Enqueued translation for shape[${shape.getId()}]: $originalText"
                )
            }
        }
    }

    private fun onTranslatedForShape(
        result: ResultOrError,
        shape: BaseShape,
        shapeManager: SelectorShapeManager
    ) {
        val shapeId = shape.getId()
        val translatedText = result.result

        // There are three outcomes: a null result shows the error toast, an empty result shows the
        // tips toast and leaves the shape unchanged, and any other text replaces the shape's text.
        if (translatedText != null) {
            if (translatedText.isEmpty()) {
                LogUtils.d("Translation", "translatedText is Empty")
                showTranslateTips()
                return
            }
            // 翻译成功
            pendingTranslations.remove(shapeId) // 标记该图形已翻译完成
            shape.setSingleText(translatedText) // 更新图形文本

            // Both branches draw with the shape's own cPaint when present and otherwise with the
            // whiteboard stroke paint; they differ only in what they log.
            if (shape is AiTextShape) {
                com.blankj.utilcode.util.LogUtils.w(shape)
                if (shape.cPaint != null) {
                    shape.baleDraw(shapeManager.whiteboard.canvas, shape.cPaint!!)
                } else {
                    shape.baleDraw(shapeManager.whiteboard.canvas, shapeManager.whiteboard.strokePaint)
                }
                LogUtils.w("Translation", "Applied AiTextShape[${shape.getId()}]: $translatedText")
            } else {
                if (shape.cPaint != null) {
                    shape.baleDraw(shapeManager.whiteboard.canvas, shape.cPaint!!)
                } else {
                    shape.baleDraw(shapeManager.whiteboard.canvas, shapeManager.whiteboard.strokePaint)
                }
                LogUtils.w("Translation", "Applied else[${shape.getId()}]: $translatedText")
            }

            shapeManager.whiteboard.invalidate_()
            // Refreshes the selection frame around the re-rendered shape.
            shapeManager.reSelectionRange()
        } else {
            // 翻译失败
            pendingTranslations.remove(shapeId) // 标记为已处理
            showTranslateError()
        }
    }

    // 返回上一步
    fun backTranslate(shapeManager: SelectorShapeManager) {
        // Only shapes that are currently selected are restored; a shape whose id has no saved
        // original is logged and left as it is.
        shapeManager.pageShapeSelectedList.forEachIndexed { index, shape ->
            val previousText = lastTranslatedMap[shape.getId()]
            if (previousText != null) {
                shape.setSingleText(previousText) // 恢复图形文本
                if (shape is AiTextShape) {
                    shape.baleDraw(shapeManager.whiteboard.canvas, shape.cPaint ?: shapeManager.whiteboard.strokePaint)
                    LogUtils.w("Translation", "Restored shape[$index] to: $previousText")
                } else {
                    shape.baleDraw(shapeManager.whiteboard.canvas, shape.cPaint ?: shapeManager.whiteboard.strokePaint)
                    LogUtils.w("Translation", "Restored shape[$index] to: $previousText")
                }

            } else {
                LogUtils.e("Translation", "No original text found for shape[$index]")
            }
        }

        shapeManager.whiteboard.invalidate_()
        shapeManager.reSelectionRange()
        // After one undo the map is empty, so a second backTranslate restores nothing and logs an
        // error for each shape.
        lastTranslatedMap.clear() // 回退后清空数据
    }

}
