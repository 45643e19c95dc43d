/*
 * Shows a courseware one page at a time from data the view model loads out of a JSON string, and
 * lets the user page through it, play attached audio, and open images, videos, links and an exam
 * panel. onLoadData resets the screen and player state and then asks the view model to load. The
 * data observer draws the current page through setData, while later page changes read the cached
 * value from vm.data in changeTargetPageInfo. Each page's CoursewareInfo sets the layout
 * orientation, the content image, which action buttons show, and the hot rectangles whose taps are
 * routed by event type. Audio goes through one MediaPlayer field that is released and rebuilt for
 * each new clip, with a handler runnable refreshing the time labels and seek bar every second once
 * the clip is prepared.
 */
package com.obnetec.whiteboard.ui.courseware

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.TextUtilsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.FragmentCoursewareDialogBinding
import com.obnetec.whiteboard.ktx.AppUtilsTtx
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ktx.toSecond
import com.obnetec.whiteboard.ui.courseware.vm.CoursewareViewModel
import com.obnetec.whiteboard.ui.courseware.vm.data.Annotation
import com.obnetec.whiteboard.ui.courseware.vm.data.Courseware
import com.obnetec.whiteboard.ui.courseware.vm.data.CoursewareConfig
import com.obnetec.whiteboard.ui.courseware.vm.data.CoursewareInfo
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class CoursewareFragment : Fragment() {


    /**
     * Fragment-scoped view model; its data LiveData also serves as the cached courseware that the
     * paging methods read directly.
     */
    private val vm:CoursewareViewModel by viewModels()
    /**
     * Nullable so that every access goes through ?. and any call made after onDestroy clears it
     * does nothing.
     */
    private var binding: FragmentCoursewareDialogBinding?=null


    /**
     * target page
     */
    private var targetPage:Int = 1

    /**
     * Is hide hot rect
     */
    private var isHideHot = true


    /**
     * Is right-to-left layout
     */
    private val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the returned root is attached by the fragment host.
        binding = FragmentCoursewareDialogBinding.inflate(inflater,null,false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use binding, which onCreateView has already set.
        setObserve()
        setListener()

    }


    /**
     * Runs before each load so nothing from a previous courseware stays on screen: the page goes
     * back to 1, the player is released, and the exam web view, hot view and show/hide icon are
     * reset. Under a right-to-left locale the arrows are turned 180° so they point the way the
     * text reads.
     */
    private fun initFragment(){
        isPause = false
        isHideHot = false
        audioUrl = ""
        targetPage = 1
        binding?.contentImg?.setImageDrawable(null)
        binding?.llAudioPlay?.visibility = View.GONE
        binding?.llRqView?.visibility = View.GONE
        mediaPlayer?.release()
        mediaPlayer = null
        binding?.examWeb?.clear()
        binding?.hotView?.setHotRect(isHideHot)
        binding?.actionShowHide?.let {
            Glide.with(this).load(R.drawable.selector_courseware_action_show).into(it)
        }
        if (isRtl){
            binding?.prevPage?.rotation = 180f
            binding?.nextPage?.rotation = 180f
        }

    }

    /**
     * Entry point for a new courseware; the parsed result arrives later through the vm.data
     * observer, not as a return value.
     */
    fun onLoadData(json:String) {
        initFragment()
        vm.loadCoursewareData(json)
    }

    //------------------- Media Player --------------------

    private var mediaPlayer: MediaPlayer? = null

    /**
     * True while the clip is paused or has finished; the play button reads it to choose between
     * start and pause.
     */
    private var isPause = false

    /**
     * URL of the clip now loaded into mediaPlayer. Empty means none: initMediaPlayer then does
     * nothing, and playAudio compares against it to ignore repeated taps.
     */
    private var audioUrl:String = ""

    /**
     * Prepares asynchronously, so playback, the visible audio bar and the ticker all start only in
     * the prepared listener. On error the bar is hidden and audioUrl is cleared so the same clip
     * can be tried again. Returning true marks the error as handled, so MediaPlayer does not also
     * call the completion listener.
     */
    private fun initMediaPlayer(){
        if (audioUrl.isEmpty()) return

        mediaPlayer = MediaPlayer()

        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA).build()

        mediaPlayer?.setAudioAttributes(attributes)
        mediaPlayer?.setDataSource(audioUrl)

        mediaPlayer?.setOnCompletionListener {
            isPause = true
            binding?.audioPlay?.setImageResource(R.drawable.ic_audio_status_play)
        }

        mediaPlayer?.setOnPreparedListener {
            it.start()
            isPause = false
            binding?.audioPlay?.setImageResource(R.drawable.ic_audio_status_pause)
            binding?.llAudioPlay?.visibility = View.VISIBLE
            changeAudioPlayControl(it)

            // The first tick runs one second after playback starts; every tick then reposts
            // itself.
            handler.postDelayed(runnable, 1000) //开始Timer
        }
        mediaPlayer?.setOnErrorListener{_,_,_->
            binding?.llAudioPlay?.visibility = View.GONE
            isPause = false
            audioUrl = ""
            true
        }
        mediaPlayer?.prepareAsync()
    }

    /**
     * Created without a looper argument, so it posts to the thread that builds the fragment.
     */
    private val handler:Handler = Handler()


    /**
     * Refreshes whichever player is current, and keeps reposting every 1000 ms even when there is
     * no player, until onDestroy removes it.
     */
    private val runnable = object : Runnable {
        override fun run() {
            mediaPlayer?.run {
                changeAudioPlayControl(this)
            }
            handler.postDelayed(this, 1000)
        }
    }


    private fun setListener(){
        binding?.run {



            //next page
            nextPage.setOnClickListener { nextPage() }
            //prev page
            prevPage.setOnClickListener { prevPage() }

            // Jumps only to a whole number from 1 to pageCount. With 10 pages, typing 0, 12 or
            // text leaves the page unchanged, but the keyboard is still hidden and the action is
            // consumed.
            pageEdit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    val page = pageEdit.text.toString().toIntOrNull()
                    // Before data arrives the count falls back to the current page, so only that
                    // page number would pass the check.
                    val countPage = vm.data.value?.pageCount ?: targetPage
                    if (page != null && page > 0 && page <= countPage) {
                        targetPage = page
                        changeTargetPageInfo(countPage)
                    }
                    hideSoftKeyboard()
                    return@setOnEditorActionListener true
                }
                false
            }


            // Audio is stopped before the top activity handles back.
            exit.setOnClickListener {
                stopPlayAudio() //Stop Audio Action
             ActivityUtils.getTopActivity().onBackPressed() }


            hotView.onClickHotRect = {
                //click action event
                onClickHotAction(it)
            }

            // The hot view's next and previous callbacks are swapped under right-to-left so the
            // direction follows the reading order.
            hotView.onNextPage = {
                if (isRtl) prevPage() else nextPage()
            }

            hotView.onPrevPage = {
                if (isRtl) nextPage() else prevPage()
            }

            // Toggles between playing and paused; with no player only the icon and the flag
            // change.
            audioPlay.setOnClickListener {
                if (isPause){
                    audioPlay.setImageResource(R.drawable.ic_audio_status_pause)
                    mediaPlayer?.start()
                    isPause = false
                }else{
                    audioPlay.setImageResource(R.drawable.ic_audio_status_play)
                    mediaPlayer?.pause()
                    isPause = true
                }
            }





            statusView.onResetClick = { }


        }
    }


    private fun onClickHotAction(a:Annotation){

        // Types other than the four HOT_RECT_* codes are ignored.
        when(a.eventType){
            CoursewareConfig.HOT_RECT_IMAGE-> playImage(a.eventUrl)
            CoursewareConfig.HOT_RECT_AUDIO-> playAudio(a.eventUrl)
            CoursewareConfig.HOT_RECT_LINK-> openLink(a.eventUrl)
            CoursewareConfig.HOT_RECT_VIDEO-> playVideo(a.eventUrl)
        }
    }


    /**
     * Both are tied to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    private fun setObserve(){
        vm.status.observe(viewLifecycleOwner){
            binding?.statusView?.setStatus(it)
        }

        vm.data.observe(viewLifecycleOwner){
            setData(it)
        }
    }


    /**
     * Draws the page at targetPage, which is 1-based and is turned into a list index here. A null
     * pageCount leaves the page label untouched.
     */
    private fun setData(d: Courseware) {
        d.pageCount?.run {
            setPageInfo(this)
        }

        val coursewareInfo  = d.coursewareInfo?.get(targetPage-1)
        coursewareInfo?.run {
            setTargetPageCourseware(this)
        }
    }


    private fun setTargetPageCourseware(coursewareInfo:CoursewareInfo){
        //1. set HorizontalUI or VerticalUI
        setHorizontalOrVertical(coursewareInfo)

        //2. set Content
        setCoursewareContent(coursewareInfo.url)

        //3. set buttons icon and hot rect
        setTargetPageButtons(coursewareInfo)

        setHotRect(coursewareInfo)

    }


    /**
     * A square page, with equal width and height, keeps whichever layout was set before.
     */
    private fun setHorizontalOrVertical(coursewareInfo:CoursewareInfo){
        if (coursewareInfo.width > coursewareInfo.height){
            setHorizontalUI()
        }else if(coursewareInfo.height > coursewareInfo.width){
            setVerticalUI()
        }
    }


    /**
     * A height of 0dp is ConstraintLayout's match-constraints size, so the content fills the
     * height its constraints allow, at a fixed 400dp width.
     */
    private fun setVerticalUI(){
        binding?.run {
            //父布局是 ConstraintLayout
            val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams
            // ViewGroup width
            layoutParams.width = 400.dp
            layoutParams.height = 0.dp
            layoutParams.marginStart = 0.dp
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            llContent.layoutParams = layoutParams

            // Bottom menu width

            val layoutParams2 = bottomMenu.layoutParams as LinearLayout.LayoutParams
            layoutParams2.width = 400.dp
            bottomMenu.layoutParams = layoutParams2
        }
    }


    /**
     * The landscape block is a fixed 600×360dp with a 100dp start margin; in both layouts the
     * bottom menu matches the content width.
     */
    private fun setHorizontalUI(){
        binding?.run {
            //父布局是 ConstraintLayout
            val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams
            // ViewGroup width
            layoutParams.width = 600.dp
            layoutParams.height = 360.dp
            layoutParams.marginStart = 100.dp
            layoutParams.endToEnd = root.id
            llContent.layoutParams = layoutParams


            // Bottom menu width
            val layoutParams2 = bottomMenu.layoutParams as LinearLayout.LayoutParams
            layoutParams2.width = 600.dp
            bottomMenu.layoutParams = layoutParams2
        }
    }


    /**
     * A null or empty annotation list closes the hot view; otherwise the rectangles are passed
     * with the page's own width and height.
     */
    private fun setHotRect(c:CoursewareInfo){
        val pageInfo = c.pageInfo ?: return
        val annotationList = pageInfo.annotationList
        if (annotationList.isNullOrEmpty()) {
            binding?.hotView?.closeHotRect()
            return
        }
        binding?.hotView?.setRectList(annotationList,c.width,c.height)
    }


    /**
     * Stops at the last page: on page 5 of 5 it returns at once. It clears the page box after
     * moving.
     */
    private fun nextPage(){
        val countPage = vm.data.value?.pageCount ?: targetPage
        if (countPage == targetPage) return
        targetPage = this.targetPage  + 1
        changeTargetPageInfo(countPage)
        binding?.pageEdit?.setText("")
    }


    /**
     * Stops at page 1; the count is read after the decrement.
     */
    private fun prevPage(){
        if (targetPage == 1) return
        targetPage = this.targetPage - 1
        val countPage = vm.data.value?.pageCount ?: targetPage
        changeTargetPageInfo(countPage)
        binding?.pageEdit?.setText("")
    }


    /**
     * Redraws the page and its label, then resets the per-page state even when no entry exists for
     * the index.
     */
    private fun changeTargetPageInfo(countPage: Int) {
        val coursewareInfo = vm.data.value?.coursewareInfo?.get(targetPage - 1)
        coursewareInfo?.run {
            setTargetPageCourseware(this)
            setPageInfo(countPage)
        }
        pageChangedAction()
    }


    /**
     * Per-page reset. With isHideHot set to true, actionIsHideHot passes true to the hot view,
     * flips the flag to false and loads the hide icon.
     */
    private fun pageChangedAction(){
        binding?.llRqView?.visibility = View.GONE //Close QRView
        binding?.llAudioPlay?.visibility = View.GONE //Close Audio Play View
        stopPlayAudio()
        isHideHot = true //Reset hot rect state
        actionIsHideHot()

        // Clearing audioUrl makes the next playAudio build a fresh player even for the same URL.
        isPause = false //init Close media status play
        audioUrl = ""

    }


    /**
     * Loaded through Glide with a 30 s timeout, a loading placeholder while fetching and an error
     * image on failure, center-cropped into the content view.
     */
    private fun setCoursewareContent(url:String?){
        binding?.let { view->
            Glide.with(this)
                .load(url)
                .timeout(30*1000)
                .placeholder(R.drawable.ic_loading_gif)
                .error(R.drawable.ic_network_error)
                .centerCrop()
                .into(view.contentImg)
        }
    }


    //start image
    private fun playImage(url:String?){
        // The preview is opened by whoever receives this EventBus event; a null URL does nothing.
        url?.run {
            EventBus.getDefault().post(MessageEvent.OpenCoursewareImageEvent(this)) //Open Image Preview
        }
    }


    //start video
    private fun playVideo(url:String?){
        // Hands the URL to an external package under the key "url" only when that package is
        // installed; otherwise nothing happens.
        url?.run {
           if ( AppUtils.isAppInstalled("com.dorrivan.plug.video"))
               AppUtilsTtx.launchApp("com.dorrivan.plug.video","url",this)
        }
    }


    //open Link
    private fun openLink(url:String?){
        url?.run {
            // Same pattern as playVideo, with its own package and extra key.
            if (AppUtils.isAppInstalled("com.dorrivan.plug.web"))
                AppUtilsTtx.launchApp("com.dorrivan.plug.web","dorrivan_web_url",this)
        }
    }


    /**
     * Shows, for example, "3/12" for page 3 of 12.
     */
    private fun setPageInfo(countPage:Int){
        binding?.pageInfo?.text = targetPage.toString() + "/" + countPage
    }


    /**
     * The right menu is hidden only when the page has none of the six kinds of content; each
     * button shows only when its own field is non-empty. The listeners are bound again on every
     * page so that they capture the current CoursewareInfo.
     */
    private fun setTargetPageButtons(c:CoursewareInfo){
        val pageInfo = c.pageInfo
        val hasNoContent = (pageInfo?.annotationList.isNullOrEmpty() &&
                pageInfo?.videoUrl.isNullOrEmpty() &&
                pageInfo?.imageUrl.isNullOrEmpty() &&
                c.examUrl.isNullOrEmpty() &&
                pageInfo?.link.isNullOrEmpty() &&
                pageInfo?.audioUrl.isNullOrEmpty())
        binding?.rightMenu?.visibility = if (hasNoContent) View.GONE else View.VISIBLE


        binding?.actionVideo?.visibility = if (pageInfo?.videoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.actionAudio?.visibility = if (pageInfo?.audioUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.actionLink?.visibility = if (pageInfo?.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.actionImage?.visibility = if (pageInfo?.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.actionShowHide?.visibility = if (pageInfo?.annotationList.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding?.actionExam?.visibility = if (c.examUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding?.actionVideo?.setOnClickListener {
            playVideo(c.videUrl)
        }

        binding?.actionLink?.setOnClickListener { openLink(c.link) }

        binding?.actionImage?.setOnClickListener {
            playImage(c.imageUrl)
        }

        binding?.actionExam?.setOnClickListener {
            openQRView(c.examUrl)
        }

        binding?.actionAudio?.setOnClickListener {  playAudio(c.audioUrl) }

        binding?.actionShowHide?.setOnClickListener { actionIsHideHot() }


    }


    //Hide or show hot rect
    private fun actionIsHideHot(){
        // Passes the current flag to the hot view, then flips it and chooses the icon from the new
        // value.
        binding?.hotView?.setHotRect(isHideHot)
        isHideHot = !isHideHot
        val resId = if (isHideHot) R.drawable.selector_courseware_action_show
                    else R.drawable.selector_courseware_action_hide
        binding?.actionShowHide?.let {
            Glide.with(this).load(resId).into(it)
        }
    }


    private fun openQRView(url:String?){
        // Each call toggles the panel; the URL is loaded again whether the panel opens or closes.
        val isShown = binding?.llRqView?.visibility != View.GONE
        binding?.llRqView?.visibility = if (isShown) View.GONE else View.VISIBLE
        Log.e("tt","url = $url")
        url?.run {
            binding?.examWeb?.loadAddressUrl(this)
        }
    }


    private fun playAudio(url: String?){
        // Null URLs are ignored.
        url ?: return
        // Tapping the clip that is already loaded does nothing. Otherwise any old player is
        // released before a new one is built.
        if (audioUrl.isNotEmpty()){
            if (audioUrl == url) return
        }
        mediaPlayer?.release()
        mediaPlayer = null
        audioUrl = url
        initMediaPlayer()
    }


    /**
     * Progress and max both use the player's millisecond positions, so the seek bar tracks
     * playback directly.
     */
    private fun changeAudioPlayControl(mp:MediaPlayer){
        binding?.audioStartTime?.text = mp.currentPosition.toSecond()
        binding?.audioEndTime?.text = mp.duration.toSecond()
        binding?.audioSeekBar?.progress = mp.currentPosition
        binding?.audioSeekBar?.max = mp.duration
    }


    /**
     * Acts only while playing; a paused player is left as it is. After reset the player is idle
     * and needs a new data source, which is why pageChangedAction also clears audioUrl.
     */
    private fun stopPlayAudio(){
        if (mediaPlayer?.isPlaying == true){
            mediaPlayer?.stop()
            mediaPlayer?.reset()
        }
    }


    /**
     * Removes the ticker before releasing the player so no further tick reads it.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
        stopPlayAudio()
        mediaPlayer?.release()
        binding = null
    }

    /**
     * Uses the page box's window token to close the keyboard opened for it.
     */
    private fun hideSoftKeyboard(){
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding?.pageEdit?.windowToken,0)
    }

}
