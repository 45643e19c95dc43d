/*
 * Binds the views of the background-select-list-add layout to typed fields: the ConstraintLayout
 * root, a RecyclerView, two TextViews, two ImageViews, and a Group and a Flow helper. Both inflate
 * overloads end in bind, which is the one place the fields are resolved. bind can also be called
 * directly on a view inflated elsewhere. An instance holds only these final view references, set
 * once at construction.
 */
package com.obnetec.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnetec.whiteboard.R;

public final class FragmentBackgroundSelectListAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed ConstraintLayout because bind casts the
   * passed root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView scanAddress;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
   * views it references.
   */
  @NonNull
  public final Group scanBoxGroup;

  @NonNull
  public final TextView scanCode;

  /**
   * A ConstraintLayout Flow positions the views it references as a chain or as wrapped rows.
   */
  @NonNull
  public final Flow scanFlow;

  @NonNull
  public final ImageView scanMax;

  @NonNull
  public final ImageView showScan;

  private FragmentBackgroundSelectListAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView scanAddress,
      @NonNull Group scanBoxGroup, @NonNull TextView scanCode, @NonNull Flow scanFlow,
      @NonNull ImageView scanMax, @NonNull ImageView showScan) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scanAddress = scanAddress;
    this.scanBoxGroup = scanBoxGroup;
    this.scanCode = scanCode;
    this.scanFlow = scanFlow;
    this.scanMax = scanMax;
    this.showScan = showScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundSelectListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so parent only supplies layout
   * parameters and bind receives the layout's own root rather than parent. Attaching is then done
   * by addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentBackgroundSelectListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background_select_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and id is set before each one. If both scan_address and scan_code
   * are absent, only scan_address is reported.
   */
  @NonNull
  public static FragmentBackgroundSelectListAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scan_address;
      TextView scanAddress = ViewBindings.findChildViewById(rootView, id);
      if (scanAddress == null) {
        break missingId;
      }

      id = R.id.scan_box_group;
      Group scanBoxGroup = ViewBindings.findChildViewById(rootView, id);
      if (scanBoxGroup == null) {
        break missingId;
      }

      id = R.id.scan_code;
      TextView scanCode = ViewBindings.findChildViewById(rootView, id);
      if (scanCode == null) {
        break missingId;
      }

      id = R.id.scan_flow;
      Flow scanFlow = ViewBindings.findChildViewById(rootView, id);
      if (scanFlow == null) {
        break missingId;
      }

      id = R.id.scan_max;
      ImageView scanMax = ViewBindings.findChildViewById(rootView, id);
      if (scanMax == null) {
        break missingId;
      }

      id = R.id.show_scan;
      ImageView showScan = ViewBindings.findChildViewById(rootView, id);
      if (showScan == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. A child found
      // under a listed ID but of another class fails the same way at its typed assignment above.
      return new FragmentBackgroundSelectListAddBinding((ConstraintLayout) rootView, recyclerView,
          scanAddress, scanBoxGroup, scanCode, scanFlow, scanMax, showScan);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
