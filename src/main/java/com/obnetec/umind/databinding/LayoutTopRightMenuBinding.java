/*
 * Binds the layout_top_right_menu view tree and exposes its two image buttons and its root. Each
 * inflate overload creates the tree and hands it to bind, which searches for the buttons by ID and
 * builds the instance. The topRightMenu field is not looked up: it is the root view itself, so it
 * and getRoot return the same object. Only the exit and share buttons can make binding fail.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutTopRightMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exit;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final LinearLayout topRightMenu;

  private LayoutTopRightMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton exit,
      @NonNull ImageButton share, @NonNull LinearLayout topRightMenu) {
    this.rootView = rootView;
    this.exit = exit;
    this.share = share;
    this.topRightMenu = topRightMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters; attachment is done separately, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_top_right_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopRightMenuBinding bind(@NonNull View rootView) {
    int id;
    // exit is searched first. If it is absent, share is never looked for, and the exception names
    // exit.
    missingId: {
      id = R.id.exit;
      ImageButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root doubles as the topRightMenu field, so the root must be a LinearLayout or both
      // casts fail.
      LinearLayout topRightMenu = (LinearLayout) rootView;

      return new LayoutTopRightMenuBinding((LinearLayout) rootView, exit, share, topRightMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
