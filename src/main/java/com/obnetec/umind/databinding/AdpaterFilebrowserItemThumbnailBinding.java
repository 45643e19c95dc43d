/*
 * Binds the adpater_filebrowser_item_thumbnail layout, a LinearLayout root with a TextView for the
 * file name and an ImageView for the thumbnail. bind finds both by id, name first, and returns the
 * filled binding. If either is absent, it throws NullPointerException naming the first one
 * missing.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class AdpaterFilebrowserItemThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adpFbFilenameThumbnail;

  @NonNull
  public final ImageView adpFbImageThumbnail;

  private AdpaterFilebrowserItemThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adpFbFilenameThumbnail, @NonNull ImageView adpFbImageThumbnail) {
    this.rootView = rootView;
    this.adpFbFilenameThumbnail = adpFbFilenameThumbnail;
    this.adpFbImageThumbnail = adpFbImageThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdpaterFilebrowserItemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdpaterFilebrowserItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so only the parent's layout params are applied; attaching is
    // explicit below.
    View root = inflater.inflate(R.layout.adpater_filebrowser_item_thumbnail, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdpaterFilebrowserItemThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and leaves id set to the view that was not found.
    missingId: {
      id = R.id.adp_fb_filename_thumbnail;
      TextView adpFbFilenameThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (adpFbFilenameThumbnail == null) {
        break missingId;
      }

      id = R.id.adp_fb_image_thumbnail;
      ImageView adpFbImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (adpFbImageThumbnail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AdpaterFilebrowserItemThumbnailBinding((LinearLayout) rootView,
          adpFbFilenameThumbnail, adpFbImageThumbnail);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
