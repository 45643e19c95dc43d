/*
 * Wraps a layout whose root is itself an SVGImageView. bind casts that root once and stores it
 * both as the root and as image, so both names refer to the same view and no child lookup occurs.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caverock.androidsvg.SVGImageView;
import com.obnetec.whiteboard.R;

public final class ItemAutoDrawResBinding implements ViewBinding {
  @NonNull
  private final SVGImageView rootView;

  @NonNull
  public final SVGImageView image;

  private ItemAutoDrawResBinding(@NonNull SVGImageView rootView, @NonNull SVGImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public SVGImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoDrawResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind gets the SVGImageView itself and not parent, then attaches with
   * addView. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemAutoDrawResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auto_draw_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoDrawResBinding bind(@NonNull View rootView) {
    // Checks for null despite the NonNull annotation; a non-null view of another class fails
    // instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SVGImageView image = (SVGImageView) rootView;

    return new ItemAutoDrawResBinding((SVGImageView) rootView, image);
  }
}
