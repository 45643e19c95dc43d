/*
 * Binds the page list item layout, a FrameLayout holding a shapeable image, a delete image and a
 * page index text view, to typed fields. The inflate methods create the tree and pass it to bind.
 * bind resolves the three children by id and returns a binding only when all are present;
 * otherwise it throws, naming the first one missing.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutPageListItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final AppCompatImageView imgDel;

  @NonNull
  public final AppCompatTextView pageIndex;

  private LayoutPageListItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView img, @NonNull AppCompatImageView imgDel,
      @NonNull AppCompatTextView pageIndex) {
    this.rootView = rootView;
    this.img = img;
    this.imgDel = imgDel;
    this.pageIndex = pageIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still lets the parent supply layout params; if attachToParent is true,
    // parent must not be null, since addView below is called on it.
    View root = inflater.inflate(R.layout.layout_page_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageListItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is img, img_del, then page_index; if img_del is missing, page_index is
    // never looked up and the error names img_del.
    missingId: {
      id = R.id.img;
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_del;
      AppCompatImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.page_index;
      AppCompatTextView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that isn't a FrameLayout fails the
      // cast with ClassCastException.
      return new LayoutPageListItemViewBinding((FrameLayout) rootView, img, imgDel, pageIndex);
    }
    // Only a break reaches here, and id identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
