/*
 * Binds the layout_base_action_menu_left_table layout, a ConstraintLayout holding a Flow and three
 * image controls, into a typed holder. The inflate overloads create the tree and pass it to bind.
 * bind looks up center_del, flow_view, left_add and right_add in that order. It returns a holder
 * only when every one is found, otherwise it throws naming the first gap.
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

public final class LayoutBaseActionMenuLeftTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerDel;

  /**
   * A ConstraintLayout Flow helper, resolved by ID like an ordinary child view.
   */
  @NonNull
  public final Flow flowView;

  @NonNull
  public final ImageView leftAdd;

  @NonNull
  public final ImageView rightAdd;

  private LayoutBaseActionMenuLeftTableBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutBaseActionMenuLeftTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from XML are discarded and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseActionMenuLeftTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below; passing true there needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_base_action_menu_left_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseActionMenuLeftTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so breaking out names the exact ID that failed. For example, a
    // missing left_add is reported even though right_add is never looked up.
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

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutBaseActionMenuLeftTableBinding((ConstraintLayout) rootView, centerDel,
          flowView, leftAdd, rightAdd);
    }
    // Reached only via break; the resource name replaces the bare integer in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
