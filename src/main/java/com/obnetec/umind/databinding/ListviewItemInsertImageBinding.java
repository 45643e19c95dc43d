/*
 * Binds the listview_item_insert_image row and exposes its single title text view. Either inflate
 * overload creates the row and passes its root to bind. bind finds adp_insert_image_title and
 * wraps it together with the root.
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

public final class ListviewItemInsertImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adpInsertImageTitle;

  private ListviewItemInsertImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adpInsertImageTitle) {
    this.rootView = rootView;
    this.adpInsertImageTitle = adpInsertImageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemInsertImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemInsertImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.listview_item_insert_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemInsertImageBinding bind(@NonNull View rootView) {
    int id;
    // Only adp_insert_image_title is searched for, so it is the only name the exception below can
    // report.
    missingId: {
      id = R.id.adp_insert_image_title;
      TextView adpInsertImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (adpInsertImageTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListviewItemInsertImageBinding((LinearLayout) rootView, adpInsertImageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
