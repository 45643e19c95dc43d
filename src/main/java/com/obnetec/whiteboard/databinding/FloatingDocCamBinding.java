/*
 * Inflates or binds the floating_doc_cam layout and holds a typed, non-null reference to the
 * ConstraintLayout root and to each of its 23 required child views. Callers get an instance only
 * through inflate or bind. Both inflate overloads end in bind, which looks up every child by
 * resource ID in a fixed order and passes them all to the private constructor. If any child is
 * absent, bind throws instead of returning a partly filled object, so every public field of a
 * returned instance refers to a view found under that root. The fields are final and set once, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.widget.view.StatusView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot, while the views themselves are exposed as public final fields rather than through
 * getters.
 */
public final class FloatingDocCamBinding implements ViewBinding {
    /**
     * Held privately and handed out only by getRoot; bind casts the root to ConstraintLayout
     * before it is stored here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout camsList;

    @NonNull
    public final LinearLayout camsMirror;

    @NonNull
    public final FrameLayout focusView;

    @NonNull
    public final AppCompatImageView ivCamSwitch;

    @NonNull
    public final FrameLayout ivCamSwitchContainer;

    @NonNull
    public final AppCompatImageView ivCamera;

    @NonNull
    public final AppCompatImageView ivCommit;

    @NonNull
    public final AppCompatImageView ivFocus;

    @NonNull
    public final AppCompatImageView ivMirror;

    @NonNull
    public final AppCompatImageView ivMirrorH;

    @NonNull
    public final AppCompatImageView ivMirrorV;

    @NonNull
    public final AppCompatImageView ivReRotate;

    @NonNull
    public final AppCompatImageView ivRotate;

    @NonNull
    public final AppCompatImageView ivScanText;

    @NonNull
    public final LinearLayout menu;

    @NonNull
    public final ConstraintLayout noteView;

    @NonNull
    public final RelativeLayout rlExample;

    @NonNull
    public final AppCompatImageView rlExampleIv;

    @NonNull
    public final TextView rlExampleTv;

    @NonNull
    public final View scanningBar;

    @NonNull
    public final StatusView statusView;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final TextView tvNumber;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself just stores the references in parameter order.
     */
    private FloatingDocCamBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout camsList,
            @NonNull LinearLayout camsMirror, @NonNull FrameLayout focusView,
            @NonNull AppCompatImageView ivCamSwitch, @NonNull FrameLayout ivCamSwitchContainer,
            @NonNull AppCompatImageView ivCamera, @NonNull AppCompatImageView ivCommit,
            @NonNull AppCompatImageView ivFocus, @NonNull AppCompatImageView ivMirror,
            @NonNull AppCompatImageView ivMirrorH, @NonNull AppCompatImageView ivMirrorV,
            @NonNull AppCompatImageView ivReRotate, @NonNull AppCompatImageView ivRotate,
            @NonNull AppCompatImageView ivScanText, @NonNull LinearLayout menu,
            @NonNull ConstraintLayout noteView, @NonNull RelativeLayout rlExample,
            @NonNull AppCompatImageView rlExampleIv, @NonNull TextView rlExampleTv,
            @NonNull View scanningBar, @NonNull StatusView statusView, @NonNull TextureView textureView,
            @NonNull TextView tvNumber) {
        this.rootView = rootView;
        this.camsList = camsList;
        this.camsMirror = camsMirror;
        this.focusView = focusView;
        this.ivCamSwitch = ivCamSwitch;
        this.ivCamSwitchContainer = ivCamSwitchContainer;
        this.ivCamera = ivCamera;
        this.ivCommit = ivCommit;
        this.ivFocus = ivFocus;
        this.ivMirror = ivMirror;
        this.ivMirrorH = ivMirrorH;
        this.ivMirrorV = ivMirrorV;
        this.ivReRotate = ivReRotate;
        this.ivRotate = ivRotate;
        this.ivScanText = ivScanText;
        this.menu = menu;
        this.noteView = noteView;
        this.rlExample = rlExample;
        this.rlExampleIv = rlExampleIv;
        this.rlExampleTv = rlExampleTv;
        this.scanningBar = scanningBar;
        this.statusView = statusView;
        this.textureView = textureView;
        this.tvNumber = tvNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
     * nowhere; the caller must add getRoot to a view tree or window itself.
     */
    @NonNull
    public static FloatingDocCamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent lets the root's layout attributes become LayoutParams of that
     * parent's type even when the root is not attached. When attachToParent is true, parent must
     * be non-null, because addView is called on it directly.
     */
    @NonNull
    public static FloatingDocCamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false and calling addView below keeps the returned view the inflated root;
        // LayoutInflater.inflate with true would return parent instead.
        View root = inflater.inflate(R.layout.floating_doc_cam, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that has these IDs, not only one inflated here; the root must be a
     * ConstraintLayout, or the cast in the final return throws ClassCastException after all the
     * lookups have passed.
     */
    @NonNull
    public static FloatingDocCamBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break leaves this labelled block, skips the return and falls through to the throw,
        // with id still holding the ID that failed. Example: if cams_list is found and cams_mirror
        // is not, id is R.id.cams_mirror at the break, so the message names cams_mirror even when
        // tv_number is missing as well.
        missingId: {
            id = R.id.cams_list;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns the first match in depth-first order, so with a duplicate ID the
            // earlier view in the tree wins.
            LinearLayout camsList = ViewBindings.findChildViewById(rootView, id);
            if (camsList == null) {
                break missingId;
            }

            id = R.id.cams_mirror;
            LinearLayout camsMirror = ViewBindings.findChildViewById(rootView, id);
            if (camsMirror == null) {
                break missingId;
            }

            id = R.id.focus_view;
            FrameLayout focusView = ViewBindings.findChildViewById(rootView, id);
            if (focusView == null) {
                break missingId;
            }

            id = R.id.iv_cam_switch;
            AppCompatImageView ivCamSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivCamSwitch == null) {
                break missingId;
            }

            id = R.id.iv_cam_switch_container;
            FrameLayout ivCamSwitchContainer = ViewBindings.findChildViewById(rootView, id);
            if (ivCamSwitchContainer == null) {
                break missingId;
            }

            id = R.id.iv_camera;
            AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.iv_commit;
            AppCompatImageView ivCommit = ViewBindings.findChildViewById(rootView, id);
            if (ivCommit == null) {
                break missingId;
            }

            id = R.id.iv_focus;
            AppCompatImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
            if (ivFocus == null) {
                break missingId;
            }

            id = R.id.iv_mirror;
            AppCompatImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
            if (ivMirror == null) {
                break missingId;
            }

            id = R.id.iv_mirror_h;
            AppCompatImageView ivMirrorH = ViewBindings.findChildViewById(rootView, id);
            if (ivMirrorH == null) {
                break missingId;
            }

            id = R.id.iv_mirror_v;
            AppCompatImageView ivMirrorV = ViewBindings.findChildViewById(rootView, id);
            if (ivMirrorV == null) {
                break missingId;
            }

            id = R.id.iv_re_rotate;
            AppCompatImageView ivReRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivReRotate == null) {
                break missingId;
            }

            id = R.id.iv_rotate;
            AppCompatImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = R.id.iv_scan_text;
            AppCompatImageView ivScanText = ViewBindings.findChildViewById(rootView, id);
            if (ivScanText == null) {
                break missingId;
            }

            id = R.id.menu;
            LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.note_view;
            ConstraintLayout noteView = ViewBindings.findChildViewById(rootView, id);
            if (noteView == null) {
                break missingId;
            }

            id = R.id.rl_example;
            RelativeLayout rlExample = ViewBindings.findChildViewById(rootView, id);
            if (rlExample == null) {
                break missingId;
            }

            id = R.id.rl_example_iv;
            AppCompatImageView rlExampleIv = ViewBindings.findChildViewById(rootView, id);
            if (rlExampleIv == null) {
                break missingId;
            }

            id = R.id.rl_example_tv;
            TextView rlExampleTv = ViewBindings.findChildViewById(rootView, id);
            if (rlExampleTv == null) {
                break missingId;
            }

            id = R.id.scanningBar;
            // Declared as plain View, so a view of any class with this ID is accepted.
            View scanningBar = ViewBindings.findChildViewById(rootView, id);
            if (scanningBar == null) {
                break missingId;
            }

            id = R.id.status_view;
            // The result is cast to the declared type on assignment, so a view with this ID whose
            // class is not StatusView or a subclass throws ClassCastException instead of being
            // treated as missing.
            StatusView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.texture_view;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // Reached only when all 23 lookups returned non-null, so the constructor never
            // receives a null child.
            return new FloatingDocCamBinding((ConstraintLayout) rootView, camsList, camsMirror, focusView,
                    ivCamSwitch, ivCamSwitchContainer, ivCamera, ivCommit, ivFocus, ivMirror, ivMirrorH, ivMirrorV,
                    ivReRotate, ivRotate, ivScanText, menu, noteView, rlExample, rlExampleIv, rlExampleTv, scanningBar,
                    statusView, textureView, tvNumber);
        }
        // Reached only through a break; getResourceName turns the failed numeric ID into its full
        // name, of the form package:id/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown at bind time, before any field can be used, so a layout that lost one of these
        // IDs fails at once rather than at the first use of that field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
