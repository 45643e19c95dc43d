/*
 * Binds a grid item layout whose LinearLayout root holds an image view and a name text view. The
 * root is also exposed a second time as linearInsertItem. inflate builds the tree and passes it to
 * bind. bind resolves the two children by id, throws with the resource name of the first missing
 * one, and otherwise builds the binding. linearInsertItem is not looked up, so it can never be the
 * cause of a failure.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class GridviewItemInsertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInsertPic;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout linearInsertItem;

  @NonNull
  public final TextView tvInsertName;

  private GridviewItemInsertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivInsertPic, @NonNull LinearLayout linearInsertItem,
      @NonNull TextView tvInsertName) {
    this.rootView = rootView;
    this.ivInsertPic = ivInsertPic;
    this.linearInsertItem = linearInsertItem;
    this.tvInsertName = tvInsertName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gridview_item_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemInsertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_insert_pic;
      ImageView ivInsertPic = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertPic == null) {
        break missingId;
      }

      // The root itself fills linearInsertItem, so no null check is needed; both this cast and the
      // one below require the layout's root element to be a LinearLayout.
      LinearLayout linearInsertItem = (LinearLayout) rootView;

      id = R.id.tv_insert_name;
      TextView tvInsertName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertName == null) {
        break missingId;
      }

      return new GridviewItemInsertBinding((LinearLayout) rootView, ivInsertPic, linearInsertItem,
          tvInsertName);
    }
    // Only R.id.iv_insert_pic or R.id.tv_insert_name can reach this point, since linearInsertItem
    // never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
