/*
 * Binds the layout_about layout to a holder whose root is a RelativeLayout. It exposes ten
 * children: six TextViews, two nested RelativeLayouts and one ImageView. Either inflate overload
 * creates the tree and passes it to bind. bind resolves the children in field order and either
 * returns a complete holder or throws for the first ID it cannot find. Every exposed field is
 * final and non-null, so a holder that was built has all ten views.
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

public final class LayoutAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutColon;

  @NonNull
  public final TextView aboutColonSecond;

  @NonNull
  public final RelativeLayout aboutSoftwareCon;

  @NonNull
  public final RelativeLayout layoutAboutActivating;

  @NonNull
  public final ImageView layoutAboutActivatingIv;

  @NonNull
  public final TextView layoutAboutConfirm;

  @NonNull
  public final TextView layoutAboutSoftwareName;

  @NonNull
  public final TextView layoutAboutTop;

  @NonNull
  public final TextView layoutAboutVersion;

  @NonNull
  public final TextView popAboutVersionName;

  private LayoutAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutColon,
      @NonNull TextView aboutColonSecond, @NonNull RelativeLayout aboutSoftwareCon,
      @NonNull RelativeLayout layoutAboutActivating, @NonNull ImageView layoutAboutActivatingIv,
      @NonNull TextView layoutAboutConfirm, @NonNull TextView layoutAboutSoftwareName,
      @NonNull TextView layoutAboutTop, @NonNull TextView layoutAboutVersion,
      @NonNull TextView popAboutVersionName) {
    this.rootView = rootView;
    this.aboutColon = aboutColon;
    this.aboutColonSecond = aboutColonSecond;
    this.aboutSoftwareCon = aboutSoftwareCon;
    this.layoutAboutActivating = layoutAboutActivating;
    this.layoutAboutActivatingIv = layoutAboutActivatingIv;
    this.layoutAboutConfirm = layoutAboutConfirm;
    this.layoutAboutSoftwareName = layoutAboutSoftwareName;
    this.layoutAboutTop = layoutAboutTop;
    this.layoutAboutVersion = layoutAboutVersion;
    this.popAboutVersionName = popAboutVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot to a hierarchy if the
    // view is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the new root but is never attached by the inflater
    // itself. addView below does that only on request, so passing true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.layout_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id still
    // holding the ID that was being searched.
    missingId: {
      id = R.id.about_colon;
      // findChildViewById returns a type inferred from this assignment. A view that has the ID but
      // is not a TextView therefore fails with ClassCastException, not with the missing-view
      // error.
      TextView aboutColon = ViewBindings.findChildViewById(rootView, id);
      if (aboutColon == null) {
        break missingId;
      }

      id = R.id.about_colon_second;
      TextView aboutColonSecond = ViewBindings.findChildViewById(rootView, id);
      if (aboutColonSecond == null) {
        break missingId;
      }

      id = R.id.about_software_con;
      // Lookups search the root's descendants, so views nested inside this RelativeLayout are
      // still found directly from rootView below.
      RelativeLayout aboutSoftwareCon = ViewBindings.findChildViewById(rootView, id);
      if (aboutSoftwareCon == null) {
        break missingId;
      }

      id = R.id.layout_about_activating;
      RelativeLayout layoutAboutActivating = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutActivating == null) {
        break missingId;
      }

      id = R.id.layout_about_activating_iv;
      ImageView layoutAboutActivatingIv = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutActivatingIv == null) {
        break missingId;
      }

      id = R.id.layout_about_confirm;
      TextView layoutAboutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutConfirm == null) {
        break missingId;
      }

      id = R.id.layout_about_software_name;
      TextView layoutAboutSoftwareName = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutSoftwareName == null) {
        break missingId;
      }

      id = R.id.layout_about_top;
      TextView layoutAboutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutTop == null) {
        break missingId;
      }

      id = R.id.layout_about_version;
      TextView layoutAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutVersion == null) {
        break missingId;
      }

      // The last of the ten lookups, using the ID exactly as named. Only if this also succeeds
      // does control leave the block by return instead of break.
      id = R.id.pop_about_versionName;
      TextView popAboutVersionName = ViewBindings.findChildViewById(rootView, id);
      if (popAboutVersionName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout, even though every
      // child was found.
      return new LayoutAboutBinding((RelativeLayout) rootView, aboutColon, aboutColonSecond,
          aboutSoftwareCon, layoutAboutActivating, layoutAboutActivatingIv, layoutAboutConfirm,
          layoutAboutSoftwareName, layoutAboutTop, layoutAboutVersion, popAboutVersionName);
    }
    // If, say, only layout_about_version were absent, id would hold that ID here and
    // popAboutVersionName would never be searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
