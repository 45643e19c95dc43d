/*
 * Binds the pop-up menu layout, a LinearLayout root holding thirty required views, so callers can
 * reach each menu entry by field. The names form ten entries (about, cloud, email, export, mail,
 * open, qr, quit, save, setting), each with a LinearLayout container, an AppCompatImageView and an
 * AppCompatTextView. The qr entry breaks the naming, with llQr as its container and qr as its
 * image. inflate builds the view tree and passes it to bind, which looks up all thirty views,
 * fails on the first absent one, and only then calls the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Holds no state beyond the views; all fields are final, all are public except the root, and all
 * are non-null once construction completes.
 */
public final class LayoutUmingMenuPopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the about entry; its icon and label are imgAbout and tvAbout.
   */
  @NonNull
  public final LinearLayout about;

  @NonNull
  public final LinearLayout cloud;

  /**
   * email and mail are separate IDs and separate views, and bind requires both.
   */
  @NonNull
  public final LinearLayout email;

  @NonNull
  public final LinearLayout export;

  /**
   * The icons imgAbout to imgSetting cover nine entries; the QR icon is the separate qr field.
   */
  @NonNull
  public final AppCompatImageView imgAbout;

  @NonNull
  public final AppCompatImageView imgCloud;

  @NonNull
  public final AppCompatImageView imgEmail;

  @NonNull
  public final AppCompatImageView imgExport;

  @NonNull
  public final AppCompatImageView imgMail;

  @NonNull
  public final AppCompatImageView imgOpen;

  @NonNull
  public final AppCompatImageView imgQuit;

  @NonNull
  public final AppCompatImageView imgSave;

  @NonNull
  public final AppCompatImageView imgSetting;

  /**
   * Container of the QR entry; the plain name qr belongs to its image view below.
   */
  @NonNull
  public final LinearLayout llQr;

  @NonNull
  public final LinearLayout mail;

  @NonNull
  public final LinearLayout open;

  /**
   * Image view of the QR entry, the one icon not named with the img prefix.
   */
  @NonNull
  public final AppCompatImageView qr;

  @NonNull
  public final LinearLayout quit;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout setting;

  /**
   * The text views follow the same entry order as the containers and icons; tvQr pairs with llQr
   * and qr.
   */
  @NonNull
  public final AppCompatTextView tvAbout;

  @NonNull
  public final AppCompatTextView tvCloud;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvMail;

  @NonNull
  public final AppCompatTextView tvOpen;

  @NonNull
  public final AppCompatTextView tvQr;

  @NonNull
  public final AppCompatTextView tvQuit;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvSetting;

  /**
   * Thirty of the thirty-one parameters share one of three types, so swapping two same-typed
   * arguments here or at the call in bind still compiles and silently binds the wrong view. Keep
   * the order identical in both places.
   */
  private LayoutUmingMenuPopViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout about,
      @NonNull LinearLayout cloud, @NonNull LinearLayout email, @NonNull LinearLayout export,
      @NonNull AppCompatImageView imgAbout, @NonNull AppCompatImageView imgCloud,
      @NonNull AppCompatImageView imgEmail, @NonNull AppCompatImageView imgExport,
      @NonNull AppCompatImageView imgMail, @NonNull AppCompatImageView imgOpen,
      @NonNull AppCompatImageView imgQuit, @NonNull AppCompatImageView imgSave,
      @NonNull AppCompatImageView imgSetting, @NonNull LinearLayout llQr, @NonNull LinearLayout mail,
      @NonNull LinearLayout open, @NonNull AppCompatImageView qr, @NonNull LinearLayout quit,
      @NonNull LinearLayout save, @NonNull LinearLayout setting, @NonNull AppCompatTextView tvAbout,
      @NonNull AppCompatTextView tvCloud, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvExport, @NonNull AppCompatTextView tvMail,
      @NonNull AppCompatTextView tvOpen, @NonNull AppCompatTextView tvQr,
      @NonNull AppCompatTextView tvQuit, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvSetting) {
    // Plain field copies; no view is modified and no listener is added during construction.
    this.rootView = rootView;
    this.about = about;
    this.cloud = cloud;
    this.email = email;
    this.export = export;
    this.imgAbout = imgAbout;
    this.imgCloud = imgCloud;
    this.imgEmail = imgEmail;
    this.imgExport = imgExport;
    this.imgMail = imgMail;
    this.imgOpen = imgOpen;
    this.imgQuit = imgQuit;
    this.imgSave = imgSave;
    this.imgSetting = imgSetting;
    this.llQr = llQr;
    this.mail = mail;
    this.open = open;
    this.qr = qr;
    this.quit = quit;
    this.save = save;
    this.setting = setting;
    this.tvAbout = tvAbout;
    this.tvCloud = tvCloud;
    this.tvEmail = tvEmail;
    this.tvExport = tvExport;
    this.tvMail = tvMail;
    this.tvOpen = tvOpen;
    this.tvQr = tvQr;
    this.tvQuit = tvQuit;
    this.tvSave = tvSave;
    this.tvSetting = tvSetting;
  }

  /**
   * Returns the view bind received, which is the layout root produced by inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmingMenuPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmingMenuPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so inflate returns the layout root; with true it would return the
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_uming_menu_pop_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root view of this layout, not a parent; for a view inflated elsewhere, pass that
   * view itself.
   */
  @NonNull
  public static LayoutUmingMenuPopViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // IDs are checked in alphabetical order: containers, img_ IDs, ll_qr, then the remaining
      // containers and qr, then tv_ IDs. For example, with tv_qr and img_mail both missing,
      // img_mail is reported because it is checked first.
      id = R.id.about;
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.cloud;
      LinearLayout cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.export;
      LinearLayout export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.img_about;
      AppCompatImageView imgAbout = ViewBindings.findChildViewById(rootView, id);
      if (imgAbout == null) {
        break missingId;
      }

      id = R.id.img_cloud;
      AppCompatImageView imgCloud = ViewBindings.findChildViewById(rootView, id);
      if (imgCloud == null) {
        break missingId;
      }

      id = R.id.img_email;
      AppCompatImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.img_export;
      AppCompatImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.img_mail;
      AppCompatImageView imgMail = ViewBindings.findChildViewById(rootView, id);
      if (imgMail == null) {
        break missingId;
      }

      id = R.id.img_open;
      AppCompatImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.img_quit;
      AppCompatImageView imgQuit = ViewBindings.findChildViewById(rootView, id);
      if (imgQuit == null) {
        break missingId;
      }

      id = R.id.img_save;
      AppCompatImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.img_setting;
      AppCompatImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      // ll_qr is checked between img_setting and mail, so its failure is reported before any
      // missing mail, open or qr view.
      id = R.id.ll_qr;
      LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      id = R.id.mail;
      LinearLayout mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.open;
      LinearLayout open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.qr;
      AppCompatImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.quit;
      LinearLayout quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.save;
      LinearLayout save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tv_about;
      AppCompatTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      AppCompatTextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_export;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      AppCompatTextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_open;
      AppCompatTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_qr;
      AppCompatTextView tvQr = ViewBindings.findChildViewById(rootView, id);
      if (tvQr == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Runs only after all thirty lookups succeed; the root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new LayoutUmingMenuPopViewBinding((LinearLayout) rootView, about, cloud, email, export,
          imgAbout, imgCloud, imgEmail, imgExport, imgMail, imgOpen, imgQuit, imgSave, imgSetting,
          llQr, mail, open, qr, quit, save, setting, tvAbout, tvCloud, tvEmail, tvExport, tvMail,
          tvOpen, tvQr, tvQuit, tvSave, tvSetting);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // with no resource would make this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the ID name, not a null return; bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
