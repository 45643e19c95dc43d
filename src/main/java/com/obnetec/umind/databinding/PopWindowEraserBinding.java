/*
 * Binds the pop_window_eraser layout: a LinearLayout root with two image buttons, pop_eraser_area
 * and pop_eraser_bluk. Both inflate overloads pass the new tree to bind. bind resolves the two ids
 * in that order and builds the instance only when both are found.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowEraserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton popEraserArea;

  /**
   * The name is used as it stands; it matches the resource id pop_eraser_bluk that bind looks up.
   */
  @NonNull
  public final ImageButton popEraserBluk;

  private PopWindowEraserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton popEraserArea, @NonNull ImageButton popEraserBluk) {
    this.rootView = rootView;
    this.popEraserArea = popEraserArea;
    this.popEraserBluk = popEraserBluk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowEraserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. When attachToParent is true it receives the root and
    // must be non-null.
    View root = inflater.inflate(R.layout.pop_window_eraser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowEraserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pop_eraser_area;
      // If pop_eraser_area is missing, the break happens here and pop_eraser_bluk is never
      // searched for.
      ImageButton popEraserArea = ViewBindings.findChildViewById(rootView, id);
      if (popEraserArea == null) {
        break missingId;
      }

      id = R.id.pop_eraser_bluk;
      ImageButton popEraserBluk = ViewBindings.findChildViewById(rootView, id);
      if (popEraserBluk == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new PopWindowEraserBinding((LinearLayout) rootView, popEraserArea, popEraserBluk);
    }
    // id holds whichever of the two ids failed last. getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
