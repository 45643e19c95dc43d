/*
 * Holds typed references to the 41 child views of the pan popup layout, whose root is a
 * ConstraintLayout, so callers reach its seek bars, flows, shape preview and many image and text
 * views without searching by id. Both inflate overloads create the tree from
 * R.layout.layout_umind_pan_popup_view and pass its root to bind. bind looks each id up once and
 * either builds an instance through the private constructor or throws for the first absent id.
 * Every reference is final and set once, and the binding sets no listeners, text or state on any
 * view.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.pen.PenShapePreView;

public final class LayoutUmindPanPopupViewBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and reached only through getRoot; it is the same object
   * bind cast to ConstraintLayout, so every child field lies inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields below are final and filled only by the constructor, and bind never passes
   * one of them as null, so each is non-null for the life of the binding; their order matches both
   * the constructor parameters and bind's lookups.
   */
  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final AppCompatImageView colorPalette;

  @NonNull
  public final AppCompatImageView imgMoreAiTextPan;

  @NonNull
  public final AppCompatImageView ivAutoDraw;

  @NonNull
  public final AppCompatImageView ivColorPalette;

  @NonNull
  public final AppCompatImageView ivFineSelect;

  @NonNull
  public final AppCompatImageView ivHighlighter;

  @NonNull
  public final AppCompatImageView ivPressure;

  @NonNull
  public final AppCompatImageView ivShape;

  @NonNull
  public final AppCompatImageView ivSmear;

  @NonNull
  public final AppCompatImageView ivThickSelect;

  /**
   * line, viewFindThick, viewMain and viewPreview are typed only as View, so only base View
   * methods are reachable on them without a further cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView penCenter;

  /**
   * penFlow and penFlowButtons are ConstraintLayout Flow helpers; they are required ids like the
   * rest, so a layout without them fails in bind.
   */
  @NonNull
  public final Flow penFlow;

  @NonNull
  public final Flow penFlowButtons;

  /**
   * Both seek bars are handed out as found; their range, progress and listeners come from the
   * layout or from the caller.
   */
  @NonNull
  public final SeekBar popPenAlphaSeekbar;

  @NonNull
  public final SeekBar popPenSeekbar;

  @NonNull
  public final PenShapePreView shapePreview;

  /**
   * Declared as plain TextView, unlike the twelve AppCompatTextView fields; the lookup in bind
   * only requires that class or a subclass.
   */
  @NonNull
  public final TextView touchValue;

  /**
   * Declared as an image view despite its tv prefix, so it takes drawables rather than text; bind
   * casts the view with id tv_alpha to AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView tvAlpha;

  @NonNull
  public final AppCompatTextView tvAutoDraw;

  @NonNull
  public final AppCompatTextView tvFineTick;

  @NonNull
  public final AppCompatTextView tvHighlighter;

  @NonNull
  public final AppCompatTextView tvMarkerPan;

  @NonNull
  public final AppCompatTextView tvMaskPan;

  @NonNull
  public final AppCompatTextView tvPanAlpha;

  @NonNull
  public final AppCompatTextView tvPanSize;

  @NonNull
  public final AppCompatTextView tvPressure;

  @NonNull
  public final AppCompatTextView tvPreview;

  @NonNull
  public final AppCompatTextView tvShape;

  @NonNull
  public final AppCompatTextView tvSmear;

  @NonNull
  public final AppCompatTextView tvText;

  /**
   * Like tvAlpha, an AppCompatImageView despite the tv prefix; bind casts tv_thickness to that
   * type.
   */
  @NonNull
  public final AppCompatImageView tvThickness;

  @NonNull
  public final View viewFindThick;

  @NonNull
  public final AppCompatImageView viewFine;

  @NonNull
  public final View viewMain;

  @NonNull
  public final AppCompatImageView viewMarkerPan;

  @NonNull
  public final AppCompatImageView viewMaskPan;

  @NonNull
  public final AppCompatImageView viewMoreAiTextPan;

  @NonNull
  public final View viewPreview;

  @NonNull
  public final AppCompatImageView viewThick;

  /**
   * Private, so bind is the only way to get an instance; it checks nothing and relies on bind
   * having rejected every null lookup before calling it.
   */
  private LayoutUmindPanPopupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView colorList, @NonNull AppCompatImageView colorPalette,
      @NonNull AppCompatImageView imgMoreAiTextPan, @NonNull AppCompatImageView ivAutoDraw,
      @NonNull AppCompatImageView ivColorPalette, @NonNull AppCompatImageView ivFineSelect,
      @NonNull AppCompatImageView ivHighlighter, @NonNull AppCompatImageView ivPressure,
      @NonNull AppCompatImageView ivShape, @NonNull AppCompatImageView ivSmear,
      @NonNull AppCompatImageView ivThickSelect, @NonNull View line,
      @NonNull AppCompatImageView penCenter, @NonNull Flow penFlow, @NonNull Flow penFlowButtons,
      @NonNull SeekBar popPenAlphaSeekbar, @NonNull SeekBar popPenSeekbar,
      @NonNull PenShapePreView shapePreview, @NonNull TextView touchValue,
      @NonNull AppCompatImageView tvAlpha, @NonNull AppCompatTextView tvAutoDraw,
      @NonNull AppCompatTextView tvFineTick, @NonNull AppCompatTextView tvHighlighter,
      @NonNull AppCompatTextView tvMarkerPan, @NonNull AppCompatTextView tvMaskPan,
      @NonNull AppCompatTextView tvPanAlpha, @NonNull AppCompatTextView tvPanSize,
      @NonNull AppCompatTextView tvPressure, @NonNull AppCompatTextView tvPreview,
      @NonNull AppCompatTextView tvShape, @NonNull AppCompatTextView tvSmear,
      @NonNull AppCompatTextView tvText, @NonNull AppCompatImageView tvThickness,
      @NonNull View viewFindThick, @NonNull AppCompatImageView viewFine, @NonNull View viewMain,
      @NonNull AppCompatImageView viewMarkerPan, @NonNull AppCompatImageView viewMaskPan,
      @NonNull AppCompatImageView viewMoreAiTextPan, @NonNull View viewPreview,
      @NonNull AppCompatImageView viewThick) {
    // Plain stores in parameter order; many parameters share a type, so swapping two same-typed
    // arguments in the call from bind would still compile but cross the references.
    this.rootView = rootView;
    this.colorList = colorList;
    this.colorPalette = colorPalette;
    this.imgMoreAiTextPan = imgMoreAiTextPan;
    this.ivAutoDraw = ivAutoDraw;
    this.ivColorPalette = ivColorPalette;
    this.ivFineSelect = ivFineSelect;
    this.ivHighlighter = ivHighlighter;
    this.ivPressure = ivPressure;
    this.ivShape = ivShape;
    this.ivSmear = ivSmear;
    this.ivThickSelect = ivThickSelect;
    this.line = line;
    this.penCenter = penCenter;
    this.penFlow = penFlow;
    this.penFlowButtons = penFlowButtons;
    this.popPenAlphaSeekbar = popPenAlphaSeekbar;
    this.popPenSeekbar = popPenSeekbar;
    this.shapePreview = shapePreview;
    this.touchValue = touchValue;
    this.tvAlpha = tvAlpha;
    this.tvAutoDraw = tvAutoDraw;
    this.tvFineTick = tvFineTick;
    this.tvHighlighter = tvHighlighter;
    this.tvMarkerPan = tvMarkerPan;
    this.tvMaskPan = tvMaskPan;
    this.tvPanAlpha = tvPanAlpha;
    this.tvPanSize = tvPanSize;
    this.tvPressure = tvPressure;
    this.tvPreview = tvPreview;
    this.tvShape = tvShape;
    this.tvSmear = tvSmear;
    this.tvText = tvText;
    this.tvThickness = tvThickness;
    this.viewFindThick = viewFindThick;
    this.viewFine = viewFine;
    this.viewMain = viewMain;
    this.viewMarkerPan = viewMarkerPan;
    this.viewMaskPan = viewMaskPan;
    this.viewMoreAiTextPan = viewMoreAiTextPan;
    this.viewPreview = viewPreview;
    this.viewThick = viewThick;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can add the popup content
   * to a window or parent without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; with no parent LayoutInflater builds no layout
   * parameters from the root element's layout attributes, so the caller must supply them when it
   * adds getRoot to a container.
   */
  @NonNull
  public static LayoutUmindPanPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent serves only to build the root's layout
   * parameters, and attaching is done by addView below, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static LayoutUmindPanPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_umind_pan_popup_view, parent, false);
    // Attaching happens before bind, so if bind throws for a missing id the root is already a
    // child of parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view whose root is a ConstraintLayout and whose tree holds all 41 ids;
   * lookups run in field order and stop at the first null, so a tree missing both tv_text and
   * view_main reports only tv_text.
   */
  @NonNull
  public static LayoutUmindPanPopupViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.color_list;
      // findChildViewById searches below rootView and casts the match to the assigned type, so a
      // child with this id but of another class throws ClassCastException here instead of reaching
      // the missing-view message.
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.color_palette;
      AppCompatImageView colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.img_more_ai_text_pan;
      AppCompatImageView imgMoreAiTextPan = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreAiTextPan == null) {
        break missingId;
      }

      id = R.id.iv_auto_draw;
      AppCompatImageView ivAutoDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoDraw == null) {
        break missingId;
      }

      id = R.id.iv_color_palette;
      AppCompatImageView ivColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPalette == null) {
        break missingId;
      }

      id = R.id.iv_fine_select;
      AppCompatImageView ivFineSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivFineSelect == null) {
        break missingId;
      }

      id = R.id.iv_highlighter;
      AppCompatImageView ivHighlighter = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlighter == null) {
        break missingId;
      }

      id = R.id.iv_pressure;
      AppCompatImageView ivPressure = ViewBindings.findChildViewById(rootView, id);
      if (ivPressure == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      AppCompatImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.iv_smear;
      AppCompatImageView ivSmear = ViewBindings.findChildViewById(rootView, id);
      if (ivSmear == null) {
        break missingId;
      }

      id = R.id.iv_thick_select;
      AppCompatImageView ivThickSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivThickSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pen_center;
      AppCompatImageView penCenter = ViewBindings.findChildViewById(rootView, id);
      if (penCenter == null) {
        break missingId;
      }

      id = R.id.pen_flow;
      Flow penFlow = ViewBindings.findChildViewById(rootView, id);
      if (penFlow == null) {
        break missingId;
      }

      id = R.id.pen_flow_buttons;
      Flow penFlowButtons = ViewBindings.findChildViewById(rootView, id);
      if (penFlowButtons == null) {
        break missingId;
      }

      id = R.id.pop_pen_alpha_seekbar;
      SeekBar popPenAlphaSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (popPenAlphaSeekbar == null) {
        break missingId;
      }

      id = R.id.pop_pen_seekbar;
      SeekBar popPenSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (popPenSeekbar == null) {
        break missingId;
      }

      id = R.id.shape_preview;
      // The shape_preview element must be the app's PenShapePreView or a subclass for this
      // assignment to succeed.
      PenShapePreView shapePreview = ViewBindings.findChildViewById(rootView, id);
      if (shapePreview == null) {
        break missingId;
      }

      id = R.id.touch_value;
      TextView touchValue = ViewBindings.findChildViewById(rootView, id);
      if (touchValue == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      AppCompatImageView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_auto_draw;
      AppCompatTextView tvAutoDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoDraw == null) {
        break missingId;
      }

      id = R.id.tv_fine_tick;
      AppCompatTextView tvFineTick = ViewBindings.findChildViewById(rootView, id);
      if (tvFineTick == null) {
        break missingId;
      }

      id = R.id.tv_highlighter;
      AppCompatTextView tvHighlighter = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlighter == null) {
        break missingId;
      }

      id = R.id.tv_marker_pan;
      AppCompatTextView tvMarkerPan = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerPan == null) {
        break missingId;
      }

      id = R.id.tv_mask_pan;
      AppCompatTextView tvMaskPan = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskPan == null) {
        break missingId;
      }

      id = R.id.tv_pan_alpha;
      AppCompatTextView tvPanAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvPanAlpha == null) {
        break missingId;
      }

      id = R.id.tv_pan_size;
      AppCompatTextView tvPanSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPanSize == null) {
        break missingId;
      }

      id = R.id.tv_pressure;
      AppCompatTextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      AppCompatTextView tvShape = ViewBindings.findChildViewById(rootView, id);
      if (tvShape == null) {
        break missingId;
      }

      id = R.id.tv_smear;
      AppCompatTextView tvSmear = ViewBindings.findChildViewById(rootView, id);
      if (tvSmear == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_thickness;
      AppCompatImageView tvThickness = ViewBindings.findChildViewById(rootView, id);
      if (tvThickness == null) {
        break missingId;
      }

      id = R.id.view_find_thick;
      View viewFindThick = ViewBindings.findChildViewById(rootView, id);
      if (viewFindThick == null) {
        break missingId;
      }

      id = R.id.view_fine;
      AppCompatImageView viewFine = ViewBindings.findChildViewById(rootView, id);
      if (viewFine == null) {
        break missingId;
      }

      id = R.id.view_main;
      View viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_marker_pan;
      AppCompatImageView viewMarkerPan = ViewBindings.findChildViewById(rootView, id);
      if (viewMarkerPan == null) {
        break missingId;
      }

      id = R.id.view_mask_pan;
      AppCompatImageView viewMaskPan = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskPan == null) {
        break missingId;
      }

      id = R.id.view_more_ai_text_pan;
      AppCompatImageView viewMoreAiTextPan = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreAiTextPan == null) {
        break missingId;
      }

      id = R.id.view_preview;
      View viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      id = R.id.view_thick;
      AppCompatImageView viewThick = ViewBindings.findChildViewById(rootView, id);
      if (viewThick == null) {
        break missingId;
      }

      // Reached only when all 41 lookups found a view; the cast throws ClassCastException when
      // bind is called on a root that is not a ConstraintLayout, even if every id is present.
      return new LayoutUmindPanPopupViewBinding((ConstraintLayout) rootView, colorList, colorPalette,
          imgMoreAiTextPan, ivAutoDraw, ivColorPalette, ivFineSelect, ivHighlighter, ivPressure,
          ivShape, ivSmear, ivThickSelect, line, penCenter, penFlow, penFlowButtons,
          popPenAlphaSeekbar, popPenSeekbar, shapePreview, touchValue, tvAlpha, tvAutoDraw,
          tvFineTick, tvHighlighter, tvMarkerPan, tvMaskPan, tvPanAlpha, tvPanSize, tvPressure,
          tvPreview, tvShape, tvSmear, tvText, tvThickness, viewFindThick, viewFine, viewMain,
          viewMarkerPan, viewMaskPan, viewMoreAiTextPan, viewPreview, viewThick);
    }
    // Turns the numeric id left by the block into its full resource name, of the form
    // package:id/entry, so when view_thick alone is absent the message ends in id/view_thick.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing partial is returned: the whole binding fails, so callers that bind layouts which may
    // lack a view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
