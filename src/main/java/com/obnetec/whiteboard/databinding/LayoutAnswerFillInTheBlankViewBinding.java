/*
 * Binds the layout_answer_fill_in_the_blank_view layout, rooted at a NestedScrollView. It finds
 * two includes and one LinearLayout by ID and wraps each include's root in its sub-layout's
 * binding. The result gives typed access to the correct-answer text views, the topic binding and
 * the LinearLayout. Both inflate paths finish in bind, which either builds every reference or
 * throws.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutAnswerFillInTheBlankViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Its child text views are resolved by LayoutAiAnswerCorrectBinding.bind, which requires all
   * four of them.
   */
  @NonNull
  public final LayoutAiAnswerCorrectBinding includeCorrectAnswer;

  @NonNull
  public final AnswerTopicViewBinding includeTopic;

  @NonNull
  public final LinearLayout layout;

  private LayoutAnswerFillInTheBlankViewBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutAiAnswerCorrectBinding includeCorrectAnswer,
      @NonNull AnswerTopicViewBinding includeTopic, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.includeCorrectAnswer = includeCorrectAnswer;
    this.includeTopic = includeTopic;
    this.layout = layout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerFillInTheBlankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerFillInTheBlankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately below, so bind
    // always receives the scroll view root. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_answer_fill_in_the_blank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswerFillInTheBlankViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.include_correct_answer;
      View includeCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (includeCorrectAnswer == null) {
        break missingId;
      }
      // Inner lookups happen here, before include_topic and layout are searched. For example, if
      // tv_analysis is missing inside the include, the error names tv_analysis even when
      // include_topic is absent too.
      LayoutAiAnswerCorrectBinding binding_includeCorrectAnswer = LayoutAiAnswerCorrectBinding.bind(includeCorrectAnswer);

      id = R.id.include_topic;
      View includeTopic = ViewBindings.findChildViewById(rootView, id);
      if (includeTopic == null) {
        break missingId;
      }
      AnswerTopicViewBinding binding_includeTopic = AnswerTopicViewBinding.bind(includeTopic);

      // If both includes resolved, a missing LinearLayout leaves id at R.id.layout, so the message
      // names layout.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new LayoutAnswerFillInTheBlankViewBinding((NestedScrollView) rootView,
          binding_includeCorrectAnswer, binding_includeTopic, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
