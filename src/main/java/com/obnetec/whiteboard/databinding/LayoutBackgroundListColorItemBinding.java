/*
 * Binds the layout_background_list_color_item layout: a MaterialCardView root with two
 * ImageFilterView children and one AppCompatImageView. inflate creates the tree and bind resolves
 * the three children by ID in the order img, sel, view_add. A binding is returned only when all
 * three are present; otherwise bind throws.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutBackgroundListColorItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageFilterView img;

  @NonNull
  public final ImageFilterView sel;

  @NonNull
  public final AppCompatImageView viewAdd;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views.
   */
  private LayoutBackgroundListColorItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageFilterView img, @NonNull ImageFilterView sel,
      @NonNull AppCompatImageView viewAdd) {
    this.rootView = rootView;
    this.img = img;
    this.sel = sel;
    this.viewAdd = viewAdd;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundListColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundListColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching happens below, so bind receives the
    // card root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_background_list_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundListColorItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    // For example, if img is found but sel is not, id is left at R.id.sel, so the error names sel
    // and view_add is never looked up.
    missingId: {
      id = R.id.img;
      ImageFilterView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.sel;
      ImageFilterView sel = ViewBindings.findChildViewById(rootView, id);
      if (sel == null) {
        break missingId;
      }

      id = R.id.view_add;
      AppCompatImageView viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even after all
      // three children were found.
      return new LayoutBackgroundListColorItemBinding((MaterialCardView) rootView, img, sel,
          viewAdd);
    }
    // Turns the integer ID into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
