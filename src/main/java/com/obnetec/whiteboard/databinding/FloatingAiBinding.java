/*
 * Binds the floating_ai layout, whose ConstraintLayout root holds a ChatViewMenu, two FrameLayout
 * containers and two RecyclerViews. Callers either go through inflate, which inflates the layout
 * and then calls bind, or call bind on a tree they already have. bind finds each child by id and
 * returns an object holding all five, or throws for the first one missing. The fields are final
 * and set once, so a binding keeps referring to the same views for its whole lifetime.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.ChatViewMenu;

public final class FloatingAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view type: if the view under container_menu is of another class, the typed assignment
   * in bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ChatViewMenu containerMenu;

  @NonNull
  public final FrameLayout containerMiddle;

  @NonNull
  public final FrameLayout containerTop;

  @NonNull
  public final RecyclerView enginList;

  @NonNull
  public final RecyclerView modelList;

  private FloatingAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatViewMenu containerMenu, @NonNull FrameLayout containerMiddle,
      @NonNull FrameLayout containerTop, @NonNull RecyclerView enginList,
      @NonNull RecyclerView modelList) {
    this.rootView = rootView;
    this.containerMenu = containerMenu;
    this.containerMiddle = containerMiddle;
    this.containerTop = containerTop;
    this.enginList = enginList;
    this.modelList = modelList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding to it happens on the next lines, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.floating_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order: container_menu, container_middle, container_top,
    // engin_list, model_list. The first null leaves the block with id pointing at that view.
    missingId: {
      id = R.id.container_menu;
      ChatViewMenu containerMenu = ViewBindings.findChildViewById(rootView, id);
      if (containerMenu == null) {
        break missingId;
      }

      id = R.id.container_middle;
      FrameLayout containerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerMiddle == null) {
        break missingId;
      }

      id = R.id.container_top;
      FrameLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.engin_list;
      RecyclerView enginList = ViewBindings.findChildViewById(rootView, id);
      if (enginList == null) {
        break missingId;
      }

      id = R.id.model_list;
      RecyclerView modelList = ViewBindings.findChildViewById(rootView, id);
      if (modelList == null) {
        break missingId;
      }

      return new FloatingAiBinding((ConstraintLayout) rootView, containerMenu, containerMiddle,
          containerTop, enginList, modelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
