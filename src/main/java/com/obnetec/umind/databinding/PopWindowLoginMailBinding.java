/*
 * Inflates the pop_window_login_mail layout and holds its eight required child views in final
 * fields, next to its RelativeLayout root. Both inflate overloads end in bind, which can also be
 * called on a view that is already inflated. bind looks up the ids in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names it. After construction
 * the object only returns the same view references.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowLoginMailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSsl;

  @NonNull
  public final EditText loginMailAccount;

  @NonNull
  public final TextView loginMailBack;

  @NonNull
  public final TextView loginMailLogin;

  @NonNull
  public final EditText loginMailPwd;

  @NonNull
  public final EditText loginMailSmtpAddress;

  @NonNull
  public final EditText loginMailSmtpPort;

  @NonNull
  public final LinearLayout popWindowTitle;

  /**
   * Private, so every instance comes from bind, which has already found each argument.
   */
  private PopWindowLoginMailBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSsl,
      @NonNull EditText loginMailAccount, @NonNull TextView loginMailBack,
      @NonNull TextView loginMailLogin, @NonNull EditText loginMailPwd,
      @NonNull EditText loginMailSmtpAddress, @NonNull EditText loginMailSmtpPort,
      @NonNull LinearLayout popWindowTitle) {
    this.rootView = rootView;
    this.cbSsl = cbSsl;
    this.loginMailAccount = loginMailAccount;
    this.loginMailBack = loginMailBack;
    this.loginMailLogin = loginMailLogin;
    this.loginMailPwd = loginMailPwd;
    this.loginMailSmtpAddress = loginMailSmtpAddress;
    this.loginMailSmtpPort = loginMailSmtpPort;
    this.popWindowTitle = popWindowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowLoginMailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes take effect only once a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowLoginMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because attaching would make it return the parent
    // instead of the layout's root. Here parent only supplies LayoutParams. Attaching happens on
    // the next line, so an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_login_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowLoginMailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every failed lookup breaks to the shared error code after this block. The return inside the
    // block runs only when all eight lookups succeed.
    missingId: {
      id = R.id.cb_ssl;
      CheckBox cbSsl = ViewBindings.findChildViewById(rootView, id);
      if (cbSsl == null) {
        break missingId;
      }

      id = R.id.login_mail_account;
      EditText loginMailAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginMailAccount == null) {
        break missingId;
      }

      id = R.id.login_mail_back;
      TextView loginMailBack = ViewBindings.findChildViewById(rootView, id);
      if (loginMailBack == null) {
        break missingId;
      }

      id = R.id.login_mail_login;
      TextView loginMailLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginMailLogin == null) {
        break missingId;
      }

      id = R.id.login_mail_pwd;
      EditText loginMailPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginMailPwd == null) {
        break missingId;
      }

      id = R.id.login_mail_smtp_address;
      EditText loginMailSmtpAddress = ViewBindings.findChildViewById(rootView, id);
      if (loginMailSmtpAddress == null) {
        break missingId;
      }

      id = R.id.login_mail_smtp_port;
      EditText loginMailSmtpPort = ViewBindings.findChildViewById(rootView, id);
      if (loginMailSmtpPort == null) {
        break missingId;
      }

      id = R.id.pop_window_title;
      LinearLayout popWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (popWindowTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after the child lookups have passed.
      return new PopWindowLoginMailBinding((RelativeLayout) rootView, cbSsl, loginMailAccount,
          loginMailBack, loginMailLogin, loginMailPwd, loginMailSmtpAddress, loginMailSmtpPort,
          popWindowTitle);
    }
    // Reached only through a break, so id holds the first id not found. For example, if cb_ssl is
    // present but login_mail_account is absent, the message ends with login_mail_account's full
    // resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
