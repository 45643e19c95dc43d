/*
 * Binds the stick note layout, holding typed references to a StickNoteDrawView drawing surface, an
 * EditText, two RadioGroups with their radio buttons, and the title, create and exit views. The
 * inflate methods build the tree and pass it to bind, which resolves all sixteen children by ID in
 * a fixed order and throws on the first one missing, so every public field is non-null once a
 * binding exists. The binding only stores references and attaches no listeners or state; wiring
 * the colour and mode choices to the drawing surface and text field is left to whoever holds the
 * binding.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.StickNoteDrawView;

public final class LayoutUmindStickNoteViewBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six colour buttons are looked up one by one by their own IDs; which RadioGroup they sit
   * in, if any, is decided by the layout tree, not by this class.
   */
  @NonNull
  public final RadioButton color1;

  @NonNull
  public final RadioButton color2;

  @NonNull
  public final RadioButton color3;

  @NonNull
  public final RadioButton color4;

  @NonNull
  public final RadioButton color5;

  @NonNull
  public final RadioButton color6;

  @NonNull
  public final AppCompatTextView createView;

  /**
   * Typed as the project's own StickNoteDrawView, so the view under draw_view must be that class
   * or a subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final StickNoteDrawView drawView;

  @NonNull
  public final AppCompatImageView imgExit;

  @NonNull
  public final RadioGroup layoutColors;

  @NonNull
  public final RadioGroup layoutMenu;

  @NonNull
  public final RadioButton rbDraw;

  @NonNull
  public final RadioButton rbEraser;

  @NonNull
  public final RadioButton rbText;

  /**
   * Typed as EditText, so the view with ID text_view must be an EditText or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final EditText textView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private LayoutUmindStickNoteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton color1, @NonNull RadioButton color2, @NonNull RadioButton color3,
      @NonNull RadioButton color4, @NonNull RadioButton color5, @NonNull RadioButton color6,
      @NonNull AppCompatTextView createView, @NonNull StickNoteDrawView drawView,
      @NonNull AppCompatImageView imgExit, @NonNull RadioGroup layoutColors,
      @NonNull RadioGroup layoutMenu, @NonNull RadioButton rbDraw, @NonNull RadioButton rbEraser,
      @NonNull RadioButton rbText, @NonNull EditText textView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.createView = createView;
    this.drawView = drawView;
    this.imgExit = imgExit;
    this.layoutColors = layoutColors;
    this.layoutMenu = layoutMenu;
    this.rbDraw = rbDraw;
    this.rbEraser = rbEraser;
    this.rbText = rbText;
    this.textView = textView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindStickNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindStickNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching is done separately below, so bind receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.layout_umind_stick_note_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindStickNoteViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block carries the ID of the
    // view that was not found to the error path.
    missingId: {
      id = R.id.color_1;
      // findChildViewById searches only the children of rootView, and its result is cast to the
      // declared type, so a wrongly typed view fails here rather than later.
      RadioButton color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color_2;
      RadioButton color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color_3;
      RadioButton color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color_4;
      RadioButton color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color_5;
      RadioButton color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color_6;
      RadioButton color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.create_view;
      AppCompatTextView createView = ViewBindings.findChildViewById(rootView, id);
      if (createView == null) {
        break missingId;
      }

      id = R.id.draw_view;
      StickNoteDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.img_exit;
      AppCompatImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.layout_colors;
      RadioGroup layoutColors = ViewBindings.findChildViewById(rootView, id);
      if (layoutColors == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      RadioGroup layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.rb_draw;
      RadioButton rbDraw = ViewBindings.findChildViewById(rootView, id);
      if (rbDraw == null) {
        break missingId;
      }

      id = R.id.rb_eraser;
      RadioButton rbEraser = ViewBindings.findChildViewById(rootView, id);
      if (rbEraser == null) {
        break missingId;
      }

      id = R.id.rb_text;
      RadioButton rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.text_view;
      EditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new LayoutUmindStickNoteViewBinding((ConstraintLayout) rootView, color1, color2, color3,
          color4, color5, color6, createView, drawView, imgExit, layoutColors, layoutMenu, rbDraw,
          rbEraser, rbText, textView, title);
    }
    // Example: if only title is absent, all fifteen earlier lookups succeed, the last one breaks
    // with id equal to R.id.title, and the message names that resource; when several views are
    // missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
