/*
 * Binds the pop_window_exit layout: a LinearLayout root with message and title text views and two
 * AppCompatTextView entries, pop_exit_quit and pop_exit_save. Inflation via either overload leads
 * to bind. bind resolves message, quit, save and title in that order and constructs only when all
 * four are present. The first absent id is reported through a NullPointerException.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Typed as AppCompatTextView, unlike the plain TextView fields, so the layout must provide that
   * type or a subclass under this id.
   */
  @NonNull
  public final AppCompatTextView popExitQuit;

  @NonNull
  public final AppCompatTextView popExitSave;

  @NonNull
  public final TextView title;

  private PopWindowExitBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull AppCompatTextView popExitQuit, @NonNull AppCompatTextView popExitSave,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.popExitQuit = popExitQuit;
    this.popExitSave = popExitSave;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below on request and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowExitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      // The ids message and title are generic names. The lookup stays inside rootView's subtree,
      // so views with these ids elsewhere on screen are not matched.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pop_exit_quit;
      // The found view is assigned as AppCompatTextView through the generic lookup. A plain
      // TextView under this id would fail that assignment at run time.
      AppCompatTextView popExitQuit = ViewBindings.findChildViewById(rootView, id);
      if (popExitQuit == null) {
        break missingId;
      }

      id = R.id.pop_exit_save;
      AppCompatTextView popExitSave = ViewBindings.findChildViewById(rootView, id);
      if (popExitSave == null) {
        break missingId;
      }

      // Title is checked last. If message and title were both missing, only message would be
      // named, because the first break wins.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order follows the constructor: message, quit, save, title. The root must be a
      // LinearLayout for the cast to succeed.
      return new PopWindowExitBinding((LinearLayout) rootView, message, popExitQuit, popExitSave,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
