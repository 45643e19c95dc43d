/*
 * Wraps the view tree of the activity_umind_main layout in one object whose final fields hold
 * twenty-five named child views plus the ConstraintLayout root. Callers either call inflate, which
 * inflates the layout, optionally adds it to a parent and hands the result to bind, or call bind
 * directly on a tree they already have. bind looks up every child by id in a fixed order and
 * builds the object only when all of them are found. The first missing id aborts the bind with an
 * exception that names it. Because the fields are final, the references never change, and callers
 * can read them without null checks.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.view.Whiteboard;
import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.menu.UMindMainToolsLeftMenuView;
import com.obnetec.whiteboard.ui.menu.UMindMainToolsMenuView;
import com.obnetec.whiteboard.ui.menu.UMindMainToolsRightMenuView;
import com.obnetec.whiteboard.ui.menu.UMindSwitchMenuView;
import com.obnetec.whiteboard.ui.menu.UMindSwitchPageMenuView;
import com.obnetec.whiteboard.ui.sub.SubDrawView;
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The constructor is
 * private, so instances only come from bind, which has already checked every field.
 */
public final class ActivityUmindMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the given view to ConstraintLayout,
   * so a tree whose root is another type fails with ClassCastException, and only after all child
   * lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitRecognize;

  @NonNull
  public final View collectPaintInfo;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final FrameLayout flFormContainer;

  @NonNull
  public final FloatingGroupView floatingGroupView;

  @NonNull
  public final Flow flowBg;

  @NonNull
  public final AppCompatImageView ivBgColor;

  @NonNull
  public final AppCompatImageView ivBgPicture;

  @NonNull
  public final AppCompatImageView ivBgShape;

  @NonNull
  public final AppCompatImageView mainLeft;

  @NonNull
  public final AppCompatImageView mainMenu;

  @NonNull
  public final UMindSwitchPageMenuView mainPageMenu;

  @NonNull
  public final AppCompatImageView mainRight;

  @NonNull
  public final UMindSwitchMenuView mainSwitchMenu;

  @NonNull
  public final UMindMainToolsLeftMenuView mainToolsLeftMenu;

  @NonNull
  public final UMindMainToolsMenuView mainToolsMenu;

  @NonNull
  public final UMindMainToolsRightMenuView mainToolsRightMenu;

  @NonNull
  public final View receiveDragAction;

  @NonNull
  public final RelativeLayout rlGlContainer;

  @NonNull
  public final SubDrawView subViewLeft;

  @NonNull
  public final View subViewLeftMenu;

  @NonNull
  public final SubDrawView subViewRight;

  @NonNull
  public final View subViewRightMenu;

  @NonNull
  public final AppCompatTextView thresholdView;

  @NonNull
  public final Whiteboard whiteboard;

  /**
   * Only stores references. All checks happen in bind before this runs, so each argument is
   * already known to be non-null.
   */
  private ActivityUmindMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitRecognize, @NonNull View collectPaintInfo,
      @NonNull FrameLayout containerView, @NonNull FrameLayout flFormContainer,
      @NonNull FloatingGroupView floatingGroupView, @NonNull Flow flowBg,
      @NonNull AppCompatImageView ivBgColor, @NonNull AppCompatImageView ivBgPicture,
      @NonNull AppCompatImageView ivBgShape, @NonNull AppCompatImageView mainLeft,
      @NonNull AppCompatImageView mainMenu, @NonNull UMindSwitchPageMenuView mainPageMenu,
      @NonNull AppCompatImageView mainRight, @NonNull UMindSwitchMenuView mainSwitchMenu,
      @NonNull UMindMainToolsLeftMenuView mainToolsLeftMenu,
      @NonNull UMindMainToolsMenuView mainToolsMenu,
      @NonNull UMindMainToolsRightMenuView mainToolsRightMenu, @NonNull View receiveDragAction,
      @NonNull RelativeLayout rlGlContainer, @NonNull SubDrawView subViewLeft,
      @NonNull View subViewLeftMenu, @NonNull SubDrawView subViewRight,
      @NonNull View subViewRightMenu, @NonNull AppCompatTextView thresholdView,
      @NonNull Whiteboard whiteboard) {
    this.rootView = rootView;
    this.btnSubmitRecognize = btnSubmitRecognize;
    this.collectPaintInfo = collectPaintInfo;
    this.containerView = containerView;
    this.flFormContainer = flFormContainer;
    this.floatingGroupView = floatingGroupView;
    this.flowBg = flowBg;
    this.ivBgColor = ivBgColor;
    this.ivBgPicture = ivBgPicture;
    this.ivBgShape = ivBgShape;
    this.mainLeft = mainLeft;
    this.mainMenu = mainMenu;
    this.mainPageMenu = mainPageMenu;
    this.mainRight = mainRight;
    this.mainSwitchMenu = mainSwitchMenu;
    this.mainToolsLeftMenu = mainToolsLeftMenu;
    this.mainToolsMenu = mainToolsMenu;
    this.mainToolsRightMenu = mainToolsRightMenu;
    this.receiveDragAction = receiveDragAction;
    this.rlGlContainer = rlGlContainer;
    this.subViewLeft = subViewLeft;
    this.subViewLeftMenu = subViewLeftMenu;
    this.subViewRight = subViewRight;
    this.subViewRightMenu = subViewRightMenu;
    this.thresholdView = thresholdView;
    this.whiteboard = whiteboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params from a parent and is not attached
   * anywhere, so the caller must place getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivityUmindMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUmindMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root gets layout params suited to it. Attaching is done afterwards by
    // addView, so root stays the layout's own root, which is what bind needs, rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_umind_main, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated from this layout by any means. Lookups go through
   * ViewBindings.findChildViewById, which searches below the root, and run in declaration order.
   * For example, if both main_menu and whiteboard are missing, the exception names main_menu
   * because it is checked earlier.
   */
  @NonNull
  public static ActivityUmindMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so it names the missing view on failure.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with break.
    // The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.btn_submit_recognize;
      Button btnSubmitRecognize = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRecognize == null) {
        break missingId;
      }

      id = R.id.collect_paint_info;
      View collectPaintInfo = ViewBindings.findChildViewById(rootView, id);
      if (collectPaintInfo == null) {
        break missingId;
      }

      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.fl_form_container;
      FrameLayout flFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFormContainer == null) {
        break missingId;
      }

      id = R.id.floating_group_view;
      FloatingGroupView floatingGroupView = ViewBindings.findChildViewById(rootView, id);
      if (floatingGroupView == null) {
        break missingId;
      }

      id = R.id.flow_bg;
      Flow flowBg = ViewBindings.findChildViewById(rootView, id);
      if (flowBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_color;
      AppCompatImageView ivBgColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBgColor == null) {
        break missingId;
      }

      id = R.id.iv_bg_picture;
      AppCompatImageView ivBgPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPicture == null) {
        break missingId;
      }

      id = R.id.iv_bg_shape;
      AppCompatImageView ivBgShape = ViewBindings.findChildViewById(rootView, id);
      if (ivBgShape == null) {
        break missingId;
      }

      id = R.id.main_left;
      AppCompatImageView mainLeft = ViewBindings.findChildViewById(rootView, id);
      if (mainLeft == null) {
        break missingId;
      }

      id = R.id.main_menu;
      AppCompatImageView mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.main_page_menu;
      UMindSwitchPageMenuView mainPageMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainPageMenu == null) {
        break missingId;
      }

      id = R.id.main_right;
      AppCompatImageView mainRight = ViewBindings.findChildViewById(rootView, id);
      if (mainRight == null) {
        break missingId;
      }

      id = R.id.main_switch_menu;
      UMindSwitchMenuView mainSwitchMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainSwitchMenu == null) {
        break missingId;
      }

      id = R.id.main_tools_left_menu;
      UMindMainToolsLeftMenuView mainToolsLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsLeftMenu == null) {
        break missingId;
      }

      id = R.id.main_tools_menu;
      UMindMainToolsMenuView mainToolsMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsMenu == null) {
        break missingId;
      }

      id = R.id.main_tools_right_menu;
      UMindMainToolsRightMenuView mainToolsRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsRightMenu == null) {
        break missingId;
      }

      id = R.id.receive_drag_action;
      View receiveDragAction = ViewBindings.findChildViewById(rootView, id);
      if (receiveDragAction == null) {
        break missingId;
      }

      id = R.id.rl_glContainer;
      RelativeLayout rlGlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGlContainer == null) {
        break missingId;
      }

      id = R.id.sub_view_left;
      SubDrawView subViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (subViewLeft == null) {
        break missingId;
      }

      id = R.id.sub_view_left_menu;
      View subViewLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (subViewLeftMenu == null) {
        break missingId;
      }

      id = R.id.sub_view_right;
      SubDrawView subViewRight = ViewBindings.findChildViewById(rootView, id);
      if (subViewRight == null) {
        break missingId;
      }

      id = R.id.sub_view_right_menu;
      View subViewRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (subViewRightMenu == null) {
        break missingId;
      }

      id = R.id.threshold_view;
      AppCompatTextView thresholdView = ViewBindings.findChildViewById(rootView, id);
      if (thresholdView == null) {
        break missingId;
      }

      // This is the last required lookup; only after it succeeds are all twenty-five references
      // known to be present.
      id = R.id.whiteboard;
      Whiteboard whiteboard = ViewBindings.findChildViewById(rootView, id);
      if (whiteboard == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new ActivityUmindMainBinding((ConstraintLayout) rootView, btnSubmitRecognize,
          collectPaintInfo, containerView, flFormContainer, floatingGroupView, flowBg, ivBgColor,
          ivBgPicture, ivBgShape, mainLeft, mainMenu, mainPageMenu, mainRight, mainSwitchMenu,
          mainToolsLeftMenu, mainToolsMenu, mainToolsRightMenu, receiveDragAction, rlGlContainer,
          subViewLeft, subViewLeftMenu, subViewRight, subViewRightMenu, thresholdView, whiteboard);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as written in the layout rather than a bare integer. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
