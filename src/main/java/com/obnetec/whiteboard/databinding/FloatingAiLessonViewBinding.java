/*
 * Holds typed references to the views with ids that the lesson-setup floating layout needs, so
 * callers read fields instead of calling findViewById. inflate builds
 * R.layout.floating_ai_lesson_view and hands the root to bind. bind looks up each required view by
 * id in a fixed order and builds the object only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first absent id, so an instance never holds a null field. The
 * root is cast to ConstraintLayout and returned by getRoot, and every field is final and set once
 * in the private constructor.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.view.FlexboxRadioGroup;
import com.ixnoza.loadingbutton.LoadingButton;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete binding type.
 */
public final class FloatingAiLessonViewBinding implements ViewBinding {
  /**
   * The inflated top view, private and reached only through getRoot; clRoot is a separate field
   * that bind finds by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null, like every public field here, because bind constructs the binding only after each
   * lookup has found its view.
   */
  @NonNull
  public final AppCompatImageView btnExit;

  /**
   * Typed as the imported LoadingButton class, so callers use its methods directly without
   * casting.
   */
  @NonNull
  public final LoadingButton btnGenerate;

  /**
   * canvasEndAppend and createResetCanvas are plain RadioButton references; this class does not
   * link them to each other in any way.
   */
  @NonNull
  public final RadioButton canvasEndAppend;

  /**
   * The four include checkboxes are separate fields, each found by its own id, so this class
   * treats their checked states independently.
   */
  @NonNull
  public final AppCompatCheckBox cbIncludeImage;

  @NonNull
  public final AppCompatCheckBox cbIncludeQuiz;

  @NonNull
  public final AppCompatCheckBox cbIncludeVideo;

  @NonNull
  public final AppCompatCheckBox cbIncludeVote;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * bind searches the whole tree below the root, so whether other bound views sit inside this
   * ScrollView does not affect how they are found.
   */
  @NonNull
  public final ScrollView containerList;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final RadioButton createResetCanvas;

  @NonNull
  public final AppCompatTextView desiredOutcome;

  @NonNull
  public final AppCompatEditText etTeacherName;

  /**
   * The five fg fields use the project's own FlexboxRadioGroup class, not the platform RadioGroup.
   */
  @NonNull
  public final FlexboxRadioGroup fgDo;

  @NonNull
  public final FlexboxRadioGroup fgNewContent;

  @NonNull
  public final FlexboxRadioGroup fgStandards;

  @NonNull
  public final FlexboxRadioGroup fgStruct;

  @NonNull
  public final FlexboxRadioGroup fgSubject;

  /**
   * A Guideline draws nothing but is bound like any other view and must still exist for bind to
   * succeed.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final AppCompatTextView language;

  @NonNull
  public final AppCompatTextView navigateToGrade;

  @NonNull
  public final AppCompatTextView pageCount;

  /**
   * Despite its rg prefix, rgStandards is declared and looked up as an AppCompatTextView, so it
   * offers text view methods only.
   */
  @NonNull
  public final AppCompatTextView rgStandards;

  /**
   * spImageCount uses a shorter prefix than the five spinner fields but is bound in the same way.
   */
  @NonNull
  public final AppCompatSpinner spImageCount;

  @NonNull
  public final AppCompatSpinner spinnerGrade;

  @NonNull
  public final AppCompatSpinner spinnerLanguage;

  @NonNull
  public final AppCompatSpinner spinnerPageCount;

  @NonNull
  public final AppCompatSpinner spinnerSubject;

  @NonNull
  public final AppCompatSpinner spinnerTime;

  @NonNull
  public final LinearLayout standards;

  @NonNull
  public final AppCompatTextView structure;

  @NonNull
  public final AppCompatTextView teacher;

  @NonNull
  public final AppCompatTextView time;

  /**
   * topList through topList4 come from the ids top_list, top_list_2, top_list_3 and top_list_4.
   */
  @NonNull
  public final LinearLayout topList;

  @NonNull
  public final LinearLayout topList2;

  @NonNull
  public final LinearLayout topList3;

  @NonNull
  public final LinearLayout topList4;

  @NonNull
  public final AppCompatTextView tvSubject;

  /**
   * vBlank is typed only as View, so no widget-specific methods are available through it.
   */
  @NonNull
  public final View vBlank;

  /**
   * Private so that instances come only from bind. Adding a view means adding a field, a parameter
   * here, an assignment, a lookup in bind and an argument in its constructor call, all in matching
   * positions.
   */
  private FloatingAiLessonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnExit, @NonNull LoadingButton btnGenerate,
      @NonNull RadioButton canvasEndAppend, @NonNull AppCompatCheckBox cbIncludeImage,
      @NonNull AppCompatCheckBox cbIncludeQuiz, @NonNull AppCompatCheckBox cbIncludeVideo,
      @NonNull AppCompatCheckBox cbIncludeVote, @NonNull ConstraintLayout clRoot,
      @NonNull ScrollView containerList, @NonNull AppCompatTextView content,
      @NonNull RadioButton createResetCanvas, @NonNull AppCompatTextView desiredOutcome,
      @NonNull AppCompatEditText etTeacherName, @NonNull FlexboxRadioGroup fgDo,
      @NonNull FlexboxRadioGroup fgNewContent, @NonNull FlexboxRadioGroup fgStandards,
      @NonNull FlexboxRadioGroup fgStruct, @NonNull FlexboxRadioGroup fgSubject,
      @NonNull Guideline guidelineCenter, @NonNull AppCompatTextView language,
      @NonNull AppCompatTextView navigateToGrade, @NonNull AppCompatTextView pageCount,
      @NonNull AppCompatTextView rgStandards, @NonNull AppCompatSpinner spImageCount,
      @NonNull AppCompatSpinner spinnerGrade, @NonNull AppCompatSpinner spinnerLanguage,
      @NonNull AppCompatSpinner spinnerPageCount, @NonNull AppCompatSpinner spinnerSubject,
      @NonNull AppCompatSpinner spinnerTime, @NonNull LinearLayout standards,
      @NonNull AppCompatTextView structure, @NonNull AppCompatTextView teacher,
      @NonNull AppCompatTextView time, @NonNull LinearLayout topList,
      @NonNull LinearLayout topList2, @NonNull LinearLayout topList3, @NonNull LinearLayout topList4,
      @NonNull AppCompatTextView tvSubject, @NonNull View vBlank) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnGenerate = btnGenerate;
    this.canvasEndAppend = canvasEndAppend;
    this.cbIncludeImage = cbIncludeImage;
    this.cbIncludeQuiz = cbIncludeQuiz;
    this.cbIncludeVideo = cbIncludeVideo;
    this.cbIncludeVote = cbIncludeVote;
    this.clRoot = clRoot;
    this.containerList = containerList;
    this.content = content;
    this.createResetCanvas = createResetCanvas;
    this.desiredOutcome = desiredOutcome;
    this.etTeacherName = etTeacherName;
    this.fgDo = fgDo;
    this.fgNewContent = fgNewContent;
    this.fgStandards = fgStandards;
    this.fgStruct = fgStruct;
    this.fgSubject = fgSubject;
    this.guidelineCenter = guidelineCenter;
    this.language = language;
    this.navigateToGrade = navigateToGrade;
    this.pageCount = pageCount;
    this.rgStandards = rgStandards;
    this.spImageCount = spImageCount;
    this.spinnerGrade = spinnerGrade;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerPageCount = spinnerPageCount;
    this.spinnerSubject = spinnerSubject;
    this.spinnerTime = spinnerTime;
    this.standards = standards;
    this.structure = structure;
    this.teacher = teacher;
    this.time = time;
    this.topList = topList;
    this.topList2 = topList2;
    this.topList3 = topList3;
    this.topList4 = topList4;
    this.tvSubject = tvSubject;
    this.vBlank = vBlank;
  }

  /**
   * Returns the root cast in bind, narrowing the interface's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from one and is not attached anywhere, so the
   * caller must add it to a container itself.
   */
  @NonNull
  public static FloatingAiLessonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiLessonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so root is the layout's own top view rather than
    // the parent. A non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.floating_ai_lesson_view, parent, false);
    // Attaching by hand keeps root pointing at the new view. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is absent the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Before each ViewBindings.findChildViewById call over the descendants of rootView, the id being
   * tried is stored in id, so the failure path knows which one was absent.
   */
  @NonNull
  public static FloatingAiLessonViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first null. For example, if btn_exit is found but btn_generate is not,
    // id still holds R.id.btn_generate when the block is left, and the later views are never
    // searched.
    missingId: {
      id = R.id.btn_exit;
      // findChildViewById is generic, so this assignment casts to the declared type. A view with
      // the right id but another class throws ClassCastException here, not the missing-view error.
      AppCompatImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      LoadingButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.canvas_end_append;
      RadioButton canvasEndAppend = ViewBindings.findChildViewById(rootView, id);
      if (canvasEndAppend == null) {
        break missingId;
      }

      id = R.id.cb_include_image;
      AppCompatCheckBox cbIncludeImage = ViewBindings.findChildViewById(rootView, id);
      if (cbIncludeImage == null) {
        break missingId;
      }

      id = R.id.cb_include_quiz;
      AppCompatCheckBox cbIncludeQuiz = ViewBindings.findChildViewById(rootView, id);
      if (cbIncludeQuiz == null) {
        break missingId;
      }

      id = R.id.cb_include_video;
      AppCompatCheckBox cbIncludeVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbIncludeVideo == null) {
        break missingId;
      }

      id = R.id.cb_include_vote;
      AppCompatCheckBox cbIncludeVote = ViewBindings.findChildViewById(rootView, id);
      if (cbIncludeVote == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.container_list;
      ScrollView containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.create_reset_canvas;
      RadioButton createResetCanvas = ViewBindings.findChildViewById(rootView, id);
      if (createResetCanvas == null) {
        break missingId;
      }

      id = R.id.desired_outcome;
      AppCompatTextView desiredOutcome = ViewBindings.findChildViewById(rootView, id);
      if (desiredOutcome == null) {
        break missingId;
      }

      id = R.id.et_teacher_name;
      AppCompatEditText etTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (etTeacherName == null) {
        break missingId;
      }

      id = R.id.fg_do;
      FlexboxRadioGroup fgDo = ViewBindings.findChildViewById(rootView, id);
      if (fgDo == null) {
        break missingId;
      }

      id = R.id.fg_new_content;
      FlexboxRadioGroup fgNewContent = ViewBindings.findChildViewById(rootView, id);
      if (fgNewContent == null) {
        break missingId;
      }

      id = R.id.fg_standards;
      FlexboxRadioGroup fgStandards = ViewBindings.findChildViewById(rootView, id);
      if (fgStandards == null) {
        break missingId;
      }

      id = R.id.fg_struct;
      FlexboxRadioGroup fgStruct = ViewBindings.findChildViewById(rootView, id);
      if (fgStruct == null) {
        break missingId;
      }

      id = R.id.fg_subject;
      FlexboxRadioGroup fgSubject = ViewBindings.findChildViewById(rootView, id);
      if (fgSubject == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.language;
      AppCompatTextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.navigate_to_grade;
      AppCompatTextView navigateToGrade = ViewBindings.findChildViewById(rootView, id);
      if (navigateToGrade == null) {
        break missingId;
      }

      id = R.id.page_count;
      AppCompatTextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.rg_standards;
      AppCompatTextView rgStandards = ViewBindings.findChildViewById(rootView, id);
      if (rgStandards == null) {
        break missingId;
      }

      id = R.id.sp_image_count;
      AppCompatSpinner spImageCount = ViewBindings.findChildViewById(rootView, id);
      if (spImageCount == null) {
        break missingId;
      }

      id = R.id.spinner_grade;
      AppCompatSpinner spinnerGrade = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGrade == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      AppCompatSpinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.spinner_page_count;
      AppCompatSpinner spinnerPageCount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPageCount == null) {
        break missingId;
      }

      id = R.id.spinner_subject;
      AppCompatSpinner spinnerSubject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubject == null) {
        break missingId;
      }

      id = R.id.spinner_time;
      AppCompatSpinner spinnerTime = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTime == null) {
        break missingId;
      }

      id = R.id.standards;
      LinearLayout standards = ViewBindings.findChildViewById(rootView, id);
      if (standards == null) {
        break missingId;
      }

      id = R.id.structure;
      AppCompatTextView structure = ViewBindings.findChildViewById(rootView, id);
      if (structure == null) {
        break missingId;
      }

      id = R.id.teacher;
      AppCompatTextView teacher = ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top_list;
      LinearLayout topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.top_list_2;
      LinearLayout topList2 = ViewBindings.findChildViewById(rootView, id);
      if (topList2 == null) {
        break missingId;
      }

      id = R.id.top_list_3;
      LinearLayout topList3 = ViewBindings.findChildViewById(rootView, id);
      if (topList3 == null) {
        break missingId;
      }

      id = R.id.top_list_4;
      LinearLayout topList4 = ViewBindings.findChildViewById(rootView, id);
      if (topList4 == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.v_blank;
      View vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still needs the inflated root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new FloatingAiLessonViewBinding((ConstraintLayout) rootView, btnExit, btnGenerate,
          canvasEndAppend, cbIncludeImage, cbIncludeQuiz, cbIncludeVideo, cbIncludeVote, clRoot,
          containerList, content, createResetCanvas, desiredOutcome, etTeacherName, fgDo,
          fgNewContent, fgStandards, fgStruct, fgSubject, guidelineCenter, language,
          navigateToGrade, pageCount, rgStandards, spImageCount, spinnerGrade, spinnerLanguage,
          spinnerPageCount, spinnerSubject, spinnerTime, standards, structure, teacher, time,
          topList, topList2, topList3, topList4, tvSubject, vBlank);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the btn_generate case
    // above gives a message ending in id/btn_generate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
