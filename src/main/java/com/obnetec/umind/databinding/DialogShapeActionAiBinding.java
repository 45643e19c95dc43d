/*
 * Binds the dialog_shape_action_ai layout, a FrameLayout root holding one RecyclerView, to typed
 * fields. inflate builds the views from the resource and hands the root to bind, which requires
 * the menu_list child and otherwise throws with that ID's resource name.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class DialogShapeActionAiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only required child, so bind fails only when menu_list is absent or the root is not a
   * FrameLayout.
   */
  @NonNull
  public final RecyclerView menuList;

  private DialogShapeActionAiBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShapeActionAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShapeActionAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root even though attaching is left to addView below.
    View root = inflater.inflate(R.layout.dialog_shape_action_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionAiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // With a single lookup, reaching this return means menu_list was found; the binding holds
      // that RecyclerView and the root cast to FrameLayout.
      return new DialogShapeActionAiBinding((FrameLayout) rootView, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
