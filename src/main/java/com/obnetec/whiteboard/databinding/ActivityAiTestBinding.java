/*
 * Holds typed references to the two custom views of the activity_ai_test layout, AnswerPreviewView
 * and GenerateQAView, under a FrameLayout root. inflate builds the layout and passes it to bind.
 * bind looks up both children and throws if either is absent, so both fields are non-null once an
 * instance exists.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.AnswerPreviewView;
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAView;

public final class ActivityAiTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnswerPreviewView answerPreview;

  @NonNull
  public final GenerateQAView generateQaView;

  private ActivityAiTestBinding(@NonNull FrameLayout rootView,
      @NonNull AnswerPreviewView answerPreview, @NonNull GenerateQAView generateQaView) {
    this.rootView = rootView;
    this.answerPreview = answerPreview;
    this.generateQaView = generateQaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done on the next lines so that bind
    // gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_ai_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // answer_preview is checked before generate_qa_view, so if both are absent the exception names
    // answer_preview.
    missingId: {
      id = R.id.answer_preview;
      AnswerPreviewView answerPreview = ViewBindings.findChildViewById(rootView, id);
      if (answerPreview == null) {
        break missingId;
      }

      id = R.id.generate_qa_view;
      GenerateQAView generateQaView = ViewBindings.findChildViewById(rootView, id);
      if (generateQaView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityAiTestBinding((FrameLayout) rootView, answerPreview, generateQaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
