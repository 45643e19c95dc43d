/*
 * Display side of the scene list: sets its adapter, toggles progress and shows error text.
 */
package com.obnetec.umind.scene;

import android.widget.ListAdapter;

public interface ISceneView {

    void setAdapter(ListAdapter adapter);

    void showProgress();

    void hideProgress();

    void showErr(String err);
}
