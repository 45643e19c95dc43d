/*
 * Binds the speech-speed layout: a LinearLayout root with five TextViews exposed as tvSpeed05,
 * tvSpeed10, tvSpeed12, tvSpeed15 and tvSpeed20. inflate produces the views, and bind finds all
 * five ids in that order before building the holder. It throws for the first one absent. Callers
 * get either a binding with all five text views or an exception, never a partial set.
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

public final class DialogShapeActionSpeechSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five fields maps to an id whose name differs by underscores, e.g. tvSpeed05 to
   * R.id.tv_speed_0_5.
   */
  @NonNull
  public final TextView tvSpeed05;

  @NonNull
  public final TextView tvSpeed10;

  @NonNull
  public final TextView tvSpeed12;

  @NonNull
  public final TextView tvSpeed15;

  @NonNull
  public final TextView tvSpeed20;

  private DialogShapeActionSpeechSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpeed05, @NonNull TextView tvSpeed10, @NonNull TextView tvSpeed12,
      @NonNull TextView tvSpeed15, @NonNull TextView tvSpeed20) {
    this.rootView = rootView;
    this.tvSpeed05 = tvSpeed05;
    this.tvSpeed10 = tvSpeed10;
    this.tvSpeed12 = tvSpeed12;
    this.tvSpeed15 = tvSpeed15;
    this.tvSpeed20 = tvSpeed20;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent and no attaching.
   */
  @NonNull
  public static DialogShapeActionSpeechSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShapeActionSpeechSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shape_action_speech_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionSpeechSpeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: a layout lacking tv_speed_1_2 passes the first two checks and breaks at the third
    // with id equal to R.id.tv_speed_1_2. The last two lookups are skipped.
    missingId: {
      id = R.id.tv_speed_0_5;
      TextView tvSpeed05 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed05 == null) {
        break missingId;
      }

      id = R.id.tv_speed_1_0;
      TextView tvSpeed10 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed10 == null) {
        break missingId;
      }

      id = R.id.tv_speed_1_2;
      TextView tvSpeed12 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed12 == null) {
        break missingId;
      }

      id = R.id.tv_speed_1_5;
      TextView tvSpeed15 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed15 == null) {
        break missingId;
      }

      id = R.id.tv_speed_2_0;
      TextView tvSpeed20 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed20 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogShapeActionSpeechSpeedBinding((LinearLayout) rootView, tvSpeed05, tvSpeed10,
          tvSpeed12, tvSpeed15, tvSpeed20);
    }
    // The message is the fixed prefix followed by the resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
