/*
 * Binds the layout_answer_true_or_false_view layout, a NestedScrollView with two includes, a
 * LinearLayout and a RecyclerView of options. bind checks the IDs in the order
 * include_correct_answer, include_topic, layout, options_container. It wraps each include's root
 * with that sub-layout's binding class, then returns the assembled binding or throws for the first
 * missing view. The inflate overloads only create the view tree and forward it to bind.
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

public final class LayoutAnswerTrueOrFalseViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Its four text views are resolved by LayoutAiAnswerCorrectBinding.bind before this binding is
   * built.
   */
  @NonNull
  public final LayoutAiAnswerCorrectBinding includeCorrectAnswer;

  @NonNull
  public final AnswerTopicViewBinding includeTopic;

  @NonNull
  public final LinearLayout layout;

  /**
   * Found by ID only. Its adapter and contents are left to callers.
   */
  @NonNull
  public final RecyclerView optionsContainer;

  private LayoutAnswerTrueOrFalseViewBinding(@NonNull NestedScrollView rootView,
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
  public static LayoutAnswerTrueOrFalseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerTrueOrFalseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent just for layout params, and attaching is done by hand, so bind sees
    // the scroll view root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_answer_true_or_false_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswerTrueOrFalseViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.include_correct_answer;
      View includeCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (includeCorrectAnswer == null) {
        break missingId;
      }
      // Any missing view inside the correct-answer include throws here, before include_topic,
      // layout or options_container are looked up.
      LayoutAiAnswerCorrectBinding binding_includeCorrectAnswer = LayoutAiAnswerCorrectBinding.bind(includeCorrectAnswer);

      id = R.id.include_topic;
      View includeTopic = ViewBindings.findChildViewById(rootView, id);
      if (includeTopic == null) {
        break missingId;
      }
      AnswerTopicViewBinding binding_includeTopic = AnswerTopicViewBinding.bind(includeTopic);

      // Reached only if both includes were found and bound. A missing LinearLayout then leaves id
      // at R.id.layout for the message.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.options_container;
      RecyclerView optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException at this cast.
      return new LayoutAnswerTrueOrFalseViewBinding((NestedScrollView) rootView,
          binding_includeCorrectAnswer, binding_includeTopic, layout, optionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
