package com.obnetec.whiteboard.ui

import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.umind.util.FileUtil
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Locale

const val TYPE_DZD = "dzd"

/**
 * Puts a file from the file browser onto the board with the handler registered for its extension.
 */
interface ExportHandler {
    fun export(activity: UMindMainActivity, file: File)
}

class ExportRegulator private constructor(private val activity: UMindMainActivity) {

    private val handlers = HashMap<String, ExportHandler>()

    companion object {
        fun init(activity: UMindMainActivity) = ExportRegulator(activity)
    }

    /**
     * type is the file extension without the dot, compared without case.
     */
    fun addExplicitHandler(type: String, handler: ExportHandler): ExportRegulator {
        handlers[type.lowercase(Locale.ROOT)] = handler
        return this
    }

    /**
     * Returns false, after a message, for a missing file or one no handler takes.
     */
    fun export(filePath: String): Boolean {
        val file = File(filePath)
        val handler = handlers[file.extension.lowercase(Locale.ROOT)]
        if (!file.isFile || handler == null) {
            ToastUtils.showShort("Unsupported file: ${file.name}")
            return false
        }
        handler.export(activity, file)
        return true
    }
}

/**
 * A whole board: its pages replace the open ones and the first page is shown.
 */
class DZDExportHandler : ExportHandler {
    override fun export(activity: UMindMainActivity, file: File) {
        activity.showProgress()
        ThreadManager.getThreadPoolProxy().exeute {
            val pages = try {
                FileUtil.openDZD(file.path)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            activity.runOnUiThread {
                activity.hideProgress()
                if (pages == null || pages.isEmpty()) {
                    ToastUtils.showShort("Cannot open ${file.name}")
                    return@runOnUiThread
                }
                activity.whiteboard.clear()
                activity.handleOpenSuccess(pages)
            }
        }
    }
}

/**
 * A screenshot of the cut tool (a picture file): drawn onto the board and selected.
 */
class UCUTExportHandler : ExportHandler {
    companion object {
        const val TYPE_UCUT = "ucut"
    }

    override fun export(activity: UMindMainActivity, file: File) {
        val bitmap = BitmapFactory.decodeFile(file.path)
        if (bitmap == null) {
            ToastUtils.showShort("Cannot open ${file.name}")
            return
        }
        activity.whiteboard.drawImageToCanvas(bitmap)
        activity.setSelect()
    }
}

/**
 * A text note: its text becomes a text box on the board.
 */
class UTEXTExportHandler : ExportHandler {
    companion object {
        const val TYPE_UTEXT = "utext"
    }

    override fun export(activity: UMindMainActivity, file: File) {
        val text = file.readText()
        if (text.isNotEmpty()) {
            EventBus.getDefault().post(MessageEvent.PasteTextToWhiteBoard(text))
        }
    }
}
