/*
 * Binds the layout_answer_single_choice_view layout: a NestedScrollView containing a
 * correct-answer include, a topic include, a LinearLayout and a RecyclerView of options. Both
 * inflate overloads hand the root to bind. bind resolves the four in order and passes each
 * include's root to that sub-layout's own bind. The result is either a binding with every
 * reference set or an exception naming the first ID not found.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutAnswerSingleChoiceViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Built through LayoutAiAnswerCorrectBinding.bind, which needs all four of its text views and a
   * ConstraintLayout root.
   */
  @NonNull
  public final LayoutAiAnswerCorrectBinding includeCorrectAnswer;

  @NonNull
  public final AnswerTopicViewBinding includeTopic;

  @NonNull
  public final LinearLayout layout;

  /**
   * Only located by ID here. No adapter, layout manager or items are set by this class.
   */
  @NonNull
  public final RecyclerView optionsContainer;

  private LayoutAnswerSingleChoiceViewBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutAiAnswerCorrectBinding includeCorrectAnswer,
      @NonNull AnswerTopicViewBinding includeTopic, @NonNull LinearLayout layout,
      @NonNull RecyclerView optionsContainer) {
    this.rootView = rootView;
    this.includeCorrectAnswer = includeCorrectAnswer;
    this.includeTopic = includeTopic;
    this.layout = layout;
    this.optionsContainer = optionsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerSingleChoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerSingleChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params, and attaching happens afterwards, so the binding wraps
    // the scroll view rather than parent. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_answer_single_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswerSingleChoiceViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.include_correct_answer;
      View includeCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (includeCorrectAnswer == null) {
        break missingId;
      }
      // Runs before include_topic is searched, so a failure inside the correct-answer include
      // surfaces first, with that include's inner ID in the message.
      LayoutAiAnswerCorrectBinding binding_includeCorrectAnswer = LayoutAiAnswerCorrectBinding.bind(includeCorrectAnswer);

      id = R.id.include_topic;
      View includeTopic = ViewBindings.findChildViewById(rootView, id);
      if (includeTopic == null) {
        break missingId;
      }
      AnswerTopicViewBinding binding_includeTopic = AnswerTopicViewBinding.bind(includeTopic);

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The last lookup. If it fails, id is R.id.options_container and the error names it.
      id = R.id.options_container;
      RecyclerView optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or the cast throws ClassCastException.
      return new LayoutAnswerSingleChoiceViewBinding((NestedScrollView) rootView,
          binding_includeCorrectAnswer, binding_includeTopic, layout, optionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
