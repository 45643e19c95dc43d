/*
 * Binds the layout_plugin_manager_item layout: inflate loads it and bind finds an image, a
 * progress bar, a text view and a plain view by id. It throws a NullPointerException naming the
 * first of the four that is missing. The same four ids are looked up by
 * LayoutResourceManagerItemBinding, which inflates a different layout.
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
 * Every field is non-null and fixed after bind; viewUpdate is typed only as View, so any view
 * class with that id satisfies the lookup.
 */
public final class LayoutPluginManagerItemBinding implements ViewBinding {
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

  private LayoutPluginManagerItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutPluginManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPluginManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams but the root is not attached, so bind receives the item
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_plugin_manager_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPluginManagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On the first null lookup control jumps past the return, and id names that view; if img_name
    // is found but plugin_progress is not, the message reports plugin_progress.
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

      // The item's root must be a ConstraintLayout or this cast fails.
      return new LayoutPluginManagerItemBinding((ConstraintLayout) rootView, imgName,
          pluginProgress, tvName, viewUpdate);
    }
    // The id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
