/*
 * Binds a layout that consists of a single ImageFilterView with no children. Both rootView and
 * colorItem refer to that one view. inflate creates it and passes it to bind. Because there is
 * nothing to look up, bind only checks for null and casts, with no resource-name error path.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.obnetec.umind.R;

public final class ItemShapeActionColorPaletteBinding implements ViewBinding {
  @NonNull
  private final ImageFilterView rootView;

  /**
   * Same object as rootView; kept under its own name for callers.
   */
  @NonNull
  public final ImageFilterView colorItem;

  private ItemShapeActionColorPaletteBinding(@NonNull ImageFilterView rootView,
      @NonNull ImageFilterView colorItem) {
    this.rootView = rootView;
    this.colorItem = colorItem;
  }

  @Override
  @NonNull
  public ImageFilterView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeActionColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeActionColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shape_action_color_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeActionColorPaletteBinding bind(@NonNull View rootView) {
    // This explicit check stands in for child lookups, which this layout does not need, and throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast fails with ClassCastException unless the root view is an ImageFilterView.
    ImageFilterView colorItem = (ImageFilterView) rootView;

    return new ItemShapeActionColorPaletteBinding((ImageFilterView) rootView, colorItem);
  }
}
