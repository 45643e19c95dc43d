/*
 * Binds the camera_view_windows layout, a RelativeLayout root holding two ImageViews and an
 * AutoFitTextureView, to typed fields. Either inflate overload builds the views from the layout
 * resource and hands the root to bind. bind looks up each child by ID and builds an immutable
 * holder, and it can also be called directly on a root that is already inflated.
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
import com.obnetec.umind.ui.camera.AutoFitTextureView;

/**
 * All fields are final and set once by the private constructor, so a binding never changes after
 * bind returns. A new view tree needs a new binding.
 */
public final class CameraViewWindowsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closView;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final AutoFitTextureView texture;

  private CameraViewWindowsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closView,
      @NonNull ImageView rotate, @NonNull AutoFitTextureView texture) {
    this.rootView = rootView;
    this.closView = closView;
    this.rotate = rotate;
    this.texture = texture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // params from the parent without attaching it. Attaching is left to addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_view_windows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewWindowsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Each lookup sets id first, so a break leaves id holding the first child that was not found,
    // in the order closView, rotate, texture.
    missingId: {
      id = R.id.clos_view;
      ImageView closView = ViewBindings.findChildViewById(rootView, id);
      if (closView == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.texture;
      AutoFitTextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new CameraViewWindowsBinding((RelativeLayout) rootView, closView, rotate, texture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
