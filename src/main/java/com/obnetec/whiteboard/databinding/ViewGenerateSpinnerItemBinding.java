/*
 * Binds the view_generate_spinner_item layout, whose root is itself the only view, an
 * AppCompatTextView. inflate builds it and passes it to bind, which needs no child lookup. bind
 * casts the root and stores the same object both as the root and as the text1 field.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.obnetec.whiteboard.R;

public final class ViewGenerateSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private ViewGenerateSpinnerItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenerateSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGenerateSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_generate_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGenerateSpinnerItemBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message rootView; this is the only failure that does not
    // involve a missing child.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the text view, so text1 and getRoot refer to the same object; the cast
    // throws ClassCastException if the root is any other type.
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    // The root is passed twice, once for getRoot and once for text1, so changing one field means
    // changing both.
    return new ViewGenerateSpinnerItemBinding((AppCompatTextView) rootView, text1);
  }
}
