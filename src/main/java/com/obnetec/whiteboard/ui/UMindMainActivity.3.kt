package com.obnetec.whiteboard.ui

import android.graphics.PixelFormat
import android.graphics.PointF
import android.net.Uri
import android.opengl.GLSurfaceView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.obnetec.umind.base.DownloadPluginTips
import com.obnetec.umind.base.OpenBrowser
import com.obnetec.umind.base.OpenFormulateOnline
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.events.AiEvent
import com.obnetec.umind.events.AiEventAttachment
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.events.HideProgressDialog
import com.obnetec.umind.events.OnPageChanged
import com.obnetec.umind.events.OpenTranslateSetting
import com.obnetec.umind.events.ShowProgressDialog
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.AutoDrawEventData
import com.obnetec.umind.manager.select.actionmenu.DownLoadTTSData
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.MindShape
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.translate.TranslateLanguageSettingsFragmentDialog
import com.obnetec.umind.translate.TranslateViewModel
import com.obnetec.umind.util.LineUtils
import com.obnetec.umind.util.SetLineSize
import com.obnetec.umind.view.OpenGLRenderer
import com.obnetec.umind.view.OpenGLSurfaceView
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.common.MessageEvent.*
import com.obnetec.whiteboard.ktx.AppUtilsTtx
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.courseware.view.CoursewareData
import com.obnetec.whiteboard.ui.courseware.view.CoursewareListWebView
import com.obnetec.whiteboard.ui.share.FromPhonePictureDialog
import com.obnetec.whiteboard.ui.update.UpdateViewModel
import com.obnetec.whiteboard.ui.update.common.data.PluginInfo
import com.obnetec.whiteboard.ui.update.plugin.PluginInstallTipsDialog
import com.obnetec.whiteboard.ui.windows.SettingLineSizeDialog
import com.obnetec.whiteboard.ui.windows.ThresholdSettingDialog
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiLessonVideoShowed
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonContentEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonImageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonVideoEvent
import com.obnetec.whiteboard.ui.windows.page.PageAllPopupDialog
import com.obnetec.whiteboard.vm.AutoDrawResDataViewModel
import com.google.gson.Gson
import com.dorrivan.lib.updater.net.model.AppInfo
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import org.greenrobot.eventbus.EventBus

/**
 * This activity hosts the whiteboard and its GL layer and routes event-bus messages to views,
 * dialogs and floating windows.
 */
class UMindMainActivity : BaseActivity(), IMainView {

    lateinit var autoDrawResDataViewModel: AutoDrawResDataViewModel
    private var textEditShape: TextEditShape? = null
    private lateinit var upDateViewModel: UpdateViewModel

    private lateinit var translateViewModel: TranslateViewModel
    private var isNewMind = false

    private var drawWriteFlag = 0 // 判断当前笔迹 撤销 重做时状态

    companion object

    /**
     * All three toolbars are kept on the same tool.
     */
    private fun drawStatus() {
        binding.mainToolsMenu.selectPan()
        binding.mainToolsLeftMenu.selectPan()
        binding.mainToolsRightMenu.selectPan()
    }

    /**
     * All three toolbars are kept on the same tool.
     */
    private fun eraseStatus() {
        binding.mainToolsMenu.selectEraser()
        binding.mainToolsLeftMenu.selectEraser()
        binding.mainToolsRightMenu.selectEraser()
    }


    private fun initOpenGlView() {
        // In development UI mode no GL surface is created at all.
        if (!Constant.isDevelopmentUi) {
            val surfaceView = OpenGLSurfaceView(this)
            val attrib_list = intArrayOf(
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2,
                EGL10.EGL_NONE
            )
            // This asks EGL for one config with RGBA 8 bits each, 16-bit depth and 2x
            // multisampling, and uses the first one returned.
            surfaceView.setEGLConfigChooser { egl, display ->
                val configs = arrayOfNulls<EGLConfig>(1)
                egl.eglChooseConfig(display, attrib_list, configs, 1, IntArray(1))
                configs[0]
            }

            surfaceView.setEGLContextClientVersion(1)
            // A translucent format and a surface on top let the GL layer draw over the whiteboard
            // while its empty pixels show what lies beneath.
            surfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
            surfaceView.setZOrderOnTop(true)

            val renderer = OpenGLRenderer(this, surfaceView)
            surfaceView.setRenderer(renderer)
            // Frames draw only when a render is requested, not continuously.
            surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

            binding.rlGlContainer.addView(surfaceView)
            // Renderer, surface and board are stored as globals so other code can reach them. In
            // development UI mode none of this is set.
            Constant.GlobalConstant.whiteboard = binding.whiteboard
            Constant.OpenGLConstant.openGLRenderer = renderer
            Constant.OpenGLConstant.openGLSurfaceView = surfaceView
        }
    }

    // 事件总线消息分发入口
    override fun doMessageEvent(event: Any) {
        // Every event except SelectEvent closes the action menu while a translate task runs, so
        // only selection keeps it open.
        if (event !is MessageEvent.SelectEvent && TranslatePanel.isTask()) {
            binding.whiteboard.dismissActionMenu()
        }
        when {

            event is UpDateAction -> {
                upDateViewModel.updateApp()
            }

            event is MessageEvent.ToolsItemEvent -> {
                onToolsMenuItem(event)
            }

            event is PanEvent -> {
                setPan(event)
            }

            event is EraserEvent -> {
                setEraser(event)
            }

            // 插入事件在此不做处理
            event is InsertEvent -> {
            }

            event is BackgroundEvent -> {
                setBg(event)
            }

            event is InsertBitmapEvent -> {

                // This centres the bitmap. With WIDTH 1920 and an 800-wide bitmap, x is (1920 -
                // 800) / 2 = 560. A bitmap wider than the screen gives a negative offset.
                val x = Constant.GlobalConstant.WIDTH - event.bitmap.width
                val y =
                    (Constant.GlobalConstant.HEIGHT.toFloat() - event.bitmap.height.toFloat()) / 2
                binding.whiteboard.drawImageToCanvas(
                    event.bitmap,
                    x.toFloat() / 2,
                    y
                )
                // After insertion the board switches to select mode and the toolbars show the
                // select state.
                setSelect()
                selectSelStatus()
            }

            event is InsertMoreShapeEvent -> {
                insertShape(event.shape)
            }

            event is InsertShapeDialogEvent -> {
                insertShapeDialog(event.shape)
            }

            event is FastFileTransferEvent -> {
                AppUtilsTtx.launchApp("com.dorrivan.filetransfer")
            }

            event is UndoEvent -> {
                binding.whiteboard.undo()
            }

            event is RedoEvent -> {
                binding.whiteboard.redo()
            }

            event is SelectEvent -> {
                setSelect()
            }

            event is ClearSelectEvent -> {
                clearSelect()
            }

            event is ClearSceneEvent -> {
                setClear()
            }

            event is RqCodeUpdateEvent -> {
                onRQCodeEvent(event)
            }

            event is Memo -> {
                addMemoView(event)
            }

            event is CommentEvent -> {
                addCommentView()
            }

            event is OnPageChanged -> {
                binding.floatingGroupView.pageChanged(event)
            }


            event is PageChangeEvent -> {
                val pageInfo = event.pageInfo
                // Clear before loading so no shape from the previous page stays. The background
                // shape is taken out of the page's own list and shown as the board bitmap instead
                // of being added with the other shapes.
                whiteboard.clear()
                val backgroundShape =  pageInfo.shapeList.find { it is BackgroundShape } as? BackgroundShape

                if (backgroundShape != null) {
                    whiteboard.bbBitmap = backgroundShape.bitmap
                    pageInfo.shapeList.remove(backgroundShape)
                }

                // This runs after the background removal, so the background is never added as a
                // plain shape.
                whiteboard.mShapeManager.allList.addAll(pageInfo.shapeList)
                whiteboard.mScale = pageInfo.scale
                whiteboard.invalidate_()

                setPageInfoStatus(event.index, event.count)

            }

            event is PageSequenceChangeEvent -> {
                // The index is shifted by one before display, so index 0 is passed as 1.
                setPageInfoStatus(event.currPageIndex + 1, event.newPageList.size)
            }

            event is PageNewEvent -> {
                onNewPage()
            }

            event is PenThresholdPopupEvent -> {
                ThresholdSettingDialog(context).show()
            }

            event is PageNextOrPrevEvent -> {
                onPageNextOrPrev(event)
            }

            event is PageSelectIndexEvent -> {
                onPageSelect(event)
            }

            event is PageDeleteAllEvent -> {
                removeAllPage()
            }


            event is RemoveAllPageByAiLesson -> {
                removeAllPageByAiLesson()
            }

            event is InsertPdfEvent -> {
                val rootView = binding.root
                showFileBrowser(rootView, 5, true)
            }

            event is SetLineSize -> {
                val shape = event.shape
                val currentSize = event.currentSize
                SettingLineSizeDialog(this, currentSize) { length ->
                    val start = PointF(shape.mPath.pathPoints[0][0], shape.mPath.pathPoints[0][1])
                    val end = PointF(shape.mPath.pathPoints[1][0], shape.mPath.pathPoints[1][1])
                    val newEnd = LineUtils.setLineLength(start, end, length)
                    shape.setStart(false)
                    // The path is reset before both points are set again at indices 0 and 1, so no
                    // old point remains.
                    shape.mPath.reset()
                    shape.setCurrent(start.x, start.y, 0, 2.0f)
                    shape.setCurrent(newEnd.x, newEnd.y, 1, 2.0f)
                    whiteboard.invalidate_()
                    whiteboard.drawToSurface(whiteboard.holder)
                }.showPop()
            }

            event is InsertImagerOrVideoEvent -> {
                showFilePickerDialog(event.type)
            }

            event is MindToolsEvent -> {
                // With isNewMind false, the mind map opens as a separate view instead.
                if (isNewMind) {
                    // History is recorded before the push so undo goes back to the board without
                    // the new mind map.
                    binding.whiteboard.mShapeManager.makeHistory()
                    //生成一个导图
                    val mindShape = MindShape()
                    mindShape.initShape()
                    binding.whiteboard.mShapeManager.push(
                        mindShape
                    )
                    binding.whiteboard.drawToSurface(binding.whiteboard.holder)
                } else {
                    addMindView()
                }
            }

            event is OpenPageAllDialogEvent -> {
                PageAllPopupDialog().showNow(supportFragmentManager, PageAllPopupDialog.TAG)
            }

            //撤销 重做状态改变
            event is DrawWriteStatusChangeEvent -> {
                // The undo/redo status is stored, then all toolbars return to pen state.
                drawWriteFlag = event.status
                drawStatus()
            }

            event is OpenCoursewareDialogEvent -> {
                binding.mainSwitchMenu.showCourseware(CoursewareListWebView.COURESEWARE_V2_URL)
            }

            event is OpenResourceEvent -> {
                smartOpenUrl(event.url, event.name)

            }

            event is OpenCoursewareEvent -> {
                val gson = Gson()
                val courseware =
                    gson.fromJson(event.json, CoursewareData::class.java)
                // Video, pic, link_url and Audio with scaling 1 open their own url as a web link.
                // These type checks are case-sensitive. Anything else passes the whole JSON as the
                // Uri.
                var uri = if (courseware.type == "video" && courseware.scaling == 1 ||
                    courseware.type == "pic" && courseware.scaling == 1 ||
                    courseware.type == "link_url" && courseware.scaling == 1 ||
                    courseware.type == "Audio" && courseware.scaling == 1
                ) {
                    Uri.parse(courseware.url)
                } else {
                    Uri.parse(event.json)
                }

                val type =
                    if (courseware.type == "video" && courseware.scaling == 1 ||
                        courseware.type == "pic" && courseware.scaling == 1 ||
                        courseware.type == "link_url" && courseware.scaling == 1 ||
                        courseware.type == "Audio" && courseware.scaling == 1
                    ) {
                        FloatingType.WEB_LINK
                    } else {
                        // Only height strictly greater than width opens the vertical layout. A
                        // square item opens the normal courseware layout.
                        if (courseware.height > courseware.width) {
                            FloatingType.COURSEWARE_VERTICAL
                        } else {
                            FloatingType.COURSEWARE
                        }
                    }

                smartOpen(uri, type)
            }

            event is OpenCoursewareImageEvent -> {
                addImageReaderViewView(event.url)
            }


            event is AiEvent -> {
                smartOpen(Uri.EMPTY, FloatingType.AI, event.userInput)
            }

            event is MessageEvent.AskAi -> {
                binding.floatingGroupView.openResource(Uri.EMPTY, FloatingType.AI, event.text)
            }

            event is MessageEvent.AskOtherAi -> {
                binding.floatingGroupView.openResource(Uri.EMPTY, event.type, "")
            }

            event is MessageEvent.AiEventAttachment -> {
                binding.floatingGroupView.openResource(event.attachment, FloatingType.AI, event.userInput)
            }

            event is AiEventAttachment -> {
                smartOpen(event.attachment, FloatingType.AI, event.userInput)
            }

            event is AiLessonVideoEvent -> {
                binding.floatingGroupView.generateAiLessonVideo(event)
                // The topic is announced after the video view is created.
                EventBus.getDefault().post(AiLessonVideoShowed(event.topic))
            }

            event is Open3DModelItemEvent -> {
                LogUtils.a("uri 3D: ${event.uri}")
                smartOpen(event.uri, FloatingType.THREE_D_SOURCE)
            }

            event is Open3DCoursewareEvent -> {
                binding.mainSwitchMenu.showCourseware(CoursewareListWebView.COURESEWARE_3D_URL)
            }

            event is OpenPHETEvent -> {
                binding.mainSwitchMenu.showCourseware(CoursewareListWebView.COURESEWARE_PHET)
            }

            event is OpenPeriodicTableItemEvent -> {
                LogUtils.a("uri PeriodicTable: ${event.uri}")
                smartOpen(event.uri, FloatingType.PERIODIC_TABLE)
            }

            event is OpenPHETItemEvent -> {
                LogUtils.a("uri phet: ${event.uri}")
                smartOpen(event.uri, FloatingType.PHET_SOURCE)
            }

            event is OpenResourceWebEvent -> {
                LogUtils.a("uri phet: ${event.uri}")
                smartOpenHasName(event.uri, FloatingType.PHET_SOURCE, event.name)
            }

            event is AiLessonImageEvent -> {
                // The bitmap is loaded at the size given by the lesson position.
                Glide.with(this)
                    .asBitmap()
                    .load(event.uri)
                    .override(
                        event.pos.sizeX,
                        event.pos.sizeY
                    )
                    .into(AiLessonImageTarget(event, this))
            }

            event is AiLessonContentEvent -> {

                val x = event.pos.positionX
                val y = event.pos.positionY
                val width = event.pos.sizeX
                val height = event.pos.sizeY
                val rectF = SerRectF()
                rectF.set(x, y, x + width, y + height)
                // Text streams in over several events for one shape. FIRST_TIME records history,
                // creates the shape and pushes it once. Later events only replace its text and
                // redraw. RECEIVED drops the reference so the next FIRST_TIME starts a new shape.
                // An event arriving with no shape held draws nothing.
                if (event.status == AiLessonContent.Status.FIRST_TIME) {
                    binding.whiteboard.shapeManager.makeHistory()
                    textEditShape =
                        TextEditShape(event.content, rectF, 50f, binding.whiteboard.strokePaint)
                }
                textEditShape?.text = event.content
                textEditShape?.draw(binding.whiteboard.canvas, binding.whiteboard.strokePaint)
                if (event.status == AiLessonContent.Status.FIRST_TIME) {
                    binding.whiteboard.shapeManager.push(textEditShape)
                }
                if (event.status == AiLessonContent.Status.RECEIVED) {
                    textEditShape = null
                }
                binding.whiteboard.invalidate_()
            }


            event is SetAiAction -> {
                doAiAction(event)
            }

            event is AiEventShapeOption -> {
                binding.floatingGroupView.aiShapeOption(event)
            }

            event is PhetAction -> {
                addPhetView(event.isOpen)
            }

            event is PeriodicTable -> {
                addPeriodicTableView()
            }

            event is ShowPhoneShareAction -> {
                FromPhonePictureDialog.showDialog(supportFragmentManager)
            }

            event is PhoneShareAction -> {
                insetFromPhonePicture(event.filePath)
            }

            event is OpenOfficeFileData -> {
                showFilePickerDialog(event.type)
            }

            event is OpenBrowser ->
                smartOpen(Uri.parse(event.url), FloatingType.BROWSER)

            event is OpenFormulateOnline ->
                smartOpen(Uri.parse(event.formula), FloatingType.FORMULA)

            event is OpenTranslateSetting -> {
                TranslateLanguageSettingsFragmentDialog.show(supportFragmentManager, translateViewModel)
            }

            event is DownloadPluginTips -> {
                PluginInstallTipsDialog(context, event.pageName).show()

            }

            event is ShowProgressDialog -> {
                showProgress()
            }

            event is HideProgressDialog -> {
                hideProgress()
            }

            event is DocumentCameraToText -> {
                // History is recorded before the text shape is pushed, so one undo removes it.
                binding.whiteboard.shapeManager.makeHistory()
                val floatingPos = binding.floatingGroupView.fetchDocCamFloatingPos()
                val text = event.text.text
                val box = event.text.box
                val rectF = SerRectF()

                // Text goes beside the document camera window, on whichever side has more room.
                // With width 1920, left 600 and right 1400, the left gap 600 is at least the right
                // gap 520. The box then starts at x 20 and is at most 580 wide.
                var startX = Constant.GlobalConstant.width / 2.0f
                val startY = Constant.GlobalConstant.height / 2.0f - box.height() / 2.0f
                var width = 0
                if (floatingPos != null) {
                    if (floatingPos.left >= ( Constant.GlobalConstant.width - floatingPos.right)) {
                        width = floatingPos.left.toInt()
                        startX = 20f
                    } else {
                        width = (Constant.GlobalConstant.width - floatingPos.right).toInt()
                        startX = floatingPos.right + 20f
                    }
                }
                // The width is the smaller of the scanned box width and the chosen gap minus the
                // 20 px margin.
                rectF.set(startX, startY, Math.min(box.width(), Math.max(width, 0) - 20) + startX, box.height() + startY)

                val textEditShape = TextEditShape(text, rectF, 32f, binding.whiteboard.strokePaint)
                textEditShape.draw(binding.whiteboard.canvas, binding.whiteboard.strokePaint)
                binding.whiteboard.shapeManager.push(textEditShape)
                binding.whiteboard.invalidate_()
            }


            event is PasteTextToWhiteBoard -> {
                binding.whiteboard.shapeManager.makeHistory()
                val rectF = SerRectF()
                val startX = Constant.GlobalConstant.width / 2.0f
                val startY = Constant.GlobalConstant.height / 2.0f
                // The starting box sits at the screen centre, as wide in pixels as the text has
                // characters and 10 dp tall. For example, 12 characters give a 12 px wide box.
                rectF.set(startX, startY, startX + event.text.length, startY + getDp(10))
                val textEditShape = TextEditShape(event.text, rectF, 100f, binding.whiteboard.strokePaint)
                textEditShape.draw(binding.whiteboard.canvas, binding.whiteboard.strokePaint)
                binding.whiteboard.shapeManager.push(textEditShape)
                binding.whiteboard.invalidate_()
            }

            event is DocumentCameraToUri -> {
                // The insert and the selection both run on the UI thread, whatever thread
                // delivered the event.
                runOnUiThread {
                    binding.whiteboard.insertImage(event.uri)
                    setSelect()
                }

            }

            event is PasteFileToWhiteBoard -> {
                smartOpen(event.path)
            }

            event is DragImage -> {
                // Events without data are ignored.
                if (event.data == null) {
                    return
                }
                Glide.with(this)
                    .asBitmap()
                    .load(event.data.extra)
                    .into(DragImageTarget(event.data, this))
            }

            event is AutoDrawEventData -> {
                autoDrawResDataViewModel.getSearchItems(
                    event.text,
                    event.rect,
                    false,
                    event.shapes
                )
            }
            event is DownLoadTTSData -> {
                // The plugin record uses a fixed version "v1.0.0", and the display name is the
                // event name with that suffix.
                val pluginInfo = PluginInfo(
                    event.name,
                    null,
                    null,
                    event.packageName,
                    null,
                    1,
                    "v1.0.0",
                    AppInfo(event.md5, event.url, event.name + " v1.0.0", "")
                )
                showDownLoadTTS(pluginInfo)
            }
            else -> {
                // Events not matched above are ignored.
                return
            }
        }
    }





}
