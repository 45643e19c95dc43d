/*
 * Wraps Android text-to-speech and speech recognition in one app-wide object. Speech output goes
 * through onSpeech, which creates an engine if none exists and speaks in the language set as the
 * translation target in TranslatePanel. Start, done and error events are reported through
 * speechState. Speech input runs the other way: askSpeechInput stores the target shapes and
 * launches the system recognizer, and the hosting activity must pass its result to
 * onASTActivityResult. The best match is then appended to the first selected shape's text before
 * the selection frame and action menu are redrawn.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.manager.select.getFirstText
import com.obnetec.umind.manager.select.setFirstText
import org.greenrobot.eventbus.EventBus
import java.util.Locale

object TTSManagerPanel {

    //谷歌TTSapk下载地址
    const val DOWNLOAD_PTAH: String =
        "http://files.example/app/plugin/Speech%20Recognition%20%26%20Synthesis_googletts.google-speech-apk_20240930.01_p0.680763480_APKPure.apk"

    //谷歌TTS包名
    const val TTS_PACKAGE: String = "com.google.android.tts"

    //ast通过的服务码
    private const val AST_SERVER_CODE = 1022

    /**
     * Set only by the init callback of initTTS and reset by shutdownTTS; an engine created inside
     * onSpeech leaves it unchanged.
     */
    var isTtsEnabled: Boolean = false
        private set

    private const val TTS_PITCH: Float = 1.0f
    private const val TTS_SPEECH_RATE: Float = 1.0f

    /**
     * Any pitch below 1.0 counts as the male voice, so this is true after setManVoice (0.2) and
     * false after setHuManVoice (1.0).
     */
    fun isMan(): Boolean = speechPitch < TTS_PITCH
    fun setManVoice() {
        speechPitch = 0.2f
    }

    fun setHuManVoice() {
        speechPitch = TTS_PITCH
    }

    /**
     * Written with postValue, so the engine's callback threads can update it; observers receive
     * the value on the main thread.
     */
    val speechState: MutableLiveData<SpeechState> = MutableLiveData<SpeechState>()

    private var speechPitch = TTS_PITCH
    /**
     * Read in speechText, so a change affects only utterances queued afterwards.
     */
    var speechRate = TTS_SPEECH_RATE


    /**
     * Dropping the reference means the next onSpeech builds a new engine, and that engine uses the
     * default package rather than TTS_PACKAGE.
     */
    fun shutdownTTS() {
        tts?.shutdown()
        tts = null
        isTtsEnabled = false
    }

    fun initTTS() {
        // Binds to the TTS_PACKAGE engine; isTtsEnabled becomes true only when the asynchronous
        // init reports SUCCESS.
        tts = TextToSpeech(
            Utils.getApp(),
            { status ->
                isTtsEnabled = if (status == TextToSpeech.SUCCESS) {
                    true
                } else {
                    false
                }
            },
            TTS_PACKAGE
        )
    }

    fun isInstallTTS() = AppUtils.isAppInstalled(TTS_PACKAGE)
    fun onDownloadTTS() {
        EventBus.getDefault().post(DownLoadTTSData())
    }

    private var shapeListData: ShapeListTTSData? = null
    /**
     * When no engine exists, the text is spoken from inside the init callback, after
     * initialization has finished; if init fails, the text is dropped without notice.
     */
    fun onSpeech(text: String) {
        if (tts == null) {
            tts = TextToSpeech(Utils.getApp()) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    speechText(text)
                }
            }
        } else {
            speechText(text)
        }
    }

    fun onStop() {
        tts?.stop()
        // Posted even when nothing was playing, so observers always return to the done state.
        speechState.postValue(SpeechState.SpeechDone)
    }

    private var tts: TextToSpeech? = null
    /**
     * Language, pitch, rate and listener are set again on every call, so the latest settings
     * apply; QUEUE_ADD appends the text after anything still playing.
     */
    private fun speechText(text: String) {
        tts?.let { textToSpeech ->
            val languageCode = TranslatePanel.toLang?.code
            textToSpeech.language = if (languageCode != null) {
                Locale.forLanguageTag(languageCode)
            } else {
                Locale.getDefault()
            }
            textToSpeech.setPitch(speechPitch)
            textToSpeech.setSpeechRate(speechRate)
            // 设置播放状态监听
            textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    // 开始播放时
                    speechState.postValue(SpeechState.SpeechStart)
                }

                override fun onDone(utteranceId: String?) {
                    // 播放完成时
                    speechState.postValue(SpeechState.SpeechDone)
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    // 播放错误时
                    speechState.postValue(SpeechState.SpeechError)
                }
            })
            // 执行播放
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "utteranceId")
        }
    }

    /**
     * The shape data is stored only when recognition is available; pttDrawShape consumes it and
     * clears it once a result arrives.
     */
    fun askSpeechInput(context: Context, shapeListData: ShapeListTTSData) {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            ToastUtils.showShort("Speech not Available")
        } else {
            this.shapeListData = shapeListData
            // 使用谷歌语音识别服务。
            // 创建意图调用谷歌中的服务: 语音转文字
            startPTTService(context)
        }
    }

    /**
     * The context must be an AppCompatActivity or the cast throws; the result returns through that
     * activity's onActivityResult with request code AST_SERVER_CODE.
     */
    private fun startPTTService(context: Context) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
        )

        // 设置语言为设备当前语言
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())

        // 设置提示语
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Talk")
        // 启动意图
        (context as AppCompatActivity).startActivityForResult(
            intent, AST_SERVER_CODE
        )
    }

    /**
     * Results with any other request code, or a cancelled recognizer, are ignored and leave the
     * stored shape data in place.
     */
    fun onASTActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 处理语音转文字的结果
        if (requestCode == AST_SERVER_CODE && resultCode == RESULT_OK) {
            // 获取识别结果
            pttDrawShape(
                data?.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )
            )
        }
    }

    private fun pttDrawShape(result: ArrayList<String>?) {
        // 处理识别结果
        if (result != null && result.isNotEmpty()) {
            // Only the best recognition alternative is appended, followed by a space:
            // ["hi","high"] gives "hi ".
            var voiceStr = ""
            voiceStr = "$voiceStr${result[0]} "
            //添加识别文字到 shape
            this.shapeListData?.shapeManager?.let { shapeManager ->
                val originalText = shapeManager.pageShapeSelectedList.getFirstText()
                // Example: a first text of "Note " plus "hi " becomes "Note hi "; no separator is
                // inserted before the new words.
                shapeManager.pageShapeSelectedList.setFirstText(originalText + voiceStr)
                val shape =
                    shapeManager.pageShapeSelectedList.firstOrNull()
                // Redraws the changed shape onto the whiteboard canvas before the selection range
                // is recomputed.
                shape?.baleDraw(shapeManager.whiteboard.canvas, shapeManager.whiteboard.strokePaint)
                shapeManager.whiteboard.invalidate_()
                // The selection frame and action menu are drawn only when a range comes back; the
                // menu is anchored at the range's horizontal center and bottom edge.
                shapeManager.calculateSelectionRange { rectF ->
                    rectF?.let { nRectF ->
                        shapeManager.selectorBoardManager.drawBoard(
                            nRectF,
                            isDrawRotate = true,
                            isMul = shapeManager.isPageShapesFirst2DSahpe()
                        )
                        shapeManager.whiteboard.drawToSurface(shapeManager.whiteboard.holder)
                        shapeManager.showActionMenu(nRectF.centerX(), nRectF.bottom)
                    }
                }
                this.shapeListData = null
            }

        } else {
            // An empty or missing result still clears the stored shape data, so a later
            // recognition cannot write into stale shapes.
            this.shapeListData = null
        }


    }


}
