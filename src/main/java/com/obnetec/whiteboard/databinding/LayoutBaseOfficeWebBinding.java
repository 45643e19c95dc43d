/*
 * Binds the office web layout, a ConstraintLayout holding a web view, a progress bar, top and
 * bottom bars, a drag handle, an exit button and a Flow helper, to typed fields. The inflate
 * methods create the tree and pass it to bind. bind checks the seven children by id, in the order
 * of the field list, and stops at the first one it can't find. A binding is built only when all
 * seven are present, so callers may use every field without null checks.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutBaseOfficeWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so only plain View methods are reachable through this field without a
   * cast.
   */
  @NonNull
  public final View bottomBar;

  @NonNull
  public final AppCompatImageView dragView;

  @NonNull
  public final ImageFilterView exit;

  /**
   * Flow is a ConstraintLayout helper, yet bind finds it by id like any other child and treats it
   * as required.
   */
  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topBar;

  @NonNull
  public final WebView webView;

  private LayoutBaseOfficeWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull AppCompatImageView dragView, @NonNull ImageFilterView exit,
      @NonNull Flow flowLayout, @NonNull ProgressBar progressBar, @NonNull View topBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.dragView = dragView;
    this.exit = exit;
    this.flowLayout = flowLayout;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseOfficeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseOfficeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params on the root; attachToParent true with
    // a null parent ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_base_office_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseOfficeWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in a fixed order, bottom_bar through web_view; for example, if only
    // progress_bar and web_view are missing, the error names progress_bar, since web_view is never
    // searched.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.drag_view;
      AppCompatImageView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageFilterView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      Flow flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException if the root is of another type.
      return new LayoutBaseOfficeWebBinding((ConstraintLayout) rootView, bottomBar, dragView, exit,
          flowLayout, progressBar, topBar, webView);
    }
    // id still holds the failed lookup's id, which getResourceName turns into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
