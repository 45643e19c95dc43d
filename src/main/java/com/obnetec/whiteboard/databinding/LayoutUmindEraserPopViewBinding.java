/*
 * Binds four children of the layout_umind_eraser_pop_view layout to typed fields: a ClearBar, a
 * Flow helper and two image views. Both inflate overloads build the view tree and hand its root to
 * bind, which finds each child by id and returns a holder only when all are present.
 */
package com.obnetec.whiteboard.databinding;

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

import com.obnetec.umind.view.ClearBar;
import com.obnetec.whiteboard.R;

public final class LayoutUmindEraserPopViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ClearBar clearBar;

    /**
     * The Flow helper is itself a View in the tree, so it is found by id like the other children.
     */
    @NonNull
    public final Flow flowMenu;

    @NonNull
    public final AppCompatImageView popEraserArea;

    @NonNull
    public final AppCompatImageView popEraserDef;

    private LayoutUmindEraserPopViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ClearBar clearBar, @NonNull Flow flowMenu,
            @NonNull AppCompatImageView popEraserArea, @NonNull AppCompatImageView popEraserDef) {
        this.rootView = rootView;
        this.clearBar = clearBar;
        this.flowMenu = flowMenu;
        this.popEraserArea = popEraserArea;
        this.popEraserDef = popEraserDef;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUmindEraserPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a tree with no parent that is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUmindEraserPopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching false lets the root take layout parameters from it;
        // the single addView below runs only when asked, and then the parent must not be null.
        View root = inflater.inflate(R.layout.layout_umind_eraser_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUmindEraserPopViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order is clear bar, flow, area image, default image; because id is set before each
        // check, a break leaves it holding the first id that was not found.
        missingId: {
            id = R.id.clear_bar;
            ClearBar clearBar = ViewBindings.findChildViewById(rootView, id);
            if (clearBar == null) {
                break missingId;
            }

            id = R.id.flow_menu;
            Flow flowMenu = ViewBindings.findChildViewById(rootView, id);
            if (flowMenu == null) {
                break missingId;
            }

            id = R.id.pop_eraser_area;
            AppCompatImageView popEraserArea = ViewBindings.findChildViewById(rootView, id);
            if (popEraserArea == null) {
                break missingId;
            }

            id = R.id.pop_eraser_def;
            AppCompatImageView popEraserDef = ViewBindings.findChildViewById(rootView, id);
            if (popEraserDef == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout and otherwise throws
            // ClassCastException.
            return new LayoutUmindEraserPopViewBinding((ConstraintLayout) rootView, clearBar,
                    flowMenu, popEraserArea, popEraserDef);
        }
        // The missing id becomes its resource name in the message, so the failure names the absent
        // child rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
