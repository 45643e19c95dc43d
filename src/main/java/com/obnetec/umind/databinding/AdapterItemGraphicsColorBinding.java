/*
 * Binds the adapter_item_graphics_color layout, a LinearLayout root holding one required
 * ImageView, item_graphics_avatar. inflate builds the layout and passes its root to bind, which
 * either finds that ImageView or throws NullPointerException naming the missing id.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class AdapterItemGraphicsColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view bound from this layout.
   */
  @NonNull
  public final ImageView itemGraphicsAvatar;

  private AdapterItemGraphicsColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemGraphicsAvatar) {
    this.rootView = rootView;
    this.itemGraphicsAvatar = itemGraphicsAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGraphicsColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGraphicsColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only supplies layout params, and attaching is done
    // explicitly below when requested.
    View root = inflater.inflate(R.layout.adapter_item_graphics_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGraphicsColorBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the error path, with id still
    // holding the id of the view that was not found.
    missingId: {
      id = R.id.item_graphics_avatar;
      ImageView itemGraphicsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemGraphicsAvatar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AdapterItemGraphicsColorBinding((LinearLayout) rootView, itemGraphicsAvatar);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
