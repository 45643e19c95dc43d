/*
 * Inflates or binds the floating_maxi_base layout and holds non-null references to its
 * ConstraintLayout root, eight border views, a container frame, two debug TextViews and an
 * AbsFloatingBaseTitle. Both inflate overloads end in bind, which looks up these 12 children in a
 * fixed order. It then either passes all of them to the private constructor or throws a
 * NullPointerException naming the first one that is missing.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.AbsFloatingBaseTitle;

public final class FloatingMaxiBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View borderBl;

    @NonNull
    public final View borderBottom;

    @NonNull
    public final View borderBr;

    @NonNull
    public final View borderLeft;

    @NonNull
    public final View borderRight;

    @NonNull
    public final View borderTl;

    @NonNull
    public final View borderTop;

    @NonNull
    public final View borderTr;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView debugInfo1;

    @NonNull
    public final TextView debugInfo2;

    /**
     * Typed as AbsFloatingBaseTitle, so the view under title_top must be that class or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AbsFloatingBaseTitle titleTop;

    private FloatingMaxiBaseBinding(@NonNull ConstraintLayout rootView, @NonNull View borderBl,
            @NonNull View borderBottom, @NonNull View borderBr, @NonNull View borderLeft,
            @NonNull View borderRight, @NonNull View borderTl, @NonNull View borderTop, @NonNull View borderTr,
            @NonNull FrameLayout container, @NonNull TextView debugInfo1, @NonNull TextView debugInfo2,
            @NonNull AbsFloatingBaseTitle titleTop) {
        this.rootView = rootView;
        this.borderBl = borderBl;
        this.borderBottom = borderBottom;
        this.borderBr = borderBr;
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.borderTl = borderTl;
        this.borderTop = borderTop;
        this.borderTr = borderTr;
        this.container = container;
        this.debugInfo1 = debugInfo1;
        this.debugInfo2 = debugInfo2;
        this.titleTop = titleTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingMaxiBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and the caller must add getRoot
        // to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingMaxiBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with false gives the root LayoutParams of the parent's type
        // while still returning the root. If attachToParent is true, parent must be non-null for
        // the addView below.
        View root = inflater.inflate(R.layout.floating_maxi_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast in the final return throws
     * ClassCastException after all 12 lookups have passed.
     */
    @NonNull
    public static FloatingMaxiBaseBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break skips the return and falls to the throw with id still set to the failed ID.
        // Example: if the eight borders and container are found but debug_info1 is not, id is
        // R.id.debug_info1, and that name appears in the message even if title_top is missing too.
        missingId: {
            id = R.id.border_bl;
            View borderBl = ViewBindings.findChildViewById(rootView, id);
            if (borderBl == null) {
                break missingId;
            }

            id = R.id.border_bottom;
            View borderBottom = ViewBindings.findChildViewById(rootView, id);
            if (borderBottom == null) {
                break missingId;
            }

            id = R.id.border_br;
            View borderBr = ViewBindings.findChildViewById(rootView, id);
            if (borderBr == null) {
                break missingId;
            }

            id = R.id.border_left;
            View borderLeft = ViewBindings.findChildViewById(rootView, id);
            if (borderLeft == null) {
                break missingId;
            }

            id = R.id.border_right;
            View borderRight = ViewBindings.findChildViewById(rootView, id);
            if (borderRight == null) {
                break missingId;
            }

            id = R.id.border_tl;
            View borderTl = ViewBindings.findChildViewById(rootView, id);
            if (borderTl == null) {
                break missingId;
            }

            id = R.id.border_top;
            View borderTop = ViewBindings.findChildViewById(rootView, id);
            if (borderTop == null) {
                break missingId;
            }

            id = R.id.border_tr;
            View borderTr = ViewBindings.findChildViewById(rootView, id);
            if (borderTr == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.debug_info1;
            TextView debugInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (debugInfo1 == null) {
                break missingId;
            }

            id = R.id.debug_info2;
            TextView debugInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (debugInfo2 == null) {
                break missingId;
            }

            id = R.id.title_top;
            AbsFloatingBaseTitle titleTop = ViewBindings.findChildViewById(rootView, id);
            if (titleTop == null) {
                break missingId;
            }

            // Reached only when all 12 lookups returned non-null, so no field of the new binding
            // is null.
            return new FloatingMaxiBaseBinding((ConstraintLayout) rootView, borderBl, borderBottom, borderBr,
                    borderLeft, borderRight, borderTl, borderTop, borderTr, container, debugInfo1, debugInfo2,
                    titleTop);
        }
        // Only reached through a break; the failed numeric ID is turned into its full
        // package:id/entry name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
