/*
 * Binds the formula shape action menu layout to typed fields for eleven image buttons and a Flow.
 * A caller either inflates the layout through inflate, which then calls bind on the new root, or
 * calls bind on a tree it already has. bind searches for each required child in a fixed order and
 * raises an exception naming the first one that is absent. When all are present, it builds the
 * binding from them and from the root cast to ConstraintLayout. The binding stores references
 * only; it sets no listeners or state on the views.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutBaseFormulaShapeActionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAi;

  @NonNull
  public final AppCompatImageView btnCalc;

  @NonNull
  public final AppCompatImageView btnColor;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnExpand;

  @NonNull
  public final AppCompatImageView btnFontEdit;

  @NonNull
  public final AppCompatImageView btnFormulaOcr;

  @NonNull
  public final AppCompatImageView btnMirror;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final AppCompatImageView btnTop;

  @NonNull
  public final Flow flowMenu;

  /**
   * Private and called only from the success path of bind, so every field it sets is non-null and
   * stays the same afterwards.
   */
  private LayoutBaseFormulaShapeActionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAi, @NonNull AppCompatImageView btnCalc,
      @NonNull AppCompatImageView btnColor, @NonNull AppCompatImageView btnCopy,
      @NonNull AppCompatImageView btnDel, @NonNull AppCompatImageView btnExpand,
      @NonNull AppCompatImageView btnFontEdit, @NonNull AppCompatImageView btnFormulaOcr,
      @NonNull AppCompatImageView btnMirror, @NonNull AppCompatImageView btnSearch,
      @NonNull AppCompatImageView btnTop, @NonNull Flow flowMenu) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnCalc = btnCalc;
    this.btnColor = btnColor;
    this.btnCopy = btnCopy;
    this.btnDel = btnDel;
    this.btnExpand = btnExpand;
    this.btnFontEdit = btnFontEdit;
    this.btnFormulaOcr = btnFormulaOcr;
    this.btnMirror = btnMirror;
    this.btnSearch = btnSearch;
    this.btnTop = btnTop;
    this.flowMenu = flowMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root given to bind, which after inflate is the layout's top-level view.
    return rootView;
  }

  @NonNull
  public static LayoutBaseFormulaShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater produces no container layout params for the root, so
    // the caller must set them when placing the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseFormulaShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies context for the root's layout params, while attachment is left to the
    // explicit addView below. When attachToParent is true, parent has to be non-null.
    View root = inflater.inflate(R.layout.layout_base_formula_shape_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseFormulaShapeActionMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup first stores its ID in id, so after any break, id identifies exactly the child
    // that was missing. Leaving the block without returning means a lookup failed.
    missingId: {
      id = R.id.btn_ai;
      AppCompatImageView btnAi = ViewBindings.findChildViewById(rootView, id);
      if (btnAi == null) {
        break missingId;
      }

      id = R.id.btn_calc;
      // The variable's type fixes the generic result type, so a btn_calc view that is not an
      // AppCompatImageView throws ClassCastException at this assignment. The same holds for every
      // lookup.
      AppCompatImageView btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btn_color;
      AppCompatImageView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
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

      id = R.id.btn_expand;
      AppCompatImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_font_edit;
      AppCompatImageView btnFontEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnFontEdit == null) {
        break missingId;
      }

      id = R.id.btn_formula_ocr;
      AppCompatImageView btnFormulaOcr = ViewBindings.findChildViewById(rootView, id);
      if (btnFormulaOcr == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      AppCompatImageView btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_top;
      AppCompatImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.flow_menu;
      Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
      if (flowMenu == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout itself; a different root class throws
      // ClassCastException here after all lookups passed.
      return new LayoutBaseFormulaShapeActionMenuBinding((ConstraintLayout) rootView, btnAi, btnCalc,
          btnColor, btnCopy, btnDel, btnExpand, btnFontEdit, btnFormulaOcr, btnMirror, btnSearch,
          btnTop, flowMenu);
    }
    // The message uses the resource name, for example "com.obnetec.umind:id/btn_calc", so the
    // missing child can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btn_ai through btn_del exist but btn_expand does not, the sixth lookup
    // fails. If both btn_color and btn_top were missing, only btn_color would be named, because it
    // is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
