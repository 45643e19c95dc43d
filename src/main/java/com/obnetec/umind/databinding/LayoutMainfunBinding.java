/*
 * Wraps the layout_mainfun layout, a LinearLayout root holding sixteen image buttons, in an object
 * with one typed field per button. Construction goes through bind, either called directly on an
 * inflated view or reached from the inflate overloads. bind resolves the buttons by ID in a fixed
 * order, and the private constructor runs only when all of them are present. The root is exposed
 * twice, as getRoot and as the llMainfun field, and both are the same object.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutMainfunBinding implements ViewBinding {
  /**
   * The LinearLayout root. The constructor also stores it in llMainfun, so the two fields refer to
   * one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bgSwtich;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final ImageButton cutPic;

  @NonNull
  public final ImageButton dragScaleSwtich;

  @NonNull
  public final ImageButton eraser;

  @NonNull
  public final ImageButton exportPdf;

  @NonNull
  public final ImageButton exportPic;

  @NonNull
  public final ImageButton insertMaterial;

  /**
   * The root view itself, not a child. bind assigns it by casting instead of by an ID lookup.
   */
  @NonNull
  public final LinearLayout llMainfun;

  @NonNull
  public final ImageButton openFile;

  @NonNull
  public final ImageButton pen;

  @NonNull
  public final ImageButton qrcode;

  @NonNull
  public final ImageButton redo;

  @NonNull
  public final ImageButton sceneSwtich;

  @NonNull
  public final ImageButton selector;

  @NonNull
  public final ImageButton seva;

  @NonNull
  public final ImageButton undo;

  /**
   * bind is the only caller. Every parameter after rootView except llMainfun is an ImageButton, so
   * argument order alone decides which field gets which button.
   */
  private LayoutMainfunBinding(@NonNull LinearLayout rootView, @NonNull ImageButton bgSwtich,
      @NonNull ImageButton clear, @NonNull ImageButton cutPic,
      @NonNull ImageButton dragScaleSwtich, @NonNull ImageButton eraser,
      @NonNull ImageButton exportPdf, @NonNull ImageButton exportPic,
      @NonNull ImageButton insertMaterial, @NonNull LinearLayout llMainfun,
      @NonNull ImageButton openFile, @NonNull ImageButton pen, @NonNull ImageButton qrcode,
      @NonNull ImageButton redo, @NonNull ImageButton sceneSwtich, @NonNull ImageButton selector,
      @NonNull ImageButton seva, @NonNull ImageButton undo) {
    this.rootView = rootView;
    this.bgSwtich = bgSwtich;
    this.clear = clear;
    this.cutPic = cutPic;
    this.dragScaleSwtich = dragScaleSwtich;
    this.eraser = eraser;
    this.exportPdf = exportPdf;
    this.exportPic = exportPic;
    this.insertMaterial = insertMaterial;
    this.llMainfun = llMainfun;
    this.openFile = openFile;
    this.pen = pen;
    this.qrcode = qrcode;
    this.redo = redo;
    this.sceneSwtich = sceneSwtich;
    this.selector = selector;
    this.seva = seva;
    this.undo = undo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainfunBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without container layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainfunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here makes inflate return the layout's root instead of parent, which bind must
    // receive. parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.layout_mainfun, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainfunBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups stop at the first missing button. id holds that button's ID when control falls
    // out of this block to the throw.
    missingId: {
      id = R.id.bg_swtich;
      ImageButton bgSwtich = ViewBindings.findChildViewById(rootView, id);
      if (bgSwtich == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.cut_pic;
      ImageButton cutPic = ViewBindings.findChildViewById(rootView, id);
      if (cutPic == null) {
        break missingId;
      }

      id = R.id.drag_scale_swtich;
      ImageButton dragScaleSwtich = ViewBindings.findChildViewById(rootView, id);
      if (dragScaleSwtich == null) {
        break missingId;
      }

      id = R.id.eraser;
      ImageButton eraser = ViewBindings.findChildViewById(rootView, id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.export_pdf;
      ImageButton exportPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportPdf == null) {
        break missingId;
      }

      id = R.id.export_pic;
      ImageButton exportPic = ViewBindings.findChildViewById(rootView, id);
      if (exportPic == null) {
        break missingId;
      }

      id = R.id.insert_material;
      ImageButton insertMaterial = ViewBindings.findChildViewById(rootView, id);
      if (insertMaterial == null) {
        break missingId;
      }

      // No lookup is done for ll_mainfun because findChildViewById skips the root itself. The cast
      // also means a non-LinearLayout root fails here, before any later button is checked.
      LinearLayout llMainfun = (LinearLayout) rootView;

      id = R.id.open_file;
      ImageButton openFile = ViewBindings.findChildViewById(rootView, id);
      if (openFile == null) {
        break missingId;
      }

      id = R.id.pen;
      ImageButton pen = ViewBindings.findChildViewById(rootView, id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageButton qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageButton redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.scene_swtich;
      ImageButton sceneSwtich = ViewBindings.findChildViewById(rootView, id);
      if (sceneSwtich == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageButton selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.seva;
      ImageButton seva = ViewBindings.findChildViewById(rootView, id);
      if (seva == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageButton undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The same cast as for llMainfun, so rootView and llMainfun end up as identical references.
      return new LayoutMainfunBinding((LinearLayout) rootView, bgSwtich, clear, cutPic,
          dragScaleSwtich, eraser, exportPdf, exportPic, insertMaterial, llMainfun, openFile, pen,
          qrcode, redo, sceneSwtich, selector, seva, undo);
    }
    // For example, if bg_swtich through insert_material are all found but open_file is missing, id
    // equals R.id.open_file. The message then names that resource, and pen and the later buttons
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
