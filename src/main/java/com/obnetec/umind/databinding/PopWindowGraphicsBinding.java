/*
 * Connects the pop_window_graphics layout, rooted at a LinearLayout, to typed, final fields for
 * each required view. Both inflate overloads end in bind, which finds each id in a fixed order and
 * builds the object only after every lookup succeeds. The first id not found stops binding with a
 * NullPointerException that carries that id's resource name. Every field here is a plain view;
 * none is a nested binding.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowGraphicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popArrow;

  @NonNull
  public final RelativeLayout popArrowCon;

  @NonNull
  public final ImageView popDash;

  @NonNull
  public final RelativeLayout popDashCon;

  @NonNull
  public final GridView popGraphicsGv;

  @NonNull
  public final ImageView popGraphicsLess;

  @NonNull
  public final ImageView popGraphicsPlus;

  @NonNull
  public final ImageView popGraphicsPreview;

  @NonNull
  public final ImageView popGraphicsPreviewBg;

  @NonNull
  public final RelativeLayout popGraphicsPreviewContainer;

  @NonNull
  public final TextView popGraphicsSeek;

  @NonNull
  public final SeekBar popGraphicsSeekbar;

  @NonNull
  public final ImageView popGraphicsVPreview;

  @NonNull
  public final ImageView popOval;

  @NonNull
  public final ImageView popRectangle;

  @NonNull
  public final ImageView popStroke;

  @NonNull
  public final RelativeLayout popStrokeCon;

  /**
   * A LinearLayout found among the root's descendants; findChildViewById does not match the root
   * itself, so this is a different object from rootView.
   */
  @NonNull
  public final LinearLayout popTools;

  @NonNull
  public final RelativeLayout vectorRelative;

  /**
   * Private so that instances come from bind, which null-checks every argument before passing it
   * here.
   */
  private PopWindowGraphicsBinding(@NonNull LinearLayout rootView, @NonNull ImageView popArrow,
      @NonNull RelativeLayout popArrowCon, @NonNull ImageView popDash,
      @NonNull RelativeLayout popDashCon, @NonNull GridView popGraphicsGv,
      @NonNull ImageView popGraphicsLess, @NonNull ImageView popGraphicsPlus,
      @NonNull ImageView popGraphicsPreview, @NonNull ImageView popGraphicsPreviewBg,
      @NonNull RelativeLayout popGraphicsPreviewContainer, @NonNull TextView popGraphicsSeek,
      @NonNull SeekBar popGraphicsSeekbar, @NonNull ImageView popGraphicsVPreview,
      @NonNull ImageView popOval, @NonNull ImageView popRectangle, @NonNull ImageView popStroke,
      @NonNull RelativeLayout popStrokeCon, @NonNull LinearLayout popTools,
      @NonNull RelativeLayout vectorRelative) {
    this.rootView = rootView;
    this.popArrow = popArrow;
    this.popArrowCon = popArrowCon;
    this.popDash = popDash;
    this.popDashCon = popDashCon;
    this.popGraphicsGv = popGraphicsGv;
    this.popGraphicsLess = popGraphicsLess;
    this.popGraphicsPlus = popGraphicsPlus;
    this.popGraphicsPreview = popGraphicsPreview;
    this.popGraphicsPreviewBg = popGraphicsPreviewBg;
    this.popGraphicsPreviewContainer = popGraphicsPreviewContainer;
    this.popGraphicsSeek = popGraphicsSeek;
    this.popGraphicsSeekbar = popGraphicsSeekbar;
    this.popGraphicsVPreview = popGraphicsVPreview;
    this.popOval = popOval;
    this.popRectangle = popRectangle;
    this.popStroke = popStroke;
    this.popStrokeCon = popStrokeCon;
    this.popTools = popTools;
    this.vectorRelative = vectorRelative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowGraphicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout parameters are ignored and nothing is attached;
    // the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root, not parent;
    // parent still supplies matching layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.pop_window_graphics, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, since addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowGraphicsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves the missing id in place and skips
    // every later check. Example: if pop_arrow and pop_arrowCon are found but pop_dash is not, id
    // ends as R.id.pop_dash.
    missingId: {
      id = R.id.pop_arrow;
      // Returns null instead of throwing when the id is absent; a view with this id but another
      // class fails the implied cast with ClassCastException.
      ImageView popArrow = ViewBindings.findChildViewById(rootView, id);
      if (popArrow == null) {
        break missingId;
      }

      id = R.id.pop_arrowCon;
      RelativeLayout popArrowCon = ViewBindings.findChildViewById(rootView, id);
      if (popArrowCon == null) {
        break missingId;
      }

      id = R.id.pop_dash;
      ImageView popDash = ViewBindings.findChildViewById(rootView, id);
      if (popDash == null) {
        break missingId;
      }

      id = R.id.pop_dashCon;
      RelativeLayout popDashCon = ViewBindings.findChildViewById(rootView, id);
      if (popDashCon == null) {
        break missingId;
      }

      id = R.id.pop_graphics_gv;
      GridView popGraphicsGv = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsGv == null) {
        break missingId;
      }

      id = R.id.pop_graphics_less;
      ImageView popGraphicsLess = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsLess == null) {
        break missingId;
      }

      id = R.id.pop_graphics_plus;
      ImageView popGraphicsPlus = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsPlus == null) {
        break missingId;
      }

      id = R.id.pop_graphics_preview;
      ImageView popGraphicsPreview = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsPreview == null) {
        break missingId;
      }

      id = R.id.pop_graphics_preview_bg;
      ImageView popGraphicsPreviewBg = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsPreviewBg == null) {
        break missingId;
      }

      id = R.id.pop_graphics_preview_container;
      RelativeLayout popGraphicsPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsPreviewContainer == null) {
        break missingId;
      }

      id = R.id.pop_graphics_seek;
      TextView popGraphicsSeek = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsSeek == null) {
        break missingId;
      }

      id = R.id.pop_graphics_seekbar;
      SeekBar popGraphicsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsSeekbar == null) {
        break missingId;
      }

      id = R.id.pop_graphics_v_preview;
      ImageView popGraphicsVPreview = ViewBindings.findChildViewById(rootView, id);
      if (popGraphicsVPreview == null) {
        break missingId;
      }

      id = R.id.pop_oval;
      ImageView popOval = ViewBindings.findChildViewById(rootView, id);
      if (popOval == null) {
        break missingId;
      }

      id = R.id.pop_rectangle;
      ImageView popRectangle = ViewBindings.findChildViewById(rootView, id);
      if (popRectangle == null) {
        break missingId;
      }

      id = R.id.pop_stroke;
      ImageView popStroke = ViewBindings.findChildViewById(rootView, id);
      if (popStroke == null) {
        break missingId;
      }

      id = R.id.pop_strokeCon;
      RelativeLayout popStrokeCon = ViewBindings.findChildViewById(rootView, id);
      if (popStrokeCon == null) {
        break missingId;
      }

      id = R.id.pop_tools;
      LinearLayout popTools = ViewBindings.findChildViewById(rootView, id);
      if (popTools == null) {
        break missingId;
      }

      id = R.id.vector_relative;
      RelativeLayout vectorRelative = ViewBindings.findChildViewById(rootView, id);
      if (vectorRelative == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; with all ids present, any other root class throws
      // ClassCastException here.
      return new PopWindowGraphicsBinding((LinearLayout) rootView, popArrow, popArrowCon, popDash,
          popDashCon, popGraphicsGv, popGraphicsLess, popGraphicsPlus, popGraphicsPreview,
          popGraphicsPreviewBg, popGraphicsPreviewContainer, popGraphicsSeek, popGraphicsSeekbar,
          popGraphicsVPreview, popOval, popRectangle, popStroke, popStrokeCon, popTools,
          vectorRelative);
    }
    // Reached only through a break; the pop_dash case above yields a message ending in
    // id/pop_dash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
