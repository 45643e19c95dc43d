/*
 * Binds a size option item: a ConstraintLayout root holding one AppCompatTextView, textSize.
 * inflate creates the tree and passes it to bind. bind looks up text_size by id and either builds
 * the binding or throws with that id's resource name. bind can also wrap a tree that was inflated
 * elsewhere.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class ItemShapeActionSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textSize;

  private ItemShapeActionSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textSize) {
    this.rootView = rootView;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeActionSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params, and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeActionSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_shape_action_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeActionSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout for this cast.
      return new ItemShapeActionSizeBinding((ConstraintLayout) rootView, textSize);
    }
    // Only R.id.text_size can be reported here, as it is the single required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
