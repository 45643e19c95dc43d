/*
 * Binds the view_main_protractor layout: a ConstraintLayout root with seven AppCompatImageView
 * children and an AppCompatTextView. The inflate overloads build the tree, attach it to a parent
 * only when asked, and call bind. bind checks the eight children in a fixed order and stops at the
 * first absent one, throwing NullPointerException with that id's resource name. When all are
 * found, the private constructor stores them, and the public fields are the only way in.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class ViewMainProtractorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * arrowEnd and arrowStart share a type, so only their ids, arrow_end and arrow_start, tell the
   * two apart.
   */
  @NonNull
  public final AppCompatImageView arrowEnd;

  @NonNull
  public final AppCompatImageView arrowStart;

  @NonNull
  public final AppCompatImageView drawView;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final AppCompatImageView mainView;

  @NonNull
  public final AppCompatImageView protractorView;

  @NonNull
  public final AppCompatImageView rotate;

  /**
   * The only text child; every other child here is an image view.
   */
  @NonNull
  public final AppCompatTextView textInfo;

  private ViewMainProtractorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowEnd, @NonNull AppCompatImageView arrowStart,
      @NonNull AppCompatImageView drawView, @NonNull AppCompatImageView exit,
      @NonNull AppCompatImageView mainView, @NonNull AppCompatImageView protractorView,
      @NonNull AppCompatImageView rotate, @NonNull AppCompatTextView textInfo) {
    this.rootView = rootView;
    this.arrowEnd = arrowEnd;
    this.arrowStart = arrowStart;
    this.drawView = drawView;
    this.exit = exit;
    this.mainView = mainView;
    this.protractorView = protractorView;
    this.rotate = rotate;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainProtractorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainProtractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout parameters; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.view_main_protractor, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainProtractorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.arrow_end;
      AppCompatImageView arrowEnd = ViewBindings.findChildViewById(rootView, id);
      if (arrowEnd == null) {
        break missingId;
      }

      id = R.id.arrow_start;
      AppCompatImageView arrowStart = ViewBindings.findChildViewById(rootView, id);
      if (arrowStart == null) {
        break missingId;
      }

      id = R.id.draw_view;
      AppCompatImageView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      // The exit id also appears in ViewCommonDialogBinding, as an ImageFilterView, and in
      // ViewMainTriangularBinding, as an ImageView; here it must be an AppCompatImageView under
      // this root.
      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.main_view;
      AppCompatImageView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.protractor_view;
      AppCompatImageView protractorView = ViewBindings.findChildViewById(rootView, id);
      if (protractorView == null) {
        break missingId;
      }

      id = R.id.rotate;
      AppCompatImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.text_info;
      AppCompatTextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // Seven of the arguments share a type, so their order must match the constructor's parameter
      // order or fields get swapped with no compile error.
      return new ViewMainProtractorBinding((ConstraintLayout) rootView, arrowEnd, arrowStart,
          drawView, exit, mainView, protractorView, rotate, textInfo);
    }
    // Example: with arrow_end and arrow_start present but draw_view missing, id is R.id.draw_view,
    // and the message names draw_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
