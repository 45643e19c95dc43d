/*
 * Binds a menu layout rooted in a ConstraintLayout to typed references for its image views,
 * LinearLayout containers, text views, two Flow helpers, a RecyclerView and two plain Views.
 * Callers can inflate the layout through either inflate method, both of which end in bind, or they
 * can pass an already-inflated view straight to bind. bind resolves each required id in a fixed
 * order, stops at the first one it cannot find, and throws with that id's resource name. An
 * instance therefore exists only when every listed view was present. The resulting object is
 * immutable: each field is final and is set once by the private constructor.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

/**
 * Holds one final public reference per required view. The root is exposed both through getRoot and
 * through the root field, and both point at the same ConstraintLayout object.
 */
public final class LayoutUmindSwitchMenuViewBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same cast view here that it passes for the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field below is non-null for the life of the binding, because bind throws before
   * construction if that field's lookup returns null.
   */
  @NonNull
  public final AppCompatImageView imgCamera;

  @NonNull
  public final AppCompatImageView imgCourseware3d;

  @NonNull
  public final AppCompatImageView imgCut;

  @NonNull
  public final AppCompatImageView imgListPage;

  @NonNull
  public final AppCompatImageView imgMulti;

  @NonNull
  public final AppCompatImageView imgNewPage;

  @NonNull
  public final AppCompatImageView imgNextPage;

  @NonNull
  public final AppCompatImageView imgPlugin;

  @NonNull
  public final AppCompatImageView imgPrevPage;

  @NonNull
  public final AppCompatImageView imgQr;

  @NonNull
  public final AppCompatImageView imgRecord;

  @NonNull
  public final AppCompatImageView imgResource;

  @NonNull
  public final AppCompatImageView imgTools;

  /**
   * The LinearLayout fields are resolved by their own ids, separately from the image and text
   * fields. Each container must carry its id in the layout even when its children are also bound.
   */
  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llCourseware3d;

  @NonNull
  public final LinearLayout llCut;

  @NonNull
  public final LinearLayout llListPage;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final LinearLayout llNewPage;

  @NonNull
  public final LinearLayout llNextPage;

  @NonNull
  public final LinearLayout llPageInfo;

  @NonNull
  public final LinearLayout llPlugin;

  @NonNull
  public final LinearLayout llPrevPage;

  @NonNull
  public final LinearLayout llQr;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llResource;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final AppCompatImageView menu;

  /**
   * Flow is a ConstraintLayout helper. It is looked up and null-checked like any other child, so a
   * layout without menu_left or menu_right fails binding.
   */
  @NonNull
  public final Flow menuLeft;

  @NonNull
  public final Flow menuRight;

  @NonNull
  public final AppCompatTextView nextPageDouble;

  @NonNull
  public final AppCompatTextView pageInfo;

  @NonNull
  public final AppCompatTextView pageInfoScale;

  @NonNull
  public final AppCompatTextView prevPageDouble;

  @NonNull
  public final RecyclerView recentUseTools;

  /**
   * Unlike the other fields, root is not found by id. bind casts the passed root view itself, so
   * root is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvListPage;

  @NonNull
  public final AppCompatTextView tvMainToolsCamera;

  @NonNull
  public final AppCompatTextView tvMainToolsCut;

  @NonNull
  public final AppCompatTextView tvMainToolsRecord;

  @NonNull
  public final AppCompatTextView tvMenu;

  @NonNull
  public final AppCompatTextView tvMulti;

  @NonNull
  public final AppCompatTextView tvNewPage;

  @NonNull
  public final AppCompatTextView tvNextPage;

  @NonNull
  public final AppCompatTextView tvPlugin;

  @NonNull
  public final AppCompatTextView tvPrevPage;

  @NonNull
  public final AppCompatTextView tvQr;

  @NonNull
  public final AppCompatTextView tvResource;

  @NonNull
  public final AppCompatTextView tvToolsText;

  /**
   * Typed only as View, so callers get no subclass API through this field. Its id must still be
   * present for bind to succeed.
   */
  @NonNull
  public final View viewToolsEnd;

  @NonNull
  public final View viewToolsStart;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument unchanged and
   * does no checks of its own, relying on bind having already rejected nulls.
   */
  private LayoutUmindSwitchMenuViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCamera, @NonNull AppCompatImageView imgCourseware3d,
      @NonNull AppCompatImageView imgCut, @NonNull AppCompatImageView imgListPage,
      @NonNull AppCompatImageView imgMulti, @NonNull AppCompatImageView imgNewPage,
      @NonNull AppCompatImageView imgNextPage, @NonNull AppCompatImageView imgPlugin,
      @NonNull AppCompatImageView imgPrevPage, @NonNull AppCompatImageView imgQr,
      @NonNull AppCompatImageView imgRecord, @NonNull AppCompatImageView imgResource,
      @NonNull AppCompatImageView imgTools, @NonNull LinearLayout llCamera,
      @NonNull LinearLayout llCourseware3d, @NonNull LinearLayout llCut,
      @NonNull LinearLayout llListPage, @NonNull LinearLayout llMenu, @NonNull LinearLayout llMulti,
      @NonNull LinearLayout llNewPage, @NonNull LinearLayout llNextPage,
      @NonNull LinearLayout llPageInfo, @NonNull LinearLayout llPlugin,
      @NonNull LinearLayout llPrevPage, @NonNull LinearLayout llQr, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llResource, @NonNull LinearLayout llTools,
      @NonNull AppCompatImageView menu, @NonNull Flow menuLeft, @NonNull Flow menuRight,
      @NonNull AppCompatTextView nextPageDouble, @NonNull AppCompatTextView pageInfo,
      @NonNull AppCompatTextView pageInfoScale, @NonNull AppCompatTextView prevPageDouble,
      @NonNull RecyclerView recentUseTools, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvListPage, @NonNull AppCompatTextView tvMainToolsCamera,
      @NonNull AppCompatTextView tvMainToolsCut, @NonNull AppCompatTextView tvMainToolsRecord,
      @NonNull AppCompatTextView tvMenu, @NonNull AppCompatTextView tvMulti,
      @NonNull AppCompatTextView tvNewPage, @NonNull AppCompatTextView tvNextPage,
      @NonNull AppCompatTextView tvPlugin, @NonNull AppCompatTextView tvPrevPage,
      @NonNull AppCompatTextView tvQr, @NonNull AppCompatTextView tvResource,
      @NonNull AppCompatTextView tvToolsText, @NonNull View viewToolsEnd,
      @NonNull View viewToolsStart) {
    this.rootView = rootView;
    this.imgCamera = imgCamera;
    this.imgCourseware3d = imgCourseware3d;
    this.imgCut = imgCut;
    this.imgListPage = imgListPage;
    this.imgMulti = imgMulti;
    this.imgNewPage = imgNewPage;
    this.imgNextPage = imgNextPage;
    this.imgPlugin = imgPlugin;
    this.imgPrevPage = imgPrevPage;
    this.imgQr = imgQr;
    this.imgRecord = imgRecord;
    this.imgResource = imgResource;
    this.imgTools = imgTools;
    this.llCamera = llCamera;
    this.llCourseware3d = llCourseware3d;
    this.llCut = llCut;
    this.llListPage = llListPage;
    this.llMenu = llMenu;
    this.llMulti = llMulti;
    this.llNewPage = llNewPage;
    this.llNextPage = llNextPage;
    this.llPageInfo = llPageInfo;
    this.llPlugin = llPlugin;
    this.llPrevPage = llPrevPage;
    this.llQr = llQr;
    this.llRecord = llRecord;
    this.llResource = llResource;
    this.llTools = llTools;
    this.menu = menu;
    this.menuLeft = menuLeft;
    this.menuRight = menuRight;
    this.nextPageDouble = nextPageDouble;
    this.pageInfo = pageInfo;
    this.pageInfoScale = pageInfoScale;
    this.prevPageDouble = prevPageDouble;
    this.recentUseTools = recentUseTools;
    this.root = root;
    this.tvListPage = tvListPage;
    this.tvMainToolsCamera = tvMainToolsCamera;
    this.tvMainToolsCut = tvMainToolsCut;
    this.tvMainToolsRecord = tvMainToolsRecord;
    this.tvMenu = tvMenu;
    this.tvMulti = tvMulti;
    this.tvNewPage = tvNewPage;
    this.tvNextPage = tvNextPage;
    this.tvPlugin = tvPlugin;
    this.tvPrevPage = tvPrevPage;
    this.tvQr = tvQr;
    this.tvResource = tvResource;
    this.tvToolsText = tvToolsText;
    this.viewToolsEnd = viewToolsEnd;
    this.viewToolsStart = viewToolsStart;
  }

  /**
   * Returns the view the binding was created from: either the inflated layout root or the view
   * handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false). The caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static LayoutUmindSwitchMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the menu layout and binds it. When attachToParent is true, parent must be non-null,
   * because parent.addView is called on it directly.
   */
  @NonNull
  public static LayoutUmindSwitchMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent. Passing parent still lets the inflater build layout params suited to
    // it.
    View root = inflater.inflate(R.layout.layout_umind_switch_menu_view, parent, false);
    // Attaching happens here, after inflation, so bind still receives the layout root and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a view is missing, the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Checks that each required id is present under rootView and wraps the found views in a new
   * binding. rootView must be a ConstraintLayout; otherwise the cast partway through throws
   * ClassCastException, once all earlier lookups have succeeded. If any lookup returns null, a
   * NullPointerException naming that id is thrown instead.
   */
  @NonNull
  public static LayoutUmindSwitchMenuViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Every null check breaks out of this block, and only a full pass reaches the return inside
    // it. Control that falls past the block therefore always means a view was missing.
    missingId: {
      // Lookups run in the same order as the constructor parameters, and when several ids are
      // absent only the first in this order is reported. For example, if img_cut and menu are both
      // missing, imgCamera and imgCourseware3d resolve, id becomes R.id.img_cut, and the break
      // fires. The message then names img_cut, and menu is never checked.
      id = R.id.img_camera;
      AppCompatImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_courseware_3d;
      AppCompatImageView imgCourseware3d = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseware3d == null) {
        break missingId;
      }

      id = R.id.img_cut;
      AppCompatImageView imgCut = ViewBindings.findChildViewById(rootView, id);
      if (imgCut == null) {
        break missingId;
      }

      id = R.id.img_list_page;
      AppCompatImageView imgListPage = ViewBindings.findChildViewById(rootView, id);
      if (imgListPage == null) {
        break missingId;
      }

      id = R.id.img_multi;
      AppCompatImageView imgMulti = ViewBindings.findChildViewById(rootView, id);
      if (imgMulti == null) {
        break missingId;
      }

      id = R.id.img_new_page;
      AppCompatImageView imgNewPage = ViewBindings.findChildViewById(rootView, id);
      if (imgNewPage == null) {
        break missingId;
      }

      id = R.id.img_next_page;
      AppCompatImageView imgNextPage = ViewBindings.findChildViewById(rootView, id);
      if (imgNextPage == null) {
        break missingId;
      }

      id = R.id.img_plugin;
      AppCompatImageView imgPlugin = ViewBindings.findChildViewById(rootView, id);
      if (imgPlugin == null) {
        break missingId;
      }

      id = R.id.img_prev_page;
      AppCompatImageView imgPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (imgPrevPage == null) {
        break missingId;
      }

      id = R.id.img_qr;
      AppCompatImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.img_record;
      AppCompatImageView imgRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgRecord == null) {
        break missingId;
      }

      id = R.id.img_resource;
      AppCompatImageView imgResource = ViewBindings.findChildViewById(rootView, id);
      if (imgResource == null) {
        break missingId;
      }

      id = R.id.img_tools;
      AppCompatImageView imgTools = ViewBindings.findChildViewById(rootView, id);
      if (imgTools == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_courseware_3d;
      LinearLayout llCourseware3d = ViewBindings.findChildViewById(rootView, id);
      if (llCourseware3d == null) {
        break missingId;
      }

      id = R.id.ll_cut;
      LinearLayout llCut = ViewBindings.findChildViewById(rootView, id);
      if (llCut == null) {
        break missingId;
      }

      id = R.id.ll_list_page;
      LinearLayout llListPage = ViewBindings.findChildViewById(rootView, id);
      if (llListPage == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_multi;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.ll_new_page;
      LinearLayout llNewPage = ViewBindings.findChildViewById(rootView, id);
      if (llNewPage == null) {
        break missingId;
      }

      id = R.id.ll_next_page;
      LinearLayout llNextPage = ViewBindings.findChildViewById(rootView, id);
      if (llNextPage == null) {
        break missingId;
      }

      id = R.id.ll_page_info;
      LinearLayout llPageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPageInfo == null) {
        break missingId;
      }

      id = R.id.ll_plugin;
      LinearLayout llPlugin = ViewBindings.findChildViewById(rootView, id);
      if (llPlugin == null) {
        break missingId;
      }

      id = R.id.ll_prev_page;
      LinearLayout llPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (llPrevPage == null) {
        break missingId;
      }

      id = R.id.ll_qr;
      LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_resource;
      LinearLayout llResource = ViewBindings.findChildViewById(rootView, id);
      if (llResource == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_left;
      Flow menuLeft = ViewBindings.findChildViewById(rootView, id);
      if (menuLeft == null) {
        break missingId;
      }

      id = R.id.menu_right;
      Flow menuRight = ViewBindings.findChildViewById(rootView, id);
      if (menuRight == null) {
        break missingId;
      }

      id = R.id.next_page_double;
      AppCompatTextView nextPageDouble = ViewBindings.findChildViewById(rootView, id);
      if (nextPageDouble == null) {
        break missingId;
      }

      id = R.id.page_info;
      AppCompatTextView pageInfo = ViewBindings.findChildViewById(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.page_info_scale;
      AppCompatTextView pageInfoScale = ViewBindings.findChildViewById(rootView, id);
      if (pageInfoScale == null) {
        break missingId;
      }

      id = R.id.prev_page_double;
      AppCompatTextView prevPageDouble = ViewBindings.findChildViewById(rootView, id);
      if (prevPageDouble == null) {
        break missingId;
      }

      // The RecyclerView is only located here. The binding sets no adapter or layout manager, so
      // the caller must configure the list.
      id = R.id.recent_use_tools;
      RecyclerView recentUseTools = ViewBindings.findChildViewById(rootView, id);
      if (recentUseTools == null) {
        break missingId;
      }

      // No lookup is needed for root, because the passed root view is cast directly. This is the
      // first point where a root that is not a ConstraintLayout fails, and it is reached only if
      // every earlier id was found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_list_page;
      AppCompatTextView tvListPage = ViewBindings.findChildViewById(rootView, id);
      if (tvListPage == null) {
        break missingId;
      }

      id = R.id.tv_main_tools_camera;
      AppCompatTextView tvMainToolsCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvMainToolsCamera == null) {
        break missingId;
      }

      id = R.id.tv_main_tools_cut;
      AppCompatTextView tvMainToolsCut = ViewBindings.findChildViewById(rootView, id);
      if (tvMainToolsCut == null) {
        break missingId;
      }

      id = R.id.tv_main_tools_record;
      AppCompatTextView tvMainToolsRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMainToolsRecord == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      AppCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_multi;
      AppCompatTextView tvMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMulti == null) {
        break missingId;
      }

      id = R.id.tv_new_page;
      AppCompatTextView tvNewPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPage == null) {
        break missingId;
      }

      id = R.id.tv_next_page;
      AppCompatTextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      id = R.id.tv_plugin;
      AppCompatTextView tvPlugin = ViewBindings.findChildViewById(rootView, id);
      if (tvPlugin == null) {
        break missingId;
      }

      id = R.id.tv_prev_page;
      AppCompatTextView tvPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevPage == null) {
        break missingId;
      }

      id = R.id.tv_qr;
      AppCompatTextView tvQr = ViewBindings.findChildViewById(rootView, id);
      if (tvQr == null) {
        break missingId;
      }

      id = R.id.tv_resource;
      AppCompatTextView tvResource = ViewBindings.findChildViewById(rootView, id);
      if (tvResource == null) {
        break missingId;
      }

      id = R.id.tv_tools_text;
      AppCompatTextView tvToolsText = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsText == null) {
        break missingId;
      }

      id = R.id.view_tools_end;
      View viewToolsEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewToolsEnd == null) {
        break missingId;
      }

      // Last required lookup. Because it is null-checked like the others, the return below cannot
      // run with any argument null.
      id = R.id.view_tools_start;
      View viewToolsStart = ViewBindings.findChildViewById(rootView, id);
      if (viewToolsStart == null) {
        break missingId;
      }

      // Every lookup succeeded, so each argument is non-null. rootView is cast again for the
      // private rootView field, which yields the same object as root.
      return new LayoutUmindSwitchMenuViewBinding((ConstraintLayout) rootView, imgCamera,
          imgCourseware3d, imgCut, imgListPage, imgMulti, imgNewPage, imgNextPage, imgPlugin,
          imgPrevPage, imgQr, imgRecord, imgResource, imgTools, llCamera, llCourseware3d, llCut,
          llListPage, llMenu, llMulti, llNewPage, llNextPage, llPageInfo, llPlugin, llPrevPage,
          llQr, llRecord, llResource, llTools, menu, menuLeft, menuRight, nextPageDouble, pageInfo,
          pageInfoScale, prevPageDouble, recentUseTools, root, tvListPage, tvMainToolsCamera,
          tvMainToolsCut, tvMainToolsRecord, tvMenu, tvMulti, tvNewPage, tvNextPage, tvPlugin,
          tvPrevPage, tvQr, tvResource, tvToolsText, viewToolsEnd, viewToolsStart);
    }
    // Reached only via a break. getResourceName turns the failed numeric id into its full name in
    // the package:type/entry form, so the message names the view, for example img_cut, rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partially bound object. The
    // message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
