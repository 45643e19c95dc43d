/*
 * Binds the fragment_background_net_image_list layout, whose SmartRefreshLayout root wraps a
 * RecyclerView. With only one child to find, bind checks it directly instead of using a labeled
 * block. The root is exposed both through getRoot and as refreshLayout.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBackgroundNetImageListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; no ID lookup is made for it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentBackgroundNetImageListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundNetImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentBackgroundNetImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background_net_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the recyclerView ID if that view is absent. It throws
   * ClassCastException if the root is not a SmartRefreshLayout. The lookup runs before the casts,
   * so a missing list is reported before a wrong root type.
   */
  @NonNull
  public static FragmentBackgroundNetImageListBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;

    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root doubles as refreshLayout, so it is cast rather than searched for among its own
    // children.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    return new FragmentBackgroundNetImageListBinding((SmartRefreshLayout) rootView, recyclerView,
        refreshLayout);
  }
}
