/*
 * Holds the pen palette as two parallel arrays, icon drawables and color resources, where slot i
 * of one belongs with slot i of the other. The last slot is the absorbing pen, which holds -1 in
 * place of a color.
 */
package com.obnetec.umind.ui.pen_menu;

import com.obnetec.umind.R;

public class PenDataUtil {

    public static final int ABSORBING_PEN_VALUE = -1;


    public final static int[] PEN_COLOR_ICON_ARR = {
            R.drawable.pen_color_1_icon,
            R.drawable.pen_color_2_icon,
            R.drawable.pen_color_3_icon,
            R.drawable.pen_color_4_icon,
            R.drawable.pen_color_5_icon,
            R.drawable.pen_color_6_icon,
            R.drawable.pen_color_7_icon,
            R.drawable.pen_color_8_icon,
            R.drawable.pen_color_9_icon,
            R.drawable.pen_color_10_icon,
            R.drawable.pen_color_11_icon,
            R.drawable.absorbing_pen_bg,
    };


    public final static int[] PEN_COLOR_VALUE_ARR = {
            R.color.pen_1,
            R.color.pen_2,
            R.color.pen_3,
            R.color.pen_4,
            R.color.pen_5,
            R.color.pen_6,
            R.color.pen_7,
            R.color.pen_8,
            R.color.pen_9,
            R.color.pen_10,
            R.color.pen_11,
            ABSORBING_PEN_VALUE,
    };

    /**
     * Returns the first non-absorbing slot whose entry equals color, or 0 if none matches. For
     * example, R.color.pen_3 gives 2, and -1 gives 0 because the last slot is skipped.
     */
    public static int getStrokeColorIndex(int color) {
        for (int i = 0; i < PEN_COLOR_VALUE_ARR.length; i++) {
            if (!isAbsorbingPenfByIndex(i) && color == PEN_COLOR_VALUE_ARR[i]) {
                return i;
            }
        }

        return 0;
    }

    /**
     * True for the last slot (11) and for -1, the value saved as the selection after the absorbing
     * pen is picked.
     */
    public static boolean isAbsorbingPenfByIndex(int index) {
        return index == (PEN_COLOR_VALUE_ARR.length - 1) || index == ABSORBING_PEN_VALUE;
    }


}
