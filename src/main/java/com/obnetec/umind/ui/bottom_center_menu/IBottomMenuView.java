/*
 * Declares the clear, pen and eraser popups a bottom menu view must provide, on top of IBaseView.
 */
package com.obnetec.umind.ui.bottom_center_menu;

import android.view.View;

import com.obnetec.umind.base.IBaseView;

public interface IBottomMenuView extends IBaseView {
    void showClearBar(View parent);

    void showPen(View parent);

    void showEraser(View parent);
}
