/*
 * Keeps two parallel tables of 12 entries each: the icon at index i pairs with the color at index
 * i. The last index is the absorbing-pen slot, and both the index lookup and the pen checks depend
 * on that position.
 */
package com.obnetec.umind.ui.background_menu;

import com.obnetec.umind.R;

//背景资源
public class BackgroundDateUtil {
    public static final int[] BG_ICON_ARR = new int[]{
            R.drawable.bg_1_icon,
            R.drawable.bg_2_icon,
            R.drawable.bg_3_icon,
            R.drawable.bg_4_icon,
            R.drawable.bg_5_icon,
            R.drawable.bg_6_icon,
            R.drawable.bg_7_icon,
            R.drawable.bg_8_icon,
            R.drawable.bg_9_icon,
            R.drawable.bg_10_icon,
            R.drawable.bg_11_icon,
            R.drawable.absorbing_pen_bg
    };


    /**
     * Entries 0 to 10 are color resource ids. The last entry is a raw ARGB value, which
     * BackgroundView never resolves because clicks on it take the pen branch.
     */
    public static final int[] BG_COLOR_VALUE_ARR = new int[]{
            R.color.bg_1,
            R.color.bg_2,
            R.color.bg_3,
            R.color.bg_4,
            R.color.bg_5,
            R.color.bg_6,
            R.color.bg_7,
            R.color.bg_8,
            R.color.bg_9,
            R.color.bg_10,
            R.color.bg_11,
            0xffffffff
    };

    //吸精笔的资源Id
    public static final int ABSORBING_PEN_VALUE = -1;

    /**
     * 通过颜色值获取索引
     */
    public static int getBackGroundIndex(int color) {
        // Returns the first index whose stored value equals the argument, or -1 when none matches.
        for (int i = 0; i < BG_COLOR_VALUE_ARR.length; i++) {
            if (color == BG_COLOR_VALUE_ARR[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据索引判断是否是吸精笔
     */
    public static boolean isAbsorbingPenfByIndex(int index) {
        // With 12 entries, only index 11 counts as the pen.
        return index == BG_COLOR_VALUE_ARR.length - 1;
    }

    /**
     * 根据srcId判断是否是吸精笔
     */
    public static boolean isAbsorbingPenfBySrcId(int srcId) {
        // The -1 sentinel has the same value that getBackGroundIndex returns when nothing matches.
        return srcId == ABSORBING_PEN_VALUE;
    }
}
