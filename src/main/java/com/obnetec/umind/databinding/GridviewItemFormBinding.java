/*
 * Wraps a form cell layout: a RelativeLayout root holding an EditText and two elements kept only
 * as plain View, formItemLineRight and formItemLineTop. Callers either inflate, which creates the
 * tree and routes it through bind, or call bind on an existing tree. bind checks the three
 * children in a fixed order and stops at the first absent one. It then throws NullPointerException
 * carrying that child's resource name, so a constructed binding always has all three views.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class GridviewItemFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText formEdit;

  /**
   * Typed as View because the binding exposes nothing beyond View for this element.
   */
  @NonNull
  public final View formItemLineRight;

  @NonNull
  public final View formItemLineTop;

  private GridviewItemFormBinding(@NonNull RelativeLayout rootView, @NonNull EditText formEdit,
      @NonNull View formItemLineRight, @NonNull View formItemLineTop) {
    this.rootView = rootView;
    this.formEdit = formEdit;
    this.formItemLineRight = formItemLineRight;
    this.formItemLineTop = formItemLineTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only provides layout params, and a true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.gridview_item_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.form_edit;
      EditText formEdit = ViewBindings.findChildViewById(rootView, id);
      if (formEdit == null) {
        break missingId;
      }

      id = R.id.form_item_line_right;
      View formItemLineRight = ViewBindings.findChildViewById(rootView, id);
      if (formItemLineRight == null) {
        break missingId;
      }

      id = R.id.form_item_line_top;
      View formItemLineTop = ViewBindings.findChildViewById(rootView, id);
      if (formItemLineTop == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout for this cast to succeed.
      return new GridviewItemFormBinding((RelativeLayout) rootView, formEdit, formItemLineRight,
          formItemLineTop);
    }
    // For example, when form_edit and form_item_line_right exist but form_item_line_top does not,
    // id ends as R.id.form_item_line_top and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
