/*
 * Binds the pop_form_text_type layout: a LinearLayout root holding a single ListView with id
 * pop_form_text_type_list. Both inflate overloads inflate the layout and hand the result to bind.
 * bind checks for the list before constructing, so a returned binding always carries a non-null
 * popFormTextTypeList.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopFormTextTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popFormTextTypeList;

  private PopFormTextTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popFormTextTypeList) {
    this.rootView = rootView;
    this.popFormTextTypeList = popFormTextTypeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFormTextTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFormTextTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching, so its layout params are
    // resolved. Attaching follows only on request, and then a non-null parent is needed.
    View root = inflater.inflate(R.layout.pop_form_text_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFormTextTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pop_form_text_type_list;
      // On failure id already holds R.id.pop_form_text_type_list, and that name is what the
      // exception reports.
      ListView popFormTextTypeList = ViewBindings.findChildViewById(rootView, id);
      if (popFormTextTypeList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PopFormTextTypeBinding((LinearLayout) rootView, popFormTextTypeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
