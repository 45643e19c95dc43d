/*
 * Inflates or binds the pop_window_scale_hint layout, whose root is a RelativeLayout holding one
 * TextView, popScaleHintText. inflate builds the tree and passes its root to bind. bind finds the
 * TextView by ID and either wraps both views in a new instance or throws NullPointerException
 * naming the missing ID.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowScaleHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView popScaleHintText;

  private PopWindowScaleHintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView popScaleHintText) {
    this.rootView = rootView;
    this.popScaleHintText = popScaleHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowScaleHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowScaleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the next step adds root to parent
    // instead, and a null parent then throws.
    View root = inflater.inflate(R.layout.pop_window_scale_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowScaleHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.pop_scale_hint_text;
      TextView popScaleHintText = ViewBindings.findChildViewById(rootView, id);
      if (popScaleHintText == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; calling bind on a view of another type that has this
      // child throws ClassCastException.
      return new PopWindowScaleHintBinding((RelativeLayout) rootView, popScaleHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
