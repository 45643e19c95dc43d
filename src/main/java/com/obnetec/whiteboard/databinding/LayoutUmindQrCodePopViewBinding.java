/*
 * Binds the qr_code_pop layout, a ConstraintLayout with two image views and two text views for all
 * pages and target page. Both inflate overloads build the tree from
 * R.layout.layout_umind_qr_code_pop_view and hand it to bind. bind checks the four ids in
 * declaration order and either returns an instance of final fields or throws a
 * NullPointerException naming the first absent id.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindQrCodePopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imgAllPage and imgTargetPage are looked up first, so when an image id and a text id are both
   * absent, the image id is the one reported.
   */
  @NonNull
  public final AppCompatImageView imgAllPage;

  @NonNull
  public final AppCompatImageView imgTargetPage;

  @NonNull
  public final AppCompatTextView tvAllPage;

  @NonNull
  public final AppCompatTextView tvTargetPage;

  private LayoutUmindQrCodePopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAllPage, @NonNull AppCompatImageView imgTargetPage,
      @NonNull AppCompatTextView tvAllPage, @NonNull AppCompatTextView tvTargetPage) {
    this.rootView = rootView;
    this.imgAllPage = imgAllPage;
    this.imgTargetPage = imgTargetPage;
    this.tvAllPage = tvAllPage;
    this.tvTargetPage = tvTargetPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindQrCodePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindQrCodePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches the root before
    // bind runs, so it stays attached even if bind throws.
    View root = inflater.inflate(R.layout.layout_umind_qr_code_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindQrCodePopViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.img_all_page;
      AppCompatImageView imgAllPage = ViewBindings.findChildViewById(rootView, id);
      if (imgAllPage == null) {
        break missingId;
      }

      id = R.id.img_target_page;
      AppCompatImageView imgTargetPage = ViewBindings.findChildViewById(rootView, id);
      if (imgTargetPage == null) {
        break missingId;
      }

      id = R.id.tv_all_page;
      AppCompatTextView tvAllPage = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPage == null) {
        break missingId;
      }

      id = R.id.tv_target_page;
      AppCompatTextView tvTargetPage = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPage == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutUmindQrCodePopViewBinding((ConstraintLayout) rootView, imgAllPage,
          imgTargetPage, tvAllPage, tvTargetPage);
    }
    // getResourceName gives the full name, for example ending in id/tv_target_page when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
