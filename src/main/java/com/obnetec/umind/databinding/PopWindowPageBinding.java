/*
 * Inflates the pop_window_page layout and binds a ListView and an ImageView under a LinearLayout
 * root. bind finds lv_page and then pop_page_clear, and stops with a NullPointerException at the
 * first one missing.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvPage;

  @NonNull
  public final ImageView popPageClear;

  private PopWindowPageBinding(@NonNull LinearLayout rootView, @NonNull ListView lvPage,
      @NonNull ImageView popPageClear) {
    this.rootView = rootView;
    this.lvPage = lvPage;
    this.popPageClear = popPageClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied until it is added to
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root, not the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // lv_page is checked first. If only pop_page_clear is absent, the break happens with id set to
    // R.id.pop_page_clear.
    missingId: {
      id = R.id.lv_page;
      ListView lvPage = ViewBindings.findChildViewById(rootView, id);
      if (lvPage == null) {
        break missingId;
      }

      id = R.id.pop_page_clear;
      ImageView popPageClear = ViewBindings.findChildViewById(rootView, id);
      if (popPageClear == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PopWindowPageBinding((LinearLayout) rootView, lvPage, popPageClear);
    }
    // getResourceName gives the id's full name, so the error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
