/*
 * Binds layout_umind_page_all_pop_view, whose root must be a ConstraintLayout. Either inflate
 * overload inflates the layout and passes the root to bind, which requires a RecyclerView with id
 * list_page and a TextView with id title, then stores both with the root in final fields. The
 * first missing id leads to a NullPointerException naming that resource, so a returned binding
 * always holds both views.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindPageAllPopViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listPage;

    @NonNull
    public final TextView title;

    private LayoutUmindPageAllPopViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listPage, @NonNull TextView title) {
        this.rootView = rootView;
        this.listPage = listPage;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUmindPageAllPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUmindPageAllPopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_umind_page_all_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUmindPageAllPopViewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw with id set to
        // the lookup that failed. For example, if list_page is found but title is not, id is
        // R.id.title at the break.
        missingId: {
            id = R.id.list_page;
            RecyclerView listPage = ViewBindings.findChildViewById(rootView, id);
            if (listPage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens only after both lookups succeed, so a wrong root type shows up
            // as a ClassCastException rather than as a missing-id error.
            return new LayoutUmindPageAllPopViewBinding((ConstraintLayout) rootView, listPage,
                    title);
        }
        // Converts the failing numeric id to its package:type/entry resource name so that the
        // exception message can identify which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
