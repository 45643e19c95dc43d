/*
 * Binds a container layout made of a LinearLayout drawer, three ImageViews (drawer_button,
 * drawer_button_clean and drawer_button_opened) and a RecyclerView list. inflate creates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind checks the five
 * children in order and either returns a binding holding all of them or throws, naming the first
 * one not found.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class FloatingContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final ImageView drawerButtonClean;

  @NonNull
  public final ImageView drawerButtonOpened;

  @NonNull
  public final RecyclerView floatingList;

  /**
   * Stores the root and the five child references without any checks; only bind calls it.
   */
  private FloatingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout drawer, @NonNull ImageView drawerButton,
      @NonNull ImageView drawerButtonClean, @NonNull ImageView drawerButtonOpened,
      @NonNull RecyclerView floatingList) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.drawerButton = drawerButton;
    this.drawerButtonClean = drawerButtonClean;
    this.drawerButtonOpened = drawerButtonOpened;
    this.floatingList = floatingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done below, so the returned view is
    // always the layout root.
    View root = inflater.inflate(R.layout.floating_container, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.drawer;
      LinearLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.drawer_button;
      ImageView drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.drawer_button_clean;
      ImageView drawerButtonClean = ViewBindings.findChildViewById(rootView, id);
      if (drawerButtonClean == null) {
        break missingId;
      }

      id = R.id.drawer_button_opened;
      ImageView drawerButtonOpened = ViewBindings.findChildViewById(rootView, id);
      if (drawerButtonOpened == null) {
        break missingId;
      }

      id = R.id.floating_list;
      RecyclerView floatingList = ViewBindings.findChildViewById(rootView, id);
      if (floatingList == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all five children have been found.
      return new FloatingContainerBinding((ConstraintLayout) rootView, drawer, drawerButton,
          drawerButtonClean, drawerButtonOpened, floatingList);
    }
    // Reported by full name, for example "com.obnetec.whiteboard:id/drawer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
