/*
 * Inflates the pop_window_more layout and binds its GridView. The RelativeLayout root is exposed
 * both through getRoot and as moreRelative. Only grid_view is looked up, so it is the only id bind
 * can report as missing.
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

public final class PopWindowMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridView;

  /**
   * The same object as rootView, because bind fills both from the one view it receives.
   */
  @NonNull
  public final RelativeLayout moreRelative;

  private PopWindowMoreBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridView,
      @NonNull RelativeLayout moreRelative) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.moreRelative = moreRelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid_view;
      // findChildViewById searches below rootView, not rootView itself, which is why the root gets
      // no lookup.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The root is the given view itself, so moreRelative can never be the missing view. It fails
      // only through this cast if the root is not a RelativeLayout.
      RelativeLayout moreRelative = (RelativeLayout) rootView;

      return new PopWindowMoreBinding((RelativeLayout) rootView, gridView, moreRelative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
