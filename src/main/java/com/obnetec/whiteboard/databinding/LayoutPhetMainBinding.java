/*
 * Gives typed access to the views of the layout_phet_main layout. inflate loads the layout and
 * passes its root to bind. bind looks up nine child views by id and wraps them in a binding, or
 * throws a NullPointerException naming the first view it cannot find. Callers place the tree
 * through getRoot and reach the flow helper, the two menu rows with their image buttons, the
 * filter view and the browse view through the public fields.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.phet.PhetBrowseView;
import com.obnetec.whiteboard.ui.phet.PhetFilterView;

/**
 * Instances come only from bind, so every field is non-null once construction returns; the binding
 * holds references to views it neither creates nor replaces.
 */
public final class LayoutPhetMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow layoutFlow;

  @NonNull
  public final LinearLayout phetFilterMenu;

  @NonNull
  public final ImageFilterView phetFilterMenuExit;

  @NonNull
  public final PhetFilterView phetFilterView;

  @NonNull
  public final LinearLayout phetMenu;

  @NonNull
  public final ImageFilterView phetMenuExit;

  @NonNull
  public final ImageFilterView phetMenuFull;

  @NonNull
  public final ImageFilterView phetMenuMin;

  @NonNull
  public final PhetBrowseView phetView;

  /**
   * Private, so a binding can only be built from views that bind actually found under one root.
   */
  private LayoutPhetMainBinding(@NonNull ConstraintLayout rootView, @NonNull Flow layoutFlow,
      @NonNull LinearLayout phetFilterMenu, @NonNull ImageFilterView phetFilterMenuExit,
      @NonNull PhetFilterView phetFilterView, @NonNull LinearLayout phetMenu,
      @NonNull ImageFilterView phetMenuExit, @NonNull ImageFilterView phetMenuFull,
      @NonNull ImageFilterView phetMenuMin, @NonNull PhetBrowseView phetView) {
    this.rootView = rootView;
    this.layoutFlow = layoutFlow;
    this.phetFilterMenu = phetFilterMenu;
    this.phetFilterMenuExit = phetFilterMenuExit;
    this.phetFilterView = phetFilterView;
    this.phetMenu = phetMenu;
    this.phetMenuExit = phetMenuExit;
    this.phetMenuFull = phetMenuFull;
    this.phetMenuMin = phetMenuMin;
    this.phetView = phetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhetMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and nothing
    // is attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root, while false keeps the root
    // detached; attaching by hand below means bind always gets the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_phet_main, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhetMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below with id still holding the id
    // that failed: if layout_flow and phet_filter_menu are found but phet_filter_menu_exit is not,
    // the message names phet_filter_menu_exit. Because the lookups run in this fixed order, only
    // the first missing view is reported.
    missingId: {
      id = R.id.layout_flow;
      // findChildViewById searches the views below rootView, so an id set on rootView itself does
      // not match.
      Flow layoutFlow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlow == null) {
        break missingId;
      }

      id = R.id.phet_filter_menu;
      LinearLayout phetFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (phetFilterMenu == null) {
        break missingId;
      }

      id = R.id.phet_filter_menu_exit;
      ImageFilterView phetFilterMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (phetFilterMenuExit == null) {
        break missingId;
      }

      id = R.id.phet_filter_view;
      PhetFilterView phetFilterView = ViewBindings.findChildViewById(rootView, id);
      if (phetFilterView == null) {
        break missingId;
      }

      id = R.id.phet_menu;
      LinearLayout phetMenu = ViewBindings.findChildViewById(rootView, id);
      if (phetMenu == null) {
        break missingId;
      }

      id = R.id.phet_menu_exit;
      ImageFilterView phetMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (phetMenuExit == null) {
        break missingId;
      }

      id = R.id.phet_menu_full;
      ImageFilterView phetMenuFull = ViewBindings.findChildViewById(rootView, id);
      if (phetMenuFull == null) {
        break missingId;
      }

      id = R.id.phet_menu_min;
      ImageFilterView phetMenuMin = ViewBindings.findChildViewById(rootView, id);
      if (phetMenuMin == null) {
        break missingId;
      }

      id = R.id.phet_view;
      PhetBrowseView phetView = ViewBindings.findChildViewById(rootView, id);
      if (phetView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutPhetMainBinding((ConstraintLayout) rootView, layoutFlow, phetFilterMenu,
          phetFilterMenuExit, phetFilterView, phetMenu, phetMenuExit, phetMenuFull, phetMenuMin,
          phetView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
