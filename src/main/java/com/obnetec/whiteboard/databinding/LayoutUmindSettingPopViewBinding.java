/*
 * Wraps the settings pop-up layout so callers reach its check boxes, labels and row views through
 * typed fields instead of repeated lookups. A caller either inflates the layout through one of the
 * two inflate methods, which pass the new view tree on to bind, or calls bind directly on a tree
 * inflated elsewhere. bind resolves every child by its resource ID and builds the binding only
 * once all of them are found, so each public field is non-null for the life of the object. The
 * root stays private and is reached through getRoot, which is what a caller places in a window or
 * pop-up.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindSettingPopViewBinding implements ViewBinding {
  /**
   * bind casts whatever view it receives to ConstraintLayout before storing it here, so a layout
   * whose root is another class fails in bind with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbDraw01;

  @NonNull
  public final CheckBox cbFinger;

  @NonNull
  public final CheckBox cbLightNight;

  @NonNull
  public final CheckBox cbMistouch;

  @NonNull
  public final View line;

  @NonNull
  public final View rgDraw;

  @NonNull
  public final TextView tvBackgroundSetting;

  @NonNull
  public final TextView tvDevicesizeSetting;

  @NonNull
  public final TextView tvDraw1;

  @NonNull
  public final TextView tvFinger;

  @NonNull
  public final TextView tvLightNight;

  @NonNull
  public final TextView tvMistouch;

  @NonNull
  public final TextView tvThresholdValueSetting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranslationSetting;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewDevicesize;

  @NonNull
  public final View viewThreshold;

  @NonNull
  public final View viewTranslation;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor just stores references and does no checks of its own.
   */
  private LayoutUmindSettingPopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbDraw01, @NonNull CheckBox cbFinger, @NonNull CheckBox cbLightNight,
      @NonNull CheckBox cbMistouch, @NonNull View line, @NonNull View rgDraw,
      @NonNull TextView tvBackgroundSetting, @NonNull TextView tvDevicesizeSetting,
      @NonNull TextView tvDraw1, @NonNull TextView tvFinger, @NonNull TextView tvLightNight,
      @NonNull TextView tvMistouch, @NonNull TextView tvThresholdValueSetting,
      @NonNull TextView tvTitle, @NonNull TextView tvTranslationSetting,
      @NonNull View viewBackground, @NonNull View viewDevicesize, @NonNull View viewThreshold,
      @NonNull View viewTranslation) {
    this.rootView = rootView;
    this.cbDraw01 = cbDraw01;
    this.cbFinger = cbFinger;
    this.cbLightNight = cbLightNight;
    this.cbMistouch = cbMistouch;
    this.line = line;
    this.rgDraw = rgDraw;
    this.tvBackgroundSetting = tvBackgroundSetting;
    this.tvDevicesizeSetting = tvDevicesizeSetting;
    this.tvDraw1 = tvDraw1;
    this.tvFinger = tvFinger;
    this.tvLightNight = tvLightNight;
    this.tvMistouch = tvMistouch;
    this.tvThresholdValueSetting = tvThresholdValueSetting;
    this.tvTitle = tvTitle;
    this.tvTranslationSetting = tvTranslationSetting;
    this.viewBackground = viewBackground;
    this.viewDevicesize = viewDevicesize;
    this.viewThreshold = viewThreshold;
    this.viewTranslation = viewTranslation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and are dropped; the caller must attach getRoot() itself.
   */
  @NonNull
  public static LayoutUmindSettingPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindSettingPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so the root gets LayoutParams
    // suited to it; attaching is done separately below, so bind receives the inflated root rather
    // than parent, which inflate would return when attaching.
    View root = inflater.inflate(R.layout.layout_umind_setting_pop_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is already added to parent, so a missing child throws only once the
    // tree is attached.
    return bind(root);
  }

  @NonNull
  public static LayoutUmindSettingPopViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one shared error path; id is set before each
    // lookup, so at a break it holds the ID that was not found.
    missingId: {
      id = R.id.cb_draw_01;
      // findChildViewById searches the children of rootView, not rootView itself, and the result
      // is cast to the variable's type, so a view of another class under this ID fails with a
      // ClassCastException.
      CheckBox cbDraw01 = ViewBindings.findChildViewById(rootView, id);
      if (cbDraw01 == null) {
        break missingId;
      }

      id = R.id.cb_finger;
      CheckBox cbFinger = ViewBindings.findChildViewById(rootView, id);
      if (cbFinger == null) {
        break missingId;
      }

      id = R.id.cb_light_night;
      CheckBox cbLightNight = ViewBindings.findChildViewById(rootView, id);
      if (cbLightNight == null) {
        break missingId;
      }

      id = R.id.cb_mistouch;
      CheckBox cbMistouch = ViewBindings.findChildViewById(rootView, id);
      if (cbMistouch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rg_draw;
      View rgDraw = ViewBindings.findChildViewById(rootView, id);
      if (rgDraw == null) {
        break missingId;
      }

      id = R.id.tv_background_setting;
      TextView tvBackgroundSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundSetting == null) {
        break missingId;
      }

      id = R.id.tv_devicesize_setting;
      TextView tvDevicesizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesizeSetting == null) {
        break missingId;
      }

      id = R.id.tv_draw_1;
      TextView tvDraw1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw1 == null) {
        break missingId;
      }

      id = R.id.tv_finger;
      TextView tvFinger = ViewBindings.findChildViewById(rootView, id);
      if (tvFinger == null) {
        break missingId;
      }

      id = R.id.tv_light_night;
      TextView tvLightNight = ViewBindings.findChildViewById(rootView, id);
      if (tvLightNight == null) {
        break missingId;
      }

      id = R.id.tv_mistouch;
      TextView tvMistouch = ViewBindings.findChildViewById(rootView, id);
      if (tvMistouch == null) {
        break missingId;
      }

      id = R.id.tv_threshold_value_setting;
      TextView tvThresholdValueSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdValueSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_translation_setting;
      TextView tvTranslationSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslationSetting == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_devicesize;
      View viewDevicesize = ViewBindings.findChildViewById(rootView, id);
      if (viewDevicesize == null) {
        break missingId;
      }

      id = R.id.view_threshold;
      View viewThreshold = ViewBindings.findChildViewById(rootView, id);
      if (viewThreshold == null) {
        break missingId;
      }

      id = R.id.view_translation;
      View viewTranslation = ViewBindings.findChildViewById(rootView, id);
      if (viewTranslation == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups above returned a view.
      return new LayoutUmindSettingPopViewBinding((ConstraintLayout) rootView, cbDraw01, cbFinger,
          cbLightNight, cbMistouch, line, rgDraw, tvBackgroundSetting, tvDevicesizeSetting,
          tvDraw1, tvFinger, tvLightNight, tvMistouch, tvThresholdValueSetting, tvTitle,
          tvTranslationSetting, viewBackground, viewDevicesize, viewThreshold, viewTranslation);
    }
    // Example: if cb_finger is absent, cb_draw_01 resolves, the second lookup breaks with id equal
    // to R.id.cb_finger, and the message ends with that resource's full name in
    // package:id/cb_finger form; lookups later in the list are never tried, so only the first
    // missing view in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
