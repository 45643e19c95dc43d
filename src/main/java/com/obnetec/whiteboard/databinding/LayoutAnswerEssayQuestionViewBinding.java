/*
 * Binds the layout_answer_essay_question_view layout, a NestedScrollView that holds two included
 * sub-layouts and a LinearLayout. bind finds the root of each include by ID and passes it to that
 * sub-layout's own binding class. The result nests a LayoutAiAnswerCorrectBinding and an
 * AnswerTopicViewBinding next to the direct LinearLayout reference. Both inflate overloads end in
 * bind, which returns a complete binding or throws.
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

public final class LayoutAnswerEssayQuestionViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Built by LayoutAiAnswerCorrectBinding.bind, so its four text views are already resolved by the
   * time this binding exists.
   */
  @NonNull
  public final LayoutAiAnswerCorrectBinding includeCorrectAnswer;

  @NonNull
  public final AnswerTopicViewBinding includeTopic;

  @NonNull
  public final LinearLayout layout;

  private LayoutAnswerEssayQuestionViewBinding(@NonNull NestedScrollView rootView,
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
  public static LayoutAnswerEssayQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerEssayQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only as a source of layout params, and attaching happens by hand,
    // so the returned root is the scroll view and not parent. A true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_answer_essay_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswerEssayQuestionViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.include_correct_answer;
      View includeCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (includeCorrectAnswer == null) {
        break missingId;
      }
      // This nested bind runs before include_topic is looked up. A missing text view inside the
      // correct-answer include therefore throws first, and its message names that inner ID rather
      // than an ID of this layout.
      LayoutAiAnswerCorrectBinding binding_includeCorrectAnswer = LayoutAiAnswerCorrectBinding.bind(includeCorrectAnswer);

      id = R.id.include_topic;
      View includeTopic = ViewBindings.findChildViewById(rootView, id);
      if (includeTopic == null) {
        break missingId;
      }
      // Whatever this call checks or throws comes before the layout lookup below.
      AnswerTopicViewBinding binding_includeTopic = AnswerTopicViewBinding.bind(includeTopic);

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new LayoutAnswerEssayQuestionViewBinding((NestedScrollView) rootView,
          binding_includeCorrectAnswer, binding_includeTopic, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
