/*
 * Binds the layout_resource_manager_item layout: inflate loads it and bind finds an image, a
 * progress bar, a text view and a plain view by id under a ConstraintLayout root. The ids, field
 * names and lookup order match those in LayoutPluginManagerItemBinding; only the inflated layout
 * differs. The first view not found is reported in a NullPointerException.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Every field is set once by bind and never null; viewUpdate accepts any view class because it is
 * typed as View.
 */
public final class LayoutResourceManagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgName;

  @NonNull
  public final ProgressBar pluginProgress;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View viewUpdate;

  private LayoutResourceManagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgName, @NonNull ProgressBar pluginProgress,
      @NonNull AppCompatTextView tvName, @NonNull View viewUpdate) {
    this.rootView = rootView;
    this.imgName = imgName;
    this.pluginProgress = pluginProgress;
    this.tvName = tvName;
    this.viewUpdate = viewUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResourceManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResourceManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here, so bind always receives the item's own root.
    View root = inflater.inflate(R.layout.layout_resource_manager_item, parent, false);
    if (attachToParent) {
      // Attaching with a null parent is not possible, so a true attachToParent needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResourceManagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null; if img_name and plugin_progress are found but tv_name is
    // not, id holds tv_name and the message names it.
    missingId: {
      id = R.id.img_name;
      AppCompatImageView imgName = ViewBindings.findChildViewById(rootView, id);
      if (imgName == null) {
        break missingId;
      }

      id = R.id.plugin_progress;
      ProgressBar pluginProgress = ViewBindings.findChildViewById(rootView, id);
      if (pluginProgress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_update;
      View viewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdate == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutResourceManagerItemBinding((ConstraintLayout) rootView, imgName,
          pluginProgress, tvName, viewUpdate);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
