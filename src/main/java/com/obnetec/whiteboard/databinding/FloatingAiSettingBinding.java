/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views, so the binding
 * carries only the root. inflate builds the layout and passes its root to bind, which checks it
 * for null and casts it.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obnetec.whiteboard.R;

public final class FloatingAiSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FloatingAiSettingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_ai_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiSettingBinding bind(@NonNull View rootView) {
    // The explicit check is needed despite @NonNull, because the annotation is not enforced at run
    // time. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new FloatingAiSettingBinding((ConstraintLayout) rootView);
  }
}
