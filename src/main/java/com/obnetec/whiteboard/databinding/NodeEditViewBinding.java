/*
 * Binds the node_edit_view layout to typed fields for a button, an AppCompatEditText and an image
 * view under a ConstraintLayout root. The inflate overloads build the tree and pass it to bind.
 * bind looks up the three children in a fixed order and throws NullPointerException naming the
 * first one that is missing. A binding that is returned always has all three fields set.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class NodeEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final AppCompatEditText edit;

  @NonNull
  public final ImageView keyboard;

  private NodeEditViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirm,
      @NonNull AppCompatEditText edit, @NonNull ImageView keyboard) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.edit = edit;
    this.keyboard = keyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below, and only when
    // asked.
    View root = inflater.inflate(R.layout.node_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeEditViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.edit;
      // The id named edit is an ImageView in NodeBaseLayoutBinding but must be an
      // AppCompatEditText here; each bind searches only under its own root, so both can exist.
      AppCompatEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, matching the type getRoot
      // declares.
      return new NodeEditViewBinding((ConstraintLayout) rootView, confirm, edit, keyboard);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message;
    // with confirm present but edit absent, the message names edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
