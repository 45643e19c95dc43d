/*
 * Inflates or binds the floating_maxi_base_backup layout and keeps non-null references to its
 * ConstraintLayout root and 20 named views: eight border views, two TextViews, a container frame,
 * six ShapeableImageViews, a title frame and a title row, plus floating. Unlike the other fields,
 * floating is not found by lookup; it is the root itself, so floating and getRoot return the same
 * object. Both inflate overloads end in bind, which checks the 19 children in a fixed order and
 * throws on the first one that is missing.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FloatingMaxiBaseBackupBinding implements ViewBinding {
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
    public final TextView caption;

    @NonNull
    public final ShapeableImageView closeTitle;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView debugInfo;

    /**
     * Refers to the same object as rootView, so floating and getRoot return one view; it is the
     * only field not filled by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout floating;

    @NonNull
    public final ShapeableImageView left;

    @NonNull
    public final ShapeableImageView maximize;

    @NonNull
    public final ShapeableImageView middle;

    @NonNull
    public final ShapeableImageView minimize;

    @NonNull
    public final ShapeableImageView right;

    @NonNull
    public final FrameLayout titleFl;

    @NonNull
    public final LinearLayout titleTop;

    private FloatingMaxiBaseBackupBinding(@NonNull ConstraintLayout rootView, @NonNull View borderBl,
            @NonNull View borderBottom, @NonNull View borderBr, @NonNull View borderLeft,
            @NonNull View borderRight, @NonNull View borderTl, @NonNull View borderTop, @NonNull View borderTr,
            @NonNull TextView caption, @NonNull ShapeableImageView closeTitle, @NonNull FrameLayout container,
            @NonNull TextView debugInfo, @NonNull ConstraintLayout floating, @NonNull ShapeableImageView left,
            @NonNull ShapeableImageView maximize, @NonNull ShapeableImageView middle,
            @NonNull ShapeableImageView minimize, @NonNull ShapeableImageView right,
            @NonNull FrameLayout titleFl, @NonNull LinearLayout titleTop) {
        this.rootView = rootView;
        this.borderBl = borderBl;
        this.borderBottom = borderBottom;
        this.borderBr = borderBr;
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.borderTl = borderTl;
        this.borderTop = borderTop;
        this.borderTr = borderTr;
        this.caption = caption;
        this.closeTitle = closeTitle;
        this.container = container;
        this.debugInfo = debugInfo;
        this.floating = floating;
        this.left = left;
        this.maximize = maximize;
        this.middle = middle;
        this.minimize = minimize;
        this.right = right;
        this.titleFl = titleFl;
        this.titleTop = titleTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingMaxiBaseBackupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static FloatingMaxiBaseBackupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false lets the root's layout attributes become
        // LayoutParams for parent while the returned view stays the root; addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.floating_maxi_base_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout and all 19 child IDs must be present below it; otherwise
     * this throws ClassCastException or NullPointerException.
     */
    @NonNull
    public static FloatingMaxiBaseBackupBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break skips the return and lands on the throw, with id holding the ID that failed.
        // Example: with border_tl absent, the five border lookups before it pass, id is
        // R.id.border_tl at the break, and the message names border_tl.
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

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.close_title;
            ShapeableImageView closeTitle = ViewBindings.findChildViewById(rootView, id);
            if (closeTitle == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.debug_info;
            TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
            if (debugInfo == null) {
                break missingId;
            }

            // The root is taken as floating directly because findChildViewById only searches below
            // the root, so a lookup by ID would not find it. This cast runs before left is looked
            // up, so a root that is not a ConstraintLayout throws ClassCastException here even
            // when later children are also missing.
            ConstraintLayout floating = (ConstraintLayout) rootView;

            id = R.id.left;
            // As with every lookup here, the result is cast to the declared ShapeableImageView on
            // assignment, so a view of another class under left throws ClassCastException rather
            // than counting as missing.
            ShapeableImageView left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.maximize;
            ShapeableImageView maximize = ViewBindings.findChildViewById(rootView, id);
            if (maximize == null) {
                break missingId;
            }

            id = R.id.middle;
            ShapeableImageView middle = ViewBindings.findChildViewById(rootView, id);
            if (middle == null) {
                break missingId;
            }

            id = R.id.minimize;
            ShapeableImageView minimize = ViewBindings.findChildViewById(rootView, id);
            if (minimize == null) {
                break missingId;
            }

            id = R.id.right;
            ShapeableImageView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.title_fl;
            FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
            if (titleFl == null) {
                break missingId;
            }

            id = R.id.title_top;
            LinearLayout titleTop = ViewBindings.findChildViewById(rootView, id);
            if (titleTop == null) {
                break missingId;
            }

            // Reached only when all 19 lookups succeeded; the root is passed twice, once as
            // rootView and once as floating.
            return new FloatingMaxiBaseBackupBinding((ConstraintLayout) rootView, borderBl, borderBottom, borderBr,
                    borderLeft, borderRight, borderTl, borderTop, borderTr, caption, closeTitle, container, debugInfo,
                    floating, left, maximize, middle, minimize, right, titleFl, titleTop);
        }
        // id is the first ID whose lookup returned null; getResourceName gives its full
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
