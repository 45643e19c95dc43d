/*
 * Holds direct references into the inflated dialog_setting_devicesize tree, so callers can read
 * the input and attach button listeners without repeated lookups. Instances are built only by
 * bind, called either on an existing tree or through the inflate overloads. bind succeeds only
 * when all five child views are present. The first absent one, in the order appCompatTextView,
 * cancel, confirm, edit_text, title, becomes a NullPointerException naming its id.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Views of dialog_setting_devicesize: title, current size, the size input and the two buttons.
 */
public final class DialogSettingDevicesizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view under this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Read the entered size from here; this class does no parsing or range check.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView title;

  private DialogSettingDevicesizeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull EditText editText, @NonNull TextView title) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.editText = editText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingDevicesizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The layout is inflated detached and
   * added afterwards, so the returned root is the layout's own LinearLayout.
   */
  @NonNull
  public static DialogSettingDevicesizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting_devicesize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingDevicesizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // If cancel and confirm were found but edit_text is missing, the message names edit_text and
      // title is never looked up.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new DialogSettingDevicesizeBinding((LinearLayout) rootView, appCompatTextView, cancel,
          confirm, editText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
