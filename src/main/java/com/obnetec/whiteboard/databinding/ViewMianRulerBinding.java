/*
 * Binds the ruler layout by holding direct references to its five required child views, so callers
 * avoid repeated lookups. Both inflate overloads end in bind. bind resolves each child by ID in a
 * fixed order and stops at the first one that is absent. The constructor is private, so every
 * instance comes from bind with all references non-null.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.DrawLineView;

/**
 * 尺子
 */
public final class ViewMianRulerBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawLineView drawLine;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final ImageView rulerView;

  @NonNull
  public final AppCompatTextView textInfo;

  private ViewMianRulerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawLineView drawLine, @NonNull ImageView exit, @NonNull ImageView rotate,
      @NonNull ImageView rulerView, @NonNull AppCompatTextView textInfo) {
    this.rootView = rootView;
    this.drawLine = drawLine;
    this.exit = exit;
    this.rotate = rotate;
    this.rulerView = rulerView;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMianRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMianRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and a given parent only supplies layout params for
    // the root. Attaching is done by hand afterwards, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_mian_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMianRulerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first missing view.
    // For example, if draw_line is found but exit is not, the exception names exit, and rotate,
    // ruler_view and text_info are never searched.
    missingId: {
      id = R.id.draw_line;
      DrawLineView drawLine = (DrawLineView) ViewBindings.findChildViewById(rootView, id);
      if (drawLine == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.ruler_view;
      ImageView rulerView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.text_info;
      AppCompatTextView textInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ViewMianRulerBinding((ConstraintLayout) rootView, drawLine, exit, rotate,
          rulerView, textInfo);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
