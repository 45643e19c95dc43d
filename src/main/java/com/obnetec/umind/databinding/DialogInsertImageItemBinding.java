/*
 * Binds the dialog_insert_image_item layout, a LinearLayout root with an ImageView and a TextView,
 * to typed fields. inflate builds the views and passes the root to bind. bind looks up the two
 * children by ID and also exposes the root a second time as linearLocalPathItem.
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

public final class DialogInsertImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocalPathDialog;

  /**
   * Holds the same LinearLayout object as rootView, so changes through either reference affect the
   * same view.
   */
  @NonNull
  public final LinearLayout linearLocalPathItem;

  @NonNull
  public final TextView tvLocalPathDialog;

  private DialogInsertImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocalPathDialog, @NonNull LinearLayout linearLocalPathItem,
      @NonNull TextView tvLocalPathDialog) {
    this.rootView = rootView;
    this.ivLocalPathDialog = ivLocalPathDialog;
    this.linearLocalPathItem = linearLocalPathItem;
    this.tvLocalPathDialog = tvLocalPathDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from a container. Use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_insert_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertImageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_local_path_dialog;
      ImageView ivLocalPathDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalPathDialog == null) {
        break missingId;
      }

      // The root is taken directly by cast instead of an ID lookup, so this step can never hit the
      // missing-view break. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout linearLocalPathItem = (LinearLayout) rootView;

      id = R.id.tv_local_path_dialog;
      TextView tvLocalPathDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalPathDialog == null) {
        break missingId;
      }

      return new DialogInsertImageItemBinding((LinearLayout) rootView, ivLocalPathDialog,
          linearLocalPathItem, tvLocalPathDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
