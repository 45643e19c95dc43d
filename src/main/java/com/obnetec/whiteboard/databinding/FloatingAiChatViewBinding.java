/*
 * Binds the floating_ai_chat_view layout, giving typed access to eleven children: a MessageView, a
 * RecyclerView, an edit text, four image views, a TextView, two LinearLayouts and a ProgressBar.
 * The one-argument inflate passes a null parent and no attaching to the three-argument form. That
 * form inflates the layout and passes its root to bind. bind walks the eleven ids in order and
 * builds the object only when all of them resolve; otherwise it throws naming the first missing
 * id.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.MessageView;

public final class FloatingAiChatViewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same view object bind was given, only cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView attachmentBu;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final LinearLayout buttonOption;

  @NonNull
  public final TextView cancelEdit;

  @NonNull
  public final AppCompatImageView inputFromPhone;

  @NonNull
  public final ImageView ivEditFromPhoneQrCode;

  /**
   * Declared with the custom MessageView class, so the view under message_view must be that class
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MessageView messageView;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final AppCompatEditText userInputBox;

  @NonNull
  public final LinearLayout userOptionBar;

  /**
   * Takes views that bind has already found to be non-null; nothing here checks them again.
   */
  private FloatingAiChatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView attachmentBu, @NonNull RecyclerView attachmentList,
      @NonNull LinearLayout buttonOption, @NonNull TextView cancelEdit,
      @NonNull AppCompatImageView inputFromPhone, @NonNull ImageView ivEditFromPhoneQrCode,
      @NonNull MessageView messageView, @NonNull ProgressBar progressRing,
      @NonNull AppCompatImageView send, @NonNull AppCompatEditText userInputBox,
      @NonNull LinearLayout userOptionBar) {
    this.rootView = rootView;
    this.attachmentBu = attachmentBu;
    this.attachmentList = attachmentList;
    this.buttonOption = buttonOption;
    this.cancelEdit = cancelEdit;
    this.inputFromPhone = inputFromPhone;
    this.ivEditFromPhoneQrCode = ivEditFromPhoneQrCode;
    this.messageView = messageView;
    this.progressRing = progressRing;
    this.send = send;
    this.userInputBox = userInputBox;
    this.userOptionBar = userOptionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater derive the root's layout
    // params from parent without adding the root to it. addView below then attaches it only on
    // request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.floating_ai_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiChatViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. A tree missing both send and
    // user_input_box breaks at send first, so only send's resource name reaches the message.
    missingId: {
      id = R.id.attachment_bu;
      AppCompatImageView attachmentBu = ViewBindings.findChildViewById(rootView, id);
      if (attachmentBu == null) {
        break missingId;
      }

      id = R.id.attachment_list;
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.button_option;
      LinearLayout buttonOption = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption == null) {
        break missingId;
      }

      id = R.id.cancel_edit;
      TextView cancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (cancelEdit == null) {
        break missingId;
      }

      id = R.id.input_from_phone;
      AppCompatImageView inputFromPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputFromPhone == null) {
        break missingId;
      }

      id = R.id.iv_edit_from_phone_qr_code;
      ImageView ivEditFromPhoneQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFromPhoneQrCode == null) {
        break missingId;
      }

      id = R.id.message_view;
      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.progress_ring;
      ProgressBar progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.user_input_box;
      AppCompatEditText userInputBox = ViewBindings.findChildViewById(rootView, id);
      if (userInputBox == null) {
        break missingId;
      }

      id = R.id.user_option_bar;
      LinearLayout userOptionBar = ViewBindings.findChildViewById(rootView, id);
      if (userOptionBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even after all eleven lookups succeed.
      return new FloatingAiChatViewBinding((ConstraintLayout) rootView, attachmentBu,
          attachmentList, buttonOption, cancelEdit, inputFromPhone, ivEditFromPhoneQrCode,
          messageView, progressRing, send, userInputBox, userOptionBar);
    }
    // getResourceName turns the int id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
