package com.obnetec.umind.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds the engine's popup menus and shows them at once, dropped down from their anchor (or above it
 * where there is no room below). Sizes are pixels, or ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT;
 * the DP variant takes dp.
 */
public class PopUtil {

    public static PopupWindow createPopupWindow(Context context, View anchor, View contentView,
                                                int width, int height, int xOffset, int yOffset) {
        PopupWindow popupWindow = build(contentView, width, height);
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        return popupWindow;
    }

    public static PopupWindow createPopupWindow(Context context, View anchor, View contentView,
                                                int width, int height, int xOffset) {
        return createPopupWindow(context, anchor, contentView, width, height, xOffset, 0);
    }

    public static PopupWindow createPopupWindowDP(Context context, View anchor, View contentView,
                                                  int widthDp, int heightDp, int xOffsetDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return createPopupWindow(context, anchor, contentView, Math.round(widthDp * density),
                Math.round(heightDp * density), Math.round(xOffsetDp * density), 0);
    }

    private static PopupWindow build(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
