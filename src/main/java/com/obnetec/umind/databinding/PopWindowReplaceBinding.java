/*
 * Inflates or binds the pop_window_replace layout and keeps typed references to its LinearLayout
 * root and its two buttons, popExitNo and popExitYes. inflate builds the tree and hands its root
 * to bind. bind finds pop_exit_no first and then pop_exit_yes, throwing NullPointerException that
 * names the first one missing, so an instance exists only when both buttons are present.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popExitNo;

  @NonNull
  public final Button popExitYes;

  private PopWindowReplaceBinding(@NonNull LinearLayout rootView, @NonNull Button popExitNo,
      @NonNull Button popExitYes) {
    this.rootView = rootView;
    this.popExitNo = popExitNo;
    this.popExitYes = popExitYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always gets the layout root and a null parent is
    // fine when attachToParent is false.
    View root = inflater.inflate(R.layout.pop_window_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowReplaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.pop_exit_no;
      Button popExitNo = ViewBindings.findChildViewById(rootView, id);
      if (popExitNo == null) {
        break missingId;
      }

      id = R.id.pop_exit_yes;
      Button popExitYes = ViewBindings.findChildViewById(rootView, id);
      if (popExitYes == null) {
        break missingId;
      }

      return new PopWindowReplaceBinding((LinearLayout) rootView, popExitNo, popExitYes);
    }
    // id names the button that was not found, for example pop_exit_yes when only pop_exit_no
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
