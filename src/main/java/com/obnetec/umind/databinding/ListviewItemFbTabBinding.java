/*
 * Binds the listview_item_fb_tab row layout and exposes its icon image view and title text view.
 * Either inflate overload creates the row and passes its root to bind. bind finds both children by
 * ID and wraps them with the root in a new instance. Inflating with a parent and attachToParent
 * false lets a list container receive a row with correct layout parameters that the container then
 * attaches itself.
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

public final class ListviewItemFbTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adpFbTabIcon;

  @NonNull
  public final TextView adpFbTabTitle;

  private ListviewItemFbTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView adpFbTabIcon,
      @NonNull TextView adpFbTabTitle) {
    this.rootView = rootView;
    this.adpFbTabIcon = adpFbTabIcon;
    this.adpFbTabTitle = adpFbTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemFbTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemFbTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; the explicit addView below runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_item_fb_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemFbTabBinding bind(@NonNull View rootView) {
    int id;
    // The icon is searched before the title, so a row missing both reports adp_fb_tab_icon; id
    // holds whichever lookup failed.
    missingId: {
      id = R.id.adp_fb_tab_icon;
      ImageView adpFbTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (adpFbTabIcon == null) {
        break missingId;
      }

      id = R.id.adp_fb_tab_title;
      TextView adpFbTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (adpFbTabTitle == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws.
      return new ListviewItemFbTabBinding((LinearLayout) rootView, adpFbTabIcon, adpFbTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
