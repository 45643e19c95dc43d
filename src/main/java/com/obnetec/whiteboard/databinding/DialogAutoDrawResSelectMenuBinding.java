/*
 * Binds the dialog_auto_draw_res_select_menu layout, a ConstraintLayout root holding an
 * ImageFilterView and a RecyclerView. inflate inflates without attaching, adds the root to the
 * parent only when asked, then calls bind. bind finds both children by id and throws if either is
 * absent, so both public fields are always set.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class DialogAutoDrawResSelectMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView imgExit;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogAutoDrawResSelectMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView imgExit, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imgExit = imgExit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoDrawResSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoDrawResSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps root pointing at the
    // layout's own root, which is what bind expects. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_auto_draw_res_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoDrawResSelectMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so it names the missing view on failure.
    int id;
    missingId: {
      // img_exit is checked first, so if both children are missing the exception names img_exit.
      id = R.id.img_exit;
      ImageFilterView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogAutoDrawResSelectMenuBinding((ConstraintLayout) rootView, imgExit,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
