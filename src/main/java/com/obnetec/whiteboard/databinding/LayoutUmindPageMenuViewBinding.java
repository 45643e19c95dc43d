/*
 * Holds typed references to the views of the layout_umind_page_menu_view layout. Each inflate
 * overload builds the view tree and passes it to bind, which looks up every required child by ID
 * and hands them all to the private constructor. If any child is absent, bind throws instead of
 * returning. So once an instance exists, every public field is set, and callers reach the whole
 * menu through getRoot and each control through its final field.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Instances can be created only through bind, because the constructor is private and bind is the
 * single place that calls it.
 */
public final class LayoutUmindPageMenuViewBinding implements ViewBinding {
  /**
   * This is the same object as the public root field: both come from casting the view that was
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgListPage;

  @NonNull
  public final AppCompatImageView imgNewPage;

  @NonNull
  public final AppCompatImageView imgNextPage;

  @NonNull
  public final AppCompatImageView imgPrevPage;

  @NonNull
  public final LinearLayout llListPage;

  @NonNull
  public final LinearLayout llNewPage;

  @NonNull
  public final LinearLayout llNextPage;

  @NonNull
  public final LinearLayout llPageInfo;

  @NonNull
  public final LinearLayout llPrevPage;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references. Here it is looked up
   * like any other child, so the layout must carry the menu_right ID.
   */
  @NonNull
  public final Flow menuRight;

  @NonNull
  public final AppCompatTextView nextPageDouble;

  @NonNull
  public final AppCompatTextView pageInfo;

  @NonNull
  public final AppCompatTextView pageInfoScale;

  @NonNull
  public final AppCompatTextView prevPageDouble;

  /**
   * Unlike the other fields, this is not found by a child search. bind casts the bound view
   * itself, so root == rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvListPage;

  @NonNull
  public final AppCompatTextView tvNextPage;

  @NonNull
  public final AppCompatTextView tvPrevPage;

  /**
   * The constructor only stores references. Every lookup and null check has already happened in
   * bind before it runs.
   */
  private LayoutUmindPageMenuViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgListPage, @NonNull AppCompatImageView imgNewPage,
      @NonNull AppCompatImageView imgNextPage, @NonNull AppCompatImageView imgPrevPage,
      @NonNull LinearLayout llListPage, @NonNull LinearLayout llNewPage,
      @NonNull LinearLayout llNextPage, @NonNull LinearLayout llPageInfo,
      @NonNull LinearLayout llPrevPage, @NonNull Flow menuRight,
      @NonNull AppCompatTextView nextPageDouble, @NonNull AppCompatTextView pageInfo,
      @NonNull AppCompatTextView pageInfoScale, @NonNull AppCompatTextView prevPageDouble,
      @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvListPage,
      @NonNull AppCompatTextView tvNextPage, @NonNull AppCompatTextView tvPrevPage) {
    this.rootView = rootView;
    this.imgListPage = imgListPage;
    this.imgNewPage = imgNewPage;
    this.imgNextPage = imgNextPage;
    this.imgPrevPage = imgPrevPage;
    this.llListPage = llListPage;
    this.llNewPage = llNewPage;
    this.llNextPage = llNextPage;
    this.llPageInfo = llPageInfo;
    this.llPrevPage = llPrevPage;
    this.menuRight = menuRight;
    this.nextPageDouble = nextPageDouble;
    this.pageInfo = pageInfo;
    this.pageInfoScale = pageInfoScale;
    this.prevPageDouble = prevPageDouble;
    this.root = root;
    this.tvListPage = tvListPage;
    this.tvNextPage = tvNextPage;
    this.tvPrevPage = tvPrevPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindPageMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindPageMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent only supplies layout params here, and
    // attaching happens separately below. When attachToParent is true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_umind_page_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindPageMenuViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the view that was not found,
    // which is why each assignment comes before its lookup.
    int id;
    // A break leaves this block, skips the return and falls through to the throw below. The
    // lookups run in field order, so only the first absent view is reported. For example, if both
    // img_new_page and tv_list_page are missing, the error names img_new_page.
    missingId: {
      id = R.id.img_list_page;
      AppCompatImageView imgListPage = ViewBindings.findChildViewById(rootView, id);
      if (imgListPage == null) {
        break missingId;
      }

      id = R.id.img_new_page;
      AppCompatImageView imgNewPage = ViewBindings.findChildViewById(rootView, id);
      if (imgNewPage == null) {
        break missingId;
      }

      id = R.id.img_next_page;
      AppCompatImageView imgNextPage = ViewBindings.findChildViewById(rootView, id);
      if (imgNextPage == null) {
        break missingId;
      }

      id = R.id.img_prev_page;
      AppCompatImageView imgPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (imgPrevPage == null) {
        break missingId;
      }

      id = R.id.ll_list_page;
      LinearLayout llListPage = ViewBindings.findChildViewById(rootView, id);
      if (llListPage == null) {
        break missingId;
      }

      id = R.id.ll_new_page;
      LinearLayout llNewPage = ViewBindings.findChildViewById(rootView, id);
      if (llNewPage == null) {
        break missingId;
      }

      id = R.id.ll_next_page;
      LinearLayout llNextPage = ViewBindings.findChildViewById(rootView, id);
      if (llNextPage == null) {
        break missingId;
      }

      id = R.id.ll_page_info;
      LinearLayout llPageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPageInfo == null) {
        break missingId;
      }

      id = R.id.ll_prev_page;
      LinearLayout llPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (llPrevPage == null) {
        break missingId;
      }

      id = R.id.menu_right;
      Flow menuRight = ViewBindings.findChildViewById(rootView, id);
      if (menuRight == null) {
        break missingId;
      }

      id = R.id.next_page_double;
      AppCompatTextView nextPageDouble = ViewBindings.findChildViewById(rootView, id);
      if (nextPageDouble == null) {
        break missingId;
      }

      id = R.id.page_info;
      AppCompatTextView pageInfo = ViewBindings.findChildViewById(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.page_info_scale;
      AppCompatTextView pageInfoScale = ViewBindings.findChildViewById(rootView, id);
      if (pageInfoScale == null) {
        break missingId;
      }

      id = R.id.prev_page_double;
      AppCompatTextView prevPageDouble = ViewBindings.findChildViewById(rootView, id);
      if (prevPageDouble == null) {
        break missingId;
      }

      // This is a cast, not a lookup. If the bound view is not a ConstraintLayout, a
      // ClassCastException is thrown here instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_list_page;
      AppCompatTextView tvListPage = ViewBindings.findChildViewById(rootView, id);
      if (tvListPage == null) {
        break missingId;
      }

      id = R.id.tv_next_page;
      AppCompatTextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      id = R.id.tv_prev_page;
      AppCompatTextView tvPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevPage == null) {
        break missingId;
      }

      // The same cast is repeated for rootView, so the private field and the public root field end
      // up as one object.
      return new LayoutUmindPageMenuViewBinding((ConstraintLayout) rootView, imgListPage, imgNewPage,
          imgNextPage, imgPrevPage, llListPage, llNewPage, llNextPage, llPageInfo, llPrevPage,
          menuRight, nextPageDouble, pageInfo, pageInfoScale, prevPageDouble, root, tvListPage,
          tvNextPage, tvPrevPage);
    }
    // Turns the numeric ID into its resource name, such as com.obnetec.whiteboard:id/tv_prev_page,
    // so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break, with id still holding the failed lookup's ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
