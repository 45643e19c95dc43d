/*
 * Binds the adpater_filebrowser_item_list row layout, a RelativeLayout root with three required
 * TextViews for the date, file name and size. bind looks them up in that order and stops at the
 * first missing one, throwing NullPointerException with its resource name. The root itself is also
 * exposed as listItemParent.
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

public final class AdpaterFilebrowserItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adpFbDateList;

  @NonNull
  public final TextView adpFbFilenameList;

  @NonNull
  public final TextView adpFbSizeList;

  /**
   * Same object as rootView, set in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout listItemParent;

  private AdpaterFilebrowserItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adpFbDateList, @NonNull TextView adpFbFilenameList,
      @NonNull TextView adpFbSizeList, @NonNull RelativeLayout listItemParent) {
    this.rootView = rootView;
    this.adpFbDateList = adpFbDateList;
    this.adpFbFilenameList = adpFbFilenameList;
    this.adpFbSizeList = adpFbSizeList;
    this.listItemParent = listItemParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdpaterFilebrowserItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdpaterFilebrowserItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root only takes the parent's layout params; attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.adpater_filebrowser_item_list, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdpaterFilebrowserItemListBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block before the return, and id then names the view that was not found.
    missingId: {
      id = R.id.adp_fb_date_list;
      TextView adpFbDateList = ViewBindings.findChildViewById(rootView, id);
      if (adpFbDateList == null) {
        break missingId;
      }

      id = R.id.adp_fb_filename_list;
      TextView adpFbFilenameList = ViewBindings.findChildViewById(rootView, id);
      if (adpFbFilenameList == null) {
        break missingId;
      }

      id = R.id.adp_fb_size_list;
      TextView adpFbSizeList = ViewBindings.findChildViewById(rootView, id);
      if (adpFbSizeList == null) {
        break missingId;
      }

      // Taken from the root directly rather than searched for, so this one can never be missing.
      RelativeLayout listItemParent = (RelativeLayout) rootView;

      // Both casts require the root to be a RelativeLayout, or ClassCastException is thrown.
      return new AdpaterFilebrowserItemListBinding((RelativeLayout) rootView, adpFbDateList,
          adpFbFilenameList, adpFbSizeList, listItemParent);
    }
    // id is the last value assigned, which is the view whose lookup gave null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
