/*
 * Wraps the inflated color-palette dialog layout, keeping its ConstraintLayout root with the
 * ColorPaletteView, AppCompatTextView and plain View found in it. Both inflate overloads end in
 * bind, which finds each child by id and only then calls the private constructor. Any instance
 * therefore has every field set. A layout without one of the three ids makes bind throw rather
 * than return a partial binding.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.obnetec.umind.widget.ColorPaletteView;

public final class DialogShapeActionMoreColorPaletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.color_palette. It is non-null on any instance because bind checks it before
   * the constructor runs.
   */
  @NonNull
  public final ColorPaletteView colorPalette;

  @NonNull
  public final AppCompatTextView colorValue;

  @NonNull
  public final View viewColor;

  private DialogShapeActionMoreColorPaletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorPaletteView colorPalette, @NonNull AppCompatTextView colorValue,
      @NonNull View viewColor) {
    this.rootView = rootView;
    this.colorPalette = colorPalette;
    this.colorValue = colorValue;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShapeActionMoreColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params. The root is
   * then added here when asked, so attachToParent true needs a non-null parent or addView fails.
   */
  @NonNull
  public static DialogShapeActionMoreColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shape_action_more_color_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShapeActionMoreColorPaletteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if both color_value and view_color are absent, the color_value check breaks first.
    // The exception then names color_value and view_color is never looked up.
    missingId: {
      id = R.id.color_palette;
      ColorPaletteView colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.color_value;
      AppCompatTextView colorValue = ViewBindings.findChildViewById(rootView, id);
      if (colorValue == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogShapeActionMoreColorPaletteBinding((ConstraintLayout) rootView, colorPalette,
          colorValue, viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
