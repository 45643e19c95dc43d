/*
 * Inflates the pop_window_qrcode layout and binds five views under a ConstraintLayout root: a Flow
 * helper, an image view, a plain View and two text views. Both inflate overloads finish in bind.
 * bind checks the ids from flow_view to title and throws a NullPointerException naming the first
 * one missing.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowView;

  @NonNull
  public final AppCompatImageView ivQrCode;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView scanShape;

  @NonNull
  public final AppCompatTextView title;

  private PopWindowQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowView,
      @NonNull AppCompatImageView ivQrCode, @NonNull View line,
      @NonNull AppCompatTextView scanShape, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.ivQrCode = ivQrCode;
    this.line = line;
    this.scanShape = scanShape;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the ConstraintLayout root. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_window_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowQrcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Flow is a ConstraintLayout helper, but it is also a view with its own id. It is therefore
      // looked up and can be reported missing like the others.
      id = R.id.flow_view;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // The only lookup not checked against a specific widget class, since line is declared as
      // View.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scan_shape;
      AppCompatTextView scanShape = ViewBindings.findChildViewById(rootView, id);
      if (scanShape == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PopWindowQrcodeBinding((ConstraintLayout) rootView, flowView, ivQrCode, line,
          scanShape, title);
    }
    // For example, if iv_qr_code is absent, the message names iv_qr_code even when later ids are
    // also missing, because the block breaks at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
