/*
 * Binds the pop_window_delete layout: a LinearLayout root with the buttons pop_delete_cancel and
 * pop_delete_confirm. Either inflate overload, or a direct bind call, resolves both buttons in
 * order before building the instance. The first missing id stops the process with an exception
 * that names it.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popDeleteCancel;

  @NonNull
  public final Button popDeleteConfirm;

  private PopWindowDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button popDeleteCancel,
      @NonNull Button popDeleteConfirm) {
    this.rootView = rootView;
    this.popDeleteCancel = popDeleteCancel;
    this.popDeleteConfirm = popDeleteConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params but is attached to only when requested, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pop_delete_cancel;
      // The lookup order decides what gets reported. With cancel present and confirm missing, id
      // ends as R.id.pop_delete_confirm and the message names that resource.
      Button popDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (popDeleteCancel == null) {
        break missingId;
      }

      id = R.id.pop_delete_confirm;
      Button popDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popDeleteConfirm == null) {
        break missingId;
      }

      // Unlike the clear-page binding, this root is cast to LinearLayout, so the layout's root
      // must be of that type.
      return new PopWindowDeleteBinding((LinearLayout) rootView, popDeleteCancel, popDeleteConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
