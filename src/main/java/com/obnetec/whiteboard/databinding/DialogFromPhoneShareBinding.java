/*
 * Binds the dialog_from_phone_share layout: a ConstraintLayout root with two TextViews, a Flow
 * helper, an ImageView, a StatusView and a plain View. inflate inflates the layout without
 * attaching, adds it to the parent only when asked and hands it to bind. bind resolves all six
 * children by id in a fixed order, and either returns a fully populated binding or throws naming
 * the first missing id. The fields are final, so the references stay fixed for the life of the
 * binding.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.view.StatusView;

public final class DialogFromPhoneShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scanAddress;

  @NonNull
  public final TextView scanCode;

  /**
   * Flow is a ConstraintLayout helper rather than a drawn view, yet it is still found by id like
   * the others and must be present for bind to succeed.
   */
  @NonNull
  public final Flow scanFlow;

  @NonNull
  public final ImageView scanMax;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final View viewBg;

  private DialogFromPhoneShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scanAddress, @NonNull TextView scanCode, @NonNull Flow scanFlow,
      @NonNull ImageView scanMax, @NonNull StatusView statusView, @NonNull View viewBg) {
    this.rootView = rootView;
    this.scanAddress = scanAddress;
    this.scanCode = scanCode;
    this.scanFlow = scanFlow;
    this.scanMax = scanMax;
    this.statusView = statusView;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFromPhoneShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFromPhoneShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. Attaching happens below, so root stays the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_from_phone_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order scan_address, scan_code, scan_flow, scan_max, status_view, view_bg.
   * For example, if status_view and view_bg are both missing, the first four lookups succeed and
   * the exception names status_view.
   */
  @NonNull
  public static DialogFromPhoneShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so it names the missing view on failure.
    int id;
    missingId: {
      id = R.id.scan_address;
      TextView scanAddress = ViewBindings.findChildViewById(rootView, id);
      if (scanAddress == null) {
        break missingId;
      }

      id = R.id.scan_code;
      TextView scanCode = ViewBindings.findChildViewById(rootView, id);
      if (scanCode == null) {
        break missingId;
      }

      id = R.id.scan_flow;
      Flow scanFlow = ViewBindings.findChildViewById(rootView, id);
      if (scanFlow == null) {
        break missingId;
      }

      id = R.id.scan_max;
      ImageView scanMax = ViewBindings.findChildViewById(rootView, id);
      if (scanMax == null) {
        break missingId;
      }

      id = R.id.status_view;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new DialogFromPhoneShareBinding((ConstraintLayout) rootView, scanAddress, scanCode,
          scanFlow, scanMax, statusView, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
