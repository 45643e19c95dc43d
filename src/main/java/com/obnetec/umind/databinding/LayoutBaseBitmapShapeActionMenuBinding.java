/*
 * Binds the bitmap shape action menu layout to typed fields for seven image buttons and a Flow.
 * Either inflate builds the layout and passes its root to bind, or bind is called on a view tree
 * that already exists. bind looks up each child under the root and throws on the first one it
 * cannot find. When all are found, it passes them, with the root cast to ConstraintLayout, to the
 * private constructor. The resulting object holds references and nothing else; it does not change
 * the views.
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

public final class LayoutBaseBitmapShapeActionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAi;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnMirror;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final AppCompatImageView btnTextOcr;

  @NonNull
  public final AppCompatImageView btnTop;

  @NonNull
  public final Flow flowMenu;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field is non-null and
   * fixed for the object's life.
   */
  private LayoutBaseBitmapShapeActionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAi, @NonNull AppCompatImageView btnCopy,
      @NonNull AppCompatImageView btnDel, @NonNull AppCompatImageView btnMirror,
      @NonNull AppCompatImageView btnSearch, @NonNull AppCompatImageView btnTextOcr,
      @NonNull AppCompatImageView btnTop, @NonNull Flow flowMenu) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnCopy = btnCopy;
    this.btnDel = btnDel;
    this.btnMirror = btnMirror;
    this.btnSearch = btnSearch;
    this.btnTextOcr = btnTextOcr;
    this.btnTop = btnTop;
    this.flowMenu = flowMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was handed to bind; after inflate, that is the freshly inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static LayoutBaseBitmapShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseBitmapShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params that suit that
    // container, while attaching is done by hand below. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.layout_base_bitmap_shape_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseBitmapShapeActionMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the child that
    // was not found. Breaking out of this block is the only way to reach the throw.
    missingId: {
      id = R.id.btn_ai;
      AppCompatImageView btnAi = ViewBindings.findChildViewById(rootView, id);
      if (btnAi == null) {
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

      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_text_ocr;
      AppCompatImageView btnTextOcr = ViewBindings.findChildViewById(rootView, id);
      if (btnTextOcr == null) {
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

      // The cast requires rootView itself to be a ConstraintLayout; any other root throws
      // ClassCastException here, even when every child was found.
      return new LayoutBaseBitmapShapeActionMenuBinding((ConstraintLayout) rootView, btnAi, btnCopy,
          btnDel, btnMirror, btnSearch, btnTextOcr, btnTop, flowMenu);
    }
    // The message gives the full resource name, such as "com.obnetec.umind:id/btn_ai", not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btn_ai through btn_mirror exist but btn_search does not, the fifth lookup
    // breaks out and the message names btn_search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
