/*
 * Binds the layout_base_3d_shape_action_menu layout, a ConstraintLayout root, to a holder of its
 * menu controls. The controls are six image buttons, one text button for size and the Flow helper
 * that arranges them. inflate creates the tree and calls bind, which resolves all eight children
 * in declaration order. bind either returns a holder in which every field is set or throws for the
 * first absent ID. Click handling and visibility are left to the code that holds the binding.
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

public final class LayoutBase3dShapeActionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAi;

  @NonNull
  public final AppCompatImageView btnBorderColor;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnMirror;

  /**
   * Unlike the other buttons this one is an AppCompatTextView, so the layout must declare
   * btn_text_size as a text view or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnTextSize;

  @NonNull
  public final AppCompatImageView btnTop;

  /**
   * Flow is a ConstraintLayout helper that is itself a View, so it is found by ID like the
   * buttons.
   */
  @NonNull
  public final Flow flowMenu;

  private LayoutBase3dShapeActionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAi, @NonNull AppCompatImageView btnBorderColor,
      @NonNull AppCompatImageView btnCopy, @NonNull AppCompatImageView btnDel,
      @NonNull AppCompatImageView btnMirror, @NonNull AppCompatTextView btnTextSize,
      @NonNull AppCompatImageView btnTop, @NonNull Flow flowMenu) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnBorderColor = btnBorderColor;
    this.btnCopy = btnCopy;
    this.btnDel = btnDel;
    this.btnMirror = btnMirror;
    this.btnTextSize = btnTextSize;
    this.btnTop = btnTop;
    this.flowMenu = flowMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBase3dShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent: no parent-based layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBase3dShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; the inflater never attaches, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_base_3d_shape_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBase3dShapeActionMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups share one failure path. For example, if btn_ai through btn_mirror are found
    // but btn_text_size is not, id is left on btn_text_size and btn_top and flow_menu are skipped.
    missingId: {
      id = R.id.btn_ai;
      // The result type is inferred from the assignment, so an ID bound to a different view class
      // throws ClassCastException, not the missing-view error.
      AppCompatImageView btnAi = ViewBindings.findChildViewById(rootView, id);
      if (btnAi == null) {
        break missingId;
      }

      id = R.id.btn_border_color;
      AppCompatImageView btnBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (btnBorderColor == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      AppCompatImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_del;
      AppCompatImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      AppCompatImageView btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_text_size;
      AppCompatTextView btnTextSize = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSize == null) {
        break missingId;
      }

      id = R.id.btn_top;
      AppCompatImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      // Checked last, so a missing Flow is reported only when all seven buttons exist.
      id = R.id.flow_menu;
      Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
      if (flowMenu == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout.
      return new LayoutBase3dShapeActionMenuBinding((ConstraintLayout) rootView, btnAi,
          btnBorderColor, btnCopy, btnDel, btnMirror, btnTextSize, btnTop, flowMenu);
    }
    // Converts the last tried ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
