/*
 * Binds the menu button item layout, a ConstraintLayout with an image and a text view, to typed
 * fields. The inflate methods build the view tree and hand it to bind. bind resolves both children
 * by id in a fixed order and either returns a complete binding or throws with the name of the
 * first missing view.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutBaseMenuButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgOpen;

  @NonNull
  public final AppCompatTextView tvOpen;

  private LayoutBaseMenuButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgOpen, @NonNull AppCompatTextView tvOpen) {
    this.rootView = rootView;
    this.imgOpen = imgOpen;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseMenuButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseMenuButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_base_menu_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseMenuButtonItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run image first, then text; if both are absent, only img_open is reported, because
      // the first null breaks out.
      id = R.id.img_open;
      AppCompatImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.tv_open;
      AppCompatTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      return new LayoutBaseMenuButtonItemBinding((ConstraintLayout) rootView, imgOpen, tvOpen);
    }
    // Reached only by a break, so id holds the id that was just searched; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
