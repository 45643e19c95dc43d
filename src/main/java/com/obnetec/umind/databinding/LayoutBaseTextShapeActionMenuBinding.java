/*
 * Binds the layout_base_text_shape_action_menu layout, a ConstraintLayout holding sixteen image
 * buttons and one Flow helper, to typed public fields. Both inflate overloads lead into bind,
 * which is also the entry point for a view inflated elsewhere. bind checks the children one at a
 * time in a fixed order and calls the private constructor only after all seventeen lookups
 * succeed, so each field of a finished instance refers to a live view. The root view is kept
 * private and exposed through getRoot.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class LayoutBaseTextShapeActionMenuBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. Each public view field refers to a
   * descendant of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAi;

  @NonNull
  public final AppCompatImageView btnAudio;

  @NonNull
  public final AppCompatImageView btnColor;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final AppCompatImageView btnCopyFormat;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnFontSize;

  @NonNull
  public final AppCompatImageView btnLayoutCenter;

  @NonNull
  public final AppCompatImageView btnLayoutLeft;

  @NonNull
  public final AppCompatImageView btnLayoutRight;

  @NonNull
  public final AppCompatImageView btnPasteFormat;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final AppCompatImageView btnSpeech;

  @NonNull
  public final AppCompatImageView btnTextTransform;

  @NonNull
  public final AppCompatImageView btnTop;

  @NonNull
  public final AppCompatImageView btnTranslate;

  @NonNull
  public final Flow flowMenu;

  /**
   * Only bind calls this constructor, and only after every argument has been checked non-null. The
   * argument order must match the call in bind: all sixteen buttons share one type, so a swapped
   * pair would still compile but wire the wrong button to a field.
   */
  private LayoutBaseTextShapeActionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAi, @NonNull AppCompatImageView btnAudio,
      @NonNull AppCompatImageView btnColor, @NonNull AppCompatImageView btnCopy,
      @NonNull AppCompatImageView btnCopyFormat, @NonNull AppCompatImageView btnDel,
      @NonNull AppCompatImageView btnFontSize, @NonNull AppCompatImageView btnLayoutCenter,
      @NonNull AppCompatImageView btnLayoutLeft, @NonNull AppCompatImageView btnLayoutRight,
      @NonNull AppCompatImageView btnPasteFormat, @NonNull AppCompatImageView btnSearch,
      @NonNull AppCompatImageView btnSpeech, @NonNull AppCompatImageView btnTextTransform,
      @NonNull AppCompatImageView btnTop, @NonNull AppCompatImageView btnTranslate,
      @NonNull Flow flowMenu) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnAudio = btnAudio;
    this.btnColor = btnColor;
    this.btnCopy = btnCopy;
    this.btnCopyFormat = btnCopyFormat;
    this.btnDel = btnDel;
    this.btnFontSize = btnFontSize;
    this.btnLayoutCenter = btnLayoutCenter;
    this.btnLayoutLeft = btnLayoutLeft;
    this.btnLayoutRight = btnLayoutRight;
    this.btnPasteFormat = btnPasteFormat;
    this.btnSearch = btnSearch;
    this.btnSpeech = btnSpeech;
    this.btnTextTransform = btnTextTransform;
    this.btnTop = btnTop;
    this.btnTranslate = btnTranslate;
    this.flowMenu = flowMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseTextShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseTextShapeActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root, not parent, which
    // is what bind has to receive. parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.layout_base_text_shape_action_menu, parent, false);
    // Attaching happens after inflation, so when attachToParent is true, parent must be non-null
    // for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseTextShapeActionMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and a failed lookup breaks out of this
    // block. Leaving the block is the only way to reach the throw below, while success returns
    // from inside it.
    missingId: {
      id = R.id.btn_ai;
      // findChildViewById searches beneath rootView and skips rootView itself, so every ID here
      // must belong to a descendant of the root.
      AppCompatImageView btnAi = ViewBindings.findChildViewById(rootView, id);
      if (btnAi == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      AppCompatImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_color;
      AppCompatImageView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      AppCompatImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_copy_format;
      AppCompatImageView btnCopyFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyFormat == null) {
        break missingId;
      }

      id = R.id.btn_del;
      AppCompatImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_font_size;
      AppCompatImageView btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btn_layout_center;
      AppCompatImageView btnLayoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutCenter == null) {
        break missingId;
      }

      id = R.id.btn_layout_left;
      AppCompatImageView btnLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutLeft == null) {
        break missingId;
      }

      id = R.id.btn_layout_right;
      AppCompatImageView btnLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutRight == null) {
        break missingId;
      }

      id = R.id.btn_paste_format;
      AppCompatImageView btnPasteFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteFormat == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_speech;
      AppCompatImageView btnSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeech == null) {
        break missingId;
      }

      id = R.id.btn_text_transform;
      AppCompatImageView btnTextTransform = ViewBindings.findChildViewById(rootView, id);
      if (btnTextTransform == null) {
        break missingId;
      }

      id = R.id.btn_top;
      AppCompatImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      AppCompatImageView btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.flow_menu;
      Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
      if (flowMenu == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, even when every child ID was found.
      return new LayoutBaseTextShapeActionMenuBinding((ConstraintLayout) rootView, btnAi, btnAudio,
          btnColor, btnCopy, btnCopyFormat, btnDel, btnFontSize, btnLayoutCenter, btnLayoutLeft,
          btnLayoutRight, btnPasteFormat, btnSearch, btnSpeech, btnTextTransform, btnTop,
          btnTranslate, flowMenu);
    }
    // For example, if btn_ai, btn_audio and btn_color are found but btn_copy is not, id still
    // equals R.id.btn_copy. The message then ends with the full resource name of btn_copy, and no
    // later lookup is attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
