/*
 * Wraps the dialog_up_date layout so callers reach its seven child views through typed final
 * fields instead of repeated lookups. Instances come only from bind, either called directly on an
 * existing view tree or reached through the inflate overloads, which inflate the layout and pass
 * its root to bind. bind resolves every required child by id. It either builds the object or
 * throws naming the first id it could not find, so an instance never exists with one of these
 * views missing.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class DialogUpDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView historicalName;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView updateDescription;

  private DialogUpDateBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView historicalName,
      @NonNull AppCompatTextView name,
      @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView updateDescription) {
    this.rootView = rootView;
    this.historicalName = historicalName;
    this.name = name;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.updateDescription = updateDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; passing parent still lets the inflater build layout
    // params for the root from it. Attaching is then done by hand, so attachToParent true needs a
    // non-null parent or addView fails.
    View root = inflater.inflate(R.layout.dialog_up_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpDateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id set to the first missing
    // view. For example, if historical_name is found but name is not, the exception names
    // R.id.name's resource and the later ids are never checked.
    missingId: {
      id = R.id.historical_name;
      AppCompatTextView historicalName = ViewBindings.findChildViewById(rootView, id);
      if (historicalName == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.update_description;
      AppCompatTextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new DialogUpDateBinding((ConstraintLayout) rootView, historicalName, name,
          progressBar, scrollView, tvCancel, tvOk, updateDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
