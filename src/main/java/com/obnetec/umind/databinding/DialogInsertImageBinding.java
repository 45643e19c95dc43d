/*
 * Binds the dialog_insert_image layout, a LinearLayout root with two Buttons, a ListView and a
 * GridView, to typed fields. The inflate overloads build the view tree from the resource and
 * delegate to bind. bind fetches each child by ID in field order and returns a binding only if all
 * four are present. Nothing here sets adapters or listeners; callers work through the exposed
 * fields.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class DialogInsertImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSettingLocalCancel;

  @NonNull
  public final Button btnSettingLocalConfrim;

  @NonNull
  public final ListView dialogImageIndicatorLv;

  @NonNull
  public final GridView gvDialogSavePath;

  private DialogInsertImageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSettingLocalCancel, @NonNull Button btnSettingLocalConfrim,
      @NonNull ListView dialogImageIndicatorLv, @NonNull GridView gvDialogSavePath) {
    this.rootView = rootView;
    this.btnSettingLocalCancel = btnSettingLocalCancel;
    this.btnSettingLocalConfrim = btnSettingLocalConfrim;
    this.dialogImageIndicatorLv = dialogImageIndicatorLv;
    this.gvDialogSavePath = gvDialogSavePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, then attached with addView,
    // which appends it as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_insert_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_setting_local_cancel;
      Button btnSettingLocalCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingLocalCancel == null) {
        break missingId;
      }

      id = R.id.btn_setting_local_confrim;
      Button btnSettingLocalConfrim = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingLocalConfrim == null) {
        break missingId;
      }

      // The ListView and GridView are required just like the buttons, so a layout without either
      // one fails in bind rather than later when the views are used.
      id = R.id.dialog_image_indicator_lv;
      ListView dialogImageIndicatorLv = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageIndicatorLv == null) {
        break missingId;
      }

      id = R.id.gv_dialog_save_path;
      GridView gvDialogSavePath = ViewBindings.findChildViewById(rootView, id);
      if (gvDialogSavePath == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; getRoot then returns that same object.
      return new DialogInsertImageBinding((LinearLayout) rootView, btnSettingLocalCancel,
          btnSettingLocalConfrim, dialogImageIndicatorLv, gvDialogSavePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
