/*
 * Inflates the pop_window_mail layout and binds two Buttons, two EditTexts and a title
 * LinearLayout under a RelativeLayout root. Both inflate overloads finish in bind. bind checks the
 * five ids in the order they are declared and throws a NullPointerException naming the first one
 * missing.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowMailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button popMailCancel;

  @NonNull
  public final Button popMailConfirm;

  @NonNull
  public final EditText popMailRecipients;

  @NonNull
  public final EditText popMailTheme;

  @NonNull
  public final LinearLayout popWindowTitle;

  private PopWindowMailBinding(@NonNull RelativeLayout rootView, @NonNull Button popMailCancel,
      @NonNull Button popMailConfirm, @NonNull EditText popMailRecipients,
      @NonNull EditText popMailTheme, @NonNull LinearLayout popWindowTitle) {
    this.rootView = rootView;
    this.popMailCancel = popMailCancel;
    this.popMailConfirm = popMailConfirm;
    this.popMailRecipients = popMailRecipients;
    this.popMailTheme = popMailTheme;
    this.popWindowTitle = popWindowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowMailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so that bind receives the layout root and not the parent.
    // A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_window_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowMailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a failed lookup breaks out with its own id still stored.
    // For example, if the first three lookups succeed and pop_mail_theme is absent, id is
    // R.id.pop_mail_theme.
    missingId: {
      id = R.id.pop_mail_cancel;
      Button popMailCancel = ViewBindings.findChildViewById(rootView, id);
      if (popMailCancel == null) {
        break missingId;
      }

      id = R.id.pop_mail_confirm;
      Button popMailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popMailConfirm == null) {
        break missingId;
      }

      id = R.id.pop_mail_recipients;
      EditText popMailRecipients = ViewBindings.findChildViewById(rootView, id);
      if (popMailRecipients == null) {
        break missingId;
      }

      id = R.id.pop_mail_theme;
      EditText popMailTheme = ViewBindings.findChildViewById(rootView, id);
      if (popMailTheme == null) {
        break missingId;
      }

      id = R.id.pop_window_title;
      LinearLayout popWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (popWindowTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new PopWindowMailBinding((RelativeLayout) rootView, popMailCancel, popMailConfirm,
          popMailRecipients, popMailTheme, popWindowTitle);
    }
    // Runs only after a break. getResourceName turns the stored id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
