/*
 * Binds the single ClearBar child of the layout_umind_clear_pop_view layout to a typed field.
 * Inflating creates the tree and routes its root through bind, which finds the ClearBar by id and
 * stores it with the root.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.view.ClearBar;
import com.obnetec.whiteboard.R;

public final class LayoutUmindClearPopViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ClearBar clearBar;

    private LayoutUmindClearPopViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ClearBar clearBar) {
        this.rootView = rootView;
        this.clearBar = clearBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUmindClearPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a tree with no parent that is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUmindClearPopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false in the inflater call so that adding to the parent happens
        // once, below, and only when asked.
        View root = inflater.inflate(R.layout.layout_umind_clear_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUmindClearPopViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If the ClearBar lookup fails, control leaves this block with id still set to
        // R.id.clear_bar, and its resource name goes into the thrown message.
        missingId: {
            id = R.id.clear_bar;
            ClearBar clearBar = ViewBindings.findChildViewById(rootView, id);
            if (clearBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new LayoutUmindClearPopViewBinding((ConstraintLayout) rootView, clearBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
