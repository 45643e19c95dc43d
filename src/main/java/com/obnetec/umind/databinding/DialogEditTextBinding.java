/*
 * Binds the dialog_edit_text layout to typed public fields: a ConstraintLayout root with two
 * AppCompatTextViews, an AppCompatEditText, an ImageView, a Flow helper and a ProgressBar. Either
 * inflate overload builds the views from the layout resource and hands the root to bind. bind
 * resolves each child by ID in the fixed order of the fields and either returns a fully populated
 * binding or throws. Callers keep the returned object to reach the views directly, and use getRoot
 * as the view to display.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnInsertText;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView ivEditTextUrl;

  /**
   * A Flow is a ConstraintLayout helper view. It is looked up and required like any other child,
   * so its ID must exist in the layout too.
   */
  @NonNull
  public final Flow layerButton;

  @NonNull
  public final ProgressBar progressBar;

  private DialogEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnInsertText,
      @NonNull AppCompatEditText editText, @NonNull ImageView ivEditTextUrl,
      @NonNull Flow layerButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInsertText = btnInsertText;
    this.editText = editText;
    this.ivEditTextUrl = ivEditTextUrl;
    this.layerButton = layerButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is built without layout params from any
    // container and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The lookups run in field order and stop at the first gap. With edit_text and progress_bar
      // both missing, id still holds edit_text when the break happens, so only that name is
      // reported.
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_insert_text;
      AppCompatTextView btnInsertText = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_edit_text_url;
      ImageView ivEditTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTextUrl == null) {
        break missingId;
      }

      id = R.id.layer_button;
      Flow layerButton = ViewBindings.findChildViewById(rootView, id);
      if (layerButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new DialogEditTextBinding((ConstraintLayout) rootView, btnCancel, btnInsertText,
          editText, ivEditTextUrl, layerButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
