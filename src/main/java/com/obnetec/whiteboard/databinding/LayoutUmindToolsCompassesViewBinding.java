/*
 * Gives typed access to a FrameLayout whose two required children are a CompassesView and a
 * DrawCircleView. inflate builds the tree from layout_umind_tools_compasses_view and hands it to
 * bind, which finds both children and then builds the binding. Both fields are final and are set
 * only through bind.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.CompassesView;
import com.obnetec.whiteboard.ui.widget.DrawCircleView;

public final class LayoutUmindToolsCompassesViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompassesView compassesView;

  @NonNull
  public final DrawCircleView drawingCircleView;

  /**
   * Private, so every instance carries views that bind has already found and cast to their
   * declared types.
   */
  private LayoutUmindToolsCompassesViewBinding(@NonNull FrameLayout rootView,
      @NonNull CompassesView compassesView, @NonNull DrawCircleView drawingCircleView) {
    this.rootView = rootView;
    this.compassesView = compassesView;
    this.drawingCircleView = drawingCircleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindToolsCompassesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindToolsCompassesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the returned view is the layout root that bind searches;
    // attaching to the parent is handled separately below.
    View root = inflater.inflate(R.layout.layout_umind_tools_compasses_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindToolsCompassesViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.compasses_view;
      // findChildViewById is generic, so a view with this ID of another class fails with
      // ClassCastException at this assignment rather than with the missing-view error.
      CompassesView compassesView = ViewBindings.findChildViewById(rootView, id);
      if (compassesView == null) {
        break missingId;
      }

      // Reached only when compasses_view was found; if both children are absent, the message names
      // compasses_view.
      id = R.id.drawing_circle_view;
      DrawCircleView drawingCircleView = ViewBindings.findChildViewById(rootView, id);
      if (drawingCircleView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutUmindToolsCompassesViewBinding((FrameLayout) rootView, compassesView,
          drawingCircleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
