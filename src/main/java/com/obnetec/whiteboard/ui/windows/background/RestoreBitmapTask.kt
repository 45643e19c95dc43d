/*
 * Builds the bitmap for the dialog's original background on cancel. It uses the same type dispatch
 * as DocancelRestoreTask but returns the result instead of posting it or changing dialog state.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.graphics.Bitmap

/**
 * 恢复位图任务
 * 用于取消时恢复原背景
 */
internal class RestoreBitmapTask(
    private val bgRes: BackgroundResBean,
    private val dialog: Background2Dialog
) {
    /**
     * Returns whatever the chosen factory returns, including null, so callers must handle a failed
     * rebuild.
     */
    suspend operator fun invoke(): Bitmap? = when (bgRes.type) {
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

}
