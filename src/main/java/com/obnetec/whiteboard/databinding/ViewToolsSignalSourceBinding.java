/*
 * Binds the signal-source layout, exposing a platform TvView for showing an input source, a quit
 * text view and a plain top View. inflate builds the view and passes it to bind. bind looks up the
 * three children in order and throws on the first one that is missing, so a returned binding never
 * holds null references.
 */
package com.obnetec.whiteboard.databinding;

import android.media.tv.TvView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class ViewToolsSignalSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvQuit;

  @NonNull
  public final TvView tvView;

  private ViewToolsSignalSourceBinding(@NonNull ConstraintLayout rootView, @NonNull View topView,
      @NonNull AppCompatTextView tvQuit, @NonNull TvView tvView) {
    this.rootView = rootView;
    this.topView = topView;
    this.tvQuit = tvQuit;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolsSignalSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolsSignalSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with the parent used only for layout params. It is added
    // afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tools_signal_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolsSignalSourceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so on a break it identifies the absent child. For
    // example, if tv_quit is missing, the message names tv_quit and tv_view is not looked up.
    missingId: {
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_view;
      // TvView comes from android.media.tv, so the layout must declare that platform class at this
      // ID for the cast to succeed.
      TvView tvView = (TvView) ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the outer element is not a ConstraintLayout.
      return new ViewToolsSignalSourceBinding((ConstraintLayout) rootView, topView, tvQuit, tvView);
    }
    // The resource name makes the exception show the readable ID instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
