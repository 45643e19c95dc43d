/*
 * Inflates the pop_window_no_camrea layout, whose whole tree is a single TextView, and wraps that
 * view. There are no child views to look up.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnetec.umind.R;

public final class PopWindowNoCamreaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PopWindowNoCamreaBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowNoCamreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowNoCamreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the TextView and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_no_camrea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowNoCamreaBinding bind(@NonNull View rootView) {
    // The root is the only thing to check. Casting null succeeds, so without this test a null
    // argument would be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new PopWindowNoCamreaBinding((TextView) rootView);
  }
}
