/*
 * Binds the view_common_dialog layout: a ConstraintLayout root holding a FrameLayout container, a
 * drag image, an exit ImageFilterView and a top bar view. inflate builds the tree, attaches it to
 * a parent only on request, and hands it to bind. bind checks the four children in order and stops
 * at the first absent one, throwing with its resource name. The constructor only stores views that
 * bind has already found.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class ViewCommonDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as FrameLayout, so callers can add or swap their own content views inside it.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final AppCompatImageView dragView;

  @NonNull
  public final ImageFilterView exit;

  /**
   * Declared as plain View, so any kind of view with the top_bar id satisfies the lookup.
   */
  @NonNull
  public final View topBar;

  private ViewCommonDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerView, @NonNull AppCompatImageView dragView,
      @NonNull ImageFilterView exit, @NonNull View topBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.dragView = dragView;
    this.exit = exit;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout parameters, so the same
    // root goes to bind in both cases.
    View root = inflater.inflate(R.layout.view_common_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.drag_view;
      AppCompatImageView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageFilterView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only once all four lookups are non-null; the root must be a ConstraintLayout or
      // the cast throws.
      return new ViewCommonDialogBinding((ConstraintLayout) rootView, containerView, dragView, exit,
          topBar);
    }
    // id still holds the lookup that failed, so a layout missing drag_view reports drag_view even
    // if exit and top_bar are also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
