/*
 * Connects the pop_window_insert layout, rooted at a LinearLayout, to typed, final fields for its
 * buttons, grid, image and text views. Both inflate overloads end in bind, which looks up each id
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowInsertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInsertCancel;

  @NonNull
  public final Button btnInsertOk;

  @NonNull
  public final GridView gvInsertPic;

  @NonNull
  public final ImageView ivInsertPathBack;

  @NonNull
  public final TextView tvInsertPath;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvLocalPathTfEmpty;

  @NonNull
  public final TextView tvSdcard;

  @NonNull
  public final TextView tvUsb;

  /**
   * Private so that instances come from bind, after every view has been null-checked.
   */
  private PopWindowInsertBinding(@NonNull LinearLayout rootView, @NonNull Button btnInsertCancel,
      @NonNull Button btnInsertOk, @NonNull GridView gvInsertPic,
      @NonNull ImageView ivInsertPathBack, @NonNull TextView tvInsertPath,
      @NonNull TextView tvLocal, @NonNull TextView tvLocalPathTfEmpty,
      @NonNull TextView tvSdcard, @NonNull TextView tvUsb) {
    this.rootView = rootView;
    this.btnInsertCancel = btnInsertCancel;
    this.btnInsertOk = btnInsertOk;
    this.gvInsertPic = gvInsertPic;
    this.ivInsertPathBack = ivInsertPathBack;
    this.tvInsertPath = tvInsertPath;
    this.tvLocal = tvLocal;
    this.tvLocalPathTfEmpty = tvLocalPathTfEmpty;
    this.tvSdcard = tvSdcard;
    this.tvUsb = tvUsb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so bind receives the layout root rather than parent; parent, which
    // must be non-null when attachToParent is true, is attached by hand below.
    View root = inflater.inflate(R.layout.pop_window_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowInsertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first missing id, which id still holds. Example: if btn_insert_cancel is
    // found but btn_insert_ok is not, the thrown message ends in id/btn_insert_ok.
    missingId: {
      id = R.id.btn_insert_cancel;
      Button btnInsertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertCancel == null) {
        break missingId;
      }

      id = R.id.btn_insert_ok;
      Button btnInsertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertOk == null) {
        break missingId;
      }

      id = R.id.gv_insert_pic;
      GridView gvInsertPic = ViewBindings.findChildViewById(rootView, id);
      if (gvInsertPic == null) {
        break missingId;
      }

      id = R.id.iv_insert_path_back;
      ImageView ivInsertPathBack = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertPathBack == null) {
        break missingId;
      }

      id = R.id.tv_insert_path;
      TextView tvInsertPath = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertPath == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_local_path_tf_empty;
      TextView tvLocalPathTfEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalPathTfEmpty == null) {
        break missingId;
      }

      id = R.id.tv_sdcard;
      TextView tvSdcard = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcard == null) {
        break missingId;
      }

      id = R.id.tv_usb;
      TextView tvUsb = ViewBindings.findChildViewById(rootView, id);
      if (tvUsb == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other root class throws ClassCastException
      // here.
      return new PopWindowInsertBinding((LinearLayout) rootView, btnInsertCancel, btnInsertOk,
          gvInsertPic, ivInsertPathBack, tvInsertPath, tvLocal, tvLocalPathTfEmpty, tvSdcard, tvUsb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
