package com.obnetec.whiteboard.common

import android.graphics.Bitmap
import android.net.Uri
import com.dorrivan.plug.web.data.ImageAction
import com.obnetec.umind.mvvm.common.FixPenType
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.page_manager.PageInfo
import com.obnetec.whiteboard.ui.documentcamera.DocumentText
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.windows.background.BackgroundRadius
import com.obnetec.whiteboard.ui.windows.background.BackgroundResBean
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.obnetec.whiteboard.ui.windows.shape.BaseShapeData

/**
 * Events posted on the EventBus by menus, dialogs and windows; the main screen receives each one in
 * doMessageEvent.
 */
sealed class MessageEvent {

    // Tools and pens
    /** A tool picked by its code; extend carries the signal source for code 14. */
    class ToolsItemEvent(val type: Int, val extend: Int = 0) : MessageEvent()

    /** Null colour, size and shape keep the board's current pen. */
    class PanEvent(
        val color: Int?,
        val thickColor: Int,
        val strokeSize: Float?,
        val alphe: Float?,
        val shape: Int?,
        val penType: PenType,
        val isThick: Boolean = false,
        val fixPen: FixPenType = FixPenType.Default
    ) : MessageEvent()

    /** type is the board status: 2 erases by point, 8 by shape. */
    class EraserEvent(val type: Int) : MessageEvent()
    class SelectEvent : MessageEvent()
    class ClearSelectEvent : MessageEvent()
    class ClearSceneEvent : MessageEvent()
    class UndoEvent : MessageEvent()
    class RedoEvent : MessageEvent()

    /** status 1 draws, 4 roams. */
    class DrawWriteStatusChangeEvent(val status: Int) : MessageEvent()

    /** type 0 recognises text, 1 shapes, 2 auto-draw. */
    class SetAiAction(val type: Int) : MessageEvent()
    class PenThresholdPopupEvent : MessageEvent()
    class UpDateAction : MessageEvent()

    // Background and insert
    /** click asks to pick the colour from the board instead of applying the bitmap. */
    class BackgroundEvent(
        val bitmap: Bitmap,
        val type: Int,
        val applyRadius: BackgroundRadius,
        val restore: Boolean = false,
        val click: Boolean = false
    ) : MessageEvent()

    class BackgroundSelect(val item: BackgroundResBean) : MessageEvent()
    class BackgroundSelectAndExit(val item: BackgroundResBean) : MessageEvent()
    class InsertEvent : MessageEvent()
    class InsertBitmapEvent(val bitmap: Bitmap) : MessageEvent()
    class InsertMoreShapeEvent(val shape: BaseShapeData) : MessageEvent()
    class InsertShapeDialogEvent(val shape: BaseShapeData) : MessageEvent()
    class InsertPdfEvent : MessageEvent()
    class InsertImagerOrVideoEvent(val type: OfficeType) : MessageEvent()
    class OpenOfficeFileData(val type: OfficeType) : MessageEvent()
    class Memo(val bitmap: Bitmap) : MessageEvent()
    class CommentEvent : MessageEvent()
    class MindToolsEvent : MessageEvent()
    class FastFileTransferEvent : MessageEvent()
    class RqCodeUpdateEvent(val type: RqCodeUpdateType) : MessageEvent()

    // Pages
    class PageChangeEvent(val pageInfo: PageInfo, val index: Int, val count: Int) : MessageEvent()
    class PageSequenceChangeEvent(val currPageIndex: Int, val newPageList: List<PageInfo>) : MessageEvent()
    class PageNewEvent : MessageEvent()

    /** id is the prev or next button; toEnd comes from a double tap. */
    class PageNextOrPrevEvent(val id: Int, val toEnd: Boolean = false) : MessageEvent()
    class PageSelectIndexEvent(val position: Int) : MessageEvent()
    class PageDeleteAllEvent : MessageEvent()
    class OpenPageAllDialogEvent : MessageEvent()
    class RemoveAllPageByAiLesson : MessageEvent()

    // Open a resource
    class OpenCoursewareDialogEvent : MessageEvent()
    class OpenCoursewareEvent(val json: String) : MessageEvent()
    class OpenCoursewareImageEvent(val url: String) : MessageEvent()
    class Open3DCoursewareEvent(val resource: String) : MessageEvent()
    class Open3DModelItemEvent(val uri: Uri) : MessageEvent()
    class OpenPHETEvent : MessageEvent()
    class OpenPHETItemEvent(val uri: Uri) : MessageEvent()
    class OpenPeriodicTableItemEvent(val uri: Uri) : MessageEvent()
    class OpenResourceEvent(val url: String?, val name: String?) : MessageEvent()
    class OpenResourceWebEvent(val uri: Uri, val name: String?) : MessageEvent()
    class PhetAction(val isOpen: Boolean) : MessageEvent()
    class PeriodicTable : MessageEvent()

    // Sharing, paste and AI
    class ShowPhoneShareAction : MessageEvent()
    class PhoneShareAction(val filePath: String) : MessageEvent()
    class DocumentCameraToText(val text: DocumentText) : MessageEvent()
    class DocumentCameraToUri(val uri: Uri) : MessageEvent()
    class PasteTextToWhiteBoard(val text: String) : MessageEvent()
    class PasteFileToWhiteBoard(val path: String) : MessageEvent()
    class DragImage(val data: ImageAction?) : MessageEvent()
    class AskAi(val text: String) : MessageEvent()
    class AskOtherAi(val type: FloatingType) : MessageEvent()
    class AiEventAttachment(val userInput: String, val attachment: Uri) : MessageEvent()
}
