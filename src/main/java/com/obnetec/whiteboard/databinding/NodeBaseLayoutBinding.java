/*
 * Wraps the node_base_layout view tree in a typed holder with four required children: three image
 * views and a text view. Either inflate the layout with inflate, which passes the new tree to
 * bind, or call bind on a tree you already have. bind finds each child under the root and throws
 * if one is absent. Once bind succeeds, every public field is non-null and getRoot returns the
 * root view that bind received.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class NodeBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addNode;

  @NonNull
  public final ImageView deleteNode;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView name;

  private NodeBaseLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addNode,
      @NonNull ImageView deleteNode, @NonNull ImageView edit, @NonNull TextView name) {
    this.rootView = rootView;
    this.addNode = addNode;
    this.deleteNode = deleteNode;
    this.edit = edit;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters without adding the view, so
    // one root reaches bind whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.node_base_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
      // false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeBaseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_node;
      ImageView addNode = ViewBindings.findChildViewById(rootView, id);
      if (addNode == null) {
        break missingId;
      }

      id = R.id.delete_node;
      ImageView deleteNode = ViewBindings.findChildViewById(rootView, id);
      if (deleteNode == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException, not with a missing-view error.
      return new NodeBaseLayoutBinding((ConstraintLayout) rootView, addNode, deleteNode, edit, name
          );
    }
    // Reached only by break, so id holds the first failed lookup in the order add_node,
    // delete_node, edit, name: with edit and name both absent, only edit is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
