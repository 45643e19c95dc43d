/*
 * Binds the floating_ai_chat_view_menu layout, exposing sixteen children under a ConstraintLayout
 * root: six LinearLayouts, six TextViews and four ImageViews, grouped by name prefix. The inflate
 * overloads inflate the layout and hand its root to bind. bind resolves all sixteen ids in a fixed
 * order and only then calls the private constructor. If any id does not resolve, bind throws with
 * that id's resource name, so callers holding an instance can use every field without null checks.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class FloatingAiChatViewMenuBinding implements ViewBinding {
  /**
   * Private root, cast from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final: callers read them directly, and each keeps the view found for it
   * in bind.
   */
  @NonNull
  public final LinearLayout containerMenuLesson;

  @NonNull
  public final TextView containerMenuLessonText;

  @NonNull
  public final LinearLayout containerMenuQa;

  @NonNull
  public final TextView containerMenuQaText;

  @NonNull
  public final LinearLayout containerMenuSwitchModel;

  /**
   * Only four of the six prefixed groups have an ImageView field: switch model, switch search
   * engin, t2i and t2v. The lesson and qa groups have only a LinearLayout and a TextView.
   */
  @NonNull
  public final ImageView containerMenuSwitchModelIcon;

  @NonNull
  public final TextView containerMenuSwitchModelText;

  @NonNull
  public final LinearLayout containerMenuSwitchSearchEngin;

  @NonNull
  public final ImageView containerMenuSwitchSearchEnginIcon;

  @NonNull
  public final TextView containerMenuSwitchSearchEnginText;

  @NonNull
  public final LinearLayout containerModelT2i;

  @NonNull
  public final ImageView containerModelT2iIcon;

  @NonNull
  public final TextView containerModelT2iText;

  @NonNull
  public final LinearLayout containerModelT2v;

  @NonNull
  public final ImageView containerModelT2vIcon;

  @NonNull
  public final TextView containerModelT2vText;

  /**
   * Receives the sixteen views in the same order bind found them; it only assigns them and checks
   * nothing.
   */
  private FloatingAiChatViewMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerMenuLesson, @NonNull TextView containerMenuLessonText,
      @NonNull LinearLayout containerMenuQa, @NonNull TextView containerMenuQaText,
      @NonNull LinearLayout containerMenuSwitchModel,
      @NonNull ImageView containerMenuSwitchModelIcon,
      @NonNull TextView containerMenuSwitchModelText,
      @NonNull LinearLayout containerMenuSwitchSearchEngin,
      @NonNull ImageView containerMenuSwitchSearchEnginIcon,
      @NonNull TextView containerMenuSwitchSearchEnginText, @NonNull LinearLayout containerModelT2i,
      @NonNull ImageView containerModelT2iIcon, @NonNull TextView containerModelT2iText,
      @NonNull LinearLayout containerModelT2v, @NonNull ImageView containerModelT2vIcon,
      @NonNull TextView containerModelT2vText) {
    this.rootView = rootView;
    this.containerMenuLesson = containerMenuLesson;
    this.containerMenuLessonText = containerMenuLessonText;
    this.containerMenuQa = containerMenuQa;
    this.containerMenuQaText = containerMenuQaText;
    this.containerMenuSwitchModel = containerMenuSwitchModel;
    this.containerMenuSwitchModelIcon = containerMenuSwitchModelIcon;
    this.containerMenuSwitchModelText = containerMenuSwitchModelText;
    this.containerMenuSwitchSearchEngin = containerMenuSwitchSearchEngin;
    this.containerMenuSwitchSearchEnginIcon = containerMenuSwitchSearchEnginIcon;
    this.containerMenuSwitchSearchEnginText = containerMenuSwitchSearchEnginText;
    this.containerModelT2i = containerModelT2i;
    this.containerModelT2iIcon = containerModelT2iIcon;
    this.containerModelT2iText = containerModelT2iText;
    this.containerModelT2v = containerModelT2v;
    this.containerModelT2vIcon = containerModelT2vIcon;
    this.containerModelT2vText = containerModelT2vText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiChatViewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller adds getRoot to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiChatViewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so inflation itself never
    // attaches; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.floating_ai_chat_view_menu, parent, false);
    // Manual attach: with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiChatViewMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the sixteen lookups so that, after a break, it names the view
    // that failed. With a tree lacking container_model_t2i_icon, the first eleven lookups succeed
    // and the twelfth breaks with id holding R.id.container_model_t2i_icon.
    missingId: {
      id = R.id.container_menu_lesson;
      LinearLayout containerMenuLesson = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuLesson == null) {
        break missingId;
      }

      id = R.id.container_menu_lesson_text;
      TextView containerMenuLessonText = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuLessonText == null) {
        break missingId;
      }

      id = R.id.container_menu_qa;
      LinearLayout containerMenuQa = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuQa == null) {
        break missingId;
      }

      id = R.id.container_menu_qa_text;
      TextView containerMenuQaText = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuQaText == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_model;
      LinearLayout containerMenuSwitchModel = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchModel == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_model_icon;
      ImageView containerMenuSwitchModelIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchModelIcon == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_model_text;
      TextView containerMenuSwitchModelText = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchModelText == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_search_engin;
      LinearLayout containerMenuSwitchSearchEngin = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchSearchEngin == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_search_engin_icon;
      ImageView containerMenuSwitchSearchEnginIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchSearchEnginIcon == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_search_engin_text;
      TextView containerMenuSwitchSearchEnginText = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchSearchEnginText == null) {
        break missingId;
      }

      id = R.id.container_model_t2i;
      LinearLayout containerModelT2i = ViewBindings.findChildViewById(rootView, id);
      if (containerModelT2i == null) {
        break missingId;
      }

      id = R.id.container_model_t2i_icon;
      ImageView containerModelT2iIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerModelT2iIcon == null) {
        break missingId;
      }

      id = R.id.container_model_t2i_text;
      TextView containerModelT2iText = ViewBindings.findChildViewById(rootView, id);
      if (containerModelT2iText == null) {
        break missingId;
      }

      id = R.id.container_model_t2v;
      LinearLayout containerModelT2v = ViewBindings.findChildViewById(rootView, id);
      if (containerModelT2v == null) {
        break missingId;
      }

      id = R.id.container_model_t2v_icon;
      ImageView containerModelT2vIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerModelT2vIcon == null) {
        break missingId;
      }

      id = R.id.container_model_t2v_text;
      TextView containerModelT2vText = ViewBindings.findChildViewById(rootView, id);
      if (containerModelT2vText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the cast makes a root that is not a
      // ConstraintLayout throw ClassCastException instead.
      return new FloatingAiChatViewMenuBinding((ConstraintLayout) rootView, containerMenuLesson,
          containerMenuLessonText, containerMenuQa, containerMenuQaText, containerMenuSwitchModel,
          containerMenuSwitchModelIcon, containerMenuSwitchModelText, containerMenuSwitchSearchEngin,
          containerMenuSwitchSearchEnginIcon, containerMenuSwitchSearchEnginText, containerModelT2i,
          containerModelT2iIcon, containerModelT2iText, containerModelT2v, containerModelT2vIcon,
          containerModelT2vText);
    }
    // Shares the name missingId with the block label. Labels and local variables live in separate
    // namespaces in Java, so this compiles and refers to the string.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true; the message is
    // the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
