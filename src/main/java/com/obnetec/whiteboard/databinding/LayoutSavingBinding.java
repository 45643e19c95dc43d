/*
 * Wraps the layout_saving view tree so callers reach its message text, CircleProgressBar and
 * result image through typed fields instead of repeated id lookups. Either inflate the layout with
 * inflate, which hands the new tree to bind, or pass an already inflated tree straight to bind.
 * bind resolves each view once and fails with the name of the first id it cannot find.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.view.CircleProgressBar;

public final class LayoutSavingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final AppCompatImageView resultImage;

  private LayoutSavingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView message,
      @NonNull CircleProgressBar progressBar, @NonNull AppCompatImageView resultImage) {
    this.rootView = rootView;
    this.message = message;
    this.progressBar = progressBar;
    this.resultImage = resultImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are built for it; attaching
    // is done separately by addView, and only when asked.
    View root = inflater.inflate(R.layout.layout_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_image;
      AppCompatImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      return new LayoutSavingBinding((FrameLayout) rootView, message, progressBar, resultImage);
    }
    // id still holds the value set just before the failed lookup, so the message names that view,
    // e.g. it ends in id/progress_bar when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
