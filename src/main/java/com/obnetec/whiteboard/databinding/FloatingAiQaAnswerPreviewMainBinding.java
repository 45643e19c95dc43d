/*
 * Gives typed access to the QA answer preview layout: an exit image, a plain View named line, five
 * text views and a ViewPager2. inflate builds R.layout.floating_ai_qa_answer_preview_main and
 * delegates to bind. bind finds the eight required views in a fixed order and throws on the first
 * absent one, naming its resource id. The root must be a ConstraintLayout, and each public field
 * is final and non-null once construction succeeds.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obnetec.whiteboard.R;

public final class FloatingAiQaAnswerPreviewMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnExit;

  /**
   * Typed only as View, so just base View methods are available on line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvAnswerCount;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvTopicType;

  /**
   * This class sets no adapter on viewPage, so callers must supply its pages.
   */
  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Private, so construction goes through bind with all eight lookups already non-null.
   */
  private FloatingAiQaAnswerPreviewMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnExit, @NonNull View line, @NonNull AppCompatTextView tvAnswer,
      @NonNull AppCompatTextView tvAnswerCount, @NonNull AppCompatTextView tvLast,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvTopicType,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.line = line;
    this.tvAnswer = tvAnswer;
    this.tvAnswerCount = tvAnswerCount;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvTopicType = tvTopicType;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiQaAnswerPreviewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiQaAnswerPreviewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own view and a non-null parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.floating_ai_qa_answer_preview_main, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tv_last were absent after the first four views were found, the message would name tv_last,
   * and tv_next, tv_topic_type and view_page would never be searched.
   */
  @NonNull
  public static FloatingAiQaAnswerPreviewMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_exit;
      AppCompatImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer_count;
      AppCompatTextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tv_last;
      AppCompatTextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_topic_type;
      AppCompatTextView tvTopicType = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicType == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; any other root type throws ClassCastException
      // after all child lookups have passed.
      return new FloatingAiQaAnswerPreviewMainBinding((ConstraintLayout) rootView, btnExit, line,
          tvAnswer, tvAnswerCount, tvLast, tvNext, tvTopicType, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
