/*
 * Binds the layout_umind_page_mian_pop_view layout. inflate builds the view tree and passes it to
 * bind, which finds the btn_del, btn_switch and list_page children and hands them to the private
 * constructor. If one is absent, bind throws and names the first missing view. A returned instance
 * therefore has all three fields set, and getRoot gives back the ConstraintLayout the lookups were
 * made under.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindPageMianPopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnSwitch;

  /**
   * Only the view itself is bound here. A RecyclerView shows no items until a layout manager and
   * an adapter are attached elsewhere.
   */
  @NonNull
  public final RecyclerView listPage;

  private LayoutUmindPageMianPopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDel, @NonNull AppCompatImageView btnSwitch,
      @NonNull RecyclerView listPage) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnSwitch = btnSwitch;
    this.listPage = listPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUmindPageMianPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUmindPageMianPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate, parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_umind_page_mian_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUmindPageMianPopViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_del, btn_switch, list_page. id is set before each one, so a
    // break leaves the missing view's ID in it.
    missingId: {
      id = R.id.btn_del;
      AppCompatImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      AppCompatImageView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.list_page;
      RecyclerView listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new LayoutUmindPageMianPopViewBinding((ConstraintLayout) rootView, btnDel, btnSwitch,
          listPage);
    }
    // Turns the numeric id into its resource name so the message identifies which of the three
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
