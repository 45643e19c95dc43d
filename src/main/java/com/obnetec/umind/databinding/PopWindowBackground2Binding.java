/*
 * Binds the pop_window_background2 layout: a RelativeLayout root with one GridView whose id is
 * background_gv. The inflate overloads produce the view and pass it to bind. bind returns an
 * instance only when the grid is present, so backgroundGv is non-null on every returned object.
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

public final class PopWindowBackground2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView backgroundGv;

  private PopWindowBackground2Binding(@NonNull RelativeLayout rootView,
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
  public static PopWindowBackground2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowBackground2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params but is attached to only on request, and in that case it
    // must be non-null.
    View root = inflater.inflate(R.layout.pop_window_background2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowBackground2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background_gv;
      // The id background_gv is looked up inside this layout's own tree, so a grid with the same
      // id in another inflated layout does not interfere.
      GridView backgroundGv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new PopWindowBackground2Binding((RelativeLayout) rootView, backgroundGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
