/*
 * Inflates or binds the pop_window_sort layout and holds its LinearLayout root plus two TextViews,
 * popFbSortBySize and popFbSortByTime. inflate creates the tree and passes its root to bind. bind
 * finds pop_fb_sortBySize first and then pop_fb_sortByTime, throwing NullPointerException with the
 * first missing ID's resource name, so a returned binding always has both TextViews set.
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

public final class PopWindowSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popFbSortBySize;

  @NonNull
  public final TextView popFbSortByTime;

  private PopWindowSortBinding(@NonNull LinearLayout rootView, @NonNull TextView popFbSortBySize,
      @NonNull TextView popFbSortByTime) {
    this.rootView = rootView;
    this.popFbSortBySize = popFbSortBySize;
    this.popFbSortByTime = popFbSortByTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent; a caller that needs it in a container must add it
    // or use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the layout root and not parent.
    View root = inflater.inflate(R.layout.pop_window_sort, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSortBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.pop_fb_sortBySize;
      TextView popFbSortBySize = ViewBindings.findChildViewById(rootView, id);
      if (popFbSortBySize == null) {
        break missingId;
      }

      id = R.id.pop_fb_sortByTime;
      TextView popFbSortByTime = ViewBindings.findChildViewById(rootView, id);
      if (popFbSortByTime == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root element in pop_window_sort; any other root type fails
      // with ClassCastException.
      return new PopWindowSortBinding((LinearLayout) rootView, popFbSortBySize, popFbSortByTime);
    }
    // id still holds whichever of the two IDs failed, since each lookup sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
