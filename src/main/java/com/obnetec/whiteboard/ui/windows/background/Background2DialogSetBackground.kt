/*
 * Applies the background chosen in Background2Dialog. It takes previewBackground, or builds a
 * bitmap from selectBackground according to which adapter holds a selection. It then saves the
 * choice to shared preferences and may post it over EventBus. Keys are written first and then
 * cleared for each tab type, so the order of the writes matters. It reads and changes the dialog's
 * state, including previousBackgroundColor and the selected background's type.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.common.MessageEvent

import org.greenrobot.eventbus.EventBus

internal suspend fun Background2Dialog.setBackgroundBody(
    applyRadius: BackgroundRadius,
    isRestoreSelected: Boolean,
) {
    // Only APPLY_NEW calls docancelsync first.
    if (applyRadius == BackgroundRadius.APPLY_NEW) {
        docancelsync()
    }
    var previewBitmap = previewBackground
    // With neither a cached preview nor a selection, the bitmap stays null and only the restore
    // flag at the end is written.
    if (previewBitmap == null) {
        val selectedBackground = selectBackground
        if (selectedBackground != null) {
            previewBitmap = when {
                // The branch order sets priority: shape plus color, then picture, then shape
                // alone. The else branch runs when neither a shape nor a picture is selected.
                shapeAdapter.GetSelectedId() >= 0 && colorAdapter.GetSelectedId() >= 0 -> {
                    val selectedShape = previousBackgroundShape
                    val selectedColor = previousBackgroundColor
                    // If the previous shape is null or gives no bitmap, the selected background is
                    // drawn as the shape instead.
                    selectedShape?.let { createShapeBitmap(context, it, selectedColor) }
                        ?: createShapeBitmap(context, selectedBackground, previousBackgroundColor)
                }

                pictureAdapter.GetSelectedId() >= 0 -> {
                    createPictureBitmap(context, selectedBackground)
                }

                shapeAdapter.GetSelectedId() >= 0 -> {
                    createShapeBitmap(context, selectedBackground, previousBackgroundColor)
                }

                else -> {
                    val colorInt = try {
                        previousBackgroundColor = when {
                            // A 9-character string is taken as #AARRGGBB; "#80FF0000" keeps alpha
                            // 0x80.
                            selectedBackground.colorValue.startsWith("#") &&
                                selectedBackground.colorValue.length == 9 ->
                                Color.parseColor(selectedBackground.colorValue)

                            // #RRGGBB is forced to full opacity
                            selectedBackground.colorValue.startsWith("#") &&
                                selectedBackground.colorValue.length == 7 ->
                                Color.parseColor(selectedBackground.colorValue) or -0x1000000

                            // Without a # prefix, a nonzero imgRes is read as a color resource;
                            // anything else becomes BLACK.
                            selectedBackground.imgRes != 0 ->
                                ContextCompat.getColor(requireContext(), selectedBackground.imgRes)

                            else -> Color.BLACK
                        }
                        previousBackgroundColor
                    } catch (e: Exception) {
                        // A malformed hex string or a missing resource throws, and then both the
                        // stored color and the bitmap colour fall back to black.
                        previousBackgroundColor = Color.BLACK
                        Color.BLACK
                    }
                    // Marks the selection as a color, so the tab saved below is Color.
                    selectedBackground.type = BackgroundTabEnum.Color
                    createColorBitmap(colorInt)
                }
            }
        }
    }

    // Saving and posting happen only if a bitmap exists and a selection is set.
    previewBitmap?.let { bitmap ->
        val selectedBackground = selectBackground
        selectedBackground?.let { background ->
            val backgroundType = background.type
            val typeValue = backgroundType.ordinal
            SharedPreferencesUtil.put(context, "select_bg_res", background.imgRes)
            SharedPreferencesUtil.put(context, "select_bg_color_res", previousBackgroundColorRes)
            SharedPreferencesUtil.put(context, "select_bg_shape_res", previousBackgroundShapeRes)
            SharedPreferencesUtil.put(context, "select_bg_image_res", background.imgRes)
            // The tab is stored as an enum ordinal, so reordering BackgroundTabEnum changes what
            // saved values mean.
            SharedPreferencesUtil.put(context, "select_bg_tab", typeValue)
            // Each tab clears the keys that do not apply to it, overwriting values written just
            // above; the image path is saved only for PicturePath, taken from colorValue.
            if (typeValue == BackgroundTabEnum.PicturePath.ordinal) {
                SharedPreferencesUtil.put(context, "select_bg_image_path", background.colorValue)
                SharedPreferencesUtil.put(context, "select_bg_shape_res", null)
            } else if (typeValue == BackgroundTabEnum.Picture.ordinal) {
                SharedPreferencesUtil.put(context, "select_bg_shape_res", null)
            } else if (typeValue == BackgroundTabEnum.Color.ordinal) {
                SharedPreferencesUtil.put(context, "select_bg_image_path", null)
                SharedPreferencesUtil.put(context, "select_bg_image_res", null)
                SharedPreferencesUtil.put(context, "select_bg_shape_res", null)
            } else if (typeValue == BackgroundTabEnum.Shape.ordinal) {
                SharedPreferencesUtil.put(context, "select_bg_image_path", null)
                SharedPreferencesUtil.put(context, "select_bg_image_res", null)
            }
            // Saved for every tab, after any parsing above has updated it.
            SharedPreferencesUtil.put(context, "select_bg_color", previousBackgroundColor)
            // APPLY_CURRENT saves the choice but posts no event.
            if (applyRadius != BackgroundRadius.APPLY_CURRENT) {
                EventBus.getDefault().post(
                    MessageEvent.BackgroundEvent(bitmap, 0, applyRadius),
                )
            }
        }
    }

    // Written even when no bitmap was built.
    SharedPreferencesUtil.put(context, "select_last_restore", isRestoreSelected)
}
