/*
 * Binds the mainfun layout, which exposes no child views, only its LinearLayout root. The inflate
 * overloads create the tree and pass its root to bind, which wraps the root without any lookups.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnetec.umind.R;

public final class MainfunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MainfunBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainfunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainfunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mainfun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainfunBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only input rejected here before the cast;
    // a root that is not a LinearLayout throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainfunBinding((LinearLayout) rootView);
  }
}
