/*
 * Binds the PDF reader layout by keeping references to its twelve required children. These are a
 * PDFView from the pdfviewer library, navigation and control image views, page-number text views,
 * a title TextView and two plain Views. inflate always ends in bind, and bind resolves each child
 * in a fixed order before building the instance through the private constructor. Every public
 * field is therefore non-null once a binding exists. The outer ConstraintLayout is returned by
 * getRoot for placing the whole reader into a container.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ViewPdfReaderBinding implements ViewBinding {
  /**
   * The outer container, held privately and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final View endView;

  @NonNull
  public final AppCompatImageView maxView;

  @NonNull
  public final AppCompatTextView pageCount;

  @NonNull
  public final AppCompatImageView pageCut;

  @NonNull
  public final View pageLine;

  @NonNull
  public final AppCompatImageView pageNext;

  @NonNull
  public final AppCompatTextView pageTarget;

  @NonNull
  public final AppCompatImageView pageTop;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AppCompatImageView scaleView;

  @NonNull
  public final TextView topText;

  private ViewPdfReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull View endView,
      @NonNull AppCompatImageView maxView, @NonNull AppCompatTextView pageCount,
      @NonNull AppCompatImageView pageCut, @NonNull View pageLine,
      @NonNull AppCompatImageView pageNext, @NonNull AppCompatTextView pageTarget,
      @NonNull AppCompatImageView pageTop, @NonNull PDFView pdfView,
      @NonNull AppCompatImageView scaleView, @NonNull TextView topText) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.endView = endView;
    this.maxView = maxView;
    this.pageCount = pageCount;
    this.pageCut = pageCut;
    this.pageLine = pageLine;
    this.pageNext = pageNext;
    this.pageTarget = pageTarget;
    this.pageTop = pageTop;
    this.pdfView = pdfView;
    this.scaleView = scaleView;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent set the root's layout params. The
    // explicit addView below performs any attach, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.view_pdf_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfReaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups form a chain inside a labelled block. id is assigned before each search, so
    // after a break it names exactly the first absent child and later children are skipped. For
    // example, with page_cut missing, the lookups for page_line through top_text never happen.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.end_view;
      // endView and pageLine are plain Views with no cast, so any widget type at those IDs is
      // accepted.
      View endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.max_view;
      AppCompatImageView maxView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (maxView == null) {
        break missingId;
      }

      id = R.id.page_count;
      AppCompatTextView pageCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.page_cut;
      AppCompatImageView pageCut = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pageCut == null) {
        break missingId;
      }

      id = R.id.page_line;
      View pageLine = ViewBindings.findChildViewById(rootView, id);
      if (pageLine == null) {
        break missingId;
      }

      id = R.id.page_next;
      AppCompatImageView pageNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pageNext == null) {
        break missingId;
      }

      id = R.id.page_target;
      AppCompatTextView pageTarget = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTarget == null) {
        break missingId;
      }

      id = R.id.page_top;
      AppCompatImageView pageTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // The cast requires the layout to declare this library class at this ID, otherwise
      // ClassCastException is thrown rather than the missing-view exception.
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.scale_view;
      AppCompatImageView scaleView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      id = R.id.top_text;
      // The title is typed as a plain TextView, unlike the AppCompat text views above, so any
      // TextView subclass satisfies the cast.
      TextView topText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast throws ClassCastException
      // unless the layout's outer element is a ConstraintLayout.
      return new ViewPdfReaderBinding((ConstraintLayout) rootView, closeView, endView, maxView,
          pageCount, pageCut, pageLine, pageNext, pageTarget, pageTop, pdfView, scaleView, topText);
    }
    // The numeric ID is converted to its package:type/name form so the exception message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
