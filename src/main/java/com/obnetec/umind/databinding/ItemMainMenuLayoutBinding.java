/*
 * Binds a main menu item layout: a ConstraintLayout root with an icon and a scrolling text view of
 * type MarqueeTextView. inflate creates the tree and passes it to bind. bind resolves icon and
 * text by id and throws at the first absent one. Typed lookups mean the views under those ids must
 * be of the declared classes.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;
import com.github.cm.marqueetextview.MarqueeTextView;

public final class ItemMainMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MarqueeTextView text;

  private ItemMainMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull MarqueeTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching is done by hand below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_main_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMenuLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      // findChildViewById is generic, so the cast happens at this assignment; a view with id text
      // that is not a MarqueeTextView throws ClassCastException.
      MarqueeTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout.
      return new ItemMainMenuLayoutBinding((ConstraintLayout) rootView, icon, text);
    }
    // With icon found but text absent, id is R.id.text when the resource name is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
