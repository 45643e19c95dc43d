/*
 * Binds the listview_item_form_text_color row and exposes its single image view. Each inflate
 * overload creates the row and delegates to bind. bind requires form_item_color beneath the root
 * and throws if it is absent.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class ListviewItemFormTextColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formItemColor;

  private ListviewItemFormTextColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formItemColor) {
    this.rootView = rootView;
    this.formItemColor = formItemColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemFormTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemFormTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attachToParent true needs a non-null parent for
    // the addView call below.
    View root = inflater.inflate(R.layout.listview_item_form_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemFormTextColorBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only ID the exception can ever report is form_item_color, since that is
    // the only value assigned to id before a break.
    missingId: {
      id = R.id.form_item_color;
      ImageView formItemColor = ViewBindings.findChildViewById(rootView, id);
      if (formItemColor == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ListviewItemFormTextColorBinding((LinearLayout) rootView, formItemColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
