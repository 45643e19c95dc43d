/*
 * Binds the layout_save_tip layout. inflate loads the layout and bind finds seventeen child views
 * under a ConstraintLayout root: a title, cancel and confirm texts, an editable file name, three
 * file-type radio buttons with their RadioGroup, a directory row and an image-and-text row. The
 * lookups run in a fixed order, and the first view not found ends binding with a
 * NullPointerException naming it. Callers read and change the form through the public fields after
 * placing getRoot in a window or container.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * All seventeen public fields are final and non-null once bind returns, so code using the binding
 * needs no null checks.
 */
public final class LayoutSaveTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final TextView fileDir;

  @NonNull
  public final LinearLayout fileDirGroup;

  @NonNull
  public final TextView fileDirTitle;

  /**
   * fileName is the only EditText among the bound views, so typed input is read through this field
   * alone.
   */
  @NonNull
  public final EditText fileName;

  @NonNull
  public final TextView fileNameTitle;

  /**
   * The three radio buttons are looked up separately from fileTypes; the binding records no link
   * between them beyond their place in the layout tree.
   */
  @NonNull
  public final RadioButton fileTypeDzd;

  @NonNull
  public final LinearLayout fileTypeGroup;

  @NonNull
  public final RadioButton fileTypePdf;

  @NonNull
  public final RadioButton fileTypePng;

  @NonNull
  public final TextView fileTypeTitle;

  /**
   * The RadioGroup is bound as its own field, so the checked button can be read from the group as
   * well as from each button.
   */
  @NonNull
  public final RadioGroup fileTypes;

  @NonNull
  public final LinearLayout showGroup;

  @NonNull
  public final AppCompatImageView showInDir;

  @NonNull
  public final TextView showInDirText;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind can build a binding, and only from views found under
   * one root.
   */
  private LayoutSaveTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView confirm,
      @NonNull TextView fileDir, @NonNull LinearLayout fileDirGroup,
      @NonNull TextView fileDirTitle, @NonNull EditText fileName, @NonNull TextView fileNameTitle,
      @NonNull RadioButton fileTypeDzd, @NonNull LinearLayout fileTypeGroup,
      @NonNull RadioButton fileTypePdf, @NonNull RadioButton fileTypePng,
      @NonNull TextView fileTypeTitle, @NonNull RadioGroup fileTypes,
      @NonNull LinearLayout showGroup, @NonNull AppCompatImageView showInDir,
      @NonNull TextView showInDirText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.fileDir = fileDir;
    this.fileDirGroup = fileDirGroup;
    this.fileDirTitle = fileDirTitle;
    this.fileName = fileName;
    this.fileNameTitle = fileNameTitle;
    this.fileTypeDzd = fileTypeDzd;
    this.fileTypeGroup = fileTypeGroup;
    this.fileTypePdf = fileTypePdf;
    this.fileTypePng = fileTypePng;
    this.fileTypeTitle = fileTypeTitle;
    this.fileTypes = fileTypes;
    this.showGroup = showGroup;
    this.showInDir = showInDir;
    this.showInDirText = showInDirText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root LayoutParams while false stops the inflater from returning the
    // parent, so bind gets this layout's root.
    View root = inflater.inflate(R.layout.layout_save_tip, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below with id still holding the missing view; if
    // everything up to file_name is found but file_name_title is not, the message names
    // file_name_title. Views later in the order are not checked, so the exception reports one
    // missing view at a time.
    missingId: {
      id = R.id.cancel;
      // findChildViewById searches the views below rootView, so an id on the root itself is not
      // matched.
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.file_dir;
      TextView fileDir = ViewBindings.findChildViewById(rootView, id);
      if (fileDir == null) {
        break missingId;
      }

      id = R.id.file_dir_group;
      LinearLayout fileDirGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileDirGroup == null) {
        break missingId;
      }

      id = R.id.file_dir_title;
      TextView fileDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileDirTitle == null) {
        break missingId;
      }

      id = R.id.file_name;
      EditText fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_name_title;
      TextView fileNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTitle == null) {
        break missingId;
      }

      id = R.id.file_type_dzd;
      RadioButton fileTypeDzd = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeDzd == null) {
        break missingId;
      }

      id = R.id.file_type_group;
      LinearLayout fileTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeGroup == null) {
        break missingId;
      }

      id = R.id.file_type_pdf;
      RadioButton fileTypePdf = ViewBindings.findChildViewById(rootView, id);
      if (fileTypePdf == null) {
        break missingId;
      }

      id = R.id.file_type_png;
      RadioButton fileTypePng = ViewBindings.findChildViewById(rootView, id);
      if (fileTypePng == null) {
        break missingId;
      }

      id = R.id.file_type_title;
      TextView fileTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTitle == null) {
        break missingId;
      }

      // The group is looked up after its buttons, so a missing group is reported only once all
      // three buttons have been found.
      id = R.id.file_types;
      RadioGroup fileTypes = ViewBindings.findChildViewById(rootView, id);
      if (fileTypes == null) {
        break missingId;
      }

      id = R.id.show_group;
      LinearLayout showGroup = ViewBindings.findChildViewById(rootView, id);
      if (showGroup == null) {
        break missingId;
      }

      id = R.id.show_in_dir;
      AppCompatImageView showInDir = ViewBindings.findChildViewById(rootView, id);
      if (showInDir == null) {
        break missingId;
      }

      id = R.id.show_in_dir_text;
      TextView showInDirText = ViewBindings.findChildViewById(rootView, id);
      if (showInDirText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new LayoutSaveTipBinding((ConstraintLayout) rootView, cancel, confirm, fileDir,
          fileDirGroup, fileDirTitle, fileName, fileNameTitle, fileTypeDzd, fileTypeGroup,
          fileTypePdf, fileTypePng, fileTypeTitle, fileTypes, showGroup, showInDir, showInDirText,
          title);
    }
    // getResourceName gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
