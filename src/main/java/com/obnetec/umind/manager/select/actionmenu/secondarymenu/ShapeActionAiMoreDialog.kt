/*
 * Shows a popup of AI actions for the shapes currently selected on the whiteboard and turns the
 * chosen action into an AiEventShapeOption posted on EventBus. The menu is built once, at
 * construction, from the kinds of shapes selected. A click first checks the network, then goes to
 * a per-action method that picks one of two paths. The text path joins the selection's text and
 * formulas with a tip. The bitmap path renders the selection to a PNG in the cache, uploads it
 * through DorrivanOSS and posts the returned URL. Both paths share the isUploading flag and a
 * single job: they show loading before launching and hide it when done. dismiss cancels the job,
 * and destory cancels the whole scope.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.R
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.umind.ai.AiMenuItem
import com.obnetec.umind.ai.AiMenuItemsModel
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.base.ProgressDialog
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.databinding.DialogShapeActionAiBinding
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.events.AiEventOption
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.ktx.drawAreaShapes
import com.obnetec.umind.ktx.expand
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.mimeType
import com.obnetec.umind.ktx.setMyMimeType
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.isBaseShape
import com.obnetec.umind.manager.select.isBitmapShape
import com.obnetec.umind.manager.select.isDrawLineShape
import com.obnetec.umind.manager.select.isFormulaShape
import com.obnetec.umind.manager.select.isTextOrFormulaShape
import com.obnetec.umind.manager.select.isTextShape
import com.obnetec.umind.manager.select.is3DShape
import com.obnetec.umind.manager.select.actionmenu.base.AiOptionMenusAdapter
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.FormulaShape
import com.obnetec.umind.shape.TextEditShape
import com.dorrivan.labapposs.DorrivanOSS
import com.dorrivan.lang.kit.LangKit

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.greenrobot.eventbus.EventBus

/**
 * The selector manager's pageShapeSelectedList is read once in the constructor to choose the menu,
 * then again at each click to pick the text or bitmap path and to gather the shapes.
 */
class ShapeActionAiMoreDialog(val context: Context,private val selectorShapeManager: SelectorShapeManager) : PopupWindow(context) {

    private var binding: DialogShapeActionAiBinding = DialogShapeActionAiBinding.inflate(LayoutInflater.from(context), null, false)
    private val progressDialog = ProgressDialog(context)
    /**
     * Set true by onShowLoading and false by onHideLoading or by closing the progress dialog;
     * getBitmapUri and ossServerUpdateFile check it so a late upload result is dropped once
     * loading has ended.
     */
    private var isUploading = false
    /**
     * Coroutines run on the main thread, and SupervisorJob keeps one failed action from cancelling
     * the scope; the scope stays usable until destory cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds only the latest action; onShowLoading cancels the previous one before the new launch
     * overwrites this field.
     */
    private var job: Job? = null
    init {
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Height is fixed at 150 dp while the width wraps the menu content.
        height = getDp(150)
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
        // Closing the progress dialog ends the upload state and closes the popup, and the dismiss
        // override then cancels any running job.
        progressDialog.dismissListener = {
            isUploading = false
            dismiss()
        }
    }



    private fun onShowLoading(){
        // Cancelling any earlier job keeps two rapid clicks from both posting an event.
        job?.cancel()
        if (!progressDialog.isShowing){
            progressDialog.show()
        }
        isUploading = true
        progressDialog.setText(GlobalConstant.whiteboard.context.resources.getString(R.string.status_load))
    }

    private fun onHideLoading(){
        // Runs after every outcome, whether posted, failed or empty: it closes the selection's
        // action menu and redraws the whiteboard so the menu disappears.
        GlobalConstant.whiteboard.mSelectorManager.selectorShapeManager.dismissActionMenu()
        GlobalConstant.whiteboard.invalidate_()
        isUploading = false
        // If this dismissal triggers dismissListener, the popup is already closed, so the
        // isShowing check below skips a second dismiss.
        if (progressDialog.isShowing)progressDialog.dismiss()
        if (isShowing)dismiss()
    }

    fun showDialog(view: View,rect: Rect) {
        // Measuring with UNSPECIFIED gives the menu's natural width. The popup is then centred
        // under rect and placed 8 dp below it; for example, centerX 500 and a measured width 200
        // give x = 400.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX()-contentView.measuredWidth / 2, rect.bottom+getDp(8))
    }

    /**
     * Closing the popup cancels any in-flight render or upload, so nothing is posted after it goes
     * away.
     */
    override fun dismiss() {
        super.dismiss()
        job?.cancel()
        job = null
    }

    /**
     * After scope.cancel(), coroutines launched in this scope are cancelled at once, so the
     * instance cannot run actions again.
     */
    fun destory(){
        job?.cancel()
        job = null
        scope.cancel()
    }

    /**
     * The checks run in order and the first match wins, so a selection that passes several
     * predicates gets the earliest list. Formulas get Math Solver instead of Explain This, bitmaps
     * add Summary Image, and 3D and base shapes get four items. Anything else falls back to the
     * same eight items as draw lines and text.
     */
    private fun getCurrMenuItems():List<AiMenuItemsModel>{
        return if (selectorShapeManager.pageShapeSelectedList.isDrawLineShape()){
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_EXPLAIN_THIS,"Explain This"),
                AiMenuItemsModel(AiMenuItem.ID_FORMULA_EXPLAIN,"Formula Explain"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_FORM,"Generate Form"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_MIND_MAP,"Generate Mind Map"),
                AiMenuItemsModel(AiMenuItem.ID_REVIEW_HOMEWORK,"Review Homework"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation")
            )
        }else if (selectorShapeManager.pageShapeSelectedList.isTextShape()){
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_EXPLAIN_THIS,"Explain This"),
                AiMenuItemsModel(AiMenuItem.ID_FORMULA_EXPLAIN,"Formula Explain"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_FORM,"Generate Form"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_MIND_MAP,"Generate Mind Map"),
                AiMenuItemsModel(AiMenuItem.ID_REVIEW_HOMEWORK,"Review Homework"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation")
            )
        } else if (selectorShapeManager.pageShapeSelectedList.isFormulaShape()){
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_MATH_SOLVER,"Math Solver"),
                AiMenuItemsModel(AiMenuItem.ID_FORMULA_EXPLAIN,"Formula Explain"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_REVIEW_HOMEWORK,"Review Homework"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation"),
            )
        }else if (selectorShapeManager.pageShapeSelectedList.isBitmapShape()){
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_EXPLAIN_THIS,"Explain This"),
                AiMenuItemsModel(AiMenuItem.ID_SUMMARY_IMAGE,"Summary Image"),
                AiMenuItemsModel(AiMenuItem.ID_FORMULA_EXPLAIN,"Formula Explain"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_FORM,"Generate Form"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_MIND_MAP,"Generate Mind Map"),
                AiMenuItemsModel(AiMenuItem.ID_REVIEW_HOMEWORK,"Review Homework"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation")
            )
        } else if(selectorShapeManager.pageShapeSelectedList.is3DShape()){
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_EXPLAIN_THIS,"Explain This"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation")
            )
        }else if(selectorShapeManager.pageShapeSelectedList.isBaseShape()){
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_EXPLAIN_THIS,"Explain This"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation")
            )
        }else{
            listOf(
                AiMenuItemsModel(AiMenuItem.ID_EXPLAIN_THIS,"Explain This"),
                AiMenuItemsModel(AiMenuItem.ID_FORMULA_EXPLAIN,"Formula Explain"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_QUIZ,"Generate Quiz"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_LESSON_PLAN,"Generate Lesson"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_FORM,"Generate Form"),
                AiMenuItemsModel(AiMenuItem.ID_GENERATE_MIND_MAP,"Generate Mind Map"),
                AiMenuItemsModel(AiMenuItem.ID_REVIEW_HOMEWORK,"Review Homework"),
                AiMenuItemsModel(AiMenuItem.ID_AI_CONVERSATION,"Ai Conversation")
            )
        }
    }

    private fun initView(){
        val adapter = AiOptionMenusAdapter(object : AiOptionMenusAdapter.OnMenuItemClickListener{
            override fun onMenuItemClick(item: AiMenuItemsModel) {
                // Connectivity is checked at click time, so the menu still lists every item while
                // offline and shows a toast instead of acting.
                if(NetworkUtils.isConnected()){
                    when(item.id){
                        AiMenuItem.ID_EXPLAIN_THIS -> aiExplainThis()
                        AiMenuItem.ID_GENERATE_FORM -> aiGenerateForm()
                        AiMenuItem.ID_GENERATE_MIND_MAP -> aiGenerateMindMap()
                        AiMenuItem.ID_GENERATE_QUIZ -> aiGenerateQuiz()
                        AiMenuItem.ID_GENERATE_LESSON_PLAN -> aiGenerateLessonPlan()
                        AiMenuItem.ID_REVIEW_HOMEWORK -> aiReviewHomework()
                        AiMenuItem.ID_SUMMARY_IMAGE -> aiSummaryImage()
                        AiMenuItem.ID_MATH_SOLVER -> aiMathSolver()
                        AiMenuItem.ID_FORMULA_EXPLAIN -> aiFormulaExplain()
                        AiMenuItem.ID_AI_CONVERSATION -> aiConversation()
                    }
                }else{
                    Toast.makeText(context, LangKit.getString("network_not_connection"), Toast.LENGTH_SHORT).show()
                }
            }
        })
        binding.menuList.adapter = adapter
        // The list is submitted only here, during construction, so it reflects the selection at
        // the time the popup was created.
        adapter.submitList(getCurrMenuItems())
    }

    /**
     * Each action method takes its tip and prompt from AiConfigManager defaults, because the click
     * handler passes no arguments. The AiEventOption tells the event's receiver how to present the
     * request.
     */
    private fun aiGenerateMindMap(
        tip:String = AiConfigManager.userTipGenMindmap(),
        prompt:String = AiConfigManager.getGenMindmapPrompt())
    {
        conversationWithBitmap(tip,prompt,AiEventOption.SEND_DIRECTLY)
    }

    private fun aiGenerateLessonPlan(
        tip:String = AiConfigManager.userTipGenLessonPlan(),
        prompt:String = AiConfigManager.getGenLessonPlanPrompt()){
        // This repeats the click handler's network check, so a direct call also gets the toast.
        if (!NetworkUtils.isConnected()){
            Toast.makeText(context, LangKit.getString("network_not_connection"), Toast.LENGTH_SHORT).show()
            return
        }
        // Text or formula selections send their text; any other selection is sent as a rendered
        // image.
        if (selectorShapeManager.pageShapeSelectedList.isTextOrFormulaShape()){
            conversationWithText(tip,prompt,AiEventOption.INPUT_BOX_AND_LESSON)
        }else{
            conversationWithBitmap(tip,prompt,AiEventOption.INPUT_BOX_AND_LESSON)
        }
    }

    private fun aiGenerateQuiz(
        tip:String = AiConfigManager.userTipGenQuiz(),
        prompt:String = AiConfigManager.getGenQuizPrompt()){
        if (selectorShapeManager.pageShapeSelectedList.isTextOrFormulaShape()){
            conversationWithText(tip,prompt,AiEventOption.INPUT_BOX_AND_QUIZ)
        }else{
            conversationWithBitmap(tip,prompt,AiEventOption.INPUT_BOX_AND_QUIZ)
        }
    }

    private fun aiReviewHomework(
        tip:String = AiConfigManager.userTipReviewHomework(),
        prompt:String = AiConfigManager.getReviewHomeworkPrompt()){
        conversationWithBitmap(tip,prompt,AiEventOption.SEND_DIRECTLY)
    }

    private fun aiGenerateForm(
        tip:String = AiConfigManager.userTipGenForm(),
        prompt:String = AiConfigManager.getGenFormPrompt()){
        conversationWithBitmap(tip,prompt,AiEventOption.SEND_DIRECTLY)
    }

    private fun aiExplainThis(
        tip:String = AiConfigManager.userTipExplainThis(),
        prompt:String = AiConfigManager.getExplainThisPrompt()){
        if (selectorShapeManager.pageShapeSelectedList.isTextOrFormulaShape()){
            conversationWithText(tip,prompt,AiEventOption.SEND_DIRECTLY)
        }else{
            conversationWithBitmap(tip,prompt,AiEventOption.SEND_DIRECTLY)
        }
    }

    private fun aiSummaryImage(
        tip:String = AiConfigManager.userTipImageParsing(),
        prompt:String = AiConfigManager.getImageParsingPrompt()){
        conversationWithBitmap(tip,prompt,AiEventOption.SEND_DIRECTLY)
    }

    private fun aiFormulaExplain(
        tip:String = AiConfigManager.userTipFormula(),
        prompt:String = AiConfigManager.getMathMasterPrompt()){
        // This path always sends an image, even when formulas are selected, and it reuses the
        // math-master prompt that Math Solver also uses.
        conversationWithBitmap(tip,prompt,AiEventOption.SEND_DIRECTLY)
    }

    private fun aiMathSolver(
        tip:String = AiConfigManager.userTipMathSolver(),
        prompt:String = AiConfigManager.getMathMasterPrompt()){
        // This path always sends text; the menu offers it only for formula selections.
        conversationWithText(tip,prompt,AiEventOption.SEND_DIRECTLY)
    }

    /**
     * The tip and prompt are empty and INPUT_BOX is used, so the event's receiver gets the content
     * with no preset instruction.
     */
    private fun aiConversation(
        tip:String = "",
        prompt:String = ""){
        if (selectorShapeManager.pageShapeSelectedList.isTextOrFormulaShape()){
            conversationWithText(tip,prompt,AiEventOption.INPUT_BOX)
        }else{
            conversationWithBitmap(tip,prompt,AiEventOption.INPUT_BOX)
        }
    }

    /**
     * Nothing here suspends, so the coroutine posts and hides loading in one main-thread pass. The
     * image list holds only Uri.EMPTY, and QWEN_DEEPSEEK is the model.
     */
    private fun conversationWithText(tip:String,prompt:String,aiEventOption: AiEventOption){
        onShowLoading()
        job = scope.launch {
            // The shape text comes first, then a newline, then the tip; a formula x^2 with tip T
            // gives "$$ \nx^2\n$$\n\nT".
            val s = "${getText()}\n${tip}"
            EventBus.getDefault().post(AiEventShapeOption(s, prompt,listOf(Uri.EMPTY),AiModel.QWEN_DEEPSEEK,aiEventOption))
            onHideLoading()
        }
    }

    /**
     * This path suspends twice, once to render and once to upload, and then posts with QWEN_OMINI.
     * Only the tip is sent as text; the content travels as the uploaded image's URI.
     */
    private fun conversationWithBitmap(tip:String,prompt:String,aiEventOption: AiEventOption){
        onShowLoading()
        job = scope.launch {
            val bit = selectedShapesToBitmap()
            // An empty selection range ends loading with no message, and the let block below is
            // skipped.
            if (bit == null) onHideLoading()
            bit?.let {
                val uri = getBitmapUri(bit)
                if (uri != null){
                    EventBus.getDefault().post(AiEventShapeOption(tip, prompt,listOf(uri),AiModel.QWEN_OMINI,aiEventOption))
                    onHideLoading()
                }else{
                    // A null URI covers a failed save, a failed upload, loading already ended, or
                    // an exception; each of these shows the retry toast.
                    ToastUtils.showShort(R.string.try_again)
                    onHideLoading()
                }
            }
        }
    }

    /**
     * Only AiTextShape, TextEditShape and FormulaShape contribute, each followed by a newline;
     * formulas are wrapped in $$ lines. Other shapes add nothing, so a selection without them
     * yields "".
     */
    private fun getText():String{
        val sourceJson = selectorShapeManager.pageShapeSelectedList.mapIndexed { index, shape ->
            var prefix = ""
            when(shape){
                is AiTextShape -> prefix = "${shape.text}\n"
                is TextEditShape -> prefix = "${shape.text}\n"
                is FormulaShape -> prefix = "$$ \n${shape.formula.formula}\n$$\n"
            }
            prefix
        }.joinToString ("")
        return sourceJson
    }

    /**
     * Saves the bitmap as a PNG in a fresh cache file, uploads it, and resumes with the parsed
     * download URL, or with null on any failure.
     */
    private suspend fun getBitmapUri(bitmap: Bitmap): Uri? {
        return try {
            val file = createBitmapCacheFile()
            val isSaved = ImageUtils.save(bitmap,file,Bitmap.CompressFormat.PNG,false)
            if (isSaved){
                suspendCancellableCoroutine<Uri?> { coroutine ->
                    if(!isUploading){
                        coroutine.resume(null)
                        return@suspendCancellableCoroutine
                    }
                    // ossServerUpdateFile drops both callbacks once isUploading is false, so the
                    // continuation can stay suspended until the job is cancelled, which this
                    // cancellable suspension allows.
                    ossServerUpdateFile(GlobalConstant.whiteboard.context, file,{ _, url ->
                        val uri = Uri.parse(url)
                        // The file's MIME type is attached to the URI before it is posted.
                        uri.setMyMimeType(file.mimeType())
                        coroutine.resume(uri)
                    }, { e ->
                        LogUtils.e("Failed to upload bitmap: ${e.message}")
                        coroutine.resume(null)
                    })
                }
            }else{
                null
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the job stops the coroutine instead of
            // being turned into a null URI.
            if (e is CancellationException) throw e
            LogUtils.e("Error getting bitmap URI: ${e.message}")
            null
        }
    }

    /**
     * Every entry directly inside the internal cache directory is deleted, not only earlier PNGs.
     * File.delete fails on non-empty directories, so those remain. The new name uses the current
     * time in milliseconds.
     */
    private fun createBitmapCacheFile(): File {
        File(PathUtils.getInternalAppCachePath()).listFiles()?.let {
            for (c in it) {
                c.delete()
            }
        }
        val name = "${System.currentTimeMillis()}.png"
        return File(PathUtils.getInternalAppCachePath(), name)
    }

    private suspend fun selectedShapesToBitmap(): Bitmap? {
        // suspendCoroutine does not react to cancellation, so the job waits for
        // calculateSelectionRange to call back even after dismiss.
        return suspendCoroutine { coroutine ->
            selectorShapeManager.calculateSelectionRange {
                // A null range means there is nothing to render, so the result is null.
                if (it == null){
                    coroutine.resume(null)
                    return@calculateSelectionRange
                }
                val expandRect = it.expand(30f)
                // The bitmap is sized from the padded rect, with float width and height truncated
                // to Int. drawAreaShapes gets the unpadded range and the whiteboard background.
                val bit = Bitmap.createBitmap(expandRect.width().toInt(), expandRect.height().toInt(), Bitmap.Config.ARGB_8888)
                val bitmap = drawAreaShapes(bit, selectorShapeManager.pageShapeSelectedList, it, GlobalConstant.whiteboard.bgBitmap)
                coroutine.resume(bitmap)
            }
        }
    }

    /**
     * The device MAC address and "UMind" are passed to the upload along with the file. Both
     * outcomes are forwarded only while isUploading is true and are otherwise ignored.
     */
    private fun ossServerUpdateFile(context: Context,file: File,onUploaded:(etag:String, dowUrl:String)->Unit,onUploadFailed:((Exception)->Unit)){
        DorrivanOSS(context).simpleUploadFile(file, NetUtil.getMacAddress(),"UMind",object : DorrivanOSS.OnSimpleUploadFileCall{
            override fun onSuccess(etag: String, dowUrl: String) {
                if(isUploading)onUploaded(etag,dowUrl)
            }

            override fun onFailure(e: Exception) {
                if(isUploading){
                    e.printStackTrace()
                    onUploadFailed(e)
                }
            }

        })
    }
}
