/*
 * Binds the translation dialog layout: a ConstraintLayout root with a Flow helper, two TextViews
 * and four ImageViews. inflate hands the root to bind, which finds the seven ids in a fixed order.
 * It throws a NullPointerException naming the first missing one, so a returned instance has all
 * seven fields set. The Flow helper is a View subclass and is found by id like the other children.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class DialogShapeActionTranslationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowMenu;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final ImageView ivBack;

  /**
   * Both the field and its id use the spelling ivFormArrow / iv_form_arrow, and code that refers
   * to it must use that spelling.
   */
  @NonNull
  public final ImageView ivFormArrow;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivToArrow;

  @NonNull
  public final TextView toLang;

  private DialogShapeActionTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowMenu, @NonNull TextView fromLang, @NonNull ImageView ivBack,
      @NonNull ImageView ivFormArrow, @NonNull ImageView ivSwitch, @NonNull ImageView ivToArrow,
      @NonNull TextView toLang) {
    this.rootView = rootView;
    this.flowMenu = flowMenu;
    this.fromLang = fromLang;
    this.ivBack = ivBack;
    this.ivFormArrow = ivFormArrow;
    this.ivSwitch = ivSwitch;
    this.ivToArrow = ivToArrow;
    this.toLang = toLang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShapeActionTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked. A null parent with
   * attachToParent true throws at addView.
   */
  @NonNull
  public static DialogShapeActionTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shape_action_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionTranslationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is flow_menu, from_lang, iv_back, iv_form_arrow, iv_switch, iv_to_arrow, to_lang.
    // For example, with iv_back and to_lang both absent, id stops at R.id.iv_back and that name
    // goes into the message.
    missingId: {
      id = R.id.flow_menu;
      Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
      if (flowMenu == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLang = ViewBindings.findChildViewById(rootView, id);
      if (fromLang == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_form_arrow;
      ImageView ivFormArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFormArrow == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_to_arrow;
      ImageView ivToArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivToArrow == null) {
        break missingId;
      }

      id = R.id.to_lang;
      TextView toLang = ViewBindings.findChildViewById(rootView, id);
      if (toLang == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new DialogShapeActionTranslationBinding((ConstraintLayout) rootView, flowMenu, fromLang,
          ivBack, ivFormArrow, ivSwitch, ivToArrow, toLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
