/*
 * Binds the draw line shape action menu layout to typed fields for thirteen buttons and a Flow.
 * Twelve of the buttons are image views and btn_text_size is a text view. inflate builds the
 * layout and passes the root to bind, or bind can be called directly on an existing tree. bind
 * finds each child in a fixed order and stops at the first absent one with an exception. Otherwise
 * it hands every reference and the root, cast to ConstraintLayout, to the private constructor. The
 * binding keeps only these references and does not configure the views.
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

public final class LayoutBaseDrawLineShapeActionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAi;

  @NonNull
  public final AppCompatImageView btnAudio;

  @NonNull
  public final AppCompatImageView btnAutoDraw;

  @NonNull
  public final AppCompatImageView btnColor;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnFill;

  @NonNull
  public final AppCompatImageView btnFormula;

  @NonNull
  public final AppCompatImageView btnMirror;

  /**
   * Unlike the other buttons this field is a text view, so the layout's btn_text_size element must
   * be an AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView btnTextSize;

  @NonNull
  public final AppCompatImageView btnToShape;

  @NonNull
  public final AppCompatImageView btnToText;

  @NonNull
  public final AppCompatImageView btnTop;

  @NonNull
  public final Flow flowMenu;

  /**
   * Reached only from bind after all fourteen lookups have succeeded, so no field is ever null and
   * none is reassigned later.
   */
  private LayoutBaseDrawLineShapeActionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAi, @NonNull AppCompatImageView btnAudio,
      @NonNull AppCompatImageView btnAutoDraw, @NonNull AppCompatImageView btnColor,
      @NonNull AppCompatImageView btnCopy, @NonNull AppCompatImageView btnDel,
      @NonNull AppCompatImageView btnFill, @NonNull AppCompatImageView btnFormula,
      @NonNull AppCompatImageView btnMirror, @NonNull AppCompatTextView btnTextSize,
      @NonNull AppCompatImageView btnToShape, @NonNull AppCompatImageView btnToText,
      @NonNull AppCompatImageView btnTop, @NonNull Flow flowMenu) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnAudio = btnAudio;
    this.btnAutoDraw = btnAutoDraw;
    this.btnColor = btnColor;
    this.btnCopy = btnCopy;
    this.btnDel = btnDel;
    this.btnFill = btnFill;
    this.btnFormula = btnFormula;
    this.btnMirror = btnMirror;
    this.btnTextSize = btnTextSize;
    this.btnToShape = btnToShape;
    this.btnToText = btnToText;
    this.btnTop = btnTop;
    this.flowMenu = flowMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, typed as ConstraintLayout because bind has
    // already cast it.
    return rootView;
  }

  @NonNull
  public static LayoutBaseDrawLineShapeActionMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container, so whoever adds
    // it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseDrawLineShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create layout params that match that container, but the view is
    // attached below rather than by the inflater. A true attachToParent with a null parent cannot
    // work, because addView is called on parent.
    View root = inflater.inflate(R.layout.layout_base_draw_line_shape_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseDrawLineShapeActionMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The id variable is set before each lookup, so breaking out leaves it holding the ID that
    // failed. Code after this block runs only through a break.
    missingId: {
      id = R.id.btn_ai;
      AppCompatImageView btnAi = ViewBindings.findChildViewById(rootView, id);
      if (btnAi == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      AppCompatImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_auto_draw;
      AppCompatImageView btnAutoDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoDraw == null) {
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

      id = R.id.btn_fill;
      AppCompatImageView btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btn_formula;
      AppCompatImageView btnFormula = ViewBindings.findChildViewById(rootView, id);
      if (btnFormula == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      AppCompatImageView btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_text_size;
      // findChildViewById is generic, so this variable's type decides the cast. A btn_text_size
      // view of another class throws ClassCastException here instead of reaching the null check.
      AppCompatTextView btnTextSize = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSize == null) {
        break missingId;
      }

      id = R.id.btn_to_shape;
      AppCompatImageView btnToShape = ViewBindings.findChildViewById(rootView, id);
      if (btnToShape == null) {
        break missingId;
      }

      id = R.id.btn_to_text;
      AppCompatImageView btnToText = ViewBindings.findChildViewById(rootView, id);
      if (btnToText == null) {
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

      // rootView must itself be a ConstraintLayout, or this cast throws even though every child
      // lookup passed.
      return new LayoutBaseDrawLineShapeActionMenuBinding((ConstraintLayout) rootView, btnAi,
          btnAudio, btnAutoDraw, btnColor, btnCopy, btnDel, btnFill, btnFormula, btnMirror,
          btnTextSize, btnToShape, btnToText, btnTop, flowMenu);
    }
    // getResourceName turns the integer ID into a readable name such as
    // "com.obnetec.umind:id/btn_fill" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btn_ai through btn_formula exist but btn_mirror does not, the ninth lookup
    // breaks out and btn_mirror is named. Later IDs are not checked, so only the first missing one
    // is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
