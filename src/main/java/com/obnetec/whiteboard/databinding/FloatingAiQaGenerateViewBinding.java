/*
 * Wraps the view tree of the question-generation layout: a loading button, three Flow helpers, a
 * click-intercepting view, and six spinners (grade, language, level, quantity, question type,
 * subject), each with a text label. Callers get an instance through inflate, which builds the
 * layout and hands its root to bind, or by calling bind on a tree inflated elsewhere. bind looks
 * up each required child in a fixed order and builds the object only when every one is found.
 * Otherwise it throws, naming the first id that is absent. The root must be a ScrollView, which
 * serves both as getRoot() and as containerList.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.ixnoza.loadingbutton.LoadingButton;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate. Every field is final, so a binding never switches to a different view after it is
 * created.
 */
public final class FloatingAiQaGenerateViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoadingButton btnGenerate;

  /**
   * This is the same ScrollView object as rootView, because bind assigns the cast root to both
   * instead of searching for a child.
   */
  @NonNull
  public final ScrollView containerList;

  @NonNull
  public final Flow flowRow1;

  @NonNull
  public final Flow flowRow2;

  @NonNull
  public final Flow flowRow3;

  @NonNull
  public final View interceptClickView;

  @NonNull
  public final AppCompatSpinner spinnerGrade;

  @NonNull
  public final AppCompatSpinner spinnerLanguage;

  @NonNull
  public final AppCompatSpinner spinnerLevel;

  @NonNull
  public final AppCompatSpinner spinnerQuantity;

  @NonNull
  public final AppCompatSpinner spinnerQuestionType;

  @NonNull
  public final AppCompatSpinner spinnerSubject;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvQuantity;

  @NonNull
  public final AppCompatTextView tvQuestionType;

  @NonNull
  public final AppCompatTextView tvSubject;

  /**
   * Only stores references and checks nothing, relying on bind to have rejected every failed
   * lookup first.
   */
  private FloatingAiQaGenerateViewBinding(@NonNull ScrollView rootView,
      @NonNull LoadingButton btnGenerate, @NonNull ScrollView containerList,
      @NonNull Flow flowRow1, @NonNull Flow flowRow2, @NonNull Flow flowRow3,
      @NonNull View interceptClickView, @NonNull AppCompatSpinner spinnerGrade,
      @NonNull AppCompatSpinner spinnerLanguage, @NonNull AppCompatSpinner spinnerLevel,
      @NonNull AppCompatSpinner spinnerQuantity, @NonNull AppCompatSpinner spinnerQuestionType,
      @NonNull AppCompatSpinner spinnerSubject, @NonNull AppCompatTextView tvGrade,
      @NonNull AppCompatTextView tvLanguage, @NonNull AppCompatTextView tvLevel,
      @NonNull AppCompatTextView tvQuantity, @NonNull AppCompatTextView tvQuestionType,
      @NonNull AppCompatTextView tvSubject) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.containerList = containerList;
    this.flowRow1 = flowRow1;
    this.flowRow2 = flowRow2;
    this.flowRow3 = flowRow3;
    this.interceptClickView = interceptClickView;
    this.spinnerGrade = spinnerGrade;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerLevel = spinnerLevel;
    this.spinnerQuantity = spinnerQuantity;
    this.spinnerQuestionType = spinnerQuestionType;
    this.spinnerSubject = spinnerSubject;
    this.tvGrade = tvGrade;
    this.tvLanguage = tvLanguage;
    this.tvLevel = tvLevel;
    this.tvQuantity = tvQuantity;
    this.tvQuestionType = tvQuestionType;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAiQaGenerateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached anywhere nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAiQaGenerateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, and bind searches the right tree. A non-null parent is still used by the inflater to
    // build layout params for the root.
    View root = inflater.inflate(R.layout.floating_ai_qa_generate_view, parent, false);
    // With attachToParent true, the caller must pass a non-null parent; a null parent fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAiQaGenerateViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so whichever break fires, id holds the id that
    // failed. Reaching the return is the only way out without throwing.
    missingId: {
      id = R.id.btn_generate;
      LoadingButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      // This is not a child lookup: the root itself is cast. A root that is not a ScrollView fails
      // here with ClassCastException, after btn_generate is found but before any other view is
      // checked.
      ScrollView containerList = (ScrollView) rootView;

      id = R.id.flow_row_1;
      Flow flowRow1 = ViewBindings.findChildViewById(rootView, id);
      if (flowRow1 == null) {
        break missingId;
      }

      id = R.id.flow_row_2;
      Flow flowRow2 = ViewBindings.findChildViewById(rootView, id);
      if (flowRow2 == null) {
        break missingId;
      }

      id = R.id.flow_row_3;
      Flow flowRow3 = ViewBindings.findChildViewById(rootView, id);
      if (flowRow3 == null) {
        break missingId;
      }

      id = R.id.intercept_click_view;
      View interceptClickView = ViewBindings.findChildViewById(rootView, id);
      if (interceptClickView == null) {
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

      id = R.id.spinner_level;
      AppCompatSpinner spinnerLevel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLevel == null) {
        break missingId;
      }

      id = R.id.spinner_quantity;
      AppCompatSpinner spinnerQuantity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuantity == null) {
        break missingId;
      }

      id = R.id.spinner_question_type;
      AppCompatSpinner spinnerQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuestionType == null) {
        break missingId;
      }

      id = R.id.spinner_subject;
      AppCompatSpinner spinnerSubject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubject == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      AppCompatTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_question_type;
      AppCompatTextView tvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionType == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The second cast of rootView repeats the
      // one made for containerList, so it cannot fail here.
      return new FloatingAiQaGenerateViewBinding((ScrollView) rootView, btnGenerate, containerList,
          flowRow1, flowRow2, flowRow3, interceptClickView, spinnerGrade, spinnerLanguage,
          spinnerLevel, spinnerQuantity, spinnerQuestionType, spinnerSubject, tvGrade, tvLanguage,
          tvLevel, tvQuantity, tvQuestionType, tvSubject);
    }
    // The full name reads like "com.obnetec.whiteboard:id/tv_subject" and goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so a caller never receives a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
