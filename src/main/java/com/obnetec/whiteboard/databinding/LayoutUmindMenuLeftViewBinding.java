/*
 * Gives typed access to 36 views of layout_umind_menu_left_view: thirteen image views, thirteen
 * LinearLayouts, eight text views, an image view named multi and a plain View, all under a
 * ConstraintLayout root. bind looks them up one after another below the root in a fixed order. It
 * stops at the first missing view and throws a NullPointerException naming that id. Only when all
 * 36 are found does it pass them, with the root, to the private constructor. The inflate overloads
 * build the tree and then call bind, so every instance is complete.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Views of layout_umind_menu_left_view, the side tool menu: each tool is a LinearLayout directly
 * under the root holding its icon and label.
 */
public final class LayoutUmindMenuLeftViewBinding implements ViewBinding {
  /**
   * getRoot exposes this typed as ConstraintLayout, and bind casts the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the alphabetical order of their names, the same order in which bind looks them
   * up and the constructor takes them. Keeping the three in step makes a missing or swapped view
   * easy to spot.
   */
  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatImageView imgClear;

  @NonNull
  public final AppCompatImageView imgEraser;

  @NonNull
  public final AppCompatImageView imgInsert;

  @NonNull
  public final AppCompatImageView imgNewPage;

  @NonNull
  public final AppCompatImageView imgPen;

  /**
   * The four numbered pen icons each have their own id. The binding keeps no list of them, so code
   * that handles all four must name each field.
   */
  @NonNull
  public final AppCompatImageView imgPen1;

  @NonNull
  public final AppCompatImageView imgPen2;

  @NonNull
  public final AppCompatImageView imgPen3;

  @NonNull
  public final AppCompatImageView imgPen4;

  @NonNull
  public final AppCompatImageView imgRedo;

  @NonNull
  public final AppCompatImageView imgSelect;

  @NonNull
  public final AppCompatImageView imgUndo;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llEraser;

  @NonNull
  public final LinearLayout llInsert;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final LinearLayout llNewPage;

  @NonNull
  public final LinearLayout llPan;

  /**
   * These fields use Pan in both field name and id (ll_pan1 to ll_pan4), while the img and tv
   * fields use Pen. A field name follows its id, so renaming one also means changing the layout
   * id.
   */
  @NonNull
  public final LinearLayout llPan1;

  @NonNull
  public final LinearLayout llPan2;

  @NonNull
  public final LinearLayout llPan3;

  @NonNull
  public final LinearLayout llPan4;

  @NonNull
  public final LinearLayout llRedo;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llUndo;

  /**
   * Unlike the other icons, this field has no img prefix; its id is multi.
   */
  @NonNull
  public final AppCompatImageView multi;

  @NonNull
  public final AppCompatTextView tvEaser;

  /**
   * This class never changes the text of these labels; it only finds and holds them.
   */
  @NonNull
  public final AppCompatTextView tvMulti;

  @NonNull
  public final AppCompatTextView tvPen;

  @NonNull
  public final AppCompatTextView tvPen1;

  @NonNull
  public final AppCompatTextView tvPen2;

  @NonNull
  public final AppCompatTextView tvPen3;

  @NonNull
  public final AppCompatTextView tvPen4;

  @NonNull
  public final AppCompatTextView tvSelect;

  /**
   * Declared as a plain View, so whatever view carries view_bg satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewBg;

  /**
   * The constructor takes 37 parameters, many of the same type. Arguments are matched by position
   * only, so two same-typed views swapped in the call from bind would still compile and bind the
   * wrong views.
   */
  private LayoutUmindMenuLeftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgClear,
      @NonNull AppCompatImageView imgEraser, @NonNull AppCompatImageView imgInsert,
      @NonNull AppCompatImageView imgNewPage, @NonNull AppCompatImageView imgPen,
      @NonNull AppCompatImageView imgPen1, @NonNull AppCompatImageView imgPen2,
      @NonNull AppCompatImageView imgPen3, @NonNull AppCompatImageView imgPen4,
      @NonNull AppCompatImageView imgRedo, @NonNull AppCompatImageView imgSelect,
      @NonNull AppCompatImageView imgUndo, @NonNull LinearLayout llClear,
      @NonNull LinearLayout llEraser, @NonNull LinearLayout llInsert, @NonNull LinearLayout llMulti,
      @NonNull LinearLayout llNewPage, @NonNull LinearLayout llPan, @NonNull LinearLayout llPan1,
      @NonNull LinearLayout llPan2, @NonNull LinearLayout llPan3, @NonNull LinearLayout llPan4,
      @NonNull LinearLayout llRedo, @NonNull LinearLayout llSelect, @NonNull LinearLayout llUndo,
      @NonNull AppCompatImageView multi, @NonNull AppCompatTextView tvEaser,
      @NonNull AppCompatTextView tvMulti, @NonNull AppCompatTextView tvPen,
      @NonNull AppCompatTextView tvPen1, @NonNull AppCompatTextView tvPen2,
      @NonNull AppCompatTextView tvPen3, @NonNull AppCompatTextView tvPen4,
      @NonNull AppCompatTextView tvSelect, @NonNull View viewBg) {
    // Only assignments happen here; no listeners or state are set, so the holder does nothing
    // until callers wire it.
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgClear = imgClear;
    this.imgEraser = imgEraser;
    this.imgInsert = imgInsert;
    this.imgNewPage = imgNewPage;
    this.imgPen = imgPen;
    this.imgPen1 = imgPen1;
    this.imgPen2 = imgPen2;
    this.imgPen3 = imgPen3;
    this.imgPen4 = imgPen4;
    this.imgRedo = imgRedo;
    this.imgSelect = imgSelect;
    this.imgUndo = imgUndo;
    this.llClear = llClear;
    this.llEraser = llEraser;
    this.llInsert = llInsert;
    this.llMulti = llMulti;
    this.llNewPage = llNewPage;
    this.llPan = llPan;
    this.llPan1 = llPan1;
    this.llPan2 = llPan2;
    this.llPan3 = llPan3;
    this.llPan4 = llPan4;
    this.llRedo = llRedo;
    this.llSelect = llSelect;
    this.llUndo = llUndo;
    this.multi = multi;
    this.tvEaser = tvEaser;
    this.tvMulti = tvMulti;
    this.tvPen = tvPen;
    this.tvPen1 = tvPen1;
    this.tvPen2 = tvPen2;
    this.tvPen3 = tvPen3;
    this.tvPen4 = tvPen4;
    this.tvSelect = tvSelect;
    this.viewBg = viewBg;
  }

  /**
   * Returns the stored root. The ConstraintLayout return type lets callers use its layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment; the root then has no parent and no
   * LayoutParams from a container.
   */
  @NonNull
  public static LayoutUmindMenuLeftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView. Passing false
   * to the inflater and adding afterwards keeps the returned root as the menu's ConstraintLayout;
   * with attachToRoot true, the inflater would return the parent instead.
   */
  @NonNull
  public static LayoutUmindMenuLeftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_umind_menu_left_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up only below rootView, so the root's own id is never matched. Calling bind
   * again on a tree that is already bound returns a new holder with the same views.
   */
  @NonNull
  public static LayoutUmindMenuLeftViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // This is the first lookup: if img_bg is absent, nothing else is checked and the message
      // names img_bg.
      id = R.id.img_bg;
      AppCompatImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_clear;
      AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_eraser;
      AppCompatImageView imgEraser = ViewBindings.findChildViewById(rootView, id);
      if (imgEraser == null) {
        break missingId;
      }

      id = R.id.img_insert;
      AppCompatImageView imgInsert = ViewBindings.findChildViewById(rootView, id);
      if (imgInsert == null) {
        break missingId;
      }

      id = R.id.img_new_page;
      AppCompatImageView imgNewPage = ViewBindings.findChildViewById(rootView, id);
      if (imgNewPage == null) {
        break missingId;
      }

      id = R.id.img_pen;
      AppCompatImageView imgPen = ViewBindings.findChildViewById(rootView, id);
      if (imgPen == null) {
        break missingId;
      }

      id = R.id.img_pen1;
      AppCompatImageView imgPen1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPen1 == null) {
        break missingId;
      }

      id = R.id.img_pen2;
      AppCompatImageView imgPen2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPen2 == null) {
        break missingId;
      }

      id = R.id.img_pen3;
      AppCompatImageView imgPen3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPen3 == null) {
        break missingId;
      }

      id = R.id.img_pen4;
      AppCompatImageView imgPen4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPen4 == null) {
        break missingId;
      }

      id = R.id.img_redo;
      AppCompatImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.img_select;
      AppCompatImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.img_undo;
      AppCompatImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      // From here the lookups switch to LinearLayout. A view of another class found under one of
      // these ids fails at the assignment with ClassCastException, before the null check.
      id = R.id.ll_clear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_eraser;
      LinearLayout llEraser = ViewBindings.findChildViewById(rootView, id);
      if (llEraser == null) {
        break missingId;
      }

      id = R.id.ll_insert;
      LinearLayout llInsert = ViewBindings.findChildViewById(rootView, id);
      if (llInsert == null) {
        break missingId;
      }

      id = R.id.ll_multi;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.ll_new_page;
      LinearLayout llNewPage = ViewBindings.findChildViewById(rootView, id);
      if (llNewPage == null) {
        break missingId;
      }

      id = R.id.ll_pan;
      LinearLayout llPan = ViewBindings.findChildViewById(rootView, id);
      if (llPan == null) {
        break missingId;
      }

      id = R.id.ll_pan1;
      LinearLayout llPan1 = ViewBindings.findChildViewById(rootView, id);
      if (llPan1 == null) {
        break missingId;
      }

      id = R.id.ll_pan2;
      LinearLayout llPan2 = ViewBindings.findChildViewById(rootView, id);
      if (llPan2 == null) {
        break missingId;
      }

      id = R.id.ll_pan3;
      LinearLayout llPan3 = ViewBindings.findChildViewById(rootView, id);
      if (llPan3 == null) {
        break missingId;
      }

      id = R.id.ll_pan4;
      LinearLayout llPan4 = ViewBindings.findChildViewById(rootView, id);
      if (llPan4 == null) {
        break missingId;
      }

      id = R.id.ll_redo;
      LinearLayout llRedo = ViewBindings.findChildViewById(rootView, id);
      if (llRedo == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.ll_undo;
      LinearLayout llUndo = ViewBindings.findChildViewById(rootView, id);
      if (llUndo == null) {
        break missingId;
      }

      // multi is looked up as an image view even though its id has no img_ prefix. A layout change
      // that made it a text view would fail here.
      id = R.id.multi;
      AppCompatImageView multi = ViewBindings.findChildViewById(rootView, id);
      if (multi == null) {
        break missingId;
      }

      id = R.id.tv_easer;
      AppCompatTextView tvEaser = ViewBindings.findChildViewById(rootView, id);
      if (tvEaser == null) {
        break missingId;
      }

      id = R.id.tv_multi;
      AppCompatTextView tvMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMulti == null) {
        break missingId;
      }

      id = R.id.tv_pen;
      AppCompatTextView tvPen = ViewBindings.findChildViewById(rootView, id);
      if (tvPen == null) {
        break missingId;
      }

      id = R.id.tv_pen1;
      AppCompatTextView tvPen1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPen1 == null) {
        break missingId;
      }

      id = R.id.tv_pen2;
      AppCompatTextView tvPen2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPen2 == null) {
        break missingId;
      }

      id = R.id.tv_pen3;
      AppCompatTextView tvPen3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPen3 == null) {
        break missingId;
      }

      id = R.id.tv_pen4;
      AppCompatTextView tvPen4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPen4 == null) {
        break missingId;
      }

      id = R.id.tv_select;
      AppCompatTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // This step is reached only after 35 lookups succeed. Because the type is a plain View, only
      // absence can make it fail.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly.
      return new LayoutUmindMenuLeftViewBinding((ConstraintLayout) rootView, imgBg, imgClear,
          imgEraser, imgInsert, imgNewPage, imgPen, imgPen1, imgPen2, imgPen3, imgPen4, imgRedo,
          imgSelect, imgUndo, llClear, llEraser, llInsert, llMulti, llNewPage, llPan, llPan1,
          llPan2, llPan3, llPan4, llRedo, llSelect, llUndo, multi, tvEaser, tvMulti, tvPen, tvPen1,
          tvPen2, tvPen3, tvPen4, tvSelect, viewBg);
    }
    // id still holds the value set just before the failed lookup, so getResourceName reports that
    // view. For example, it reports the ll_redo id when every view up to ll_pan4 was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
