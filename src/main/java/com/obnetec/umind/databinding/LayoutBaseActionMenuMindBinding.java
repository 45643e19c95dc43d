/*
 * Binds the layout_base_action_menu_mind layout, a ConstraintLayout with three image controls,
 * into a typed holder. It has no Flow, unlike the table menu bindings. The inflate overloads
 * create the tree and delegate to bind. bind resolves bottom_add, center_del and right_add in turn
 * and throws for the first one absent.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutBaseActionMenuMindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomAdd;

  @NonNull
  public final ImageView centerDel;

  @NonNull
  public final ImageView rightAdd;

  private LayoutBaseActionMenuMindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomAdd, @NonNull ImageView centerDel, @NonNull ImageView rightAdd) {
    this.rootView = rootView;
    this.bottomAdd = bottomAdd;
    this.centerDel = centerDel;
    this.rightAdd = rightAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseActionMenuMindBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseActionMenuMindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_base_action_menu_mind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseActionMenuMindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its search so the error path below reports the one that failed. A
    // missing bottom_add, for instance, stops the search before center_del.
    missingId: {
      id = R.id.bottom_add;
      ImageView bottomAdd = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdd == null) {
        break missingId;
      }

      id = R.id.center_del;
      ImageView centerDel = ViewBindings.findChildViewById(rootView, id);
      if (centerDel == null) {
        break missingId;
      }

      id = R.id.right_add;
      ImageView rightAdd = ViewBindings.findChildViewById(rootView, id);
      if (rightAdd == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutBaseActionMenuMindBinding((ConstraintLayout) rootView, bottomAdd, centerDel,
          rightAdd);
    }
    // Reached only by break; the resource name makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
