/*
 * Binds the layout_activating layout, a RelativeLayout root with three TextViews, into a typed
 * holder. The inflate overloads create the tree and delegate to bind. bind either returns a holder
 * with all three views or throws naming the first one it did not find.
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

public final class LayoutActivatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activating;

  /**
   * Uses the same layout_about_top ID as the about layout's binding; each binding searches only
   * under its own root, so the two never mix.
   */
  @NonNull
  public final TextView layoutAboutTop;

  @NonNull
  public final TextView layoutActivatingHint;

  private LayoutActivatingBinding(@NonNull RelativeLayout rootView, @NonNull TextView activating,
      @NonNull TextView layoutAboutTop, @NonNull TextView layoutActivatingHint) {
    this.rootView = rootView;
    this.activating = activating;
    this.layoutAboutTop = layoutAboutTop;
    this.layoutActivatingHint = layoutActivatingHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so XML root layout params are dropped and the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_activating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is activating, layout_about_top, layout_activating_hint. id always holds the
    // one being tried, so a break reports the earliest missing view.
    missingId: {
      id = R.id.activating;
      TextView activating = ViewBindings.findChildViewById(rootView, id);
      if (activating == null) {
        break missingId;
      }

      id = R.id.layout_about_top;
      TextView layoutAboutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutTop == null) {
        break missingId;
      }

      id = R.id.layout_activating_hint;
      TextView layoutActivatingHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivatingHint == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if bind is given a root of another
      // type.
      return new LayoutActivatingBinding((RelativeLayout) rootView, activating, layoutAboutTop,
          layoutActivatingHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
