/*
 * Wraps the layout_progress_download view tree so callers reach its text view, progress bar and
 * container as typed fields instead of searching for them. Both inflate overloads build the tree
 * and pass its root to bind, which looks up each required child by ID and hands all of them to the
 * private constructor. Callers that already hold an inflated view can call bind directly. Every
 * field is final and set once, so an instance always reflects the tree it was bound from.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.obnetec.umind.view.DazzleProgress;

public final class LayoutProgressDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadProgress;

  @NonNull
  public final DazzleProgress downloadSeekBar;

  @NonNull
  public final LinearLayout downloadSeekBarCon;

  private LayoutProgressDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadProgress, @NonNull DazzleProgress downloadSeekBar,
      @NonNull LinearLayout downloadSeekBarCon) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadSeekBar = downloadSeekBar;
    this.downloadSeekBarCon = downloadSeekBarCon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_progress_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if download_progress exists but download_seekBar does not, the
    // exception names download_seekBar, and download_seekBar_con is never searched.
    missingId: {
      id = R.id.download_progress;
      TextView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_seekBar;
      DazzleProgress downloadSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadSeekBar == null) {
        break missingId;
      }

      id = R.id.download_seekBar_con;
      LinearLayout downloadSeekBarCon = ViewBindings.findChildViewById(rootView, id);
      if (downloadSeekBarCon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutProgressDownloadBinding((LinearLayout) rootView, downloadProgress,
          downloadSeekBar, downloadSeekBarCon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
