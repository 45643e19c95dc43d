/*
 * Holds typed references to the four text views of the layout_ai_answer_correct layout, whose root
 * is a ConstraintLayout, so callers reach them without repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds each child by ID and either returns a
 * complete binding or throws.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutAiAnswerCorrectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAnalysis;

  @NonNull
  public final AppCompatTextView tvAnalysisTips;

  @NonNull
  public final AppCompatTextView tvCorrectAnswer;

  @NonNull
  public final AppCompatTextView tvCorrectAnswerTips;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field ends up null.
   */
  private LayoutAiAnswerCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAnalysis, @NonNull AppCompatTextView tvAnalysisTips,
      @NonNull AppCompatTextView tvCorrectAnswer,
      @NonNull AppCompatTextView tvCorrectAnswerTips) {
    this.rootView = rootView;
    this.tvAnalysis = tvAnalysis;
    this.tvAnalysisTips = tvAnalysisTips;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvCorrectAnswerTips = tvCorrectAnswerTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiAnswerCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiAnswerCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater make layout params for the root from the parent's
    // type. Attaching by hand on the next lines keeps the returned root as the layout's own root
    // rather than parent. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_ai_answer_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiAnswerCorrectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID so the error can name it.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if tv_correct_answer
    // is absent, id still holds its ID at the break, so that view is named and
    // tv_correct_answer_tips is never checked.
    missingId: {
      id = R.id.tv_analysis;
      AppCompatTextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_analysis_tips;
      AppCompatTextView tvAnalysisTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisTips == null) {
        break missingId;
      }

      id = R.id.tv_correct_answer;
      AppCompatTextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tv_correct_answer_tips;
      AppCompatTextView tvCorrectAnswerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswerTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // four children were found.
      return new LayoutAiAnswerCorrectBinding((ConstraintLayout) rootView, tvAnalysis,
          tvAnalysisTips, tvCorrectAnswer, tvCorrectAnswerTips);
    }
    // getResourceName yields the full package:type/entry name, not the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
