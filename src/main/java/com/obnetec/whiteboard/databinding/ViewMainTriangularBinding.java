/*
 * Binds the view_main_triangular layout, a ConstraintLayout holding three DrawLineView children,
 * two ImageView buttons and a TriangleImageView. The inflate overloads build the tree and pass it
 * to bind. bind looks up the six children in a fixed order and throws NullPointerException naming
 * the first missing id. When all six are found, the private constructor stores them, so each
 * public field is non-null.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.DrawLineView;
import com.obnetec.whiteboard.ui.widget.TriangleImageView;

public final class ViewMainTriangularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * biasView, endView and topView share the DrawLineView type; each field is tied to its own id,
   * bias_view, end_view or top_view.
   */
  @NonNull
  public final DrawLineView biasView;

  @NonNull
  public final DrawLineView endView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final DrawLineView topView;

  @NonNull
  public final TriangleImageView triangularView;

  private ViewMainTriangularBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawLineView biasView, @NonNull DrawLineView endView, @NonNull ImageView exit,
      @NonNull ImageView rotate, @NonNull DrawLineView topView,
      @NonNull TriangleImageView triangularView) {
    this.rootView = rootView;
    this.biasView = biasView;
    this.endView = endView;
    this.exit = exit;
    this.rotate = rotate;
    this.topView = topView;
    this.triangularView = triangularView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTriangularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTriangularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps parent for layout parameters only; addView below attaches when
    // requested.
    View root = inflater.inflate(R.layout.view_main_triangular, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTriangularBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bias_view;
      DrawLineView biasView = ViewBindings.findChildViewById(rootView, id);
      if (biasView == null) {
        break missingId;
      }

      id = R.id.end_view;
      DrawLineView endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      // exit is found here as a plain ImageView, unlike the AppCompatImageView that
      // ViewMainProtractorBinding expects for the same id.
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.top_view;
      DrawLineView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.triangular_view;
      TriangleImageView triangularView = ViewBindings.findChildViewById(rootView, id);
      if (triangularView == null) {
        break missingId;
      }

      // The three DrawLineView arguments must keep their order, bias, end then top, or the fields
      // would be crossed with no compile error.
      return new ViewMainTriangularBinding((ConstraintLayout) rootView, biasView, endView, exit,
          rotate, topView, triangularView);
    }
    // id holds the first failed lookup in the order bias_view, end_view, exit, rotate, top_view,
    // triangular_view; with only rotate missing, rotate is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
