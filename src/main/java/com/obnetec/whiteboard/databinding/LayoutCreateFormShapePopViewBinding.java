/*
 * Binds the form shape pop-up layout, a LinearLayout with a confirm text view and a
 * CreateFormView, to typed fields. The inflate methods create the tree and pass it to bind. bind
 * needs both children; it returns a binding with both set or throws a NullPointerException naming
 * the first one that is missing.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.CreateFormView;

public final class LayoutCreateFormShapePopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final CreateFormView formView;

  private LayoutCreateFormShapePopViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView confirm, @NonNull CreateFormView formView) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.formView = formView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateFormShapePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from nothing but the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateFormShapePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so a null parent is fine unless attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_create_form_shape_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateFormShapePopViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // confirm is searched first, then form_view; the first null jumps past the return straight to
    // the error path.
    missingId: {
      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.form_view;
      CreateFormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      // Both views exist at this point; the cast fails with ClassCastException if the layout's
      // root is not a LinearLayout.
      return new LayoutCreateFormShapePopViewBinding((LinearLayout) rootView, confirm, formView);
    }
    // id names the lookup that failed, so the message points to that single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
