/*
 * Inflates or binds the pop_window_send_mail layout and keeps typed references to its
 * RelativeLayout root and nine children. These are a title LinearLayout, five EditText fields for
 * addressee, cc, theme, content and enclosure, and back, send and setting buttons. inflate creates
 * the view tree and hands the root to bind. bind then finds each child by ID in a fixed order and
 * throws NullPointerException naming the first one that is absent. Only a complete set reaches the
 * private constructor, so callers can read any public field without a null check.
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

public final class PopWindowSendMailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout popWindowTitle;

  @NonNull
  public final EditText sendMailAddressee;

  @NonNull
  public final Button sendMailBack;

  @NonNull
  public final EditText sendMailCc;

  @NonNull
  public final EditText sendMailContent;

  @NonNull
  public final EditText sendMailEnclosure;

  @NonNull
  public final Button sendMailSend;

  @NonNull
  public final Button sendMailSetting;

  @NonNull
  public final EditText sendMailTheme;

  /**
   * Only stores references and does not read or change the views; bind is its only caller.
   */
  private PopWindowSendMailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout popWindowTitle, @NonNull EditText sendMailAddressee,
      @NonNull Button sendMailBack, @NonNull EditText sendMailCc, @NonNull EditText sendMailContent,
      @NonNull EditText sendMailEnclosure, @NonNull Button sendMailSend,
      @NonNull Button sendMailSetting, @NonNull EditText sendMailTheme) {
    this.rootView = rootView;
    this.popWindowTitle = popWindowTitle;
    this.sendMailAddressee = sendMailAddressee;
    this.sendMailBack = sendMailBack;
    this.sendMailCc = sendMailCc;
    this.sendMailContent = sendMailContent;
    this.sendMailEnclosure = sendMailEnclosure;
    this.sendMailSend = sendMailSend;
    this.sendMailSetting = sendMailSetting;
    this.sendMailTheme = sendMailTheme;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSendMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSendMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind always receives the
    // inflated layout root rather than parent.
    View root = inflater.inflate(R.layout.pop_window_send_mail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSendMailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so a break leaves id pointing at the
      // view that was not found.
      id = R.id.pop_window_title;
      LinearLayout popWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (popWindowTitle == null) {
        break missingId;
      }

      id = R.id.send_mail_addressee;
      EditText sendMailAddressee = ViewBindings.findChildViewById(rootView, id);
      if (sendMailAddressee == null) {
        break missingId;
      }

      id = R.id.send_mail_back;
      Button sendMailBack = ViewBindings.findChildViewById(rootView, id);
      if (sendMailBack == null) {
        break missingId;
      }

      id = R.id.send_mail_cc;
      EditText sendMailCc = ViewBindings.findChildViewById(rootView, id);
      if (sendMailCc == null) {
        break missingId;
      }

      id = R.id.send_mail_content;
      EditText sendMailContent = ViewBindings.findChildViewById(rootView, id);
      if (sendMailContent == null) {
        break missingId;
      }

      id = R.id.send_mail_enclosure;
      EditText sendMailEnclosure = ViewBindings.findChildViewById(rootView, id);
      if (sendMailEnclosure == null) {
        break missingId;
      }

      id = R.id.send_mail_send;
      Button sendMailSend = ViewBindings.findChildViewById(rootView, id);
      if (sendMailSend == null) {
        break missingId;
      }

      id = R.id.send_mail_setting;
      Button sendMailSetting = ViewBindings.findChildViewById(rootView, id);
      if (sendMailSetting == null) {
        break missingId;
      }

      id = R.id.send_mail_theme;
      EditText sendMailTheme = ViewBindings.findChildViewById(rootView, id);
      if (sendMailTheme == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; all nine children are known to be
      // non-null at this point.
      return new PopWindowSendMailBinding((RelativeLayout) rootView, popWindowTitle,
          sendMailAddressee, sendMailBack, sendMailCc, sendMailContent, sendMailEnclosure,
          sendMailSend, sendMailSetting, sendMailTheme);
    }
    // For example, if send_mail_setting is missing after the first seven lookups succeed, the
    // message names send_mail_setting and send_mail_theme is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
