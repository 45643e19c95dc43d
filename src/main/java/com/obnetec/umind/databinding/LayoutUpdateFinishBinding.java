/*
 * Binds the layout_update_finish view tree, whose root is a RelativeLayout, exposing a button and
 * an image view. Each inflate overload builds the tree and delegates to bind. bind searches for
 * both children by ID under the given root and constructs the binding only when both are present.
 * getRoot returns the RelativeLayout type, so callers get layout-specific methods without casting.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutUpdateFinishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button popUpdateFinishAndRestart;

  @NonNull
  public final ImageView popUpdateFinishedPic;

  private LayoutUpdateFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull Button popUpdateFinishAndRestart, @NonNull ImageView popUpdateFinishedPic) {
    this.rootView = rootView;
    this.popUpdateFinishAndRestart = popUpdateFinishAndRestart;
    this.popUpdateFinishedPic = popUpdateFinishedPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; when attachToParent is true, the root is
    // added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_update_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateFinishBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so falling out of this block reports the first missing view.
    // For example, if pop_update_finish_and_restart is absent, the message names it and the image
    // lookup is skipped.
    missingId: {
      id = R.id.pop_update_finish_and_restart;
      Button popUpdateFinishAndRestart = ViewBindings.findChildViewById(rootView, id);
      if (popUpdateFinishAndRestart == null) {
        break missingId;
      }

      id = R.id.pop_update_finished_pic;
      ImageView popUpdateFinishedPic = ViewBindings.findChildViewById(rootView, id);
      if (popUpdateFinishedPic == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a different root type throws
      // ClassCastException here rather than at lookup time.
      return new LayoutUpdateFinishBinding((RelativeLayout) rootView, popUpdateFinishAndRestart,
          popUpdateFinishedPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
