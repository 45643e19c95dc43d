/*
 * Binds the layout_threshold view tree and exposes its two text views as fields. Either inflate
 * overload creates the tree and delegates to bind, which finds both children by ID under the given
 * root before building the instance. The lookups run in a fixed order, and the first child that is
 * absent stops binding with an exception. Nothing is cached between calls, so each bind call
 * returns a new wrapper around the given root.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutThresholdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView thresholdShowCustom;

  @NonNull
  public final TextView thresholdShowText;

  private LayoutThresholdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView thresholdShowCustom, @NonNull TextView thresholdShowText) {
    this.rootView = rootView;
    this.thresholdShowCustom = thresholdShowCustom;
    this.thresholdShowText = thresholdShowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToParent is applied by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThresholdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so a break reports that ID by resource name. With
    // threshold_show_custom missing, the second lookup never runs.
    missingId: {
      id = R.id.threshold_show_custom;
      TextView thresholdShowCustom = ViewBindings.findChildViewById(rootView, id);
      if (thresholdShowCustom == null) {
        break missingId;
      }

      id = R.id.threshold_show_text;
      TextView thresholdShowText = ViewBindings.findChildViewById(rootView, id);
      if (thresholdShowText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutThresholdBinding((LinearLayout) rootView, thresholdShowCustom,
          thresholdShowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
