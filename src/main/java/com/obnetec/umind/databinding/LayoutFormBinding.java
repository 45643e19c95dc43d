/*
 * Maps the layout_form layout onto typed fields: a RelativeLayout root holding eleven buttons, a
 * GridView and two LinearLayouts. An instance comes from bind, either directly on an inflated view
 * or through the inflate overloads that call it. bind looks up the fourteen children in a fixed
 * order, and the constructor runs only after every lookup returns a view. The first ID not found
 * stops the process with a NullPointerException that names that ID.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutFormBinding implements ViewBinding {
  /**
   * The RelativeLayout the other fields were found under. getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button formAddColumn;

  @NonNull
  public final Button formAddRow;

  @NonNull
  public final Button formCopy;

  @NonNull
  public final Button formDelete;

  @NonNull
  public final GridView formGridview;

  @NonNull
  public final Button formLessColumn;

  @NonNull
  public final Button formLessRow;

  @NonNull
  public final Button formLock;

  @NonNull
  public final Button formMove;

  @NonNull
  public final Button formText;

  @NonNull
  public final Button formTextColor;

  /**
   * A LinearLayout found by ID like the buttons. It is required, so bind fails if the layout lacks
   * form_text_con.
   */
  @NonNull
  public final LinearLayout formTextCon;

  @NonNull
  public final Button formTextType;

  @NonNull
  public final LinearLayout formToolBar;

  /**
   * Reached only from bind, with arguments in the same order as the lookups there. Many parameters
   * are Buttons, so the order, not the type, keeps each field matched to its view.
   */
  private LayoutFormBinding(@NonNull RelativeLayout rootView, @NonNull Button formAddColumn,
      @NonNull Button formAddRow, @NonNull Button formCopy, @NonNull Button formDelete,
      @NonNull GridView formGridview, @NonNull Button formLessColumn, @NonNull Button formLessRow,
      @NonNull Button formLock, @NonNull Button formMove, @NonNull Button formText,
      @NonNull Button formTextColor, @NonNull LinearLayout formTextCon, @NonNull Button formTextType,
      @NonNull LinearLayout formToolBar) {
    this.rootView = rootView;
    this.formAddColumn = formAddColumn;
    this.formAddRow = formAddRow;
    this.formCopy = formCopy;
    this.formDelete = formDelete;
    this.formGridview = formGridview;
    this.formLessColumn = formLessColumn;
    this.formLessRow = formLessRow;
    this.formLock = formLock;
    this.formMove = formMove;
    this.formText = formText;
    this.formTextColor = formTextColor;
    this.formTextCon = formTextCon;
    this.formTextType = formTextType;
    this.formToolBar = formToolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root has no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the form's own root, which bind needs, while parent
    // still shapes the layout parameters.
    View root = inflater.inflate(R.layout.layout_form, parent, false);
    // addView is called on parent here, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.form_add_column;
      Button formAddColumn = ViewBindings.findChildViewById(rootView, id);
      if (formAddColumn == null) {
        break missingId;
      }

      id = R.id.form_add_row;
      Button formAddRow = ViewBindings.findChildViewById(rootView, id);
      if (formAddRow == null) {
        break missingId;
      }

      id = R.id.form_copy;
      Button formCopy = ViewBindings.findChildViewById(rootView, id);
      if (formCopy == null) {
        break missingId;
      }

      id = R.id.form_delete;
      Button formDelete = ViewBindings.findChildViewById(rootView, id);
      if (formDelete == null) {
        break missingId;
      }

      id = R.id.form_gridview;
      GridView formGridview = ViewBindings.findChildViewById(rootView, id);
      if (formGridview == null) {
        break missingId;
      }

      id = R.id.form_less_column;
      Button formLessColumn = ViewBindings.findChildViewById(rootView, id);
      if (formLessColumn == null) {
        break missingId;
      }

      id = R.id.form_less_row;
      Button formLessRow = ViewBindings.findChildViewById(rootView, id);
      if (formLessRow == null) {
        break missingId;
      }

      id = R.id.form_lock;
      Button formLock = ViewBindings.findChildViewById(rootView, id);
      if (formLock == null) {
        break missingId;
      }

      id = R.id.form_move;
      Button formMove = ViewBindings.findChildViewById(rootView, id);
      if (formMove == null) {
        break missingId;
      }

      id = R.id.form_text;
      Button formText = ViewBindings.findChildViewById(rootView, id);
      if (formText == null) {
        break missingId;
      }

      id = R.id.form_text_color;
      Button formTextColor = ViewBindings.findChildViewById(rootView, id);
      if (formTextColor == null) {
        break missingId;
      }

      id = R.id.form_text_con;
      LinearLayout formTextCon = ViewBindings.findChildViewById(rootView, id);
      if (formTextCon == null) {
        break missingId;
      }

      id = R.id.form_text_type;
      Button formTextType = ViewBindings.findChildViewById(rootView, id);
      if (formTextType == null) {
        break missingId;
      }

      // The resource is named form_toolBar with a capital B. The lookup matches only that exact
      // name.
      id = R.id.form_toolBar;
      LinearLayout formToolBar = ViewBindings.findChildViewById(rootView, id);
      if (formToolBar == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. A view of another type throws ClassCastException
      // here after all children were found.
      return new LayoutFormBinding((RelativeLayout) rootView, formAddColumn, formAddRow, formCopy,
          formDelete, formGridview, formLessColumn, formLessRow, formLock, formMove, formText,
          formTextColor, formTextCon, formTextType, formToolBar);
    }
    // For example, if the first four buttons exist but form_gridview does not, id equals
    // R.id.form_gridview. The exception then names that resource, and the remaining nine lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
