/*
 * Wraps the views of the activity_3d_scene layout so callers reach them through typed final fields
 * instead of looking each one up. An instance comes either from inflate, which builds the layout
 * and then hands its root to bind, or from bind called on a view tree that already exists. bind
 * resolves twelve child views by ID in a fixed order and constructs the binding only when every
 * one is found. As a result, each public field is non-null for the binding's whole life.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.models3d.view.DrawEasy2View;

public final class Activity3dSceneBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is private, so callers reach children only
   * through the typed fields below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow bottomFlow;

  @NonNull
  public final Layer bottomLayerBg;

  @NonNull
  public final ImageFilterView btnClear;

  @NonNull
  public final ImageFilterView btnDraw;

  @NonNull
  public final ImageFilterView btnEraser;

  @NonNull
  public final ImageFilterView btnExit;

  @NonNull
  public final ImageFilterView btnPlay;

  @NonNull
  public final ImageFilterView btnReset;

  @NonNull
  public final ImageFilterView btnReview;

  @NonNull
  public final DrawEasy2View drawView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private Activity3dSceneBinding(@NonNull ConstraintLayout rootView, @NonNull Flow bottomFlow,
      @NonNull Layer bottomLayerBg, @NonNull ImageFilterView btnClear,
      @NonNull ImageFilterView btnDraw, @NonNull ImageFilterView btnEraser,
      @NonNull ImageFilterView btnExit, @NonNull ImageFilterView btnPlay,
      @NonNull ImageFilterView btnReset, @NonNull ImageFilterView btnReview,
      @NonNull DrawEasy2View drawView, @NonNull AppCompatTextView name,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bottomFlow = bottomFlow;
    this.bottomLayerBg = bottomLayerBg;
    this.btnClear = btnClear;
    this.btnDraw = btnDraw;
    this.btnEraser = btnEraser;
    this.btnExit = btnExit;
    this.btnPlay = btnPlay;
    this.btnReset = btnReset;
    this.btnReview = btnReview;
    this.drawView = drawView;
    this.name = name;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity3dSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container, and the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity3dSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still supplies layout params for
    // the root, and attaching is done by hand below. That way bind always receives the layout's
    // own root; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_3d_scene, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity3dSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block and skips the return. id still holds the ID just
    // searched for, so the error names the first missing view in lookup order. Example: if
    // btn_play is absent, bottom_flow through btn_exit are found, id is R.id.btn_play when the
    // break happens, and the exception names btn_play even if views checked later are also
    // missing.
    missingId: {
      id = R.id.bottom_flow;
      Flow bottomFlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlow == null) {
        break missingId;
      }

      id = R.id.bottom_layer_bg;
      Layer bottomLayerBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayerBg == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageFilterView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_draw;
      ImageFilterView btnDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnDraw == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageFilterView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageFilterView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageFilterView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      ImageFilterView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_review;
      ImageFilterView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.draw_view;
      DrawEasy2View drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      return new Activity3dSceneBinding((ConstraintLayout) rootView, bottomFlow, bottomLayerBg,
          btnClear, btnDraw, btnEraser, btnExit, btnPlay, btnReset, btnReview, drawView, name,
          progressBar);
    }
    // Reached only through a break. It turns the numeric ID into its resource name so the message
    // says which view is missing rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
