/*
 * Binds the floating_ai_attachment layout, exposing a FrameLayout, an image view and a progress
 * bar as typed fields on an object whose root is also a FrameLayout. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the three children in a fixed order and
 * throws if any is absent, so a returned object always holds all three.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class FloatingAiAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeBu;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  private FloatingAiAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeBu, @NonNull AppCompatImageView icon,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeBu = closeBu;
    this.icon = icon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and the view is added to parent afterwards only when asked,
    // so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.floating_ai_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the view that was not found, which the code after the
    // block turns into its resource name for the exception.
    missingId: {
      id = R.id.close_bu;
      FrameLayout closeBu = ViewBindings.findChildViewById(rootView, id);
      if (closeBu == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to succeed.
      return new FloatingAiAttachmentBinding((FrameLayout) rootView, closeBu, icon, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
