/*
 * Binds the speech dialog layout, whose ConstraintLayout root carries seven required children: two
 * ImageViews, a VoiceView, three TextViews and a plain View. inflate turns the layout into views
 * and passes the root to bind. bind looks up the seven ids one after another and builds the
 * binding only when all are found. The constructor is private and its only caller comes after the
 * last check, so every public field of an instance refers to a found view.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.obnetec.umind.view.VoiceView;

public final class DialogShapeActionSpeechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpeech;

  /**
   * Typed as the app's VoiceView, so the generic lookup result is cast to that class when
   * assigned.
   */
  @NonNull
  public final VoiceView ivSpeechAnim;

  @NonNull
  public final TextView tvSpeechSpeed;

  @NonNull
  public final TextView tvVoiceTips;

  @NonNull
  public final TextView tvVoiceType;

  /**
   * Typed as ImageView even though its name starts with tv; code that reads it gets an ImageView.
   */
  @NonNull
  public final ImageView tvVoiceTypeArrow;

  @NonNull
  public final View viewSpeechSpeed;

  private DialogShapeActionSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSpeech, @NonNull VoiceView ivSpeechAnim,
      @NonNull TextView tvSpeechSpeed, @NonNull TextView tvVoiceTips,
      @NonNull TextView tvVoiceType, @NonNull ImageView tvVoiceTypeArrow,
      @NonNull View viewSpeechSpeed) {
    this.rootView = rootView;
    this.ivSpeech = ivSpeech;
    this.ivSpeechAnim = ivSpeechAnim;
    this.tvSpeechSpeed = tvSpeechSpeed;
    this.tvVoiceTips = tvVoiceTips;
    this.tvVoiceType = tvVoiceType;
    this.tvVoiceTypeArrow = tvVoiceTypeArrow;
    this.viewSpeechSpeed = viewSpeechSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShapeActionSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true the root is added
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static DialogShapeActionSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shape_action_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionSpeechBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order from iv_speech to view_speech_speed, and the first null breaks
    // out. For example, with tv_voice_tips and view_speech_speed both absent, the message names
    // tv_voice_tips.
    missingId: {
      id = R.id.iv_speech;
      ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeech == null) {
        break missingId;
      }

      id = R.id.iv_speech_anim;
      // A view with this id that is not a VoiceView fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      VoiceView ivSpeechAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeechAnim == null) {
        break missingId;
      }

      id = R.id.tv_speech_speed;
      TextView tvSpeechSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechSpeed == null) {
        break missingId;
      }

      id = R.id.tv_voice_tips;
      TextView tvVoiceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTips == null) {
        break missingId;
      }

      id = R.id.tv_voice_type;
      TextView tvVoiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceType == null) {
        break missingId;
      }

      id = R.id.tv_voice_type_arrow;
      ImageView tvVoiceTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTypeArrow == null) {
        break missingId;
      }

      id = R.id.view_speech_speed;
      View viewSpeechSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeechSpeed == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogShapeActionSpeechBinding((ConstraintLayout) rootView, ivSpeech, ivSpeechAnim,
          tvSpeechSpeed, tvVoiceTips, tvVoiceType, tvVoiceTypeArrow, viewSpeechSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
