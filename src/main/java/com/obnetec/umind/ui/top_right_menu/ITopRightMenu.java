/*
 * Top-right menu view interface, adding nothing beyond IBaseView.
 */
package com.obnetec.umind.ui.top_right_menu;

import com.obnetec.umind.base.IBaseView;

public interface ITopRightMenu extends IBaseView {

}
