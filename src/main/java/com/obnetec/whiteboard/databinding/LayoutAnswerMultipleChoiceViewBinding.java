/*
 * Binds the layout_answer_multiple_choice_view layout, a NestedScrollView holding two includes, a
 * LinearLayout and a RecyclerView for options. bind resolves these four in a fixed order. It
 * delegates each include's root to that sub-layout's binding class and finds the other two
 * directly. It returns one binding that exposes them all, or throws at the first missing view.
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

public final class LayoutAnswerMultipleChoiceViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Carries the correct-answer and analysis text views, already resolved by its own bind.
   */
  @NonNull
  public final LayoutAiAnswerCorrectBinding includeCorrectAnswer;

  @NonNull
  public final AnswerTopicViewBinding includeTopic;

  @NonNull
  public final LinearLayout layout;

  /**
   * Only found here. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView optionsContainer;

  private LayoutAnswerMultipleChoiceViewBinding(@NonNull NestedScrollView rootView,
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
  public static LayoutAnswerMultipleChoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerMultipleChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params while
    // keeping it as the returned view. A true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_answer_multiple_choice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswerMultipleChoiceViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.include_correct_answer;
      View includeCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (includeCorrectAnswer == null) {
        break missingId;
      }
      // The nested bind throws its own error before the remaining three IDs are checked, so a gap
      // inside the include is reported ahead of any gap here.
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

      // Checked last. If layout and options_container are both absent, id still holds R.id.layout
      // at the break, so only layout is named.
      id = R.id.options_container;
      RecyclerView optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView, even when all four
      // lookups succeeded.
      return new LayoutAnswerMultipleChoiceViewBinding((NestedScrollView) rootView,
          binding_includeCorrectAnswer, binding_includeTopic, layout, optionsContainer);
    }
    // The message joins the fixed prefix with the full package:type/entry name of the first
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
