package com.obnetec.umind.entity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * One entry of a pen colour list: its icon and its colour resource.
 */
public class PenInfo {
    private final int icon;
    private final int color;

    public PenInfo(@DrawableRes int icon, @ColorRes int color) {
        this.icon = icon;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }
}
