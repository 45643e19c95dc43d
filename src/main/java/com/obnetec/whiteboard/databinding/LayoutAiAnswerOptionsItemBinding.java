/*
 * Wraps the layout_ai_answer_options_item layout. Its root is itself a single AppCompatTextView,
 * so the binding needs no child lookups.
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

public final class LayoutAiAnswerOptionsItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Refers to the same object as rootView, because the layout has no children to find.
   */
  @NonNull
  public final AppCompatTextView tvOptionText;

  private LayoutAiAnswerOptionsItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvOptionText) {
    this.rootView = rootView;
    this.tvOptionText = tvOptionText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiAnswerOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiAnswerOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_ai_answer_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiAnswerOptionsItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a binding with null fields could be
    // returned despite its @NonNull markers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an AppCompatTextView.
    AppCompatTextView tvOptionText = (AppCompatTextView) rootView;

    return new LayoutAiAnswerOptionsItemBinding((AppCompatTextView) rootView, tvOptionText);
  }
}
