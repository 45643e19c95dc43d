/*
 * Rebuilds the dialog's original background and posts it through EventBus, restoring the scene
 * when the user cancels. The bitmap comes from the dialog's own factory methods, so those methods
 * and the original colour and selection must already be set when run is called.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus

internal class DocancelRestoreTask(
    private val bgRes: BackgroundResBean,
    private val dialog: Background2Dialog
) {
    suspend fun run() {
        try {
            // Colour and Shape rebuild from the stored original colour; PicturePath loads from a
            // path; every other type is treated as a picture resource.
            val restoredBitmap: Bitmap? = when (bgRes.type) {
                BackgroundTabEnum.Color -> {
                    dialog.createColorBitmap(dialog.originalBackgroundColor)
                }
                BackgroundTabEnum.Shape -> dialog.createShapeBitmap(
                    dialog.context,
                    bgRes,
                    dialog.originalBackgroundColor
                )
                BackgroundTabEnum.PicturePath -> {
                    dialog.createPicturePathBitmap(bgRes)
                }
                else -> {
                    dialog.createPictureBitmap(dialog.context, bgRes)
                }
            }

            // On a null bitmap nothing is posted and the preview and selection are left as they
            // are.
            if (restoredBitmap == null) {
                LogUtils.w("docancel", "位图创建失败！bgType=${bgRes.type}")
                return

            }

            EventBus.getDefault().post(
                MessageEvent.BackgroundEvent(
                    restoredBitmap,
                    0,
                    BackgroundRadius.APPLY_CURRENT
                )
            )

            // 同时清理预览状态，确保点击取消后预览也恢复原状
            dialog.previewBackground = null
            // Reset only after the event is posted, so the dialog's selection matches what was
            // just applied.
            dialog.selectBackground = dialog.originalBackground
        } catch (e: Exception) {
            // Any exception is logged and swallowed, which leaves the current background and
            // dialog state untouched.
            LogUtils.e("docancel", "恢复背景时异常: ${e.message}", e)
        }
    }
}
