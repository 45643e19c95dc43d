/*
 * Binds the pop_window_clear layout: a RelativeLayout root holding one ClearBar view with id
 * clear_bar. Both inflate overloads end in bind, which returns an instance only once the ClearBar
 * is found. When the lookup fails, bind instead throws an exception naming the id.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.obnetec.umind.view.ClearBar;

public final class PopWindowClearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearBar clearBar;

  private PopWindowClearBinding(@NonNull RelativeLayout rootView, @NonNull ClearBar clearBar) {
    this.rootView = rootView;
    this.clearBar = clearBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens on the next line when requested,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.pop_window_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowClearBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clear_bar;
      // The lookup result is assigned to a ClearBar without a cast, relying on the generic return
      // type of findChildViewById.
      ClearBar clearBar = ViewBindings.findChildViewById(rootView, id);
      if (clearBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PopWindowClearBinding((RelativeLayout) rootView, clearBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
