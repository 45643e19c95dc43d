/*
 * Gives typed access to the views of the threshold-setting dialog layout, either by inflating
 * R.layout.dialog_threshold_setting or by wrapping a view tree that already exists. Both inflate
 * overloads inflate the layout without attaching it, add the root to the parent only when asked,
 * and then pass the root to bind, where every lookup happens. bind resolves each id in
 * alphabetical order of the id names and throws on the first one it cannot find, so any instance
 * that gets built has every field filled. Callers then reach the layout through getRoot and the
 * public final fields.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * All fields are final and set once by the private constructor, so instances come only from
 * inflate or bind and never change which views they point to.
 */
public final class DialogThresholdSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is ConstraintLayout because bind casts the
   * root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The twelve btn fields form four groups of three (confirm, detection, reset) for eraser, fine,
   * finger and thick. All are typed TextView, so the view behind each id must be a TextView or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnEraserConfirm;

  @NonNull
  public final TextView btnEraserDetection;

  @NonNull
  public final TextView btnEraserReset;

  @NonNull
  public final TextView btnFineConfirm;

  @NonNull
  public final TextView btnFineDetection;

  @NonNull
  public final TextView btnFineReset;

  @NonNull
  public final TextView btnFingerConfirm;

  @NonNull
  public final TextView btnFingerDetection;

  @NonNull
  public final TextView btnFingerReset;

  @NonNull
  public final TextView btnThickConfirm;

  @NonNull
  public final TextView btnThickDetection;

  @NonNull
  public final TextView btnThickReset;

  /**
   * cancel and confirm are separate views from popThresholdCancel and popThresholdConfirm; each of
   * the four has its own id and is looked up on its own.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView eraserThreshold;

  @NonNull
  public final LinearLayout eraserThresholdLayout;

  /**
   * The eraser group binds only a minimum EditText, while the fine, finger and thick groups each
   * bind both a min and a max field, so code that treats the four groups alike must not expect an
   * eraser max.
   */
  @NonNull
  public final EditText eraserThresholdMin;

  @NonNull
  public final TextView finePenThreshold;

  @NonNull
  public final EditText finePenThresholdMax;

  @NonNull
  public final EditText finePenThresholdMin;

  @NonNull
  public final LinearLayout fineThresholdLayout;

  @NonNull
  public final TextView fingerThreshold;

  @NonNull
  public final LinearLayout fingerThresholdLayout;

  @NonNull
  public final EditText fingerThresholdMax;

  @NonNull
  public final EditText fingerThresholdMin;

  /**
   * Guidelines are views in the tree, so removing guide_25 or guide_75 from the layout makes bind
   * throw even though nothing reads them here.
   */
  @NonNull
  public final Guideline guide25;

  @NonNull
  public final Guideline guide75;

  @NonNull
  public final ImageView icEraser;

  @NonNull
  public final ImageView icFine;

  @NonNull
  public final ImageView icFinger;

  @NonNull
  public final ImageView icThick;

  /**
   * Typed as plain View, so any widget carrying the id line passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView popThresholdCancel;

  @NonNull
  public final TextView popThresholdConfirm;

  @NonNull
  public final TextView thickPenThreshold;

  @NonNull
  public final EditText thickPenThresholdMax;

  @NonNull
  public final EditText thickPenThresholdMin;

  @NonNull
  public final LinearLayout thickThresholdLayout;

  @NonNull
  public final TextView threshold;

  @NonNull
  public final TextView tip;

  /**
   * A nested ConstraintLayout, separate from rootView. Its own children, such as touchInputAbout
   * and touchValue, are still found because the lookup searches the whole tree below the root.
   */
  @NonNull
  public final ConstraintLayout touchInput;

  @NonNull
  public final TextView touchInputAbout;

  @NonNull
  public final TextView touchValue;

  /**
   * Performs no checks of its own; bind makes sure every argument is non-null before calling it.
   */
  private DialogThresholdSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEraserConfirm, @NonNull TextView btnEraserDetection,
      @NonNull TextView btnEraserReset, @NonNull TextView btnFineConfirm,
      @NonNull TextView btnFineDetection, @NonNull TextView btnFineReset,
      @NonNull TextView btnFingerConfirm, @NonNull TextView btnFingerDetection,
      @NonNull TextView btnFingerReset, @NonNull TextView btnThickConfirm,
      @NonNull TextView btnThickDetection, @NonNull TextView btnThickReset,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView eraserThreshold,
      @NonNull LinearLayout eraserThresholdLayout, @NonNull EditText eraserThresholdMin,
      @NonNull TextView finePenThreshold, @NonNull EditText finePenThresholdMax,
      @NonNull EditText finePenThresholdMin, @NonNull LinearLayout fineThresholdLayout,
      @NonNull TextView fingerThreshold, @NonNull LinearLayout fingerThresholdLayout,
      @NonNull EditText fingerThresholdMax, @NonNull EditText fingerThresholdMin,
      @NonNull Guideline guide25, @NonNull Guideline guide75, @NonNull ImageView icEraser,
      @NonNull ImageView icFine, @NonNull ImageView icFinger, @NonNull ImageView icThick,
      @NonNull View line, @NonNull TextView popThresholdCancel, @NonNull TextView popThresholdConfirm,
      @NonNull TextView thickPenThreshold, @NonNull EditText thickPenThresholdMax,
      @NonNull EditText thickPenThresholdMin, @NonNull LinearLayout thickThresholdLayout,
      @NonNull TextView threshold, @NonNull TextView tip, @NonNull ConstraintLayout touchInput,
      @NonNull TextView touchInputAbout, @NonNull TextView touchValue) {
    this.rootView = rootView;
    this.btnEraserConfirm = btnEraserConfirm;
    this.btnEraserDetection = btnEraserDetection;
    this.btnEraserReset = btnEraserReset;
    this.btnFineConfirm = btnFineConfirm;
    this.btnFineDetection = btnFineDetection;
    this.btnFineReset = btnFineReset;
    this.btnFingerConfirm = btnFingerConfirm;
    this.btnFingerDetection = btnFingerDetection;
    this.btnFingerReset = btnFingerReset;
    this.btnThickConfirm = btnThickConfirm;
    this.btnThickDetection = btnThickDetection;
    this.btnThickReset = btnThickReset;
    this.cancel = cancel;
    this.confirm = confirm;
    this.eraserThreshold = eraserThreshold;
    this.eraserThresholdLayout = eraserThresholdLayout;
    this.eraserThresholdMin = eraserThresholdMin;
    this.finePenThreshold = finePenThreshold;
    this.finePenThresholdMax = finePenThresholdMax;
    this.finePenThresholdMin = finePenThresholdMin;
    this.fineThresholdLayout = fineThresholdLayout;
    this.fingerThreshold = fingerThreshold;
    this.fingerThresholdLayout = fingerThresholdLayout;
    this.fingerThresholdMax = fingerThresholdMax;
    this.fingerThresholdMin = fingerThresholdMin;
    this.guide25 = guide25;
    this.guide75 = guide75;
    this.icEraser = icEraser;
    this.icFine = icFine;
    this.icFinger = icFinger;
    this.icThick = icThick;
    this.line = line;
    this.popThresholdCancel = popThresholdCancel;
    this.popThresholdConfirm = popThresholdConfirm;
    this.thickPenThreshold = thickPenThreshold;
    this.thickPenThresholdMax = thickPenThresholdMax;
    this.thickPenThresholdMin = thickPenThresholdMin;
    this.thickThresholdLayout = thickThresholdLayout;
    this.threshold = threshold;
    this.tip = tip;
    this.touchInput = touchInput;
    this.touchInputAbout = touchInputAbout;
    this.touchValue = touchValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThresholdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThresholdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the root is attached afterwards. The
    // parent still supplies LayoutParams, and inflate returns the inflated root itself; with true
    // it would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_threshold_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required view is missing the exception comes out of bind with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogThresholdSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if both cancel and tip are absent, the message names cancel, because cancel is
    // checked first.
    missingId: {
      id = R.id.btn_eraser_confirm;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when no view matches. The generic result is cast to the declared
      // local type.
      TextView btnEraserConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnEraserConfirm == null) {
        break missingId;
      }

      id = R.id.btn_eraser_detection;
      TextView btnEraserDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnEraserDetection == null) {
        break missingId;
      }

      id = R.id.btn_eraser_reset;
      TextView btnEraserReset = ViewBindings.findChildViewById(rootView, id);
      if (btnEraserReset == null) {
        break missingId;
      }

      id = R.id.btn_fine_confirm;
      TextView btnFineConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnFineConfirm == null) {
        break missingId;
      }

      id = R.id.btn_fine_detection;
      TextView btnFineDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnFineDetection == null) {
        break missingId;
      }

      id = R.id.btn_fine_reset;
      TextView btnFineReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFineReset == null) {
        break missingId;
      }

      id = R.id.btn_finger_confirm;
      TextView btnFingerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerConfirm == null) {
        break missingId;
      }

      id = R.id.btn_finger_detection;
      TextView btnFingerDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerDetection == null) {
        break missingId;
      }

      id = R.id.btn_finger_reset;
      TextView btnFingerReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerReset == null) {
        break missingId;
      }

      id = R.id.btn_thick_confirm;
      TextView btnThickConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnThickConfirm == null) {
        break missingId;
      }

      id = R.id.btn_thick_detection;
      TextView btnThickDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnThickDetection == null) {
        break missingId;
      }

      id = R.id.btn_thick_reset;
      TextView btnThickReset = ViewBindings.findChildViewById(rootView, id);
      if (btnThickReset == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.eraser_threshold;
      TextView eraserThreshold = ViewBindings.findChildViewById(rootView, id);
      if (eraserThreshold == null) {
        break missingId;
      }

      id = R.id.eraser_threshold_layout;
      LinearLayout eraserThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (eraserThresholdLayout == null) {
        break missingId;
      }

      id = R.id.eraser_threshold_min;
      EditText eraserThresholdMin = ViewBindings.findChildViewById(rootView, id);
      if (eraserThresholdMin == null) {
        break missingId;
      }

      id = R.id.fine_pen_threshold;
      TextView finePenThreshold = ViewBindings.findChildViewById(rootView, id);
      if (finePenThreshold == null) {
        break missingId;
      }

      id = R.id.fine_pen_threshold_max;
      EditText finePenThresholdMax = ViewBindings.findChildViewById(rootView, id);
      if (finePenThresholdMax == null) {
        break missingId;
      }

      id = R.id.fine_pen_threshold_min;
      EditText finePenThresholdMin = ViewBindings.findChildViewById(rootView, id);
      if (finePenThresholdMin == null) {
        break missingId;
      }

      id = R.id.fine_threshold_layout;
      LinearLayout fineThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (fineThresholdLayout == null) {
        break missingId;
      }

      id = R.id.finger_threshold;
      TextView fingerThreshold = ViewBindings.findChildViewById(rootView, id);
      if (fingerThreshold == null) {
        break missingId;
      }

      id = R.id.finger_threshold_layout;
      LinearLayout fingerThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (fingerThresholdLayout == null) {
        break missingId;
      }

      id = R.id.finger_threshold_max;
      EditText fingerThresholdMax = ViewBindings.findChildViewById(rootView, id);
      if (fingerThresholdMax == null) {
        break missingId;
      }

      id = R.id.finger_threshold_min;
      EditText fingerThresholdMin = ViewBindings.findChildViewById(rootView, id);
      if (fingerThresholdMin == null) {
        break missingId;
      }

      id = R.id.guide_25;
      Guideline guide25 = ViewBindings.findChildViewById(rootView, id);
      if (guide25 == null) {
        break missingId;
      }

      id = R.id.guide_75;
      Guideline guide75 = ViewBindings.findChildViewById(rootView, id);
      if (guide75 == null) {
        break missingId;
      }

      id = R.id.ic_eraser;
      ImageView icEraser = ViewBindings.findChildViewById(rootView, id);
      if (icEraser == null) {
        break missingId;
      }

      id = R.id.ic_fine;
      ImageView icFine = ViewBindings.findChildViewById(rootView, id);
      if (icFine == null) {
        break missingId;
      }

      id = R.id.ic_finger;
      ImageView icFinger = ViewBindings.findChildViewById(rootView, id);
      if (icFinger == null) {
        break missingId;
      }

      id = R.id.ic_thick;
      ImageView icThick = ViewBindings.findChildViewById(rootView, id);
      if (icThick == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pop_threshold_cancel;
      TextView popThresholdCancel = ViewBindings.findChildViewById(rootView, id);
      if (popThresholdCancel == null) {
        break missingId;
      }

      id = R.id.pop_threshold_confirm;
      TextView popThresholdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popThresholdConfirm == null) {
        break missingId;
      }

      id = R.id.thick_pen_threshold;
      TextView thickPenThreshold = ViewBindings.findChildViewById(rootView, id);
      if (thickPenThreshold == null) {
        break missingId;
      }

      id = R.id.thick_pen_threshold_max;
      EditText thickPenThresholdMax = ViewBindings.findChildViewById(rootView, id);
      if (thickPenThresholdMax == null) {
        break missingId;
      }

      id = R.id.thick_pen_threshold_min;
      EditText thickPenThresholdMin = ViewBindings.findChildViewById(rootView, id);
      if (thickPenThresholdMin == null) {
        break missingId;
      }

      id = R.id.thick_threshold_layout;
      LinearLayout thickThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thickThresholdLayout == null) {
        break missingId;
      }

      id = R.id.threshold;
      TextView threshold = ViewBindings.findChildViewById(rootView, id);
      if (threshold == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.touch_input;
      ConstraintLayout touchInput = ViewBindings.findChildViewById(rootView, id);
      if (touchInput == null) {
        break missingId;
      }

      id = R.id.touch_input_about;
      TextView touchInputAbout = ViewBindings.findChildViewById(rootView, id);
      if (touchInputAbout == null) {
        break missingId;
      }

      id = R.id.touch_value;
      TextView touchValue = ViewBindings.findChildViewById(rootView, id);
      if (touchValue == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a non-ConstraintLayout root
      // with all ids present fails with ClassCastException rather than with the missing-view
      // message.
      return new DialogThresholdSettingBinding((ConstraintLayout) rootView, btnEraserConfirm,
          btnEraserDetection, btnEraserReset, btnFineConfirm, btnFineDetection, btnFineReset,
          btnFingerConfirm, btnFingerDetection, btnFingerReset, btnThickConfirm, btnThickDetection,
          btnThickReset, cancel, confirm, eraserThreshold, eraserThresholdLayout, eraserThresholdMin,
          finePenThreshold, finePenThresholdMax, finePenThresholdMin, fineThresholdLayout,
          fingerThreshold, fingerThresholdLayout, fingerThresholdMax, fingerThresholdMin, guide25,
          guide75, icEraser, icFine, icFinger, icThick, line, popThresholdCancel, popThresholdConfirm,
          thickPenThreshold, thickPenThresholdMax, thickPenThresholdMin, thickThresholdLayout,
          threshold, tip, touchInput, touchInputAbout, touchValue);
    }
    // getResourceName returns the full name in the form package:type/entry, so a missing tip gives
    // a message ending in id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
