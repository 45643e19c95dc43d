/*
 * Binds the view_document_camera layout, a ConstraintLayout holding eleven required children.
 * These are seven AppCompatImageView controls, a Flow helper, a ScanImageView, a StatusView and a
 * CameraX PreviewView. The inflate overloads build the tree, attach it only on request, and hand
 * it to bind. bind looks up the children one by one in a fixed order and throws
 * NullPointerException naming the first absent id. Otherwise it passes all eleven views to the
 * private constructor, which just stores them. Callers then reach each view through its public
 * field and the root through getRoot.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.documentcamera.ScanImageView;
import com.obnetec.whiteboard.ui.widget.view.StatusView;

public final class ViewDocumentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same drag_view id and type as in ViewCommonDialogBinding; the lookup is confined to this
   * layout's root.
   */
  @NonNull
  public final AppCompatImageView dragView;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivCommit;

  @NonNull
  public final AppCompatImageView ivExit;

  @NonNull
  public final AppCompatImageView ivFull;

  @NonNull
  public final AppCompatImageView ivScanPhone;

  @NonNull
  public final AppCompatImageView ivScanText;

  /**
   * A ConstraintLayout Flow helper, found by id like any other child and held as a field like the
   * image controls.
   */
  @NonNull
  public final Flow menu;

  @NonNull
  public final ScanImageView scanImageView;

  @NonNull
  public final StatusView statusView;

  /**
   * CameraX preview surface; this binding only stores it.
   */
  @NonNull
  public final PreviewView viewFinder;

  private ViewDocumentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dragView, @NonNull AppCompatImageView ivCamera,
      @NonNull AppCompatImageView ivCommit, @NonNull AppCompatImageView ivExit,
      @NonNull AppCompatImageView ivFull, @NonNull AppCompatImageView ivScanPhone,
      @NonNull AppCompatImageView ivScanText, @NonNull Flow menu, @NonNull ScanImageView scanImageView,
      @NonNull StatusView statusView, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.ivCamera = ivCamera;
    this.ivCommit = ivCommit;
    this.ivExit = ivExit;
    this.ivFull = ivFull;
    this.ivScanPhone = ivScanPhone;
    this.ivScanText = ivScanText;
    this.menu = menu;
    this.scanImageView = scanImageView;
    this.statusView = statusView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent supplies only layout parameters; the explicit addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.view_document_camera, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the single-argument inflate passes
      // null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups run in the order of the fields, from drag_view to viewFinder; that order decides
    // which id is reported when more than one is missing.
    missingId: {
      id = R.id.drag_view;
      AppCompatImageView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_commit;
      AppCompatImageView ivCommit = ViewBindings.findChildViewById(rootView, id);
      if (ivCommit == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      AppCompatImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_full;
      AppCompatImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_scan_phone;
      AppCompatImageView ivScanPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPhone == null) {
        break missingId;
      }

      id = R.id.iv_scan_text;
      AppCompatImageView ivScanText = ViewBindings.findChildViewById(rootView, id);
      if (ivScanText == null) {
        break missingId;
      }

      id = R.id.menu;
      Flow menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.scan_image_view;
      ScanImageView scanImageView = ViewBindings.findChildViewById(rootView, id);
      if (scanImageView == null) {
        break missingId;
      }

      id = R.id.status_view;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The id is spelled viewFinder rather than in the underscored style of the other ids; any
      // rename in the layout must keep it matching this reference.
      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The constructor arguments are positional and several share a type, so reordering them
      // would silently swap fields such as ivCamera and ivCommit.
      return new ViewDocumentCameraBinding((ConstraintLayout) rootView, dragView, ivCamera, ivCommit,
          ivExit, ivFull, ivScanPhone, ivScanText, menu, scanImageView, statusView, viewFinder);
    }
    // Example: if iv_full is absent, the four earlier lookups succeed, id becomes R.id.iv_full,
    // and the message names iv_full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
