/*
 * Plain holder that pairs a menu item's display name with a Drawable for its icon. It has getters,
 * setters and a toString printing both fields, and it adds no checks or other logic.
 */
package com.obnetec.umind.ui.mainmenu.entity;

import android.graphics.drawable.Drawable;

public class MainMenuItemBean {

    private String menuName;
    private Drawable menuResid;

    @Override
    public String toString() {
        return "MainMenuItemBean{" +
                "menuName='" + menuName + '\'' +
                ", menuResid=" + menuResid +
                '}';
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Drawable getMenuResid() {
        return menuResid;
    }

    public void setMenuResid(Drawable menuResid) {
        this.menuResid = menuResid;
    }
}
