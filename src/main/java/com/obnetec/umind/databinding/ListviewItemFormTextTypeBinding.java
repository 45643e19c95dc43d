/*
 * Binds the listview_item_form_text_type row and exposes its one text view. The inflate overloads
 * create the row and hand it to bind. bind succeeds only when form_item_type is found beneath the
 * given root.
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

public final class ListviewItemFormTextTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formItemType;

  private ListviewItemFormTextTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formItemType) {
    this.rootView = rootView;
    this.formItemType = formItemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemFormTextTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemFormTextTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted for layout parameters; the root is attached only through the addView
    // below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_item_form_text_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemFormTextTypeBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup means a failure always reports form_item_type, because no other ID is
    // assigned to id before the break.
    missingId: {
      id = R.id.form_item_type;
      TextView formItemType = ViewBindings.findChildViewById(rootView, id);
      if (formItemType == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout; otherwise this cast throws.
      return new ListviewItemFormTextTypeBinding((LinearLayout) rootView, formItemType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
