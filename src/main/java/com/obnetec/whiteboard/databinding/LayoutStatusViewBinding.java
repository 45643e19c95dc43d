/*
 * Gives typed access to the layout_status_view tree: a Flow helper, a ProgressBar, an
 * AppCompatImageView and two TextViews inside a ConstraintLayout. inflate creates the tree and
 * forwards it to bind, which looks up all five ids in turn and passes them to the private
 * constructor, so no binding exists with a view missing. getRoot hands back the same
 * ConstraintLayout for adding to or reading from the view hierarchy.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutStatusViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is resolved like
   * any other child and must sit under the root.
   */
  @NonNull
  public final Flow flowView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reset;

  @NonNull
  public final AppCompatImageView statusImg;

  @NonNull
  public final TextView statusText;

  private LayoutStatusViewBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowView,
      @NonNull ProgressBar progressBar, @NonNull TextView reset,
      @NonNull AppCompatImageView statusImg, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.progressBar = progressBar;
    this.reset = reset;
    this.statusImg = statusImg;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flow_view;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      // This id is progressBar in camelCase, unlike the snake_case ids around it, so the layout
      // must keep that exact spelling for the lookup to succeed.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.status_img;
      AppCompatImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new LayoutStatusViewBinding((ConstraintLayout) rootView, flowView, progressBar, reset,
          statusImg, statusText);
    }
    // Reached only by a break: id names the first of flow_view, progressBar, reset, status_img and
    // status_text found absent, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
