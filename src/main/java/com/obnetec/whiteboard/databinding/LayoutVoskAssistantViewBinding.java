/*
 * Binds layout_vosk_assistant_view, a FrameLayout root holding a text view, a CardView and a plain
 * View, all required. inflate produces the tree and bind resolves the three children by ID. bind
 * throws with the first missing ID's resource name instead of building a partial binding.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutVoskAssistantViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView assistantTips;

  /**
   * The field keeps the ID's spelling, assistant_vew, so code and layout must both use that exact
   * name.
   */
  @NonNull
  public final CardView assistantVew;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private LayoutVoskAssistantViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView assistantTips, @NonNull CardView assistantVew,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.assistantTips = assistantTips;
    this.assistantVew = assistantVew;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoskAssistantViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoskAssistantViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's own root; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vosk_assistant_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoskAssistantViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Checked first, so if every child is missing the message names assistant_tips.
      id = R.id.assistant_tips;
      AppCompatTextView assistantTips = ViewBindings.findChildViewById(rootView, id);
      if (assistantTips == null) {
        break missingId;
      }

      id = R.id.assistant_vew;
      CardView assistantVew = ViewBindings.findChildViewById(rootView, id);
      if (assistantVew == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException if the layout's top element is
      // another type.
      return new LayoutVoskAssistantViewBinding((FrameLayout) rootView, assistantTips, assistantVew,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
