/*
 * Binds mind_manager_view so callers hold the tree view as a typed field. inflate builds the tree
 * from the layout, and bind looks up base_tree_view, throwing with its resource name when it is
 * absent.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.treeviewlib.GysoTreeView;
import com.obnetec.whiteboard.R;

/**
 * Binding for mind_manager_view. It has a FrameLayout root with one required GysoTreeView taken
 * from com.obnetec.treeviewlib.
 */
public final class MindManagerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A direct reference found once at bind time; if a layout change drops base_tree_view, bind
   * throws rather than leaving this field null.
   */
  @NonNull
  public final GysoTreeView baseTreeView;

  private MindManagerViewBinding(@NonNull FrameLayout rootView,
      @NonNull GysoTreeView baseTreeView) {
    this.rootView = rootView;
    this.baseTreeView = baseTreeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MindManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MindManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the FrameLayout root; the parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.mind_manager_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MindManagerViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.base_tree_view;
      GysoTreeView baseTreeView = ViewBindings.findChildViewById(rootView, id);
      if (baseTreeView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout with another root type fails here with
      // ClassCastException.
      return new MindManagerViewBinding((FrameLayout) rootView, baseTreeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
