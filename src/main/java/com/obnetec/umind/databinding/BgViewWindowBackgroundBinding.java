/*
 * Binds the bg_view_window_background layout, a RelativeLayout root with one required GridView,
 * background_gv. bind finds that GridView by id or throws NullPointerException naming the missing
 * resource.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class BgViewWindowBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView backgroundGv;

  private BgViewWindowBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView backgroundGv) {
    this.rootView = rootView;
    this.backgroundGv = backgroundGv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgViewWindowBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgViewWindowBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so only the parent's layout params are applied; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.bg_view_window_background, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgViewWindowBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return, leaving id set to the GridView's id for the error message.
    missingId: {
      id = R.id.background_gv;
      GridView backgroundGv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new BgViewWindowBackgroundBinding((RelativeLayout) rootView, backgroundGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
