/*
 * Binds the mind-node layout by keeping one reference per required child: four TextViews and one
 * plain View. A caller either inflates the layout through inflate or hands an existing root to
 * bind. bind checks the children in declaration order and throws on the first one that is absent,
 * so a returned binding always has every field set.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class ViewMindNodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imgAddLeft;

  @NonNull
  public final TextView imgAddRight;

  @NonNull
  public final TextView imgDel;

  @NonNull
  public final TextView text;

  @NonNull
  public final View view;

  private ViewMindNodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imgAddLeft,
      @NonNull TextView imgAddRight, @NonNull TextView imgDel, @NonNull TextView text,
      @NonNull View view) {
    this.rootView = rootView;
    this.imgAddLeft = imgAddLeft;
    this.imgAddRight = imgAddRight;
    this.imgDel = imgDel;
    this.text = text;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMindNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMindNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that only its layout params apply. The root is
    // then added by hand when requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mind_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMindNodeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten just before each search, it holds the failing ID when a break
    // exits the block. For example, if img_del is absent, the message names img_del and the text
    // and view lookups never run.
    missingId: {
      id = R.id.img_add_left;
      TextView imgAddLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgAddLeft == null) {
        break missingId;
      }

      id = R.id.img_add_right;
      TextView imgAddRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgAddRight == null) {
        break missingId;
      }

      id = R.id.img_del;
      TextView imgDel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view;
      // This child is kept as a plain View, so no cast can fail here whatever widget the layout
      // uses.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's outer element is not a
      // ConstraintLayout.
      return new ViewMindNodeBinding((ConstraintLayout) rootView, imgAddLeft, imgAddRight, imgDel,
          text, view);
    }
    // Reached only through a break. The resource name gives a readable identifier in place of the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
