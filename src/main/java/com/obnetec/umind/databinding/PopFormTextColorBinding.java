/*
 * Binds the pop_form_text_color layout: a LinearLayout root holding one GridView with id
 * pop_form_text_color_list. The inflate overloads create the view tree and pass it to bind. bind
 * returns an instance only after finding the grid, so popFormTextColorList is never null on a
 * returned object.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopFormTextColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView popFormTextColorList;

  private PopFormTextColorBinding(@NonNull LinearLayout rootView,
      @NonNull GridView popFormTextColorList) {
    this.rootView = rootView;
    this.popFormTextColorList = popFormTextColorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFormTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFormTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it receives the root on the next line only when
    // attachToParent is true, and in that case it must not be null.
    View root = inflater.inflate(R.layout.pop_form_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFormTextColorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pop_form_text_color_list;
      // This is the only lookup, so if it fails, id is always R.id.pop_form_text_color_list when
      // the exception is built.
      GridView popFormTextColorList = ViewBindings.findChildViewById(rootView, id);
      if (popFormTextColorList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PopFormTextColorBinding((LinearLayout) rootView, popFormTextColorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
