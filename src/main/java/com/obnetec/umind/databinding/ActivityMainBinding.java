/*
 * Holds direct references to the views of the activity_main layout, so callers need no
 * findViewById calls. inflate creates the layout and hands its root to bind. bind looks up each
 * required child by id and wraps the thresholdCon include in its own LayoutThresholdBinding. It
 * builds the object only when all of them are found; otherwise it stops at the first absent view
 * and throws NullPointerException naming that resource. getRoot returns the FrameLayout root, for
 * setContentView or for adding to a parent.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.obnetec.umind.view.Whiteboard;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts the root it is given to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final AppCompatImageView bottomToolController;

  @NonNull
  public final Button btnSubmitRecognize;

  @NonNull
  public final FrameLayout flFormCotainer;

  /**
   * Only the ViewStub placeholder is bound; whatever it inflates later is not part of this binding
   * and must be looked up after the stub is inflated.
   */
  @NonNull
  public final ViewStub llMainfunViewStub;

  @NonNull
  public final TextView mainMenu;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout moreToolLayout;

  @NonNull
  public final TextView mswitch1;

  @NonNull
  public final TextView mswitch2;

  @NonNull
  public final ImageButton nextPage;

  @NonNull
  public final LinearLayout page;

  @NonNull
  public final TextView pageIndex;

  @NonNull
  public final TextView pageTotal;

  @NonNull
  public final RelativeLayout parentCon;

  @NonNull
  public final ImageButton previousPage;

  @NonNull
  public final RelativeLayout rlGlContainer;

  /**
   * A nested binding for the included threshold layout rather than a plain view; the views inside
   * that include are reached through its fields.
   */
  @NonNull
  public final LayoutThresholdBinding thresholdCon;

  @NonNull
  public final RelativeLayout toolPageRelative;

  @NonNull
  public final ConstraintLayout toolRelative;

  /**
   * Another ViewStub placeholder; views it inflates are likewise not bound here.
   */
  @NonNull
  public final ViewStub topRightMenuViewStub;

  /**
   * Custom Whiteboard view from the app's view package.
   */
  @NonNull
  public final Whiteboard whiteboard;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageButton add,
      @NonNull AppCompatImageView bottomToolController, @NonNull Button btnSubmitRecognize,
      @NonNull FrameLayout flFormCotainer, @NonNull ViewStub llMainfunViewStub,
      @NonNull TextView mainMenu, @NonNull TextView more, @NonNull LinearLayout moreToolLayout,
      @NonNull TextView mswitch1, @NonNull TextView mswitch2, @NonNull ImageButton nextPage,
      @NonNull LinearLayout page, @NonNull TextView pageIndex, @NonNull TextView pageTotal,
      @NonNull RelativeLayout parentCon, @NonNull ImageButton previousPage,
      @NonNull RelativeLayout rlGlContainer, @NonNull LayoutThresholdBinding thresholdCon,
      @NonNull RelativeLayout toolPageRelative, @NonNull ConstraintLayout toolRelative,
      @NonNull ViewStub topRightMenuViewStub, @NonNull Whiteboard whiteboard) {
    this.rootView = rootView;
    this.add = add;
    this.bottomToolController = bottomToolController;
    this.btnSubmitRecognize = btnSubmitRecognize;
    this.flFormCotainer = flFormCotainer;
    this.llMainfunViewStub = llMainfunViewStub;
    this.mainMenu = mainMenu;
    this.more = more;
    this.moreToolLayout = moreToolLayout;
    this.mswitch1 = mswitch1;
    this.mswitch2 = mswitch2;
    this.nextPage = nextPage;
    this.page = page;
    this.pageIndex = pageIndex;
    this.pageTotal = pageTotal;
    this.parentCon = parentCon;
    this.previousPage = previousPage;
    this.rlGlContainer = rlGlContainer;
    this.thresholdCon = thresholdCon;
    this.toolPageRelative = toolPageRelative;
    this.toolRelative = toolRelative;
    this.topRightMenuViewStub = topRightMenuViewStub;
    this.whiteboard = whiteboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-generated layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only lets the root get layout params of that parent's
    // type, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that when the block is left early it still holds the id of
    // the view that was not found.
    int id;
    // Labeled block: any break skips the return and reaches the error path, so reaching the return
    // means every view was found.
    missingId: {
      id = R.id.add;
      // findChildViewById searches among the root's child views for the id and gives null when
      // none matches.
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bottom_tool_controller;
      AppCompatImageView bottomToolController = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolController == null) {
        break missingId;
      }

      id = R.id.btn_submit_recognize;
      Button btnSubmitRecognize = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRecognize == null) {
        break missingId;
      }

      id = R.id.fl_form_cotainer;
      FrameLayout flFormCotainer = ViewBindings.findChildViewById(rootView, id);
      if (flFormCotainer == null) {
        break missingId;
      }

      id = R.id.ll_mainfun_view_stub;
      ViewStub llMainfunViewStub = ViewBindings.findChildViewById(rootView, id);
      if (llMainfunViewStub == null) {
        break missingId;
      }

      id = R.id.main_menu;
      TextView mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_tool_layout;
      LinearLayout moreToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreToolLayout == null) {
        break missingId;
      }

      id = R.id.mswitch1;
      TextView mswitch1 = ViewBindings.findChildViewById(rootView, id);
      if (mswitch1 == null) {
        break missingId;
      }

      id = R.id.mswitch2;
      TextView mswitch2 = ViewBindings.findChildViewById(rootView, id);
      if (mswitch2 == null) {
        break missingId;
      }

      id = R.id.next_page;
      ImageButton nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.page_index;
      TextView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.page_total;
      TextView pageTotal = ViewBindings.findChildViewById(rootView, id);
      if (pageTotal == null) {
        break missingId;
      }

      id = R.id.parentCon;
      RelativeLayout parentCon = ViewBindings.findChildViewById(rootView, id);
      if (parentCon == null) {
        break missingId;
      }

      id = R.id.previous_page;
      ImageButton previousPage = ViewBindings.findChildViewById(rootView, id);
      if (previousPage == null) {
        break missingId;
      }

      id = R.id.rl_glContainer;
      RelativeLayout rlGlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGlContainer == null) {
        break missingId;
      }

      id = R.id.thresholdCon;
      // Looked up as a plain View because it is the root of an included layout, which is then
      // wrapped in its own binding.
      View thresholdCon = ViewBindings.findChildViewById(rootView, id);
      if (thresholdCon == null) {
        break missingId;
      }
      // LayoutThresholdBinding.bind can throw its own missing-view exception if a view inside the
      // included layout is absent.
      LayoutThresholdBinding binding_thresholdCon = LayoutThresholdBinding.bind(thresholdCon);

      id = R.id.tool_page_relative;
      RelativeLayout toolPageRelative = ViewBindings.findChildViewById(rootView, id);
      if (toolPageRelative == null) {
        break missingId;
      }

      id = R.id.tool_relative;
      ConstraintLayout toolRelative = ViewBindings.findChildViewById(rootView, id);
      if (toolRelative == null) {
        break missingId;
      }

      id = R.id.top_right_menu_view_stub;
      ViewStub topRightMenuViewStub = ViewBindings.findChildViewById(rootView, id);
      if (topRightMenuViewStub == null) {
        break missingId;
      }

      id = R.id.whiteboard;
      Whiteboard whiteboard = ViewBindings.findChildViewById(rootView, id);
      if (whiteboard == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so a root of another type throws
      // ClassCastException here.
      return new ActivityMainBinding((FrameLayout) rootView, add, bottomToolController,
          btnSubmitRecognize, flFormCotainer, llMainfunViewStub, mainMenu, more, moreToolLayout,
          mswitch1, mswitch2, nextPage, page, pageIndex, pageTotal, parentCon, previousPage,
          rlGlContainer, binding_thresholdCon, toolPageRelative, toolRelative, topRightMenuViewStub,
          whiteboard);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null result, so a layout
    // lacking any required id fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
