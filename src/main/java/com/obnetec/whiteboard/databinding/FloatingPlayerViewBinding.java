/*
 * Gives typed access to the twenty-one required child views of the floating_player_view layout.
 * These include a TextureView, time labels, play, rewind and forward buttons, a SeekBar, a popup
 * of five ratio text views, and a volume popup holding the app's VerticalSeekBar. inflate creates
 * the tree under a ConstraintLayout root and passes it to bind. bind looks each child up by ID in
 * a fixed order and stops at the first one absent with a NullPointerException naming it. The
 * private constructor only stores what bind found, so every public field is non-null once a
 * binding exists.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.VerticalSeekBar;

public final class FloatingPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioIc;

  @NonNull
  public final TextView audioTitle;

  /**
   * Typed as plain View, so any view class under control_bg is accepted.
   */
  @NonNull
  public final View controlBg;

  /**
   * A nested ConstraintLayout inside the root, found by ID like the leaf views; its own children
   * are still bound as separate fields.
   */
  @NonNull
  public final ConstraintLayout controlBottomBar;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView forward5s;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final TextView playbackSpeed;

  /**
   * A SeekBar, not a plain ProgressBar, so the layout must place a SeekBar or a subclass under
   * progress_bar.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView ratioN5;

  @NonNull
  public final TextView ratioP1;

  @NonNull
  public final TextView ratioP12;

  @NonNull
  public final TextView ratioP15;

  @NonNull
  public final TextView ratioP20;

  @NonNull
  public final LinearLayout ratioPopup;

  @NonNull
  public final ImageView rewind5s;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ImageView volume;

  /**
   * Declared with the app's VerticalSeekBar class, so the view under volume_control must be that
   * class or a subclass.
   */
  @NonNull
  public final VerticalSeekBar volumeControl;

  @NonNull
  public final FrameLayout volumePopup;

  /**
   * Private; bind is the only caller and passes the root and twenty-one non-null children in field
   * order.
   */
  private FloatingPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioIc, @NonNull TextView audioTitle, @NonNull View controlBg,
      @NonNull ConstraintLayout controlBottomBar, @NonNull TextView currentTime,
      @NonNull ImageView forward5s, @NonNull ImageView playPauseButton,
      @NonNull TextView playbackSpeed, @NonNull SeekBar progressBar, @NonNull TextView ratioN5,
      @NonNull TextView ratioP1, @NonNull TextView ratioP12, @NonNull TextView ratioP15,
      @NonNull TextView ratioP20, @NonNull LinearLayout ratioPopup, @NonNull ImageView rewind5s,
      @NonNull TextureView textureView, @NonNull TextView totalTime, @NonNull ImageView volume,
      @NonNull VerticalSeekBar volumeControl, @NonNull FrameLayout volumePopup) {
    this.rootView = rootView;
    this.audioIc = audioIc;
    this.audioTitle = audioTitle;
    this.controlBg = controlBg;
    this.controlBottomBar = controlBottomBar;
    this.currentTime = currentTime;
    this.forward5s = forward5s;
    this.playPauseButton = playPauseButton;
    this.playbackSpeed = playbackSpeed;
    this.progressBar = progressBar;
    this.ratioN5 = ratioN5;
    this.ratioP1 = ratioP1;
    this.ratioP12 = ratioP12;
    this.ratioP15 = ratioP15;
    this.ratioP20 = ratioP20;
    this.ratioPopup = ratioPopup;
    this.rewind5s = rewind5s;
    this.textureView = textureView;
    this.totalTime = totalTime;
    this.volume = volume;
    this.volumeControl = volumeControl;
    this.volumePopup = volumePopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no LayoutParams from a container until the caller adds it
   * somewhere.
   */
  @NonNull
  public static FloatingPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the root is added to parent only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static FloatingPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all twenty-one IDs. A missing ID throws
   * NullPointerException; a view of the wrong class under an ID throws ClassCastException at that
   * lookup.
   */
  @NonNull
  public static FloatingPlayerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    // id is reassigned before each of the twenty-one lookups, so whichever check breaks out leaves
    // id naming that view. For example, if only rewind_5s is absent, the first fifteen lookups
    // succeed and the message names rewind_5s.
    missingId: {
      id = R.id.audio_ic;
      ImageView audioIc = ViewBindings.findChildViewById(rootView, id);
      if (audioIc == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.control_bg;
      View controlBg = ViewBindings.findChildViewById(rootView, id);
      if (controlBg == null) {
        break missingId;
      }

      id = R.id.control_bottom_bar;
      ConstraintLayout controlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBottomBar == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.forward_5s;
      ImageView forward5s = ViewBindings.findChildViewById(rootView, id);
      if (forward5s == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playback_speed;
      TextView playbackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratio_n5;
      TextView ratioN5 = ViewBindings.findChildViewById(rootView, id);
      if (ratioN5 == null) {
        break missingId;
      }

      id = R.id.ratio_p1;
      TextView ratioP1 = ViewBindings.findChildViewById(rootView, id);
      if (ratioP1 == null) {
        break missingId;
      }

      id = R.id.ratio_p12;
      TextView ratioP12 = ViewBindings.findChildViewById(rootView, id);
      if (ratioP12 == null) {
        break missingId;
      }

      id = R.id.ratio_p15;
      TextView ratioP15 = ViewBindings.findChildViewById(rootView, id);
      if (ratioP15 == null) {
        break missingId;
      }

      id = R.id.ratio_p20;
      TextView ratioP20 = ViewBindings.findChildViewById(rootView, id);
      if (ratioP20 == null) {
        break missingId;
      }

      id = R.id.ratio_popup;
      LinearLayout ratioPopup = ViewBindings.findChildViewById(rootView, id);
      if (ratioPopup == null) {
        break missingId;
      }

      id = R.id.rewind_5s;
      ImageView rewind5s = ViewBindings.findChildViewById(rootView, id);
      if (rewind5s == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_control;
      // findChildViewById is generic, so the cast to VerticalSeekBar happens at this assignment. A
      // different class under this ID throws ClassCastException here rather than the missing-view
      // error.
      VerticalSeekBar volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      id = R.id.volume_popup;
      FrameLayout volumePopup = ViewBindings.findChildViewById(rootView, id);
      if (volumePopup == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout is the last check, made only after all lookups
      // succeed.
      return new FloatingPlayerViewBinding((ConstraintLayout) rootView, audioIc, audioTitle,
          controlBg, controlBottomBar, currentTime, forward5s, playPauseButton, playbackSpeed,
          progressBar, ratioN5, ratioP1, ratioP12, ratioP15, ratioP20, ratioPopup, rewind5s,
          textureView, totalTime, volume, volumeControl, volumePopup);
    }
    // Only a break reaches here; the numeric id is turned into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
