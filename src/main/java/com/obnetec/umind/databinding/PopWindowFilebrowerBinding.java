/*
 * Connects the pop_window_filebrower layout to one typed, final field per required view, with a
 * RelativeLayout as its root. Callers either inflate the layout through one of the two inflate
 * methods or hand an existing root to bind, and both paths end in bind. bind looks each id up in a
 * fixed order and calls the private constructor once every view is found. The first id that cannot
 * be found ends binding with a NullPointerException naming that id, so a returned object holds no
 * null view. One field, popFbSortCon, holds a nested PopWindowSortBinding instead of a view.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowFilebrowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton exportJpg;

  @NonNull
  public final RadioButton exportPdf;

  @NonNull
  public final RadioButton exportPng;

  @NonNull
  public final ImageView popFbBack;

  @NonNull
  public final TextView popFbCancel;

  @NonNull
  public final TextView popFbConfirm;

  @NonNull
  public final RelativeLayout popFbFileCon;

  @NonNull
  public final RelativeLayout popFbFileEditCon;

  @NonNull
  public final EditText popFbFileName;

  @NonNull
  public final TextView popFbFileNameTitle;

  @NonNull
  public final TextView popFbFilePath;

  @NonNull
  public final RelativeLayout popFbFilePathCon;

  @NonNull
  public final TextView popFbFileType;

  @NonNull
  public final RelativeLayout popFbFileTypeExport;

  @NonNull
  public final TextView popFbFileTypeTitle;

  @NonNull
  public final RelativeLayout popFbFileTypeTitleCon;

  @NonNull
  public final RelativeLayout popFbLeftCon;

  @NonNull
  public final ImageView popFbList;

  @NonNull
  public final RecyclerView popFbRecyclerView;

  @NonNull
  public final ImageView popFbSort;

  /**
   * Unlike the other fields this is not a view: it is the binding that PopWindowSortBinding.bind
   * built from the view with id pop_fb_sortCon, so the views inside it are reached through that
   * object.
   */
  @NonNull
  public final PopWindowSortBinding popFbSortCon;

  @NonNull
  public final ListView popFbTab;

  @NonNull
  public final TextView popFbTakePhoto;

  @NonNull
  public final TextClock popFbTime;

  @NonNull
  public final TextView popFbTitle;

  @NonNull
  public final RelativeLayout popFbTitleCon;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come from bind, which has already null-checked every argument; the
   * constructor stores them as given with no checks of its own.
   */
  private PopWindowFilebrowerBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton exportJpg, @NonNull RadioButton exportPdf,
      @NonNull RadioButton exportPng, @NonNull ImageView popFbBack, @NonNull TextView popFbCancel,
      @NonNull TextView popFbConfirm, @NonNull RelativeLayout popFbFileCon,
      @NonNull RelativeLayout popFbFileEditCon, @NonNull EditText popFbFileName,
      @NonNull TextView popFbFileNameTitle, @NonNull TextView popFbFilePath,
      @NonNull RelativeLayout popFbFilePathCon, @NonNull TextView popFbFileType,
      @NonNull RelativeLayout popFbFileTypeExport, @NonNull TextView popFbFileTypeTitle,
      @NonNull RelativeLayout popFbFileTypeTitleCon, @NonNull RelativeLayout popFbLeftCon,
      @NonNull ImageView popFbList, @NonNull RecyclerView popFbRecyclerView,
      @NonNull ImageView popFbSort, @NonNull PopWindowSortBinding popFbSortCon,
      @NonNull ListView popFbTab, @NonNull TextView popFbTakePhoto, @NonNull TextClock popFbTime,
      @NonNull TextView popFbTitle, @NonNull RelativeLayout popFbTitleCon, @NonNull TextView title) {
    this.rootView = rootView;
    this.exportJpg = exportJpg;
    this.exportPdf = exportPdf;
    this.exportPng = exportPng;
    this.popFbBack = popFbBack;
    this.popFbCancel = popFbCancel;
    this.popFbConfirm = popFbConfirm;
    this.popFbFileCon = popFbFileCon;
    this.popFbFileEditCon = popFbFileEditCon;
    this.popFbFileName = popFbFileName;
    this.popFbFileNameTitle = popFbFileNameTitle;
    this.popFbFilePath = popFbFilePath;
    this.popFbFilePathCon = popFbFilePathCon;
    this.popFbFileType = popFbFileType;
    this.popFbFileTypeExport = popFbFileTypeExport;
    this.popFbFileTypeTitle = popFbFileTypeTitle;
    this.popFbFileTypeTitleCon = popFbFileTypeTitleCon;
    this.popFbLeftCon = popFbLeftCon;
    this.popFbList = popFbList;
    this.popFbRecyclerView = popFbRecyclerView;
    this.popFbSort = popFbSort;
    this.popFbSortCon = popFbSortCon;
    this.popFbTab = popFbTab;
    this.popFbTakePhoto = popFbTakePhoto;
    this.popFbTime = popFbTime;
    this.popFbTitle = popFbTitle;
    this.popFbTitleCon = popFbTitleCon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind; after an inflate call it is the freshly inflated layout,
    // added to the parent only when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static PopWindowFilebrowerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout's own root layout parameters and attaches
    // nothing, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowFilebrowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true: passing parent still
    // yields layout parameters suited to it, and attaching by hand below keeps the returned view
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.pop_window_filebrower, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the root is already in
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PopWindowFilebrowerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing id is ever
    // reported. Example: if export_jpg and export_pdf are found but export_png is not, the third
    // check breaks out with id equal to R.id.export_png.
    missingId: {
      id = R.id.export_jpg;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent; the generic result is cast to the declared type, so a view with
      // this id but another class raises ClassCastException.
      RadioButton exportJpg = ViewBindings.findChildViewById(rootView, id);
      if (exportJpg == null) {
        break missingId;
      }

      id = R.id.export_pdf;
      RadioButton exportPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportPdf == null) {
        break missingId;
      }

      id = R.id.export_png;
      RadioButton exportPng = ViewBindings.findChildViewById(rootView, id);
      if (exportPng == null) {
        break missingId;
      }

      id = R.id.pop_fb_back;
      ImageView popFbBack = ViewBindings.findChildViewById(rootView, id);
      if (popFbBack == null) {
        break missingId;
      }

      id = R.id.pop_fb_cancel;
      TextView popFbCancel = ViewBindings.findChildViewById(rootView, id);
      if (popFbCancel == null) {
        break missingId;
      }

      id = R.id.pop_fb_confirm;
      TextView popFbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popFbConfirm == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileCon;
      RelativeLayout popFbFileCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileCon == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileEditCon;
      RelativeLayout popFbFileEditCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileEditCon == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileName;
      EditText popFbFileName = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileName == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileName_title;
      TextView popFbFileNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileNameTitle == null) {
        break missingId;
      }

      id = R.id.pop_fb_filePath;
      TextView popFbFilePath = ViewBindings.findChildViewById(rootView, id);
      if (popFbFilePath == null) {
        break missingId;
      }

      id = R.id.pop_fb_filePathCon;
      RelativeLayout popFbFilePathCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbFilePathCon == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileType;
      TextView popFbFileType = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileType == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileType_export;
      RelativeLayout popFbFileTypeExport = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileTypeExport == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileType_title;
      TextView popFbFileTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileTypeTitle == null) {
        break missingId;
      }

      id = R.id.pop_fb_fileType_titleCon;
      RelativeLayout popFbFileTypeTitleCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbFileTypeTitleCon == null) {
        break missingId;
      }

      id = R.id.pop_fb_leftCon;
      RelativeLayout popFbLeftCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbLeftCon == null) {
        break missingId;
      }

      id = R.id.pop_fb_list;
      ImageView popFbList = ViewBindings.findChildViewById(rootView, id);
      if (popFbList == null) {
        break missingId;
      }

      id = R.id.pop_fb_recyclerView;
      RecyclerView popFbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (popFbRecyclerView == null) {
        break missingId;
      }

      id = R.id.pop_fb_sort;
      ImageView popFbSort = ViewBindings.findChildViewById(rootView, id);
      if (popFbSort == null) {
        break missingId;
      }

      id = R.id.pop_fb_sortCon;
      // Looked up as a plain View because what is kept is not this view but the binding built from
      // it on the next line.
      View popFbSortCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbSortCon == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is created even when a
      // later id such as pop_fb_tab is missing and the call fails.
      PopWindowSortBinding popFbSortConBinding = PopWindowSortBinding.bind(popFbSortCon);

      id = R.id.pop_fb_tab;
      ListView popFbTab = ViewBindings.findChildViewById(rootView, id);
      if (popFbTab == null) {
        break missingId;
      }

      id = R.id.pop_fb_takePhoto;
      TextView popFbTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (popFbTakePhoto == null) {
        break missingId;
      }

      id = R.id.pop_fb_time;
      TextClock popFbTime = ViewBindings.findChildViewById(rootView, id);
      if (popFbTime == null) {
        break missingId;
      }

      id = R.id.pop_fb_title;
      TextView popFbTitle = ViewBindings.findChildViewById(rootView, id);
      if (popFbTitle == null) {
        break missingId;
      }

      id = R.id.pop_fb_titleCon;
      RelativeLayout popFbTitleCon = ViewBindings.findChildViewById(rootView, id);
      if (popFbTitleCon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // bind requires rootView to be a RelativeLayout: with every id present, any other root class
      // fails this cast with ClassCastException.
      return new PopWindowFilebrowerBinding((RelativeLayout) rootView, exportJpg, exportPdf,
          exportPng, popFbBack, popFbCancel, popFbConfirm, popFbFileCon, popFbFileEditCon,
          popFbFileName, popFbFileNameTitle, popFbFilePath, popFbFilePathCon, popFbFileType,
          popFbFileTypeExport, popFbFileTypeTitle, popFbFileTypeTitleCon, popFbLeftCon, popFbList,
          popFbRecyclerView, popFbSort, popFbSortConBinding, popFbTab, popFbTakePhoto, popFbTime,
          popFbTitle, popFbTitleCon, title);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the export_png case above yields a message ending in
    // id/export_png.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
