/*
 * Binds a scene grid item: a RelativeLayout root holding an image view, itemScene, and a caption
 * text view, titleScene. inflate builds the tree and passes it to bind. bind resolves item_scene
 * and then title_scene by id, and throws with the first absent id's resource name. A returned
 * binding always carries both views.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class GridviewItemSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemScene;

  @NonNull
  public final TextView titleScene;

  private GridviewItemSceneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemScene, @NonNull TextView titleScene) {
    this.rootView = rootView;
    this.itemScene = itemScene;
    this.titleScene = titleScene;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params come from a container, and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; adding to parent happens next and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.gridview_item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemSceneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_scene;
      ImageView itemScene = ViewBindings.findChildViewById(rootView, id);
      if (itemScene == null) {
        break missingId;
      }

      id = R.id.title_scene;
      TextView titleScene = ViewBindings.findChildViewById(rootView, id);
      if (titleScene == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout's root element is a RelativeLayout.
      return new GridviewItemSceneBinding((RelativeLayout) rootView, itemScene, titleScene);
    }
    // If item_scene is present but title_scene is not, id is R.id.title_scene and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
