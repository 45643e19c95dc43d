/*
 * Binds the activity_take_screen_shot layout, whose root RelativeLayout is its only bound view.
 * bind reads no children, so rootView and actScreenShotParent are the same object.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnetec.umind.R;

public final class ActivityTakeScreenShotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout actScreenShotParent;

  private ActivityTakeScreenShotBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actScreenShotParent) {
    this.rootView = rootView;
    this.actScreenShotParent = actScreenShotParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_take_screen_shot, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeScreenShotBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, because no child lookup follows that would fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout actScreenShotParent = (RelativeLayout) rootView;

    return new ActivityTakeScreenShotBinding((RelativeLayout) rootView, actScreenShotParent);
  }
}
