/*
 * Typed view holder for the activity_perodic_table layout: a ConstraintLayout root holding a
 * bottom Flow and Layer, five ImageFilterView buttons, a DrawEasy2View and an ImageView. It has
 * the same shape as the 3D scene binding but lacks the play, reset, name and progress views and
 * adds imgView. inflate creates the tree and delegates to bind. bind finds all nine children by ID
 * and throws on the first one that is missing, so no partially filled binding can be built.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.models3d.view.DrawEasy2View;

public final class ActivityPerodicTableBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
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
  public final ImageFilterView btnReview;

  @NonNull
  public final DrawEasy2View drawView;

  @NonNull
  public final ImageView imgView;

  /**
   * Private, so bind is the only caller, and it passes only views it has found.
   */
  private ActivityPerodicTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow bottomFlow, @NonNull Layer bottomLayerBg, @NonNull ImageFilterView btnClear,
      @NonNull ImageFilterView btnDraw, @NonNull ImageFilterView btnEraser,
      @NonNull ImageFilterView btnExit, @NonNull ImageFilterView btnReview,
      @NonNull DrawEasy2View drawView, @NonNull ImageView imgView) {
    this.rootView = rootView;
    this.bottomFlow = bottomFlow;
    this.bottomLayerBg = bottomLayerBg;
    this.btnClear = btnClear;
    this.btnDraw = btnDraw;
    this.btnEraser = btnEraser;
    this.btnExit = btnExit;
    this.btnReview = btnReview;
    this.drawView = drawView;
    this.imgView = imgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerodicTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for adding the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerodicTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root even when a parent
    // is given. The parent is still used for the root's layout params, and the real attach happens
    // just below.
    View root = inflater.inflate(R.layout.activity_perodic_table, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerodicTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks to the code after this block, with id left at the ID that failed. Example:
    // if only img_view is missing, the eight earlier lookups succeed, the break happens with id
    // equal to R.id.img_view, and the exception names img_view.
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

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPerodicTableBinding((ConstraintLayout) rootView, bottomFlow,
          bottomLayerBg, btnClear, btnDraw, btnEraser, btnExit, btnReview, drawView, imgView);
    }
    // Reached only after a break. It converts the failing ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
