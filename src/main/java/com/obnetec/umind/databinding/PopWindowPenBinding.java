/*
 * Inflates the pop_window_pen layout and binds twelve child views under a LinearLayout root: a
 * GridView, five ImageViews that share the pop_pen_style prefix or the less/plus ids, three
 * TextViews, a ConstraintLayout and a SeekBar. Both inflate overloads end in bind. bind checks the
 * ids in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * object then only returns these references.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowPenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView popPenGridview;

  @NonNull
  public final ImageView popPenLess;

  @NonNull
  public final ImageView popPenPlus;

  /**
   * A TextView. The SeekBar itself is popPenSeekbar.
   */
  @NonNull
  public final TextView popPenSeek;

  /**
   * A ConstraintLayout held as its own field, separate from the views it may contain.
   */
  @NonNull
  public final ConstraintLayout popPenSeekCon;

  @NonNull
  public final SeekBar popPenSeekbar;

  @NonNull
  public final TextView popPenSizeTitle;

  @NonNull
  public final TextView popPenStyle;

  @NonNull
  public final ImageView popPenStyleMarker;

  @NonNull
  public final ImageView popPenStyleMask;

  @NonNull
  public final ImageView popPenStylePencil;

  @NonNull
  public final ImageView popPenStylePreview;

  /**
   * Private, so every instance comes from bind with all twelve views already found.
   */
  private PopWindowPenBinding(@NonNull LinearLayout rootView, @NonNull GridView popPenGridview,
      @NonNull ImageView popPenLess, @NonNull ImageView popPenPlus, @NonNull TextView popPenSeek,
      @NonNull ConstraintLayout popPenSeekCon, @NonNull SeekBar popPenSeekbar,
      @NonNull TextView popPenSizeTitle, @NonNull TextView popPenStyle,
      @NonNull ImageView popPenStyleMarker, @NonNull ImageView popPenStyleMask,
      @NonNull ImageView popPenStylePencil, @NonNull ImageView popPenStylePreview) {
    this.rootView = rootView;
    this.popPenGridview = popPenGridview;
    this.popPenLess = popPenLess;
    this.popPenPlus = popPenPlus;
    this.popPenSeek = popPenSeek;
    this.popPenSeekCon = popPenSeekCon;
    this.popPenSeekbar = popPenSeekbar;
    this.popPenSizeTitle = popPenSizeTitle;
    this.popPenStyle = popPenStyle;
    this.popPenStyleMarker = popPenStyleMarker;
    this.popPenStyleMask = popPenStyleMask;
    this.popPenStylePencil = popPenStylePencil;
    this.popPenStylePreview = popPenStylePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowPenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the LinearLayout root rather than the parent. The
    // root is then added by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_pen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowPenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Twelve lookups run in this order, and the order decides which id is reported when several
    // are missing. For example, if both pop_pen_seekbar and pop_pen_style are absent, only
    // pop_pen_seekbar is named, because its lookup comes first and breaks out of the block.
    missingId: {
      id = R.id.pop_pen_gridview;
      GridView popPenGridview = ViewBindings.findChildViewById(rootView, id);
      if (popPenGridview == null) {
        break missingId;
      }

      id = R.id.pop_pen_less;
      ImageView popPenLess = ViewBindings.findChildViewById(rootView, id);
      if (popPenLess == null) {
        break missingId;
      }

      id = R.id.pop_pen_plus;
      ImageView popPenPlus = ViewBindings.findChildViewById(rootView, id);
      if (popPenPlus == null) {
        break missingId;
      }

      id = R.id.pop_pen_seek;
      TextView popPenSeek = ViewBindings.findChildViewById(rootView, id);
      if (popPenSeek == null) {
        break missingId;
      }

      // The id resource keeps its mixed-case name pop_pen_seekCon. Renaming it in the layout also
      // changes this reference.
      id = R.id.pop_pen_seekCon;
      ConstraintLayout popPenSeekCon = ViewBindings.findChildViewById(rootView, id);
      if (popPenSeekCon == null) {
        break missingId;
      }

      id = R.id.pop_pen_seekbar;
      // Each find is assigned to the declared type without a check. An id that resolves to a view
      // of another class fails with a cast error rather than the missing-view exception.
      SeekBar popPenSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (popPenSeekbar == null) {
        break missingId;
      }

      id = R.id.pop_pen_size_title;
      TextView popPenSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (popPenSizeTitle == null) {
        break missingId;
      }

      id = R.id.pop_pen_style;
      TextView popPenStyle = ViewBindings.findChildViewById(rootView, id);
      if (popPenStyle == null) {
        break missingId;
      }

      id = R.id.pop_pen_style_marker;
      ImageView popPenStyleMarker = ViewBindings.findChildViewById(rootView, id);
      if (popPenStyleMarker == null) {
        break missingId;
      }

      id = R.id.pop_pen_style_mask;
      ImageView popPenStyleMask = ViewBindings.findChildViewById(rootView, id);
      if (popPenStyleMask == null) {
        break missingId;
      }

      id = R.id.pop_pen_style_pencil;
      ImageView popPenStylePencil = ViewBindings.findChildViewById(rootView, id);
      if (popPenStylePencil == null) {
        break missingId;
      }

      id = R.id.pop_pen_style_preview;
      ImageView popPenStylePreview = ViewBindings.findChildViewById(rootView, id);
      if (popPenStylePreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The lookups above have all
      // passed by this point.
      return new PopWindowPenBinding((LinearLayout) rootView, popPenGridview, popPenLess, popPenPlus,
          popPenSeek, popPenSeekCon, popPenSeekbar, popPenSizeTitle, popPenStyle, popPenStyleMarker,
          popPenStyleMask, popPenStylePencil, popPenStylePreview);
    }
    // Reached only by a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
