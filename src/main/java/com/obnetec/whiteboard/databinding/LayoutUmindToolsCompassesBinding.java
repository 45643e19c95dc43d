/*
 * Wraps the compasses tool layout so callers get typed references to its parts. One of the two
 * inflate methods builds the view tree, then bind resolves seven image views by ID and stores them
 * with the root. The root is kept twice, as rootView for getRoot and as the public main field, so
 * both refer to the same ConstraintLayout. All fields are final and set once, and bind throws
 * instead of returning a partly filled binding.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Instances exist only through bind, because the constructor is private; every view it receives
 * has already been checked for null there.
 */
public final class LayoutUmindToolsCompassesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adjustRadius;

  @NonNull
  public final AppCompatImageView adjustRadiusRight;

  @NonNull
  public final AppCompatImageView compassesLeft;

  @NonNull
  public final AppCompatImageView compassesRight;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final AppCompatImageView head;

  /**
   * Not found by lookup: bind fills it by casting the root view, so main and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatImageView rotate;

  private LayoutUmindToolsCompassesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adjustRadius, @NonNull AppCompatImageView adjustRadiusRight,
      @NonNull AppCompatImageView compassesLeft, @NonNull AppCompatImageView compassesRight,
      @NonNull AppCompatImageView exit, @NonNull AppCompatImageView head,
      @NonNull ConstraintLayout main, @NonNull AppCompatImageView rotate) {
    this.rootView = rootView;
    this.adjustRadius = adjustRadius;
    this.adjustRadiusRight = adjustRadiusRight;
    this.compassesLeft = compassesLeft;
    this.compassesRight = compassesRight;
    this.exit = exit;
    this.head = head;
    this.main = main;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindToolsCompassesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindToolsCompassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout parameters. Attaching
    // is done by hand below so that bind receives the layout's own root rather than the parent,
    // which inflate returns when attaching.
    View root = inflater.inflate(R.layout.layout_umind_tools_compasses, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, otherwise this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindToolsCompassesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.adjust_radius;
      AppCompatImageView adjustRadius = ViewBindings.findChildViewById(rootView, id);
      if (adjustRadius == null) {
        break missingId;
      }

      id = R.id.adjust_radius_right;
      AppCompatImageView adjustRadiusRight = ViewBindings.findChildViewById(rootView, id);
      if (adjustRadiusRight == null) {
        break missingId;
      }

      id = R.id.compasses_left;
      AppCompatImageView compassesLeft = ViewBindings.findChildViewById(rootView, id);
      if (compassesLeft == null) {
        break missingId;
      }

      id = R.id.compasses_right;
      AppCompatImageView compassesRight = ViewBindings.findChildViewById(rootView, id);
      if (compassesRight == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.head;
      AppCompatImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // This cast runs before rotate is checked, so a root that is not a ConstraintLayout fails
      // with ClassCastException even when rotate is also missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rotate;
      AppCompatImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      return new LayoutUmindToolsCompassesBinding((ConstraintLayout) rootView, adjustRadius,
          adjustRadiusRight, compassesLeft, compassesRight, exit, head, main, rotate);
    }
    // id still holds the last ID tried; for example, if both head and rotate are absent, head is
    // checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
