/*
 * Binds the floating_web layout: a FrameLayout root holding the app's FloatingWebView, a progress
 * bar, and a menu with previous and next buttons. inflate creates the tree, and bind finds the
 * five children by ID. bind throws a NullPointerException naming the first child not found, or
 * otherwise wraps the children with the root in a holder whose fields never change.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingWebView;

public final class FloatingWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingWebView floatingWebview;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final AppCompatImageView pageNext;

  @NonNull
  public final AppCompatImageView pagePre;

  /**
   * A ProgressBar here, while FloatingPlayerViewBinding binds the same progress_bar ID as a
   * SeekBar; each lookup searches only its own root, so the two layouts do not clash.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Reached only from bind once all five views are found.
   */
  private FloatingWebBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingWebView floatingWebview, @NonNull LinearLayout menu,
      @NonNull AppCompatImageView pageNext, @NonNull AppCompatImageView pagePre,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.floatingWebview = floatingWebview;
    this.menu = menu;
    this.pageNext = pageNext;
    this.pagePre = pagePre;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches on its own; parent.addView runs only when attachToParent is true,
   * so a null parent is allowed only with false.
   */
  @NonNull
  public static FloatingWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the cast runs after the five lookups, so a missing child is
   * reported before a wrong root type.
   */
  @NonNull
  public static FloatingWebBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    // id tracks the lookup in progress, so after a break it names the absent view; with menu
    // missing, floating_webview is found first and the message names menu.
    missingId: {
      id = R.id.floating_webview;
      FloatingWebView floatingWebview = ViewBindings.findChildViewById(rootView, id);
      if (floatingWebview == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.page_next;
      AppCompatImageView pageNext = ViewBindings.findChildViewById(rootView, id);
      if (pageNext == null) {
        break missingId;
      }

      id = R.id.page_pre;
      AppCompatImageView pagePre = ViewBindings.findChildViewById(rootView, id);
      if (pagePre == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FloatingWebBinding((FrameLayout) rootView, floatingWebview, menu, pageNext,
          pagePre, progressBar);
    }
    // Only a break leads here; the ID becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
