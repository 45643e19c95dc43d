/*
 * Holds typed references to the views of layout_umind_insert_pop_view, whose root is a
 * NestedScrollView, so callers read fields instead of calling findViewById repeatedly. Both
 * inflate overloads build the view tree from the layout and pass it to bind. bind looks up each of
 * the 48 child IDs in a fixed order, and it calls the private constructor only when every one of
 * them is found. If any ID is missing, bind throws an exception naming the first absent ID, so no
 * half-filled binding ever exists. getRoot returns the scroll view for the caller to place in a
 * window, dialog or parent.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class LayoutUmindInsertPopViewBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the View given to bind. A layout whose root is not a
   * NestedScrollView makes bind throw ClassCastException at that cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * 21 of the fields are LinearLayout rows. Each field is filled once in the constructor and never
   * reassigned, so a reference taken from a binding stays valid for that inflated tree.
   */
  @NonNull
  public final LinearLayout all;

  @NonNull
  public final LinearLayout browser;

  @NonNull
  public final LinearLayout dwg;

  @NonNull
  public final LinearLayout excel;

  /**
   * The three Flow fields are ConstraintLayout helpers that arrange the views they reference. They
   * are bound like ordinary views, so removing a Flow from the layout makes bind fail just as
   * removing a row would.
   */
  @NonNull
  public final Flow flowDiagram;

  @NonNull
  public final Flow flowFile;

  @NonNull
  public final Flow flowSource;

  @NonNull
  public final LinearLayout hdmi;

  @NonNull
  public final LinearLayout llWps;

  @NonNull
  public final LinearLayout mind;

  @NonNull
  public final LinearLayout model3d;

  @NonNull
  public final LinearLayout ops;

  @NonNull
  public final LinearLayout pdf;

  @NonNull
  public final LinearLayout periodicTable;

  @NonNull
  public final LinearLayout phoneShare;

  @NonNull
  public final LinearLayout photo;

  @NonNull
  public final LinearLayout ppt;

  /**
   * Two RecyclerViews are bound here but not set up. The caller must attach a layout manager and
   * an adapter before either list shows any items.
   */
  @NonNull
  public final RecyclerView recentUseList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shape;

  @NonNull
  public final LinearLayout speed;

  @NonNull
  public final LinearLayout table;

  /**
   * 22 AppCompatTextView fields follow in alphabetical order of their IDs, the same order bind
   * uses to look them up.
   */
  @NonNull
  public final AppCompatTextView tvAll;

  @NonNull
  public final AppCompatTextView tvBrowser;

  @NonNull
  public final AppCompatTextView tvDiagram;

  @NonNull
  public final AppCompatTextView tvDwg;

  @NonNull
  public final AppCompatTextView tvExcel;

  @NonNull
  public final AppCompatTextView tvFile;

  @NonNull
  public final AppCompatTextView tvHdmi;

  @NonNull
  public final AppCompatTextView tvMind;

  @NonNull
  public final AppCompatTextView tvOps;

  @NonNull
  public final AppCompatTextView tvPdf;

  @NonNull
  public final AppCompatTextView tvPhoneShare;

  @NonNull
  public final AppCompatTextView tvPhoto;

  @NonNull
  public final AppCompatTextView tvPpt;

  @NonNull
  public final AppCompatTextView tvRecentList;

  @NonNull
  public final AppCompatTextView tvShape;

  @NonNull
  public final AppCompatTextView tvSignalSource;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvTable;

  @NonNull
  public final AppCompatTextView tvTools;

  @NonNull
  public final AppCompatTextView tvWebPicture;

  @NonNull
  public final AppCompatTextView tvWebVideo;

  @NonNull
  public final AppCompatTextView tvWord;

  /**
   * The last four LinearLayout rows sort after the text views because bind checks IDs in name
   * order, not in layout order.
   */
  @NonNull
  public final LinearLayout webPhet;

  @NonNull
  public final LinearLayout webPicture;

  @NonNull
  public final LinearLayout webVideo;

  @NonNull
  public final LinearLayout word;

  private LayoutUmindInsertPopViewBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout all, @NonNull LinearLayout browser, @NonNull LinearLayout dwg,
      @NonNull LinearLayout excel, @NonNull Flow flowDiagram, @NonNull Flow flowFile,
      @NonNull Flow flowSource, @NonNull LinearLayout hdmi, @NonNull LinearLayout llWps,
      @NonNull LinearLayout mind, @NonNull LinearLayout model3d, @NonNull LinearLayout ops,
      @NonNull LinearLayout pdf, @NonNull LinearLayout periodicTable,
      @NonNull LinearLayout phoneShare, @NonNull LinearLayout photo, @NonNull LinearLayout ppt,
      @NonNull RecyclerView recentUseList, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout shape, @NonNull LinearLayout speed, @NonNull LinearLayout table,
      @NonNull AppCompatTextView tvAll, @NonNull AppCompatTextView tvBrowser,
      @NonNull AppCompatTextView tvDiagram, @NonNull AppCompatTextView tvDwg,
      @NonNull AppCompatTextView tvExcel, @NonNull AppCompatTextView tvFile,
      @NonNull AppCompatTextView tvHdmi, @NonNull AppCompatTextView tvMind,
      @NonNull AppCompatTextView tvOps, @NonNull AppCompatTextView tvPdf,
      @NonNull AppCompatTextView tvPhoneShare, @NonNull AppCompatTextView tvPhoto,
      @NonNull AppCompatTextView tvPpt, @NonNull AppCompatTextView tvRecentList,
      @NonNull AppCompatTextView tvShape, @NonNull AppCompatTextView tvSignalSource,
      @NonNull AppCompatTextView tvSpeed, @NonNull AppCompatTextView tvTable,
      @NonNull AppCompatTextView tvTools, @NonNull AppCompatTextView tvWebPicture,
      @NonNull AppCompatTextView tvWebVideo, @NonNull AppCompatTextView tvWord,
      @NonNull LinearLayout webPhet, @NonNull LinearLayout webPicture,
      @NonNull LinearLayout webVideo, @NonNull LinearLayout word) {
    // Each argument is stored as given, and the binding keeps the same objects that sit in the
    // view tree. Changes made through a field therefore show on screen.
    this.rootView = rootView;
    this.all = all;
    this.browser = browser;
    this.dwg = dwg;
    this.excel = excel;
    this.flowDiagram = flowDiagram;
    this.flowFile = flowFile;
    this.flowSource = flowSource;
    this.hdmi = hdmi;
    this.llWps = llWps;
    this.mind = mind;
    this.model3d = model3d;
    this.ops = ops;
    this.pdf = pdf;
    this.periodicTable = periodicTable;
    this.phoneShare = phoneShare;
    this.photo = photo;
    this.ppt = ppt;
    this.recentUseList = recentUseList;
    this.recyclerView = recyclerView;
    this.shape = shape;
    this.speed = speed;
    this.table = table;
    this.tvAll = tvAll;
    this.tvBrowser = tvBrowser;
    this.tvDiagram = tvDiagram;
    this.tvDwg = tvDwg;
    this.tvExcel = tvExcel;
    this.tvFile = tvFile;
    this.tvHdmi = tvHdmi;
    this.tvMind = tvMind;
    this.tvOps = tvOps;
    this.tvPdf = tvPdf;
    this.tvPhoneShare = tvPhoneShare;
    this.tvPhoto = tvPhoto;
    this.tvPpt = tvPpt;
    this.tvRecentList = tvRecentList;
    this.tvShape = tvShape;
    this.tvSignalSource = tvSignalSource;
    this.tvSpeed = tvSpeed;
    this.tvTable = tvTable;
    this.tvTools = tvTools;
    this.tvWebPicture = tvWebPicture;
    this.tvWebVideo = tvWebVideo;
    this.tvWord = tvWord;
    this.webPhet = webPhet;
    this.webPicture = webPicture;
    this.webVideo = webVideo;
    this.word = word;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower NestedScrollView return type, so callers can
   * use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then ignores the root's layout_*
   * attributes, so the caller supplies layout params when it adds getRoot() to a container.
   */
  @NonNull
  public static LayoutUmindInsertPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static LayoutUmindInsertPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false, even when the caller asked to
    // attach. With true, inflate would return parent instead of the layout's own root, and bind
    // would then search the wrong view. The parent is still passed so that the root gets layout
    // params matching that parent.
    View root = inflater.inflate(R.layout.layout_umind_insert_pop_view, parent, false);
    // Attaching by hand after inflation keeps root pointing at the NestedScrollView while still
    // adding it to the parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes this throw. A caller therefore either gets a complete binding or an
    // exception, never null.
    return bind(root);
  }

  /**
   * Binds a view tree that already exists, for example one inflated elsewhere or supplied by a
   * list row. ViewBindings.findChildViewById searches below rootView, not rootView itself, so
   * every ID must belong to a descendant. A view whose type differs from its field throws
   * ClassCastException at the local assignment, because the generic lookup casts to the declared
   * local type.
   */
  @NonNull
  public static LayoutUmindInsertPopViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    // The labelled block turns each failed lookup into a jump past the return straight to the
    // throw below. id is updated before each lookup, so after a break it still holds the ID that
    // failed. For example, if R.id.all is found but R.id.browser is not, id equals R.id.browser
    // and the message names browser.
    missingId: {
      id = R.id.all;
      LinearLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.browser;
      LinearLayout browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.dwg;
      LinearLayout dwg = ViewBindings.findChildViewById(rootView, id);
      if (dwg == null) {
        break missingId;
      }

      id = R.id.excel;
      LinearLayout excel = ViewBindings.findChildViewById(rootView, id);
      if (excel == null) {
        break missingId;
      }

      // Flow helpers are looked up the same way as real views. The search goes by ID, so a Flow
      // inside the tree is found like any other child.
      id = R.id.flow_diagram;
      Flow flowDiagram = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagram == null) {
        break missingId;
      }

      id = R.id.flow_file;
      Flow flowFile = ViewBindings.findChildViewById(rootView, id);
      if (flowFile == null) {
        break missingId;
      }

      id = R.id.flow_source;
      Flow flowSource = ViewBindings.findChildViewById(rootView, id);
      if (flowSource == null) {
        break missingId;
      }

      id = R.id.hdmi;
      LinearLayout hdmi = ViewBindings.findChildViewById(rootView, id);
      if (hdmi == null) {
        break missingId;
      }

      id = R.id.ll_wps;
      LinearLayout llWps = ViewBindings.findChildViewById(rootView, id);
      if (llWps == null) {
        break missingId;
      }

      id = R.id.mind;
      LinearLayout mind = ViewBindings.findChildViewById(rootView, id);
      if (mind == null) {
        break missingId;
      }

      id = R.id.model_3d;
      LinearLayout model3d = ViewBindings.findChildViewById(rootView, id);
      if (model3d == null) {
        break missingId;
      }

      id = R.id.ops;
      LinearLayout ops = ViewBindings.findChildViewById(rootView, id);
      if (ops == null) {
        break missingId;
      }

      id = R.id.pdf;
      LinearLayout pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.periodic_table;
      LinearLayout periodicTable = ViewBindings.findChildViewById(rootView, id);
      if (periodicTable == null) {
        break missingId;
      }

      id = R.id.phone_share;
      LinearLayout phoneShare = ViewBindings.findChildViewById(rootView, id);
      if (phoneShare == null) {
        break missingId;
      }

      id = R.id.photo;
      LinearLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.ppt;
      LinearLayout ppt = ViewBindings.findChildViewById(rootView, id);
      if (ppt == null) {
        break missingId;
      }

      // The two RecyclerViews must both be present. A layout variant that drops one of them makes
      // every use of this binding fail, not just the list code.
      id = R.id.recent_use_list;
      RecyclerView recentUseList = ViewBindings.findChildViewById(rootView, id);
      if (recentUseList == null) {
        break missingId;
      }

      // This ID is written in camelCase while the others use underscores. The lookup uses it
      // exactly as declared, so renaming it in the layout requires the matching R.id here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shape;
      LinearLayout shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      id = R.id.speed;
      LinearLayout speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.table;
      LinearLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // From here on, every lookup expects an AppCompatTextView. A plain TextView under one of
      // these IDs would fail the cast, since TextView is not a subclass of AppCompatTextView.
      id = R.id.tv_all;
      AppCompatTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_browser;
      AppCompatTextView tvBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowser == null) {
        break missingId;
      }

      id = R.id.tv_diagram;
      AppCompatTextView tvDiagram = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagram == null) {
        break missingId;
      }

      id = R.id.tv_dwg;
      AppCompatTextView tvDwg = ViewBindings.findChildViewById(rootView, id);
      if (tvDwg == null) {
        break missingId;
      }

      id = R.id.tv_excel;
      AppCompatTextView tvExcel = ViewBindings.findChildViewById(rootView, id);
      if (tvExcel == null) {
        break missingId;
      }

      id = R.id.tv_file;
      AppCompatTextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_hdmi;
      AppCompatTextView tvHdmi = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmi == null) {
        break missingId;
      }

      id = R.id.tv_mind;
      AppCompatTextView tvMind = ViewBindings.findChildViewById(rootView, id);
      if (tvMind == null) {
        break missingId;
      }

      id = R.id.tv_ops;
      AppCompatTextView tvOps = ViewBindings.findChildViewById(rootView, id);
      if (tvOps == null) {
        break missingId;
      }

      id = R.id.tv_pdf;
      AppCompatTextView tvPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPdf == null) {
        break missingId;
      }

      id = R.id.tv_phone_share;
      AppCompatTextView tvPhoneShare = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneShare == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      AppCompatTextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_ppt;
      AppCompatTextView tvPpt = ViewBindings.findChildViewById(rootView, id);
      if (tvPpt == null) {
        break missingId;
      }

      id = R.id.tv_recent_list;
      AppCompatTextView tvRecentList = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentList == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      AppCompatTextView tvShape = ViewBindings.findChildViewById(rootView, id);
      if (tvShape == null) {
        break missingId;
      }

      id = R.id.tv_signal_source;
      AppCompatTextView tvSignalSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalSource == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_table;
      AppCompatTextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tv_tools;
      AppCompatTextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      id = R.id.tv_web_picture;
      AppCompatTextView tvWebPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPicture == null) {
        break missingId;
      }

      id = R.id.tv_web_video;
      AppCompatTextView tvWebVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvWebVideo == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.web_phet;
      LinearLayout webPhet = ViewBindings.findChildViewById(rootView, id);
      if (webPhet == null) {
        break missingId;
      }

      id = R.id.web_picture;
      LinearLayout webPicture = ViewBindings.findChildViewById(rootView, id);
      if (webPicture == null) {
        break missingId;
      }

      id = R.id.web_video;
      LinearLayout webVideo = ViewBindings.findChildViewById(rootView, id);
      if (webVideo == null) {
        break missingId;
      }

      // This is the last lookup. Only when it succeeds does control reach the return, which is the
      // one normal exit from the block.
      id = R.id.word;
      LinearLayout word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many parameters share
      // a type, so swapping two of them would still compile but would assign views to the wrong
      // fields.
      return new LayoutUmindInsertPopViewBinding((NestedScrollView) rootView, all, browser, dwg,
          excel, flowDiagram, flowFile, flowSource, hdmi, llWps, mind, model3d, ops, pdf,
          periodicTable, phoneShare, photo, ppt, recentUseList, recyclerView, shape, speed, table,
          tvAll, tvBrowser, tvDiagram, tvDwg, tvExcel, tvFile, tvHdmi, tvMind, tvOps, tvPdf,
          tvPhoneShare, tvPhoto, tvPpt, tvRecentList, tvShape, tvSignalSource, tvSpeed, tvTable,
          tvTools, tvWebPicture, tvWebVideo, tvWord, webPhet, webPicture, webVideo, word);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    // getResourceName turns the integer into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a layout that drifts from this class fails
    // right at binding time rather than later at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
