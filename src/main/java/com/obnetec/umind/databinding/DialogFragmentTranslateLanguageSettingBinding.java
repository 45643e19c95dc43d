/*
 * Binds the dialog_fragment_translate_language_setting layout to typed fields: a ConstraintLayout
 * root, an AppCompatImageView, a Flow helper, two Spinners and an AppCompatTextView. inflate
 * creates the views and passes the root to bind. bind finds each child by ID, stops at the first
 * one that is absent and reports it by resource name. getRoot returns the same ConstraintLayout
 * that was passed to bind.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class DialogFragmentTranslateLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final Flow menuFlow;

  @NonNull
  public final Spinner sourceLangSelector;

  @NonNull
  public final Spinner targetLangSelector;

  @NonNull
  public final AppCompatTextView title;

  private DialogFragmentTranslateLanguageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSwitch, @NonNull Flow menuFlow, @NonNull Spinner sourceLangSelector,
      @NonNull Spinner targetLangSelector, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.menuFlow = menuFlow;
    this.sourceLangSelector = sourceLangSelector;
    this.targetLangSelector = targetLangSelector;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTranslateLanguageSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTranslateLanguageSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params here, and attaching happens through addView
    // below. Passing attachToParent true with a null parent therefore throws a
    // NullPointerException from that call.
    View root = inflater.inflate(R.layout.dialog_fragment_translate_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTranslateLanguageSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.menu_flow;
      Flow menuFlow = ViewBindings.findChildViewById(rootView, id);
      if (menuFlow == null) {
        break missingId;
      }

      // Unlike the other IDs these two are camelCase, and the field names equal the IDs. Renaming
      // either ID in the layout renames the R.id constant used here.
      id = R.id.sourceLangSelector;
      Spinner sourceLangSelector = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangSelector == null) {
        break missingId;
      }

      id = R.id.targetLangSelector;
      Spinner targetLangSelector = ViewBindings.findChildViewById(rootView, id);
      if (targetLangSelector == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogFragmentTranslateLanguageSettingBinding((ConstraintLayout) rootView, ivSwitch,
          menuFlow, sourceLangSelector, targetLangSelector, title);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null. A
    // successful pass returns inside the labeled block and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
