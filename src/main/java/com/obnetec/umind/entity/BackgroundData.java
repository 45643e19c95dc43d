package com.obnetec.umind.entity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * One entry of the background list: its icon and the colour resource it applies.
 */
public class BackgroundData {
    private final int icon;
    private final int color;

    public BackgroundData(@DrawableRes int icon, @ColorRes int color) {
        this.icon = icon;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }
}
