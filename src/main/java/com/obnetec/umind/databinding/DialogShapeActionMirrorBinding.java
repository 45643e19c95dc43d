/*
 * Binds the dialog_shape_action_mirror layout, a FrameLayout root with two AppCompatImageViews, to
 * typed fields. Either inflate overload builds the views from the resource and hands the root to
 * bind. bind resolves btn_mirror_h, then btn_mirror_v, by ID and returns the binding, or throws
 * with the name of the first one missing.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class DialogShapeActionMirrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnMirrorH;

  @NonNull
  public final AppCompatImageView btnMirrorV;

  private DialogShapeActionMirrorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnMirrorH, @NonNull AppCompatImageView btnMirrorV) {
    this.rootView = rootView;
    this.btnMirrorH = btnMirrorH;
    this.btnMirrorV = btnMirrorV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShapeActionMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShapeActionMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shape_action_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionMirrorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // If btn_mirror_h is missing the check stops here, so a layout lacking both views reports
      // btn_mirror_h and never looks up btn_mirror_v.
      id = R.id.btn_mirror_h;
      AppCompatImageView btnMirrorH = ViewBindings.findChildViewById(rootView, id);
      if (btnMirrorH == null) {
        break missingId;
      }

      id = R.id.btn_mirror_v;
      AppCompatImageView btnMirrorV = ViewBindings.findChildViewById(rootView, id);
      if (btnMirrorV == null) {
        break missingId;
      }

      return new DialogShapeActionMirrorBinding((FrameLayout) rootView, btnMirrorH, btnMirrorV);
    }
    // The message joins the fixed prefix with the full resource name of the missing ID. It is
    // thrown as a NullPointerException because a required view lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
