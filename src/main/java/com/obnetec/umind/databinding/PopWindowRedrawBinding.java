/*
 * Inflates or binds the pop_window_redraw layout and keeps typed references to its LinearLayout
 * root and seven child views: the passowrodParent RelativeLayout, three buttons, two TextViews and
 * a GridView. Both inflate overloads build the view tree and pass its root to bind, and bind can
 * also be called on a tree that already exists. bind looks the seven IDs up in a fixed order and
 * throws at the first one that is absent. Only when all seven are found does it call the private
 * constructor, so every public field of a returned binding is non-null.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowRedrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout passowrodParent;

  @NonNull
  public final Button popRedrawCancel;

  @NonNull
  public final Button popRedrawConfirm;

  @NonNull
  public final Button popRedrawDelete;

  @NonNull
  public final TextView popRedrawFilename;

  @NonNull
  public final GridView popRedrawGridview;

  @NonNull
  public final TextView popRedrawHint;

  private PopWindowRedrawBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout passowrodParent, @NonNull Button popRedrawCancel,
      @NonNull Button popRedrawConfirm, @NonNull Button popRedrawDelete,
      @NonNull TextView popRedrawFilename, @NonNull GridView popRedrawGridview,
      @NonNull TextView popRedrawHint) {
    this.rootView = rootView;
    this.passowrodParent = passowrodParent;
    this.popRedrawCancel = popRedrawCancel;
    this.popRedrawConfirm = popRedrawConfirm;
    this.popRedrawDelete = popRedrawDelete;
    this.popRedrawFilename = popRedrawFilename;
    this.popRedrawGridview = popRedrawGridview;
    this.popRedrawHint = popRedrawHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowRedrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout attributes from the XML have no
    // parent to be resolved against and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowRedrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own root rather
    // than parent, which is what bind needs; passing parent still lets layout params be built for
    // it.
    View root = inflater.inflate(R.layout.pop_window_redraw, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowRedrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The order only matters for error reporting: if several views are absent, the first one
      // checked here is the one named in the exception.
      id = R.id.passowrod_parent;
      RelativeLayout passowrodParent = ViewBindings.findChildViewById(rootView, id);
      if (passowrodParent == null) {
        break missingId;
      }

      id = R.id.pop_redraw_cancel;
      Button popRedrawCancel = ViewBindings.findChildViewById(rootView, id);
      if (popRedrawCancel == null) {
        break missingId;
      }

      id = R.id.pop_redraw_confirm;
      Button popRedrawConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popRedrawConfirm == null) {
        break missingId;
      }

      id = R.id.pop_redraw_delete;
      Button popRedrawDelete = ViewBindings.findChildViewById(rootView, id);
      if (popRedrawDelete == null) {
        break missingId;
      }

      id = R.id.pop_redraw_filename;
      TextView popRedrawFilename = ViewBindings.findChildViewById(rootView, id);
      if (popRedrawFilename == null) {
        break missingId;
      }

      id = R.id.pop_redraw_gridview;
      GridView popRedrawGridview = ViewBindings.findChildViewById(rootView, id);
      if (popRedrawGridview == null) {
        break missingId;
      }

      id = R.id.pop_redraw_hint;
      TextView popRedrawHint = ViewBindings.findChildViewById(rootView, id);
      if (popRedrawHint == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException after all seven lookups succeed.
      return new PopWindowRedrawBinding((LinearLayout) rootView, passowrodParent, popRedrawCancel,
          popRedrawConfirm, popRedrawDelete, popRedrawFilename, popRedrawGridview, popRedrawHint);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, if
    // pop_redraw_hint is absent after the first six succeed, the message names pop_redraw_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
