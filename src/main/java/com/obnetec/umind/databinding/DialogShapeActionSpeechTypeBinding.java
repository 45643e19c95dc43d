/*
 * Binds the speech-type layout: a LinearLayout root holding two TextViews, tvSpeechBox and
 * tvSpeechGirl. inflate feeds the new root to bind, which finds both ids and only then calls the
 * private constructor.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class DialogShapeActionSpeechTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.tv_speech_box and checked before tvSpeechGirl.
   */
  @NonNull
  public final TextView tvSpeechBox;

  @NonNull
  public final TextView tvSpeechGirl;

  private DialogShapeActionSpeechTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpeechBox, @NonNull TextView tvSpeechGirl) {
    this.rootView = rootView;
    this.tvSpeechBox = tvSpeechBox;
    this.tvSpeechGirl = tvSpeechGirl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShapeActionSpeechTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShapeActionSpeechTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shape_action_speech_type, parent, false);
    // parent must be non-null when attachToParent is true, since the add happens here and not in
    // the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionSpeechTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If tv_speech_box is missing, tv_speech_girl is never looked up and the exception names
    // tv_speech_box.
    missingId: {
      id = R.id.tv_speech_box;
      TextView tvSpeechBox = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechBox == null) {
        break missingId;
      }

      id = R.id.tv_speech_girl;
      TextView tvSpeechGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechGirl == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogShapeActionSpeechTypeBinding((LinearLayout) rootView, tvSpeechBox,
          tvSpeechGirl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
