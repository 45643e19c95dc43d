/*
 * Gives typed access to a grid item layout whose RelativeLayout root holds two image views,
 * complete and itemBackground. inflate creates the tree and passes it to bind, which looks up both
 * children by id. If either lookup returns null, bind throws with that view's resource name, so a
 * returned binding never holds a null view. bind can also wrap a tree that was inflated elsewhere.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class GridviewItemBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView complete;

  @NonNull
  public final ImageView itemBackground;

  private GridviewItemBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView complete, @NonNull ImageView itemBackground) {
    this.rootView = rootView;
    this.complete = complete;
    this.itemBackground = itemBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching; the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; adding to parent is done
    // separately next, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.gridview_item_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.complete;
      ImageView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.item_background;
      ImageView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a RelativeLayout, otherwise
      // ClassCastException.
      return new GridviewItemBackgroundBinding((RelativeLayout) rootView, complete,
          itemBackground);
    }
    // Lookups run in a fixed order, so if complete exists but item_background does not, id is
    // R.id.item_background here and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
