/*
 * Binds the listview_item_page row, whose root is a RelativeLayout, and exposes two image views, a
 * text view and a nested RelativeLayout. Each inflate overload builds the row and delegates to
 * bind. bind looks up the four children in a fixed order and builds the instance only when all
 * four are found. The order decides which ID is reported when several are absent, so reordering
 * the lookups changes the error message for the same broken layout.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class ListviewItemPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPageDelete;

  @NonNull
  public final RelativeLayout ivPageDeleteContainer;

  @NonNull
  public final ImageView ivPageImage;

  @NonNull
  public final TextView tvPageTag;

  private ListviewItemPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPageDelete, @NonNull RelativeLayout ivPageDeleteContainer,
      @NonNull ImageView ivPageImage, @NonNull TextView tvPageTag) {
    this.rootView = rootView;
    this.ivPageDelete = ivPageDelete;
    this.ivPageDeleteContainer = ivPageDeleteContainer;
    this.ivPageImage = ivPageImage;
    this.tvPageTag = tvPageTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters for the root; if attachToParent is true, the root
    // is added explicitly below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.listview_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a break leaves it at the failed one. For example, with
    // iv_page_delete and iv_page_delete_container present but iv_page_image and tv_page_tag both
    // absent, the exception names iv_page_image, and tv_page_tag is never searched.
    missingId: {
      id = R.id.iv_page_delete;
      ImageView ivPageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPageDelete == null) {
        break missingId;
      }

      id = R.id.iv_page_delete_container;
      // This child must be a RelativeLayout for the typed field to hold it.
      RelativeLayout ivPageDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivPageDeleteContainer == null) {
        break missingId;
      }

      id = R.id.iv_page_image;
      ImageView ivPageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPageImage == null) {
        break missingId;
      }

      id = R.id.tv_page_tag;
      TextView tvPageTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTag == null) {
        break missingId;
      }

      // The row's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListviewItemPageBinding((RelativeLayout) rootView, ivPageDelete,
          ivPageDeleteContainer, ivPageImage, tvPageTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
