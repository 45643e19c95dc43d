/*
 * Wraps the pop_form layout and exposes its LinearLayout root plus the two image buttons with ids
 * form_edit and form_insert. Either inflate overload or a direct call to bind yields an instance,
 * and every path ends in bind. bind looks up each child before it builds the object, so a returned
 * instance holds only non-null views.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton formEdit;

  @NonNull
  public final ImageButton formInsert;

  /**
   * Private, so only bind creates instances, and it does so after every lookup has succeeded.
   */
  private PopFormBinding(@NonNull LinearLayout rootView, @NonNull ImageButton formEdit,
      @NonNull ImageButton formInsert) {
    this.rootView = rootView;
    this.formEdit = formEdit;
    this.formInsert = formInsert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout attributes against,
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the parent's layout params
    // apply while adding stays under this method's control. Because the next step calls addView on
    // it, a parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in order, and each one sets id first. For example, if form_edit is found but
    // form_insert is not, id still holds R.id.form_insert when the break lands below.
    missingId: {
      id = R.id.form_edit;
      ImageButton formEdit = ViewBindings.findChildViewById(rootView, id);
      if (formEdit == null) {
        break missingId;
      }

      id = R.id.form_insert;
      ImageButton formInsert = ViewBindings.findChildViewById(rootView, id);
      if (formInsert == null) {
        break missingId;
      }

      // The cast needs the inflated or passed root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new PopFormBinding((LinearLayout) rootView, formEdit, formInsert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
