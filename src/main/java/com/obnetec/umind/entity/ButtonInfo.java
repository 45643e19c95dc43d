/*
 * Holds a view with an id and two drawable resources, one for its normal state and one for its
 * pressed state.
 */
package com.obnetec.umind.entity;

import android.view.View;

import androidx.annotation.DrawableRes;

public class ButtonInfo {
    public int id;
    public View button;
    public int normalBgRes;
    public int pressBgRes;

    public ButtonInfo(int id, View button, @DrawableRes int normalBgRes, @DrawableRes int pressBgRes) {
        this.id = id;
        this.button = button;
        this.normalBgRes = normalBgRes;
        this.pressBgRes = pressBgRes;
    }
}
