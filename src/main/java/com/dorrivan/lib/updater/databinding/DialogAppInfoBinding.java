/*
 * Holds the seven child views of the app-info dialog layout, found once by id so the dialog can
 * fill and wire them as fields. inflate builds the layout and hands it to bind. bind checks every
 * required id before a binding exists, so a binding is only made with all of its views.
 */
package com.dorrivan.lib.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrivan.lib.updater.R;

/**
 * Views of dialog_app_info: app name, current and new version, the update-history row and the two
 * buttons.
 */
public final class DialogAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionCurr;

  @NonNull
  public final TextView tvVersionNew;

  /**
   * Private: only bind constructs it, with every view already found.
   */
  private DialogAppInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHistory,
      @NonNull TextView tvCancel, @NonNull TextView tvName, @NonNull TextView tvOk,
      @NonNull TextView tvTitle, @NonNull TextView tvVersionCurr, @NonNull TextView tvVersionNew) {
    this.rootView = rootView;
    this.layoutHistory = layoutHistory;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.tvVersionCurr = tvVersionCurr;
    this.tvVersionNew = tvVersionNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the view is added below only when asked, so the root
    // returned is the layout's own view.
    View root = inflater.inflate(R.layout.dialog_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field-name order, and the first null breaks out with id still set. If tv_ok
    // and tv_title are both absent, the message names tv_ok.
    missingId: {
      id = R.id.layout_history;
      // findChildViewById searches below rootView, not rootView itself; a view with this id that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_curr;
      TextView tvVersionCurr = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCurr == null) {
        break missingId;
      }

      id = R.id.tv_version_new;
      TextView tvVersionNew = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNew == null) {
        break missingId;
      }

      return new DialogAppInfoBinding((LinearLayout) rootView, layoutHistory, tvCancel, tvName,
          tvOk, tvTitle, tvVersionCurr, tvVersionNew);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
