/*
 * Wraps the color item layout, a FrameLayout holding a color view and a selection image, so a
 * caller can reach both by field. inflate builds the tree from
 * R.layout.layout_umind_pen_color_view, and bind looks up color and then img_sel, throwing for the
 * first one absent.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindPenColorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so only base View methods are reachable on it without a cast.
   */
  @NonNull
  public final View color;

  @NonNull
  public final ImageView imgSel;

  private LayoutUmindPenColorViewBinding(@NonNull FrameLayout rootView, @NonNull View color,
      @NonNull ImageView imgSel) {
    this.rootView = rootView;
    this.color = color;
    this.imgSel = imgSel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindPenColorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindPenColorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters; addView below does the attaching and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_umind_pen_color_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindPenColorViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.img_sel;
      ImageView imgSel = ViewBindings.findChildViewById(rootView, id);
      if (imgSel == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout, even when both ids
      // are present.
      return new LayoutUmindPenColorViewBinding((FrameLayout) rootView, color, imgSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
