/*
 * Holds typed references to the exit dialog layout: a RelativeLayout root with a title and two
 * text views used as cancel and confirm controls. Either inflate overload builds the view tree and
 * hands it to bind, which finds each child by id and throws if any is absent. bind can also be
 * called directly on a tree inflated elsewhere. All fields are final and set once in the private
 * constructor, so a binding always reflects the tree it was created from.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSaveFileCancel;

  @NonNull
  public final TextView tvSaveFileConfirm;

  private ExitDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull TextView tvSaveFileCancel, @NonNull TextView tvSaveFileConfirm) {
    this.rootView = rootView;
    this.title = title;
    this.tvSaveFileCancel = tvSaveFileCancel;
    this.tvSaveFileConfirm = tvSaveFileConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the view
    // is not attached, so the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // happens below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_save_file_cancel;
      TextView tvSaveFileCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveFileCancel == null) {
        break missingId;
      }

      id = R.id.tv_save_file_confirm;
      TextView tvSaveFileConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveFileConfirm == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ExitDialogBinding((RelativeLayout) rootView, title, tvSaveFileCancel,
          tvSaveFileConfirm);
    }
    // id still holds the last id tried: if the title is found but the cancel view is not, it is
    // R.id.tv_save_file_cancel, and getResourceName turns that into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
