/*
 * Binds the answer_topic_view layout, whose root is itself an AppCompatTextView, so there are no
 * child lookups. inflate inflates the layout and optionally adds it to a parent, then bind casts
 * the root and stores it twice, once as the root and once as tvTopic.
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

public final class AnswerTopicViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTopic;

  private AnswerTopicViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTopic) {
    this.rootView = rootView;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerTopicViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTopic and rootView are the same object, so setting the topic text changes the root view. A
    // root of any other type throws ClassCastException here.
    AppCompatTextView tvTopic = (AppCompatTextView) rootView;

    return new AnswerTopicViewBinding((AppCompatTextView) rootView, tvTopic);
  }
}
