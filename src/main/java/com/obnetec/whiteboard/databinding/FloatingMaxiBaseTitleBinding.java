/*
 * Holds typed references to the views of the floating_maxi_base_title layout so callers reach them
 * without their own ID lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds twelve required children by ID, stops with an error naming the first one
 * absent, and passes them to the private constructor. The root LinearLayout is stored twice:
 * privately as rootView for getRoot, and publicly as titleTop. Every field is final and set once,
 * so a binding stays tied to the tree it was built from.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FloatingMaxiBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ai;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ShapeableImageView closeTitle;

  @NonNull
  public final ShapeableImageView custom;

  @NonNull
  public final ShapeableImageView cut;

  @NonNull
  public final ShapeableImageView left;

  @NonNull
  public final ShapeableImageView maximize;

  @NonNull
  public final ShapeableImageView middle;

  @NonNull
  public final ShapeableImageView minimize;

  /**
   * Typed as plain View, so bind accepts a view of any class under the placeholder ID.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final ShapeableImageView qrCode;

  @NonNull
  public final ShapeableImageView right;

  /**
   * Not found by ID: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout titleTop;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FloatingMaxiBaseTitleBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ai,
      @NonNull TextView caption, @NonNull ShapeableImageView closeTitle,
      @NonNull ShapeableImageView custom, @NonNull ShapeableImageView cut,
      @NonNull ShapeableImageView left, @NonNull ShapeableImageView maximize,
      @NonNull ShapeableImageView middle, @NonNull ShapeableImageView minimize,
      @NonNull View placeholder, @NonNull ShapeableImageView qrCode,
      @NonNull ShapeableImageView right, @NonNull LinearLayout titleTop) {
    this.rootView = rootView;
    this.ai = ai;
    this.caption = caption;
    this.closeTitle = closeTitle;
    this.custom = custom;
    this.cut = cut;
    this.left = left;
    this.maximize = maximize;
    this.middle = middle;
    this.minimize = minimize;
    this.placeholder = placeholder;
    this.qrCode = qrCode;
    this.right = right;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static FloatingMaxiBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand only when
   * attachToParent is true. Passing parent still lets the inflater build LayoutParams for the
   * root. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FloatingMaxiBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_maxi_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all twelve IDs among its descendants; otherwise bind
   * throws a NullPointerException naming a missing ID.
   */
  @NonNull
  public static FloatingMaxiBaseTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    // The labeled block is the single exit for every failed lookup. id is set before each lookup,
    // so after a break it still holds the ID that failed. Lookups run in the listed order: with
    // caption and cut both missing, the message names only caption.
    missingId: {
      id = R.id.ai;
      ShapeableImageView ai = ViewBindings.findChildViewById(rootView, id);
      if (ai == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.close_title;
      ShapeableImageView closeTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeTitle == null) {
        break missingId;
      }

      id = R.id.custom;
      ShapeableImageView custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.cut;
      ShapeableImageView cut = ViewBindings.findChildViewById(rootView, id);
      if (cut == null) {
        break missingId;
      }

      id = R.id.left;
      ShapeableImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.maximize;
      ShapeableImageView maximize = ViewBindings.findChildViewById(rootView, id);
      if (maximize == null) {
        break missingId;
      }

      id = R.id.middle;
      ShapeableImageView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.minimize;
      ShapeableImageView minimize = ViewBindings.findChildViewById(rootView, id);
      if (minimize == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ShapeableImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.right;
      ShapeableImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The root doubles as titleTop, so it is cast rather than searched for among the children.
      LinearLayout titleTop = (LinearLayout) rootView;

      return new FloatingMaxiBaseTitleBinding((LinearLayout) rootView, ai, caption, closeTitle,
          custom, cut, left, maximize, middle, minimize, placeholder, qrCode, right, titleTop);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
