/*
 * Binds the layout_threshold_show view tree. It looks up the same two IDs as
 * LayoutThresholdBinding, threshold_show_custom and threshold_show_text, but inflates a different
 * layout, so the two classes are not interchangeable. Each inflate overload creates the tree and
 * passes its root to bind. bind returns a binding only when both children are found beneath that
 * root; otherwise it throws, naming the first absent ID.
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

public final class LayoutThresholdShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView thresholdShowCustom;

  @NonNull
  public final TextView thresholdShowText;

  private LayoutThresholdShowBinding(@NonNull LinearLayout rootView,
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
  public static LayoutThresholdShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThresholdShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters for the new root; if attachToParent is true, the
    // root is added explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_threshold_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThresholdShowBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the return and falls through to the throw, with id
    // still set to the failed lookup. For example, a tree lacking only threshold_show_text reports
    // that name.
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

      return new LayoutThresholdShowBinding((LinearLayout) rootView, thresholdShowCustom,
          thresholdShowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
