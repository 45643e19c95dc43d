/*
 * Binds the courseware dialog layout, whose FrameLayout root holds a status view and a courseware
 * list web view, to typed fields. The inflate methods produce the tree and pass it to bind. Only
 * the status view and the web view are looked up by id; the root itself fills containerViewPop.
 * bind either returns a binding with all fields set or throws, naming the first missing child.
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
import com.obnetec.whiteboard.ui.courseware.view.CoursewareListWebView;
import com.obnetec.whiteboard.ui.widget.view.StatusView;

public final class LayoutCoursewareDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as the root, so changes made through it are changes to getRoot().
   */
  @NonNull
  public final FrameLayout containerViewPop;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final CoursewareListWebView webView;

  private LayoutCoursewareDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerViewPop, @NonNull StatusView statusView,
      @NonNull CoursewareListWebView webView) {
    this.rootView = rootView;
    this.containerViewPop = containerViewPop;
    this.statusView = statusView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoursewareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoursewareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_courseware_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursewareDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast rather than by lookup, so this field can never be reported
      // missing; a root that isn't a FrameLayout throws ClassCastException here.
      FrameLayout containerViewPop = (FrameLayout) rootView;

      // The status view is checked before the web view, so when both are absent the error names
      // status_view.
      id = R.id.status_view;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.web_view;
      CoursewareListWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new LayoutCoursewareDialogBinding((FrameLayout) rootView, containerViewPop, statusView,
          webView);
    }
    // Only a failed lookup reaches here, with id left on the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
