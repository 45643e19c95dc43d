/*
 * Binds the mail_send_success view tree and exposes a message text view, a DazzleProgress child
 * and the root. Both inflate overloads create the tree and hand it to bind. bind looks up the two
 * children by ID and constructs the binding only if both are present. The xzProgress field is
 * never searched for: it is the root itself, so it and getRoot refer to the same LinearLayout.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.obnetec.umind.view.DazzleProgress;

public final class MailSendSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final DazzleProgress sb;

  @NonNull
  public final LinearLayout xzProgress;

  private MailSendSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull DazzleProgress sb, @NonNull LinearLayout xzProgress) {
    this.rootView = rootView;
    this.message = message;
    this.sb = sb;
    this.xzProgress = xzProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailSendSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailSendSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; a true attachToParent triggers the explicit
    // addView below and so requires a non-null parent.
    View root = inflater.inflate(R.layout.mail_send_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailSendSuccessBinding bind(@NonNull View rootView) {
    int id;
    // message is searched before sb, so when both are absent the exception names message; id
    // always holds the lookup that failed.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sb;
      DazzleProgress sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      // The root serves as xzProgress without a lookup, so this cast and the one below both
      // require a LinearLayout root.
      LinearLayout xzProgress = (LinearLayout) rootView;

      return new MailSendSuccessBinding((LinearLayout) rootView, message, sb, xzProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
