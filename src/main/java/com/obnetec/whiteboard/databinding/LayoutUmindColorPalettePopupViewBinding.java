/*
 * Binds four children of the layout_umind_color_palette_popup_view layout to typed fields: the
 * palette view, a text view for the color value, a guideline and a plain view for the color. Both
 * inflate overloads end in bind, which looks the four up by id in a fixed order and builds the
 * holder only when all are found.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.widget.ColorPaletteView;
import com.obnetec.whiteboard.R;

public final class LayoutUmindColorPalettePopupViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ColorPaletteView colorPalette;

    @NonNull
    public final AppCompatTextView colorValue;

    /**
     * A Guideline is found like any other child, so it must carry its id in the layout too, or
     * bind fails.
     */
    @NonNull
    public final Guideline guideline2;

    /**
     * Typed as plain View, so callers get only View methods on it without a cast.
     */
    @NonNull
    public final View viewColor;

    private LayoutUmindColorPalettePopupViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ColorPaletteView colorPalette, @NonNull AppCompatTextView colorValue,
            @NonNull Guideline guideline2, @NonNull View viewColor) {
        this.rootView = rootView;
        this.colorPalette = colorPalette;
        this.colorValue = colorValue;
        this.guideline2 = guideline2;
        this.viewColor = viewColor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUmindColorPalettePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUmindColorPalettePopupViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; the root is added to it below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_umind_color_palette_popup_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUmindColorPalettePopupViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order palette, value, guideline, color view; id keeps the last id
        // tried, so if both the guideline and the color view are absent, the message names only
        // R.id.guideline2.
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

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.view_color;
            View viewColor = ViewBindings.findChildViewById(rootView, id);
            if (viewColor == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new LayoutUmindColorPalettePopupViewBinding((ConstraintLayout) rootView,
                    colorPalette, colorValue, guideline2, viewColor);
        }
        // Turns the numeric id into its resource name for the message; this is reached only
        // through a break inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
