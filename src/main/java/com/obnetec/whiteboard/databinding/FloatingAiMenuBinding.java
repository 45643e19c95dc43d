/*
 * Binds the AI menu floating layout, which exposes no child views by id, so the binding holds only
 * its ConstraintLayout root. inflate builds R.layout.floating_ai_menu and passes the root to bind,
 * which checks it for null and casts it; getRoot returns that same view.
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

public final class FloatingAiMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FloatingAiMenuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_ai_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiMenuBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only place a null root is rejected
    // with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FloatingAiMenuBinding((ConstraintLayout) rootView);
  }
}
