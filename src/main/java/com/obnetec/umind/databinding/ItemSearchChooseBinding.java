/*
 * Binds a search choice item: a ConstraintLayout root with a Flow helper, a search icon and a name
 * text view. inflate creates the tree and routes it through bind. bind resolves flow_view,
 * iv_search and name in that order and throws at the first one that cannot be found. Flow is a
 * ConstraintLayout helper that is itself a View, so it is looked up and held exactly like the
 * visible children.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class ItemSearchChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a Flow so callers can read or change the helper's settings directly.
   */
  @NonNull
  public final Flow flowView;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatTextView name;

  private ItemSearchChooseBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowView,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.ivSearch = ivSearch;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent must be non-null if attachToParent is true, since
    // addView is called on it next.
    View root = inflater.inflate(R.layout.item_search_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChooseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.flow_view;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Cast requires the layout's root element to be a ConstraintLayout.
      return new ItemSearchChooseBinding((ConstraintLayout) rootView, flowView, ivSearch, name);
    }
    // For example, a tree with flow_view but no iv_search stops after the second lookup, so id is
    // R.id.iv_search and the name check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
