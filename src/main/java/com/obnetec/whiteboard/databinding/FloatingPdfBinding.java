/*
 * Binds the floating_pdf layout, whose ConstraintLayout root holds a PDFView and page-navigation
 * controls, to typed final fields. inflate builds the view tree and passes the root to bind. bind
 * checks for eight required children by ID and throws an error naming the first one absent. The
 * root has no public field here, so getRoot is the only way to reach it.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class FloatingPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final AppCompatTextView pageCount;

  /**
   * An editable text view, unlike the read-only pageCount beside it.
   */
  @NonNull
  public final AppCompatEditText pageCurr;

  @NonNull
  public final AppCompatImageView pageNext;

  @NonNull
  public final LinearLayout pageNumberContainer;

  @NonNull
  public final AppCompatImageView pagePre;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AppCompatTextView slash;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private FloatingPdfBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout menu,
      @NonNull AppCompatTextView pageCount, @NonNull AppCompatEditText pageCurr,
      @NonNull AppCompatImageView pageNext, @NonNull LinearLayout pageNumberContainer,
      @NonNull AppCompatImageView pagePre, @NonNull PDFView pdfView,
      @NonNull AppCompatTextView slash) {
    this.rootView = rootView;
    this.menu = menu;
    this.pageCount = pageCount;
    this.pageCurr = pageCurr;
    this.pageNext = pageNext;
    this.pageNumberContainer = pageNumberContainer;
    this.pagePre = pagePre;
    this.pdfView = pdfView;
    this.slash = slash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent afterwards only on request; attachToParent
   * true with a null parent fails at addView.
   */
  @NonNull
  public static FloatingPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast at the return runs only after all eight lookups
   * succeed, so a wrong root type with a missing child reports the missing ID first.
   */
  @NonNull
  public static FloatingPdfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    // id holds the ID of the lookup in progress, so a break leaves it naming the view not found.
    // For example, if page_next is absent, the message names page_next, even though menu,
    // page_count and page_curr were found.
    missingId: {
      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.page_count;
      AppCompatTextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.page_curr;
      AppCompatEditText pageCurr = ViewBindings.findChildViewById(rootView, id);
      if (pageCurr == null) {
        break missingId;
      }

      id = R.id.page_next;
      AppCompatImageView pageNext = ViewBindings.findChildViewById(rootView, id);
      if (pageNext == null) {
        break missingId;
      }

      id = R.id.page_number_container;
      LinearLayout pageNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberContainer == null) {
        break missingId;
      }

      id = R.id.page_pre;
      AppCompatImageView pagePre = ViewBindings.findChildViewById(rootView, id);
      if (pagePre == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.slash;
      AppCompatTextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      return new FloatingPdfBinding((ConstraintLayout) rootView, menu, pageCount, pageCurr,
          pageNext, pageNumberContainer, pagePre, pdfView, slash);
    }
    // Reached only through a break; the ID is resolved to its resource name through rootView's
    // Resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
