/*
 * Inflates or binds the pop_window_threshold layout and keeps its LinearLayout root, two TextViews
 * (popThreshold and popThresholdConfrim) and one EditText, popThresholdEdit. Both inflate
 * overloads finish in bind, which looks the three IDs up in that order and throws
 * NullPointerException naming the first one missing. Only when all three exist does bind call the
 * private constructor, so no public field of a returned binding is null.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowThresholdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popThreshold;

  @NonNull
  public final TextView popThresholdConfrim;

  @NonNull
  public final EditText popThresholdEdit;

  private PopWindowThresholdBinding(@NonNull LinearLayout rootView, @NonNull TextView popThreshold,
      @NonNull TextView popThresholdConfrim, @NonNull EditText popThresholdEdit) {
    this.rootView = rootView;
    this.popThreshold = popThreshold;
    this.popThresholdConfrim = popThresholdConfrim;
    this.popThresholdEdit = popThresholdEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout root itself and not parent;
    // addView below performs any attaching that was requested.
    View root = inflater.inflate(R.layout.pop_window_threshold, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowThresholdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.pop_threshold;
      TextView popThreshold = ViewBindings.findChildViewById(rootView, id);
      // If pop_threshold is absent, the lookups stop here and pop_threshold_confrim and
      // pop_threshold_edit are never searched.
      if (popThreshold == null) {
        break missingId;
      }

      id = R.id.pop_threshold_confrim;
      TextView popThresholdConfrim = ViewBindings.findChildViewById(rootView, id);
      if (popThresholdConfrim == null) {
        break missingId;
      }

      id = R.id.pop_threshold_edit;
      EditText popThresholdEdit = ViewBindings.findChildViewById(rootView, id);
      if (popThresholdEdit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new PopWindowThresholdBinding((LinearLayout) rootView, popThreshold, popThresholdConfrim,
          popThresholdEdit);
    }
    // id holds the ID of the failed lookup; getResourceName turns it into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
