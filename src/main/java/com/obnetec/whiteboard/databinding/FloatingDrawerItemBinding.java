/*
 * Inflates or binds the floating_drawer_item layout, whose FrameLayout root must contain two
 * ShapeableImageView children with the IDs close_title and mini_img. Both inflate overloads end in
 * bind, which returns a binding only when both children are found. Otherwise it throws a
 * NullPointerException naming the first one absent, checked in the order close_title then
 * mini_img.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FloatingDrawerItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView closeTitle;

    @NonNull
    public final ShapeableImageView miniImg;

    private FloatingDrawerItemBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView closeTitle,
            @NonNull ShapeableImageView miniImg) {
        this.rootView = rootView;
        this.closeTitle = closeTitle;
        this.miniImg = miniImg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null; inflating with false and then calling
        // addView keeps the returned view the root itself.
        View root = inflater.inflate(R.layout.floating_drawer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatingDrawerItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.close_title;
            ShapeableImageView closeTitle = ViewBindings.findChildViewById(rootView, id);
            if (closeTitle == null) {
                break missingId;
            }

            id = R.id.mini_img;
            ShapeableImageView miniImg = ViewBindings.findChildViewById(rootView, id);
            if (miniImg == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; another root class throws
            // ClassCastException here after both children were found.
            return new FloatingDrawerItemBinding((FrameLayout) rootView, closeTitle, miniImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
