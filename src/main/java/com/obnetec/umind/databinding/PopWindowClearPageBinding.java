/*
 * Binds the pop_window_clear_page layout: a RelativeLayout root with two buttons,
 * pop_clear_page_cancel and pop_clear_page_confirm. The inflate overloads create the tree and hand
 * it to bind, and bind can also be called on a view inflated elsewhere. bind finds the buttons in
 * that order and constructs only when both exist.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowClearPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button popClearPageCancel;

  @NonNull
  public final Button popClearPageConfirm;

  private PopWindowClearPageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button popClearPageCancel, @NonNull Button popClearPageConfirm) {
    this.rootView = rootView;
    this.popClearPageCancel = popClearPageCancel;
    this.popClearPageConfirm = popClearPageConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowClearPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowClearPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params without attaching. Attaching follows on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_clear_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowClearPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cancel is checked before confirm. If both were missing, the message would name
      // pop_clear_page_cancel.
      id = R.id.pop_clear_page_cancel;
      Button popClearPageCancel = ViewBindings.findChildViewById(rootView, id);
      if (popClearPageCancel == null) {
        break missingId;
      }

      id = R.id.pop_clear_page_confirm;
      // Reaching this lookup means cancel was found, so a failure here reports
      // pop_clear_page_confirm.
      Button popClearPageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popClearPageConfirm == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new PopWindowClearPageBinding((RelativeLayout) rootView, popClearPageCancel,
          popClearPageConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
