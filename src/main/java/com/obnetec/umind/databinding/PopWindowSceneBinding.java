/*
 * Inflates or binds the pop_window_scene layout and holds its RelativeLayout root and a single
 * GridView, sceneGv. Both inflate overloads end in bind, which looks up scene_gv. It then either
 * builds the instance or throws NullPointerException with that ID's resource name, so sceneGv is
 * never null on a returned binding.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView sceneGv;

  private PopWindowSceneBinding(@NonNull RelativeLayout rootView, @NonNull GridView sceneGv) {
    this.rootView = rootView;
    this.sceneGv = sceneGv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes have no parent to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_window_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSceneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.scene_gv;
      GridView sceneGv = ViewBindings.findChildViewById(rootView, id);
      if (sceneGv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; another root type throws
      // ClassCastException.
      return new PopWindowSceneBinding((RelativeLayout) rootView, sceneGv);
    }
    // Reached only when scene_gv was not found, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
