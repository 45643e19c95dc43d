/*
 * Gives typed access to the views of R.layout.dialog_umaind_about, either by inflating that layout
 * or by wrapping a tree that already exists. Both inflate overloads end in bind, which looks up
 * confirm, flow_menu, line, name, title and version in that order. It throws NullPointerException
 * naming the first id it cannot find, and then casts the root to ConstraintLayout.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class DialogUmaindAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView confirm;

  /**
   * Flow is a ConstraintLayout helper that positions other referenced views, yet the helper itself
   * must be in the tree for bind to succeed.
   */
  @NonNull
  public final Flow flowMenu;

  /**
   * Typed as plain View, so any widget with the id line satisfies the lookup.
   */
  @NonNull
  public final View line;

  /**
   * name, title and version, like confirm, must be AppCompatTextView instances or subclasses, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView version;

  private DialogUmaindAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView confirm, @NonNull Flow flowMenu, @NonNull View line,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.flowMenu = flowMenu;
    this.line = line;
    this.name = name;
    this.title = title;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUmaindAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUmaindAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not the parent, is returned and handed
    // to bind; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_umaind_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUmaindAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the first missing id is reported; if both name and version are absent, the message
    // names name.
    missingId: {
      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.flow_menu;
      Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
      if (flowMenu == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six lookups succeed.
      return new DialogUmaindAboutBinding((ConstraintLayout) rootView, confirm, flowMenu, line, name,
          title, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
