/*
 * Gives typed, direct access to the item_translation_choose_lang layout: a root ConstraintLayout
 * plus a Flow, a status image and a name text. Both inflate overloads build the view tree and hand
 * it to bind. bind looks up each child once and builds the holder, so callers never search by ID
 * themselves. bind can also be called on a view that was inflated some other way.
 */
package com.obnetec.umind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.umind.R;

public final class ItemTranslationChooseLangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatTextView name;

  private ItemTranslationChooseLangBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowView, @NonNull AppCompatImageView ivStatus, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.ivStatus = ivStatus;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslationChooseLangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater ignores the layout params declared on the XML root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslationChooseLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params that fit it. Attaching is
    // left to the explicit addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_translation_choose_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslationChooseLangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first missing
    // view. For example, if flow_view is found but iv_status is not, the message names iv_status
    // and name is never searched.
    missingId: {
      id = R.id.flow_view;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast needs the bound view to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all three children have been found.
      return new ItemTranslationChooseLangBinding((ConstraintLayout) rootView, flowView, ivStatus,
          name);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
