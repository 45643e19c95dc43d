/*
 * Hosts every floating window as a child of one FrameLayout, with the drawer view kept as the last
 * child so it stays above all windows. Each openResource variant picks a window class from a type
 * or a file extension. show() then gives the window a page (0 for every page), a size and place,
 * an entrance animation and a drawer entry, and calls setup(). The static floatingArrayList is the
 * list that lookups, page switching and lifecycle forwarding walk; this class only clears it, on
 * construction and in onExit. pageChanged hides and pauses windows from other pages and shows and
 * resumes those on the current page, leaving minimized windows as they are.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.events.OnPageChanged
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.FloatingContainerBinding
import com.obnetec.whiteboard.ktx.path2OfficeType
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.hwp.HwpFloating
import java.io.File

/**
 * 浮窗容器（主界面的 floatingGroupView）：打开、排列、置顶、最小化和关闭各种浮窗，右侧抽屉列出打开的浮窗。
 * Windows belong to the page they were opened on (the AI windows to every page); switching pages
 * shows only the current page's windows.
 */
class FloatingGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Static, so it is shared by every instance of this view.
     */
    companion object {
        /** 打开的浮窗，抽屉按此顺序列出 */
        val floatingArrayList = ArrayList<AbsFloatingBase>()
    }

    /**
     * Inflated without attaching; init adds the root itself as the drawer view.
     */
    private val containerBinding = FloatingContainerBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Gets each window from show() and loses it in detach().
     */
    private val drawerAdapter = FloatingDrawerAdapter()

    /** 抽屉（浮窗列表），截图保存画板时一起画出 */
    val drawerView: View
        get() = containerBinding.root

    /** 当前页，从 1 开始 */
    private var currentPage = 1

    /**
     * The drawer is the first child here, and show() inserts every window before it so the drawer
     * stays on top.
     */
    init {
        // The list is static: windows of a former screen are gone with it.
        floatingArrayList.clear()
        // The drawer hugs the right edge at full height and only as wide as its content.
        addView(containerBinding.root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        containerBinding.floatingList.layoutManager = LinearLayoutManager(context)
        containerBinding.floatingList.adapter = drawerAdapter
        containerBinding.drawerButton.setOnClickListener { openDrawer() }
        containerBinding.drawerButtonOpened.setOnClickListener { closeDrawer() }
        containerBinding.drawerButtonClean.setOnClickListener { cleanAll() }
        // With no windows yet, this hides the drawer.
        updateDrawer()
    }

    // region open

    /**
     * 打开本地文件：音视频、PDF、HWP、HTML，其余文档在线预览
     */
    fun openResource(file: File, onLinePreviewCacheUrl: String?) {
        // A local file's extension picks the window; types not listed fall back to online preview.
        val path = file.path
        val floating = when (path.path2OfficeType()) {
            OfficeType.VIDEO, OfficeType.AUDIO -> MediaFloating(path, context)
            OfficeType.PDF -> PdfFloating(path, context)
            OfficeType.HWP, OfficeType.HWPX -> HwpFloating(path, context, onLinePreviewCacheUrl)
            OfficeType.HTML -> HtmlFloating(path, context, onLinePreviewCacheUrl)
            else -> OnlinePreViewFloating(path, context, onLinePreviewCacheUrl)
        }
        show(floating)
    }

    /**
     * 打开网址：按文件后缀选窗口，没有可识别后缀的当作网页
     */
    fun openResource(uri: Uri, onLinePreviewCacheUrl: String?) {
        // The last path segment supplies the extension. When webFloating finds no known type, the
        // link opens as a WEB_LINK page; for example, ".../a.pdf" goes to PdfJSFloating.
        val url = uri.toString()
        show(webFloating(url, uri.lastPathSegment ?: "", onLinePreviewCacheUrl) ?: OnlineSourceFloating(uri, context, FloatingType.WEB_LINK, onLinePreviewCacheUrl))
    }

    /**
     * 按类型打开；类型为空时按 uri 打开。extra 对网页是预览缓存地址，对 AI 是用户输入
     */
    fun openResource(uri: Uri?, floatingType: FloatingType?, extra: String?) {
        // With no type, a file: uri opens as a local file (nothing happens when it has no path),
        // and any other uri opens as a link. A null uri does nothing.
        when (floatingType) {
            null -> {
                uri ?: return
                if (uri.scheme == "file") uri.path?.let { openResource(File(it), extra) } else openResource(uri, extra)
            }

            // A missing uri is passed on as Uri.EMPTY.
            FloatingType.THREE_D_SOURCE, FloatingType.PHET_SOURCE, FloatingType.WEB_LINK, FloatingType.PERIODIC_TABLE ->
                show(OnlineSourceFloating(uri ?: Uri.EMPTY, context, floatingType, extra))

            FloatingType.COURSEWARE, FloatingType.COURSEWARE_VERTICAL ->
                show(OnlineCoursewareFloating(uri ?: Uri.EMPTY, context, floatingType, extra))

            FloatingType.FORMULA -> show(OnlineFormulaFloating(uri ?: Uri.EMPTY, context, extra))

            // Only one TV source window and one document camera window exist: an open one is
            // brought forward, and a new one is made only when none is open.
            FloatingType.TV_SOURCE -> single<TvSourceFloating>() ?: show(TvSourceFloating(context))

            FloatingType.DOC_CAM -> single<DocCamFloating>() ?: show(DocCamFloating(context))

            // A new browser window opens every time.
            FloatingType.BROWSER -> show(BrowserFloating(uri ?: Uri.EMPTY, context))

            // All three AI types share one window; only FloatingType.AI also passes extra and uri
            // to ask().
            FloatingType.AI, FloatingType.AI_Q_A, FloatingType.AI_LESSON -> {
                val ai = aiFloating(floatingType)
                if (floatingType == FloatingType.AI) ai.ask(extra, uri)
            }
        }
    }

    /**
     * 打开带名字的网页资源，名字作标题
     */
    fun openResourceHasName(uri: Uri?, floatingType: FloatingType?, name: String?, onLinePreviewCacheUrl: String?) {
        // Ignored when uri is null; with no type given, the page opens as WEB_LINK.
        uri ?: return
        show(OnlineSourceFloating(uri, context, floatingType ?: FloatingType.WEB_LINK, onLinePreviewCacheUrl, name))
    }

    /**
     * 资源库里的文件：有本地路径时打开本地文件，否则按网址打开，名字作标题
     */
    fun resourceFloating(path: String, url: String, name: String?) {
        // A local file that exists on disk takes precedence over the URL.
        if (path.isNotEmpty() && File(path).exists()) {
            openResource(File(path), null)
            return
        }
        // The link's own file name picks the window; a download link without one goes by the resource's name.
        val floating = webFloating(url, Uri.parse(url).lastPathSegment ?: "", null)
            ?: name?.let { webFloating(url, it, null) }
            ?: OnlineSourceFloating(Uri.parse(url), context, FloatingType.WEB_LINK, null, name)
        // The name becomes the title after show(), so it is applied once the window has been set
        // up.
        show(floating)
        name?.let { floating.setTitle(it) }
    }

    fun openHtml(file: File, onLinePreviewCacheUrl: String?) {
        // Always opens an HTML window, whatever the file's extension.
        show(HtmlFloating(file.path, context, onLinePreviewCacheUrl))
    }

    /**
     * AI 课件生成的视频，放在生成时给出的位置
     */
    fun generateAiLessonVideo(event: AiLessonContent.AiLessonVideoEvent) {
        // The event's position is used instead of suggestParas.
        show(AiLessonVideoFloating(event.uri, context, event.topic), position = event.pos)
    }

    /**
     * 画板选中内容的 AI 菜单项交给 AI 窗口
     */
    fun aiShapeOption(event: AiEventShapeOption) {
        // Opens the AI window, or reuses the open one, and passes it the option.
        aiFloating(FloatingType.AI).shapeOption(event)
    }

    /**
     * AI 窗口只有一个，每页都显示；已打开时置顶并切到 type
     */
    private fun aiFloating(type: FloatingType): AiFloating {
        // An open AI window is brought forward and switched to the type instead of opening a
        // second one.
        floatingArrayList.filterIsInstance<AiFloating>().firstOrNull()?.let {
            it.liftMe()
            it.show(type)
            return it
        }
        // global puts the window on page 0, so it shows on every page.
        return AiFloating(context, type).also { show(it, global = true) }
    }

    /**
     * A window for a remote file, picked by the name's extension; null for a plain web page.
     */
    private fun webFloating(url: String, name: String, onLinePreviewCacheUrl: String?): AbsFloatingBase? {
        // Returns null for any type not listed, so callers can fall back to a web page. A PDF gets
        // PdfJSFloating with an empty first argument and the preview cache URL when there is one,
        // otherwise the URL itself.
        return when (name.path2OfficeType()) {
            OfficeType.VIDEO, OfficeType.AUDIO -> MediaFloating(url, context)
            OfficeType.PDF -> PdfJSFloating("", context, onLinePreviewCacheUrl ?: url)
            OfficeType.HWP, OfficeType.HWPX -> HwpFloating(url, context, onLinePreviewCacheUrl)
            OfficeType.HTML -> HtmlFloating(url, context, onLinePreviewCacheUrl)
            OfficeType.PPT, OfficeType.Word, OfficeType.Excel, OfficeType.DWG, OfficeType.XMIND ->
                OnlinePreViewFloating(url, context, onLinePreviewCacheUrl)

            else -> null
        }
    }

    /**
     * Finds the first open window of class T, brings it forward and returns it; returns null when
     * none is open.
     */
    private inline fun <reified T : AbsFloatingBase> single(): T? {
        return floatingArrayList.filterIsInstance<T>().firstOrNull()?.also { it.liftMe() }
    }

    /**
     * Adds the window under the drawer, at position or at a suggested place, then lets it fill
     * its content and load.
     */
    private fun show(floating: AbsFloatingBase, global: Boolean = false, position: FloatingPosition? = null) {
        // Page 0 marks a window shown on every page; other windows belong to the page that is
        // current now.
        floating.floatingPage = if (global) 0 else currentPage
        val pos = position ?: suggestParas().let { FloatingPosition(it.pos.x, it.pos.y, it.sizeX, it.sizeY) }
        // LayoutParams carry only the size, and the position in pos goes to entranceFade.
        // Inserting at the drawer's index keeps the drawer above the new window.
        addView(floating, indexOfChild(drawerView), LayoutParams(pos.sizeX, pos.sizeY))
        AnimationHelper.entranceFade(floating, null, pos, FloatingAnimationType.ENTRANCE_FADE.defaultDuration, null)
        // Adds the drawer entry, then makes sure the drawer is visible.
        drawerAdapter.add(floating)
        updateDrawer()
        // setup() runs only after the window is attached and listed.
        floating.setup()
        // The drawer thumbnail is refreshed one second later, giving the content time to draw.
        floating.postDelayed({ floating.flushFloatingPreview() }, 1000)
    }

    /**
     * 新窗口默认大小为区域的 60%，居中，每多一个窗口错开 40dp
     */
    private fun suggestParas(): SuggestParas {
        // Before layout, width and height are 0, so the display size is used instead.
        val areaWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        val areaHeight = if (height > 0) height else resources.displayMetrics.heightPixels
        // Three fifths of the area, using integer division.
        val sizeX = areaWidth * 3 / 5
        val sizeY = areaHeight * 3 / 5
        // The offset cycles every five windows: 0, 40, 80, 120, 160dp, then 0 again. For example,
        // a 1080x720 area with 2 windows open and 1dp = 2px gives a 648x432 window at (216+160,
        // 144+160) = (376, 304).
        val offset = (floatingArrayList.size % 5) * getDp(40)
        return SuggestParas(sizeX, sizeY, Point((areaWidth - sizeX) / 2 + offset, (areaHeight - sizeY) / 2 + offset))
    }

    // endregion

    // region window management

    /**
     * 置顶，并移到当前页
     */
    fun lift(floating: AbsFloatingBase) {
        // A window shown on every page keeps page 0; any other window moves to the current page.
        if (floating.floatingPage != 0) floating.floatingPage = currentPage
        floating.visibility = View.VISIBLE
        bringToTop(floating)
    }

    fun bringToTop(floating: AbsFloatingBase) {
        // The drawer is the last child, so index childCount-2 is the topmost window. Otherwise the
        // window is brought forward and the drawer is brought forward after it, so the drawer
        // stays on top.
        if (getChildAt(childCount - 2) == floating) return
        bringChildToFront(floating)
        bringChildToFront(drawerView)
    }

    /** 窗口关闭时从列表和抽屉移除 */
    fun detach(floating: AbsFloatingBase) {
        // The drawer hides once no windows remain.
        drawerAdapter.remove(floating)
        updateDrawer()
    }

    /**
     * Refreshes only this window's thumbnail in the drawer.
     */
    fun onPreviewChanged(floating: AbsFloatingBase) {
        drawerAdapter.flushItem(floating)
    }

    /**
     * 当前页可见（未最小化、属于当前页或所有页）的浮窗位置
     */
    fun fetchAllFloatingPos(): List<RectF> {
        // pageChanged sets windows from other pages to GONE, so this returns the current page's
        // windows, leaving out minimized ones.
        return floatingArrayList.filter { it.visibility == View.VISIBLE && !it.isMinimized }.map { it.toRectF() }
    }

    /**
     * 文档摄像头窗口的位置；没有打开时为空
     */
    fun fetchDocCamFloatingPos(): RectF? {
        // The first visible document camera window, or null when none is open or it is hidden.
        return floatingArrayList.filterIsInstance<DocCamFloating>().firstOrNull { it.visibility == View.VISIBLE }?.toRectF()
    }

    /**
     * Turns position and size into edges; for example, position 100,50 with size 300x200 gives
     * RectF(100, 50, 400, 250).
     */
    private fun AbsFloatingBase.toRectF(): RectF {
        val pos = floatingPosition
        return RectF(pos.positionX.toFloat(), pos.positionY.toFloat(), (pos.positionX + pos.sizeX).toFloat(), (pos.positionY + pos.sizeY).toFloat())
    }

    fun pageChanged(event: OnPageChanged) {
        // Pages count from 1; page 0 stays reserved for windows shown on every page.
        currentPage = event.pageIndex
        for (floating in floatingArrayList) {
            val onPage = floating.floatingPage == 0 || floating.floatingPage == currentPage
            // Minimized windows are skipped entirely, so they are neither shown nor hidden here.
            if (floating.isMinimized) continue
            // Visibility and lifecycle calls happen only when the state changes, so a window is
            // never resumed or paused twice in a row.
            if (onPage && floating.visibility != View.VISIBLE) {
                floating.visibility = View.VISIBLE
                floating.onResume()
            } else if (!onPage && floating.visibility == View.VISIBLE) {
                floating.onPause()
                floating.visibility = View.GONE
            }
        }
    }

    /**
     * 新建了一页；AI 课件生成中时接着生成下一页
     */
    fun onNewPage(event: OnPageChanged) {
        // The page switch happens first, then any AI lesson in progress continues onto the new
        // page.
        pageChanged(event)
        floatingArrayList.filterIsInstance<AiFloating>().forEach { it.onLessonPage() }
    }

    /**
     * 关闭所有浮窗
     */
    fun cleanAll() {
        // Walks a copy, so the list can change while the windows close.
        ArrayList(floatingArrayList).forEach { it.close() }
        closeDrawer()
    }

    /**
     * 退出白板：立即销毁所有浮窗
     */
    fun onExit() {
        // Every window is released from a copy. Then the list is cleared, the adapter is refreshed
        // and the drawer is hidden.
        ArrayList(floatingArrayList).forEach { it.release() }
        floatingArrayList.clear()
        drawerAdapter.notifyDataSetChanged()
        updateDrawer()
    }

    /**
     * 拔出 U 盘后，文件已不在的播放器停止播放
     */
    fun onUsbEvent(eject: Boolean) {
        // Only media windows receive USB events.
        floatingArrayList.filterIsInstance<MediaFloating>().forEach { it.onUsbEvent(eject) }
    }

    fun onThemeChanged() {
        floatingArrayList.forEach { it.onThemeChanged() }
    }

    fun onResume() {
        // Only visible windows that are not minimized resume, while pause and stop reach every
        // window.
        floatingArrayList.filter { it.visibility == View.VISIBLE && !it.isMinimized }.forEach { it.onResume() }
    }

    fun onPause() {
        floatingArrayList.forEach { it.onPause() }
    }

    fun onStop() {
        floatingArrayList.forEach { it.onStop() }
    }

    fun onDestroy() {
        // Destroying this view releases every window the same way exiting does.
        onExit()
    }

    // endregion

    // region drawer

    private fun openDrawer() {
        // Thumbnails are refreshed before the list opens.
        floatingArrayList.forEach { it.flushFloatingPreview() }
        containerBinding.drawer.visibility = View.VISIBLE
        containerBinding.drawerButton.visibility = View.GONE
    }

    /**
     * Hides the list and shows the button that opens it again.
     */
    private fun closeDrawer() {
        containerBinding.drawer.visibility = View.GONE
        containerBinding.drawerButton.visibility = View.VISIBLE
    }

    /** 没有浮窗时不显示抽屉 */
    private fun updateDrawer() {
        // The whole drawer, button included, is hidden while no window is open.
        drawerView.visibility = if (floatingArrayList.isEmpty()) View.GONE else View.VISIBLE
    }

    // endregion
}
