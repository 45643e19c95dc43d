/*
 * Binds the pop_window_about layout, whose RelativeLayout root is exposed both as getRoot and as
 * layoutAboutRlt. It also holds seven text views and one image view found by id. Callers inflate
 * through either overload or call bind on an existing view, and both routes end in bind. bind
 * checks each id in a fixed order and stops at the first absent one. The constructor therefore
 * receives only views that were all found.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class PopWindowAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView about;

  /**
   * Refers to the same object as rootView, because bind fills it with the root itself rather than
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout layoutAboutRlt;

  @NonNull
  public final TextView lytAboutCompanyTv;

  @NonNull
  public final ImageView lytAboutLogoIv;

  @NonNull
  public final TextView lytAboutNumberTv;

  @NonNull
  public final TextView lytAboutOfficialWebsiteTv;

  @NonNull
  public final TextView lytAboutSoftwareNameTv;

  @NonNull
  public final TextView lytAboutVersionTv;

  @NonNull
  public final TextView lytAboutWebsiteTv;

  /**
   * Takes ten views in the order bind collects them, with the root passed twice: once as rootView
   * and once as layoutAboutRlt.
   */
  private PopWindowAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView about,
      @NonNull RelativeLayout layoutAboutRlt, @NonNull TextView lytAboutCompanyTv,
      @NonNull ImageView lytAboutLogoIv, @NonNull TextView lytAboutNumberTv,
      @NonNull TextView lytAboutOfficialWebsiteTv, @NonNull TextView lytAboutSoftwareNameTv,
      @NonNull TextView lytAboutVersionTv, @NonNull TextView lytAboutWebsiteTv) {
    this.rootView = rootView;
    this.about = about;
    this.layoutAboutRlt = layoutAboutRlt;
    this.lytAboutCompanyTv = lytAboutCompanyTv;
    this.lytAboutLogoIv = lytAboutLogoIv;
    this.lytAboutNumberTv = lytAboutNumberTv;
    this.lytAboutOfficialWebsiteTv = lytAboutOfficialWebsiteTv;
    this.lytAboutSoftwareNameTv = lytAboutSoftwareNameTv;
    this.lytAboutVersionTv = lytAboutVersionTv;
    this.lytAboutWebsiteTv = lytAboutWebsiteTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root's layout attributes unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It gets the view through addView on the next line
    // when attachToParent is true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.pop_window_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of the lookups below sets which id is reported. If both about and
      // lyt_about_logo_iv were absent, the break happens at about, so only that name appears in
      // the message.
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // This step has no lookup and no null check, so it can never be the cause of a missing-view
      // exception. The root must be a RelativeLayout, or this cast throws ClassCastException
      // before any later lookup runs.
      RelativeLayout layoutAboutRlt = (RelativeLayout) rootView;

      id = R.id.lyt_about_company_tv;
      TextView lytAboutCompanyTv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutCompanyTv == null) {
        break missingId;
      }

      id = R.id.lyt_about_logo_iv;
      ImageView lytAboutLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutLogoIv == null) {
        break missingId;
      }

      id = R.id.lyt_about_number_tv;
      TextView lytAboutNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutNumberTv == null) {
        break missingId;
      }

      id = R.id.lyt_about_official_website_tv;
      TextView lytAboutOfficialWebsiteTv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutOfficialWebsiteTv == null) {
        break missingId;
      }

      id = R.id.lyt_about_software_name_tv;
      TextView lytAboutSoftwareNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutSoftwareNameTv == null) {
        break missingId;
      }

      id = R.id.lyt_about_version_tv;
      TextView lytAboutVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutVersionTv == null) {
        break missingId;
      }

      // This is the last check. Reaching the return means all seven child lookups returned views.
      id = R.id.lyt_about_website_tv;
      TextView lytAboutWebsiteTv = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutWebsiteTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. The result is the same object stored in
      // layoutAboutRlt.
      return new PopWindowAboutBinding((RelativeLayout) rootView, about, layoutAboutRlt,
          lytAboutCompanyTv, lytAboutLogoIv, lytAboutNumberTv, lytAboutOfficialWebsiteTv,
          lytAboutSoftwareNameTv, lytAboutVersionTv, lytAboutWebsiteTv);
    }
    // id still holds the value set just before the failed lookup. getResourceName expands it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
