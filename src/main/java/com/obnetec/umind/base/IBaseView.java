/*
 * Contract for a screen component: find, set up and wire views.
 */
package com.obnetec.umind.base;

import android.content.Context;
import android.view.View;

public interface IBaseView {

    void findView();

    void initView();

    View getCurrentView();

    void initListener();

    Context getContext();
}
