/*
 * Gives typed access to a pen-choice grid item: a ConstraintLayout root with two image views,
 * complete and itemPenAvatar. inflate creates the view tree and passes it to bind. bind looks up
 * complete first, then item_pen_avatar, and throws at the first one that is absent. A binding
 * returned from either path therefore always holds both image views and the root.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class GridviewItemPenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView complete;

  @NonNull
  public final ImageView itemPenAvatar;

  private GridviewItemPenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView complete,
      @NonNull ImageView itemPenAvatar) {
    this.rootView = rootView;
    this.complete = complete;
    this.itemPenAvatar = itemPenAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemPenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added next, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.gridview_item_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemPenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.complete;
      ImageView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.item_pen_avatar;
      ImageView itemPenAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemPenAvatar == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new GridviewItemPenBinding((ConstraintLayout) rootView, complete, itemPenAvatar);
    }
    // If complete resolves but item_pen_avatar does not, id is R.id.item_pen_avatar here, so the
    // error names the pen avatar view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
