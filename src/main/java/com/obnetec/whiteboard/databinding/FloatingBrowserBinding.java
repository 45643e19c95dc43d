/*
 * Wraps the browser window's layout: the web view, a URL edit bar with its text field and buttons,
 * an engine icon and engine list, navigation, refresh and search buttons, a menu, and two progress
 * indicators. inflate builds the layout, uses the given parent only as a source of layout params,
 * optionally attaches the result, then passes the root to bind. bind looks up fifteen children in
 * a fixed order and builds the binding only when every one exists. The first missing child stops
 * the search, and its id goes into the thrown exception. The root must be a ConstraintLayout.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.browser.BrowserWebView;

public final class FloatingBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's BrowserWebView, so the view under browser_webview in the layout must be
   * that class or a subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BrowserWebView browserWebview;

  @NonNull
  public final LinearLayout editBar;

  @NonNull
  public final AppCompatImageView enginIc;

  @NonNull
  public final RecyclerView enginList;

  @NonNull
  public final AppCompatTextView enter;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final AppCompatImageView inputFromPhone;

  @NonNull
  public final ImageView ivEditTextUrl;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final AppCompatImageView pageNext;

  @NonNull
  public final AppCompatImageView pagePre;

  /**
   * progress_bar and progress_ring are separate required views of the same type, and bind fails if
   * either id is absent.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final AppCompatImageView refreshBtn;

  @NonNull
  public final AppCompatImageView search;

  /**
   * Only assigns; bind has already ensured that none of the arguments is null.
   */
  private FloatingBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrowserWebView browserWebview, @NonNull LinearLayout editBar,
      @NonNull AppCompatImageView enginIc, @NonNull RecyclerView enginList,
      @NonNull AppCompatTextView enter, @NonNull EditText etUrl,
      @NonNull AppCompatImageView inputFromPhone, @NonNull ImageView ivEditTextUrl,
      @NonNull LinearLayout menu, @NonNull AppCompatImageView pageNext,
      @NonNull AppCompatImageView pagePre, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressRing, @NonNull AppCompatImageView refreshBtn,
      @NonNull AppCompatImageView search) {
    this.rootView = rootView;
    this.browserWebview = browserWebview;
    this.editBar = editBar;
    this.enginIc = enginIc;
    this.enginList = enginList;
    this.enter = enter;
    this.etUrl = etUrl;
    this.inputFromPhone = inputFromPhone;
    this.ivEditTextUrl = ivEditTextUrl;
    this.menu = menu;
    this.pageNext = pageNext;
    this.pagePre = pagePre;
    this.progressBar = progressBar;
    this.progressRing = progressRing;
    this.refreshBtn = refreshBtn;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the call returns the layout root. Passing true
    // would return the parent instead, and bind would then search the parent's tree.
    View root = inflater.inflate(R.layout.floating_browser, parent, false);
    // attachToParent requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingBrowserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so on any break it holds the id of the missing view.
    // For example, if edit_bar is absent, the search stops after two lookups and the message names
    // edit_bar.
    missingId: {
      id = R.id.browser_webview;
      BrowserWebView browserWebview = ViewBindings.findChildViewById(rootView, id);
      if (browserWebview == null) {
        break missingId;
      }

      id = R.id.edit_bar;
      LinearLayout editBar = ViewBindings.findChildViewById(rootView, id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.engin_ic;
      AppCompatImageView enginIc = ViewBindings.findChildViewById(rootView, id);
      if (enginIc == null) {
        break missingId;
      }

      id = R.id.engin_list;
      RecyclerView enginList = ViewBindings.findChildViewById(rootView, id);
      if (enginList == null) {
        break missingId;
      }

      id = R.id.enter;
      AppCompatTextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.input_from_phone;
      AppCompatImageView inputFromPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputFromPhone == null) {
        break missingId;
      }

      id = R.id.iv_edit_text_url;
      ImageView ivEditTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTextUrl == null) {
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

      id = R.id.progress_ring;
      ProgressBar progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      AppCompatImageView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FloatingBrowserBinding((ConstraintLayout) rootView, browserWebview, editBar,
          enginIc, enginList, enter, etUrl, inputFromPhone, ivEditTextUrl, menu, pageNext, pagePre,
          progressBar, progressRing, refreshBtn, search);
    }
    // The message carries the full resource name, for example "com.obnetec.whiteboard:id/search".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with null fields, keeps the @NonNull promise
    // on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
