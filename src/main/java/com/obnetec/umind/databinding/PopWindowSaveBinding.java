/*
 * Inflates or binds the pop_window_save layout and keeps typed references to its LinearLayout root
 * and six children: three buttons, the popSaveEncryption CheckBox, a GridView and a title
 * TextView. Either inflate path ends in bind, which looks the six IDs up one after another and
 * throws at the first absent one, naming it by resource name. Because the constructor is private
 * and only bind calls it, each public field is non-null on any instance.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popSaveCancel;

  @NonNull
  public final Button popSaveConfirm;

  @NonNull
  public final Button popSaveDelete;

  @NonNull
  public final CheckBox popSaveEncryption;

  @NonNull
  public final GridView popSaveGridview;

  @NonNull
  public final TextView popSaveTitle;

  private PopWindowSaveBinding(@NonNull LinearLayout rootView, @NonNull Button popSaveCancel,
      @NonNull Button popSaveConfirm, @NonNull Button popSaveDelete,
      @NonNull CheckBox popSaveEncryption, @NonNull GridView popSaveGridview,
      @NonNull TextView popSaveTitle) {
    this.rootView = rootView;
    this.popSaveCancel = popSaveCancel;
    this.popSaveConfirm = popSaveConfirm;
    this.popSaveDelete = popSaveDelete;
    this.popSaveEncryption = popSaveEncryption;
    this.popSaveGridview = popSaveGridview;
    this.popSaveTitle = popSaveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false; the caller must
    // place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root itself and not parent.
    View root = inflater.inflate(R.layout.pop_window_save, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run cancel, confirm, delete, encryption, gridview, then title; when several are
      // absent, only the first in this order is reported.
      id = R.id.pop_save_cancel;
      Button popSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (popSaveCancel == null) {
        break missingId;
      }

      id = R.id.pop_save_confirm;
      Button popSaveConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popSaveConfirm == null) {
        break missingId;
      }

      id = R.id.pop_save_delete;
      Button popSaveDelete = ViewBindings.findChildViewById(rootView, id);
      if (popSaveDelete == null) {
        break missingId;
      }

      id = R.id.pop_save_encryption;
      CheckBox popSaveEncryption = ViewBindings.findChildViewById(rootView, id);
      if (popSaveEncryption == null) {
        break missingId;
      }

      id = R.id.pop_save_gridview;
      GridView popSaveGridview = ViewBindings.findChildViewById(rootView, id);
      if (popSaveGridview == null) {
        break missingId;
      }

      id = R.id.pop_save_title;
      TextView popSaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (popSaveTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root element to be one; otherwise
      // ClassCastException occurs after all six lookups succeed.
      return new PopWindowSaveBinding((LinearLayout) rootView, popSaveCancel, popSaveConfirm,
          popSaveDelete, popSaveEncryption, popSaveGridview, popSaveTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
