/*
 * Inflates the pop_window_open_hint layout and binds its two Buttons, pop_exit_no and
 * pop_exit_yes, under a LinearLayout root. bind looks up pop_exit_no first, so if both are absent
 * the exception names pop_exit_no.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowOpenHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popExitNo;

  @NonNull
  public final Button popExitYes;

  private PopWindowOpenHintBinding(@NonNull LinearLayout rootView, @NonNull Button popExitNo,
      @NonNull Button popExitYes) {
    this.rootView = rootView;
    this.popExitNo = popExitNo;
    this.popExitYes = popExitYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowOpenHintBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowOpenHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the LinearLayout root, then adds it by hand. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_open_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowOpenHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the lookup that failed.
    missingId: {
      id = R.id.pop_exit_no;
      Button popExitNo = ViewBindings.findChildViewById(rootView, id);
      if (popExitNo == null) {
        break missingId;
      }

      id = R.id.pop_exit_yes;
      Button popExitYes = ViewBindings.findChildViewById(rootView, id);
      if (popExitYes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PopWindowOpenHintBinding((LinearLayout) rootView, popExitNo, popExitYes);
    }
    // Reached only by a break. The message ends with the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
