/*
 * Binds the install-tips dialog layout. bind looks up the cancel and install text views below the
 * given root, in that order, and wraps them with the root in an immutable holder. Either inflate
 * method first builds the layout and then calls bind.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Views of dialog_plugin_install_tips: the install and cancel buttons.
 */
public final class DialogPluginInstallTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView install;

  private DialogPluginInstallTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView install) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.install = install;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPluginInstallTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent ends in a NullPointerException from addView.
   * Inflating with attachToRoot false keeps the layout's own root as the view returned and bound.
   */
  @NonNull
  public static DialogPluginInstallTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_plugin_install_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPluginInstallTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // This step runs only after cancel was found. If install is then absent, the exception names
      // install, because id was overwritten before the break.
      id = R.id.install;
      TextView install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails this cast with ClassCastException.
      return new DialogPluginInstallTipsBinding((LinearLayout) rootView, cancel, install);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
