/*
 * Binds the layout_base_action_menu_top_table layout, a ConstraintLayout with a Flow and three
 * image controls, into a typed holder. Its members and lookup order match the left-table binding;
 * only the inflated layout resource differs. inflate builds the tree and calls bind. bind returns
 * a holder only when center_del, flow_view, left_add and right_add are all present, otherwise it
 * throws for the first missing one.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutBaseActionMenuTopTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerDel;

  /**
   * Flow is a View subclass, so it is resolved by ID like the image controls.
   */
  @NonNull
  public final Flow flowView;

  @NonNull
  public final ImageView leftAdd;

  @NonNull
  public final ImageView rightAdd;

  private LayoutBaseActionMenuTopTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerDel, @NonNull Flow flowView, @NonNull ImageView leftAdd,
      @NonNull ImageView rightAdd) {
    this.rootView = rootView;
    this.centerDel = centerDel;
    this.flowView = flowView;
    this.leftAdd = leftAdd;
    this.rightAdd = rightAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseActionMenuTopTableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so XML root layout params are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseActionMenuTopTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if given, but only the addView below attaches. A true
    // flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_base_action_menu_top_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseActionMenuTopTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The single labeled block routes every failed lookup to one error path. Because id is updated
    // before each search, a missing flow_view, for example, is named while left_add and right_add
    // go unsearched.
    missingId: {
      id = R.id.center_del;
      ImageView centerDel = ViewBindings.findChildViewById(rootView, id);
      if (centerDel == null) {
        break missingId;
      }

      id = R.id.flow_view;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.left_add;
      ImageView leftAdd = ViewBindings.findChildViewById(rootView, id);
      if (leftAdd == null) {
        break missingId;
      }

      id = R.id.right_add;
      ImageView rightAdd = ViewBindings.findChildViewById(rootView, id);
      if (rightAdd == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBaseActionMenuTopTableBinding((ConstraintLayout) rootView, centerDel,
          flowView, leftAdd, rightAdd);
    }
    // Turns the last tried ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
