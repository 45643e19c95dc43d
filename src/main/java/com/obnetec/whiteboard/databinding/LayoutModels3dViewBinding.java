/*
 * Binds the 3D models view layout, a ConstraintLayout with close, maximize and scale images, a
 * move text view, a status text and a FrameLayout container, to typed fields. The inflate methods
 * build the tree and call bind, which checks the six children by id in the order of the field
 * list. bind returns a binding only when all six are found; the first absent child stops the
 * search and is named in a NullPointerException.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutModels3dViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * A FrameLayout child found by id like the others; it is a distinct view, not the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView maxView;

  @NonNull
  public final AppCompatTextView moveView;

  @NonNull
  public final AppCompatImageView scaleView;

  @NonNull
  public final TextView statusText;

  private LayoutModels3dViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull FrameLayout container,
      @NonNull AppCompatImageView maxView, @NonNull AppCompatTextView moveView,
      @NonNull AppCompatImageView scaleView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.container = container;
    this.maxView = maxView;
    this.moveView = moveView;
    this.scaleView = scaleView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModels3dViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModels3dViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent's layout params apply, and it is added only
    // when attachToParent is true; a null parent in that case makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_models_3d_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModels3dViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close_view, container, max_view, move_view, scale_view, then status_text; for
    // example, a layout missing move_view and status_text reports move_view, because the search
    // stops there.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.max_view;
      AppCompatImageView maxView = ViewBindings.findChildViewById(rootView, id);
      if (maxView == null) {
        break missingId;
      }

      id = R.id.move_view;
      AppCompatTextView moveView = ViewBindings.findChildViewById(rootView, id);
      if (moveView == null) {
        break missingId;
      }

      id = R.id.scale_view;
      AppCompatImageView scaleView = ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // All six views were found by this point; the root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new LayoutModels3dViewBinding((ConstraintLayout) rootView, closeView, container,
          maxView, moveView, scaleView, statusText);
    }
    // id holds whichever of the six lookups failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
