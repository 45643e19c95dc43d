/*
 * Binds the shape main layout, exposing its three shape image views, a view named line and a
 * RecyclerView as non-null typed fields. The inflate methods create the tree and hand it to bind,
 * which looks up the five children in a fixed order and throws on the first one it cannot find, so
 * a returned binding always has every field set.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindShapeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseShape;

  @NonNull
  public final AppCompatImageView flat3dShape;

  @NonNull
  public final AppCompatImageView flatSpecShape;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutUmindShapeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseShape, @NonNull AppCompatImageView flat3dShape,
      @NonNull AppCompatImageView flatSpecShape, @NonNull View line,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.baseShape = baseShape;
    this.flat3dShape = flat3dShape;
    this.flatSpecShape = flatSpecShape;
    this.line = line;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindShapeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindShapeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done by addView below, so bind gets the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.layout_umind_shape_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind surfaces from inflate as well, after the root may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutUmindShapeMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, id still holds that lookup's ID. Example: if flat_spec_shape is absent,
    // base_shape and flat_3d_shape resolve, the break leaves id at R.id.flat_spec_shape, and line
    // and recycler_view are never looked up.
    missingId: {
      id = R.id.base_shape;
      AppCompatImageView baseShape = ViewBindings.findChildViewById(rootView, id);
      if (baseShape == null) {
        break missingId;
      }

      id = R.id.flat_3d_shape;
      AppCompatImageView flat3dShape = ViewBindings.findChildViewById(rootView, id);
      if (flat3dShape == null) {
        break missingId;
      }

      id = R.id.flat_spec_shape;
      AppCompatImageView flatSpecShape = ViewBindings.findChildViewById(rootView, id);
      if (flatSpecShape == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // a ClassCastException here.
      return new LayoutUmindShapeMainBinding((ConstraintLayout) rootView, baseShape, flat3dShape,
          flatSpecShape, line, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
