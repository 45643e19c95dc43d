/*
 * Binds the courseware dialog layout's twenty-six child views to typed fields under a
 * ConstraintLayout root. These are six action ImageViews and audio controls made of an ImageView,
 * a SeekBar and two time TextViews. They also include page controls made of two ImageViews, two
 * TextViews and an EditText, five LinearLayout containers, and the app's ExamWebView, HotRectView
 * and StatusView. Both inflate overloads end in bind, which resolves every child in one pass and
 * either returns a complete binding or throws. An instance keeps only these final references and
 * registers no listeners.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.courseware.view.ExamWebView;
import com.obnetec.whiteboard.ui.courseware.view.HotRectView;
import com.obnetec.whiteboard.ui.widget.view.StatusView;

public final class FragmentCoursewareDialogBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionAudio;

  @NonNull
  public final ImageView actionExam;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView actionLink;

  @NonNull
  public final ImageView actionShowHide;

  @NonNull
  public final ImageView actionVideo;

  @NonNull
  public final TextView audioEndTime;

  @NonNull
  public final ImageView audioPlay;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final TextView audioStartTime;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ImageView contentImg;

  /**
   * Typed with the app's ExamWebView, so the view under exam_web must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final ExamWebView examWeb;

  /**
   * Typed as plain View, so any widget class under the exit ID is accepted, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View exit;

  /**
   * HotRectView here and StatusView below are also app classes that the layout must match exactly
   * or by subclass.
   */
  @NonNull
  public final HotRectView hotView;

  @NonNull
  public final LinearLayout llAudioPlay;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRqView;

  @NonNull
  public final ImageView nextPage;

  @NonNull
  public final TextView page;

  /**
   * An EditText, so its text is editable; the binding neither reads nor checks what is entered.
   */
  @NonNull
  public final EditText pageEdit;

  @NonNull
  public final TextView pageInfo;

  @NonNull
  public final ImageView prevPage;

  @NonNull
  public final TextView redirectTo;

  @NonNull
  public final LinearLayout rightMenu;

  @NonNull
  public final StatusView statusView;

  /**
   * Private, so instances come only from bind, which passes views in field order. Many parameters
   * share a type, so swapping two ImageViews or TextViews here would still compile but bind the
   * wrong widgets.
   */
  private FragmentCoursewareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionAudio, @NonNull ImageView actionExam, @NonNull ImageView actionImage,
      @NonNull ImageView actionLink, @NonNull ImageView actionShowHide,
      @NonNull ImageView actionVideo, @NonNull TextView audioEndTime, @NonNull ImageView audioPlay,
      @NonNull SeekBar audioSeekBar, @NonNull TextView audioStartTime,
      @NonNull LinearLayout bottomMenu, @NonNull ImageView contentImg, @NonNull ExamWebView examWeb,
      @NonNull View exit, @NonNull HotRectView hotView, @NonNull LinearLayout llAudioPlay,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRqView, @NonNull ImageView nextPage,
      @NonNull TextView page, @NonNull EditText pageEdit, @NonNull TextView pageInfo,
      @NonNull ImageView prevPage, @NonNull TextView redirectTo, @NonNull LinearLayout rightMenu,
      @NonNull StatusView statusView) {
    this.rootView = rootView;
    this.actionAudio = actionAudio;
    this.actionExam = actionExam;
    this.actionImage = actionImage;
    this.actionLink = actionLink;
    this.actionShowHide = actionShowHide;
    this.actionVideo = actionVideo;
    this.audioEndTime = audioEndTime;
    this.audioPlay = audioPlay;
    this.audioSeekBar = audioSeekBar;
    this.audioStartTime = audioStartTime;
    this.bottomMenu = bottomMenu;
    this.contentImg = contentImg;
    this.examWeb = examWeb;
    this.exit = exit;
    this.hotView = hotView;
    this.llAudioPlay = llAudioPlay;
    this.llContent = llContent;
    this.llRqView = llRqView;
    this.nextPage = nextPage;
    this.page = page;
    this.pageEdit = pageEdit;
    this.pageInfo = pageInfo;
    this.prevPage = prevPage;
    this.redirectTo = redirectTo;
    this.rightMenu = rightMenu;
    this.statusView = statusView;
  }

  /**
   * Returns the same stored root on every call; it is the view to place in a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentCoursewareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false because inflating attached would return parent, not the
   * layout root that bind expects. parent then only supplies layout parameters, and addView
   * attaches the root, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentCoursewareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_courseware_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in a fixed order from action_audio to status_view, and those after the first absent
   * one are never checked. For example, if both hot_view and page are missing, only hot_view is
   * reported.
   */
  @NonNull
  public static FragmentCoursewareDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out of this labeled block skips the return and falls to the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.action_audio;
      ImageView actionAudio = ViewBindings.findChildViewById(rootView, id);
      if (actionAudio == null) {
        break missingId;
      }

      id = R.id.action_exam;
      ImageView actionExam = ViewBindings.findChildViewById(rootView, id);
      if (actionExam == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_link;
      ImageView actionLink = ViewBindings.findChildViewById(rootView, id);
      if (actionLink == null) {
        break missingId;
      }

      id = R.id.action_show_hide;
      ImageView actionShowHide = ViewBindings.findChildViewById(rootView, id);
      if (actionShowHide == null) {
        break missingId;
      }

      id = R.id.action_video;
      ImageView actionVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionVideo == null) {
        break missingId;
      }

      id = R.id.audio_end_time;
      TextView audioEndTime = ViewBindings.findChildViewById(rootView, id);
      if (audioEndTime == null) {
        break missingId;
      }

      id = R.id.audio_play;
      ImageView audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.audio_seek_bar;
      SeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.audio_start_time;
      TextView audioStartTime = ViewBindings.findChildViewById(rootView, id);
      if (audioStartTime == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.exam_web;
      ExamWebView examWeb = ViewBindings.findChildViewById(rootView, id);
      if (examWeb == null) {
        break missingId;
      }

      // exit is looked up as View, so this check tests only that it is present, not its class.
      id = R.id.exit;
      View exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.hot_view;
      HotRectView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.ll_audio_play;
      LinearLayout llAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_rq_view;
      LinearLayout llRqView = ViewBindings.findChildViewById(rootView, id);
      if (llRqView == null) {
        break missingId;
      }

      id = R.id.next_page;
      ImageView nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.page;
      TextView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.page_edit;
      EditText pageEdit = ViewBindings.findChildViewById(rootView, id);
      if (pageEdit == null) {
        break missingId;
      }

      id = R.id.page_info;
      TextView pageInfo = ViewBindings.findChildViewById(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.prev_page;
      ImageView prevPage = ViewBindings.findChildViewById(rootView, id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.redirect_to;
      TextView redirectTo = ViewBindings.findChildViewById(rootView, id);
      if (redirectTo == null) {
        break missingId;
      }

      id = R.id.right_menu;
      LinearLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      id = R.id.status_view;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentCoursewareDialogBinding((ConstraintLayout) rootView, actionAudio,
          actionExam, actionImage, actionLink, actionShowHide, actionVideo, audioEndTime, audioPlay,
          audioSeekBar, audioStartTime, bottomMenu, contentImg, examWeb, exit, hotView, llAudioPlay,
          llContent, llRqView, nextPage, page, pageEdit, pageInfo, prevPage, redirectTo, rightMenu,
          statusView);
    }
    // getResourceName resolves the numeric ID to its full package:type/name string, and throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the failing name; for example, it ends with id/status_view when only
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
