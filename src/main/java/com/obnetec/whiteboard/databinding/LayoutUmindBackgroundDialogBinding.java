/*
 * Binds the layout_umind_background_dialog tree, a ConstraintLayout with thirty views: cancel and
 * confirm plus nine tv_ AppCompatTextViews, four cb_ ImageViews, seven iv_ AppCompatImageViews,
 * three RecyclerViews, a ProgressBar and four bare Views. inflate builds the tree and passes it to
 * bind, which looks up every id in alphabetical order and builds the binding only when all thirty
 * are present. Callers then read views from the public final fields, which never change after
 * construction, and use getRoot to place or show the tree.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindBackgroundDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cancel and confirm share ids with the send mail layout, but each binding searches only its own
   * tree.
   */
  @NonNull
  public final AppCompatTextView cancel;

  /**
   * The four cb_ views are typed as plain ImageView, so they expose no checked state of their own;
   * callers work with them through ImageView methods.
   */
  @NonNull
  public final ImageView cbAll;

  @NonNull
  public final ImageView cbCurrent;

  @NonNull
  public final ImageView cbNew;

  @NonNull
  public final ImageView cbRestore;

  @NonNull
  public final AppCompatTextView confirm;

  /**
   * Seven AppCompatImageView fields follow, from ivAddPicture to ivShape, bound in the same order
   * as declared.
   */
  @NonNull
  public final AppCompatImageView ivAddPicture;

  @NonNull
  public final AppCompatImageView ivColor;

  @NonNull
  public final AppCompatImageView ivFormPhone;

  @NonNull
  public final AppCompatImageView ivPhone;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final AppCompatImageView ivShape;

  /**
   * lineApply, lineColor, lineScan and viewScan are typed as bare View, so only View methods such
   * as visibility and background are available without a cast.
   */
  @NonNull
  public final View lineApply;

  @NonNull
  public final View lineColor;

  @NonNull
  public final View lineScan;

  /**
   * This class sets no adapter on listColor, listPicture or listShape; the caller supplies one
   * before items appear.
   */
  @NonNull
  public final RecyclerView listColor;

  @NonNull
  public final RecyclerView listPicture;

  @NonNull
  public final RecyclerView listShape;

  /**
   * Unlike the saving layout's CircleProgressBar, this is the platform ProgressBar at
   * R.id.progress_bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The tv_ labels, nine in all from tvAll to tvShape, are AppCompatTextView like cancel and
   * confirm.
   */
  @NonNull
  public final AppCompatTextView tvAll;

  @NonNull
  public final AppCompatTextView tvColor;

  @NonNull
  public final AppCompatTextView tvCurrent;

  @NonNull
  public final AppCompatTextView tvNew;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPicture;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvScanAbout;

  @NonNull
  public final AppCompatTextView tvShape;

  /**
   * viewScan is the last field and the last id checked, so it is reported only when every other
   * view was found.
   */
  @NonNull
  public final View viewScan;

  /**
   * Private so that only bind, after finding every view, can create an instance; the argument
   * order must match the order in which bind passes the views.
   */
  private LayoutUmindBackgroundDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull ImageView cbAll, @NonNull ImageView cbCurrent,
      @NonNull ImageView cbNew, @NonNull ImageView cbRestore, @NonNull AppCompatTextView confirm,
      @NonNull AppCompatImageView ivAddPicture, @NonNull AppCompatImageView ivColor,
      @NonNull AppCompatImageView ivFormPhone, @NonNull AppCompatImageView ivPhone,
      @NonNull AppCompatImageView ivPicture, @NonNull AppCompatImageView ivScan,
      @NonNull AppCompatImageView ivShape, @NonNull View lineApply, @NonNull View lineColor,
      @NonNull View lineScan, @NonNull RecyclerView listColor,
      @NonNull RecyclerView listPicture, @NonNull RecyclerView listShape,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvAll,
      @NonNull AppCompatTextView tvColor, @NonNull AppCompatTextView tvCurrent,
      @NonNull AppCompatTextView tvNew, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvPicture, @NonNull AppCompatTextView tvRestore,
      @NonNull AppCompatTextView tvScanAbout, @NonNull AppCompatTextView tvShape,
      @NonNull View viewScan) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbAll = cbAll;
    this.cbCurrent = cbCurrent;
    this.cbNew = cbNew;
    this.cbRestore = cbRestore;
    this.confirm = confirm;
    this.ivAddPicture = ivAddPicture;
    this.ivColor = ivColor;
    this.ivFormPhone = ivFormPhone;
    this.ivPhone = ivPhone;
    this.ivPicture = ivPicture;
    this.ivScan = ivScan;
    this.ivShape = ivShape;
    this.lineApply = lineApply;
    this.lineColor = lineColor;
    this.lineScan = lineScan;
    this.listColor = listColor;
    this.listPicture = listPicture;
    this.listShape = listShape;
    this.progressBar = progressBar;
    this.tvAll = tvAll;
    this.tvColor = tvColor;
    this.tvCurrent = tvCurrent;
    this.tvNew = tvNew;
    this.tvPhone = tvPhone;
    this.tvPicture = tvPicture;
    this.tvRestore = tvRestore;
    this.tvScanAbout = tvScanAbout;
    this.tvShape = tvShape;
    this.viewScan = viewScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed narrowly so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static LayoutUmindBackgroundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree without a parent, leaving its attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindBackgroundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the root but the inflater never attaches it; addView below
    // does that only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_umind_background_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a full binding or throws, so this method never returns a partial one.
    return bind(root);
  }

  @NonNull
  public static LayoutUmindBackgroundDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a step breaks out the variable still
    // names the view that was missing, not the last one found.
    missingId: {
      // The first of thirty lookups; a single absent view such as list_shape stops the chain after
      // eighteen successful ones and skips the constructor.
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_all;
      ImageView cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cb_current;
      ImageView cbCurrent = ViewBindings.findChildViewById(rootView, id);
      if (cbCurrent == null) {
        break missingId;
      }

      id = R.id.cb_new;
      ImageView cbNew = ViewBindings.findChildViewById(rootView, id);
      if (cbNew == null) {
        break missingId;
      }

      id = R.id.cb_restore;
      ImageView cbRestore = ViewBindings.findChildViewById(rootView, id);
      if (cbRestore == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.iv_add_picture;
      AppCompatImageView ivAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPicture == null) {
        break missingId;
      }

      id = R.id.iv_color;
      AppCompatImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_form_phone;
      AppCompatImageView ivFormPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivFormPhone == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      AppCompatImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      AppCompatImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.line_apply;
      // Bare View lookups accept any view class with this id, so these four can fail only when the
      // view is absent, never on its type.
      View lineApply = ViewBindings.findChildViewById(rootView, id);
      if (lineApply == null) {
        break missingId;
      }

      id = R.id.line_color;
      View lineColor = ViewBindings.findChildViewById(rootView, id);
      if (lineColor == null) {
        break missingId;
      }

      id = R.id.line_scan;
      View lineScan = ViewBindings.findChildViewById(rootView, id);
      if (lineScan == null) {
        break missingId;
      }

      id = R.id.list_color;
      RecyclerView listColor = ViewBindings.findChildViewById(rootView, id);
      if (listColor == null) {
        break missingId;
      }

      id = R.id.list_picture;
      RecyclerView listPicture = ViewBindings.findChildViewById(rootView, id);
      if (listPicture == null) {
        break missingId;
      }

      id = R.id.list_shape;
      RecyclerView listShape = ViewBindings.findChildViewById(rootView, id);
      if (listShape == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_all;
      AppCompatTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_color;
      AppCompatTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_current;
      AppCompatTextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_new;
      AppCompatTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      AppCompatTextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_scan_about;
      AppCompatTextView tvScanAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvScanAbout == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      AppCompatTextView tvShape = ViewBindings.findChildViewById(rootView, id);
      if (tvShape == null) {
        break missingId;
      }

      id = R.id.view_scan;
      View viewScan = ViewBindings.findChildViewById(rootView, id);
      if (viewScan == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout; the arguments follow the same alphabetical order as the lookups.
      return new LayoutUmindBackgroundDialogBinding((ConstraintLayout) rootView, cancel, cbAll,
          cbCurrent, cbNew, cbRestore, confirm, ivAddPicture, ivColor, ivFormPhone, ivPhone,
          ivPicture, ivScan, ivShape, lineApply, lineColor, lineScan, listColor, listPicture,
          listShape, progressBar, tvAll, tvColor, tvCurrent, tvNew, tvPhone, tvPicture, tvRestore,
          tvScanAbout, tvShape, viewScan);
    }
    // For a missing view_scan, the last check, the message ends in :id/view_scan and is thrown
    // even though all twenty-nine earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
