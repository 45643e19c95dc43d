/*
 * Binds the other shape action menu layout to typed fields for eight image buttons, one text view
 * and a Flow. inflate creates the view tree and routes its root to bind, or bind is used directly
 * on views that already exist. bind checks each required child in order and throws for the first
 * one it cannot find. When all are found, it builds the binding from them and from the root cast
 * to ConstraintLayout. Only references are kept; the views are neither changed nor observed.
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

public final class LayoutBaseOtherShapeActionMenuBinding implements ViewBinding {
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
  public final AppCompatImageView btnFill;

  @NonNull
  public final AppCompatImageView btnFillInColor;

  @NonNull
  public final AppCompatImageView btnMirror;

  /**
   * This field is a text view, not an image view, so btn_text_size in the layout must be an
   * AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView btnTextSize;

  @NonNull
  public final AppCompatImageView btnTop;

  @NonNull
  public final Flow flowMenu;

  /**
   * Only bind constructs this, after every child was found, so each field is non-null and never
   * changes.
   */
  private LayoutBaseOtherShapeActionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAi, @NonNull AppCompatImageView btnBorderColor,
      @NonNull AppCompatImageView btnCopy, @NonNull AppCompatImageView btnDel,
      @NonNull AppCompatImageView btnFill, @NonNull AppCompatImageView btnFillInColor,
      @NonNull AppCompatImageView btnMirror, @NonNull AppCompatTextView btnTextSize,
      @NonNull AppCompatImageView btnTop, @NonNull Flow flowMenu) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnBorderColor = btnBorderColor;
    this.btnCopy = btnCopy;
    this.btnDel = btnDel;
    this.btnFill = btnFill;
    this.btnFillInColor = btnFillInColor;
    this.btnMirror = btnMirror;
    this.btnTextSize = btnTextSize;
    this.btnTop = btnTop;
    this.flowMenu = flowMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutBaseOtherShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container, and the caller must
    // supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseOtherShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout params; attaching happens below through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_base_other_shape_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseOtherShapeActionMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each lookup, so a break leaves the failing ID in it for the exception
    // below.
    missingId: {
      id = R.id.btn_ai;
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

      id = R.id.btn_fill;
      AppCompatImageView btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btn_fill_in_color;
      AppCompatImageView btnFillInColor = ViewBindings.findChildViewById(rootView, id);
      if (btnFillInColor == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      AppCompatImageView btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_text_size;
      // The generic lookup casts to this variable's type, so a btn_text_size view of another class
      // throws ClassCastException instead of returning null.
      AppCompatTextView btnTextSize = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSize == null) {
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

      // The cast needs rootView to be a ConstraintLayout; any other root throws ClassCastException
      // at this point.
      return new LayoutBaseOtherShapeActionMenuBinding((ConstraintLayout) rootView, btnAi,
          btnBorderColor, btnCopy, btnDel, btnFill, btnFillInColor, btnMirror, btnTextSize, btnTop,
          flowMenu);
    }
    // The reported name has the form "com.obnetec.umind:id/btn_fill_in_color", not the integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btn_ai through btn_mirror exist but btn_text_size does not, the eighth
    // lookup fails and btn_text_size is reported; btn_top and flow_menu are then never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
