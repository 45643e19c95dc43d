/*
 * Binds an item layout made of a ConstraintLayout root, a type ImageView and a name TextView. Both
 * inflate overloads end in bind, which looks up both children and returns the binding or throws,
 * naming the first absent ID.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class ItemTestOfficeFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView name;

  private ItemTestOfficeFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgType,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.imgType = imgType;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestOfficeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the view passed to bind is the item root rather than
   * parent; addView then attaches it. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemTestOfficeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_test_office_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * img_type is checked before name, so if both are absent the message names img_type. A child of
   * the wrong class under either ID fails with ClassCastException at its assignment.
   */
  @NonNull
  public static ItemTestOfficeFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ItemTestOfficeFileBinding((ConstraintLayout) rootView, imgType, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
