/*
 * Binds the layout_send_mail tree, a ConstraintLayout holding two AppCompatTextViews, two
 * EditTexts and three TextViews, to typed final fields so callers can read input and wire handlers
 * without calling findViewById. inflate builds the tree and passes it to bind, and bind can also
 * be called on a tree inflated elsewhere. Every field is filled once in the private constructor,
 * which only bind calls, so a binding either holds all seven views or is never created.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutSendMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView confirm;

  /**
   * Editable view under R.id.mail_user; it and themeName are the only EditText views in this
   * binding.
   */
  @NonNull
  public final EditText mailUser;

  @NonNull
  public final TextView recipients;

  @NonNull
  public final TextView theme;

  @NonNull
  public final EditText themeName;

  @NonNull
  public final TextView title;

  private LayoutSendMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView confirm,
      @NonNull EditText mailUser, @NonNull TextView recipients, @NonNull TextView theme,
      @NonNull EditText themeName, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.mailUser = mailUser;
    this.recipients = recipients;
    this.theme = theme;
    this.themeName = themeName;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout params are not resolved against any container, and
    // the caller must add the returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_send_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendMailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so if both recipients and title
    // are absent only recipients is reported.
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.mail_user;
      EditText mailUser = ViewBindings.findChildViewById(rootView, id);
      if (mailUser == null) {
        break missingId;
      }

      id = R.id.recipients;
      TextView recipients = ViewBindings.findChildViewById(rootView, id);
      if (recipients == null) {
        break missingId;
      }

      id = R.id.theme;
      TextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.theme_name;
      EditText themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutSendMailBinding((ConstraintLayout) rootView, cancel, confirm, mailUser,
          recipients, theme, themeName, title);
    }
    // getResourceName turns the numeric id into package:id/name form, e.g. a missing theme_name
    // yields a message ending in :id/theme_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
