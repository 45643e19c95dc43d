/*
 * Binds a one-child layout: a LinearLayout root holding a single text view, itemSavePassword.
 * inflate creates the tree and hands it to bind. bind looks that view up by id and either builds
 * the binding or throws with the id's resource name. Callers can also pass an already inflated
 * tree straight to bind.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class GridviewItemSavePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSavePassword;

  private GridviewItemSavePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSavePassword) {
    this.rootView = rootView;
    this.itemSavePassword = itemSavePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemSavePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no container layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemSavePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the addView below fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gridview_item_save_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemSavePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_save_password;
      TextView itemSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (itemSavePassword == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout for this cast to succeed.
      return new GridviewItemSavePasswordBinding((LinearLayout) rootView, itemSavePassword);
    }
    // Only R.id.item_save_password can be missing at this point, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
