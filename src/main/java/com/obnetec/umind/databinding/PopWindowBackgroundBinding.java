/*
 * Binds the pop_window_background layout: a RelativeLayout root with a single GridView under id
 * background_gv. Inflation through either overload leads to bind, which finds the grid first and
 * only then constructs. If the grid is absent, bind throws an exception naming the id instead of
 * returning.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView backgroundGv;

  private PopWindowBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView backgroundGv) {
    this.rootView = rootView;
    this.backgroundGv = backgroundGv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching resolves layout params. A parent is required
    // only when attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.pop_window_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background_gv;
      // The search is limited to rootView's subtree. The lookup is the same as in the background2
      // binding, but against a different layout.
      GridView backgroundGv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new PopWindowBackgroundBinding((RelativeLayout) rootView, backgroundGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
