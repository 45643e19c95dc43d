/*
 * Keeps a screen component's root view and owning activity. Its constructor runs the findView,
 * initView and initListener hooks in that order.
 */
package com.obnetec.umind.base;

import android.content.Context;
import android.view.View;

import com.obnetec.umind.MainActivity;

public abstract class BaseView implements IBaseView {
    protected View currentView;
    protected MainActivity activity;
    public BaseView(MainActivity activity) {
        this.activity = activity;
        // These hooks run inside the superclass constructor, before subclass field initializers,
        // so they see those fields unset.
        findView();
        initView();
        initListener();
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
