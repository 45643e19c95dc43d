/*
 * Binds layout_umind_models_3d: inflate loads the layout and calls bind, which takes the root
 * FrameLayout as containerViewPop, requires a Models3dListWebView child with id web_view and
 * throws a NullPointerException naming the id if it is missing.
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
import com.obnetec.whiteboard.ui.models3d.Models3dListWebView;

public final class LayoutUmindModels3dBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout containerViewPop;

    @NonNull
    public final Models3dListWebView webView;

    private LayoutUmindModels3dBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerViewPop, @NonNull Models3dListWebView webView) {
        this.rootView = rootView;
        this.containerViewPop = containerViewPop;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUmindModels3dBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUmindModels3dBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_umind_models_3d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUmindModels3dBinding bind(@NonNull View rootView) {
        // No lookup is done here: the root itself serves as containerViewPop, so this field and
        // getRoot return the same FrameLayout.
        FrameLayout containerViewPop = (FrameLayout) rootView;

        int id = R.id.web_view;
        // Only web_view is searched for, below the root; it is the sole required child.
        Models3dListWebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast again here, so a non-FrameLayout root would already have failed at the
        // first cast above.
        return new LayoutUmindModels3dBinding((FrameLayout) rootView, containerViewPop, webView);
    }
}
