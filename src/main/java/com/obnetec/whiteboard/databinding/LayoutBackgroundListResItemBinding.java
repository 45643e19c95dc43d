/*
 * Binds the background list item layout, a FrameLayout root with a delete button, two image filter
 * views and an add image, to typed fields. Callers get one either from an inflate method, which
 * always ends in bind, or by passing an already inflated view to bind. bind looks up each child by
 * id and either returns a binding with every field set or throws, so a returned binding never
 * holds a null view.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutBackgroundListResItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to FrameLayout, so
   * a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageFilterView img;

  @NonNull
  public final ImageFilterView sel;

  @NonNull
  public final ImageView viewAdd;

  private LayoutBackgroundListResItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull ImageFilterView img,
      @NonNull ImageFilterView sel, @NonNull ImageView viewAdd) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.img = img;
    this.sel = sel;
    this.viewAdd = viewAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundListResItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundListResItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent can still supply layout params; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_background_list_res_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundListResItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view; for
    // example, if img is missing, delete_button is found, img fails, and sel and view_add are
    // never searched.
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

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
      ImageView viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      return new LayoutBackgroundListResItemBinding((FrameLayout) rootView, deleteButton, img, sel,
          viewAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
