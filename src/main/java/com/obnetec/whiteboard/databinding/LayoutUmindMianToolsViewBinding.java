/*
 * Gives typed access to the views of the layout resource layout_umind_mian_tools_view. A caller
 * starts at either inflate overload. The one-argument form delegates to the three-argument form,
 * which inflates the layout, adds it to the parent if asked and hands the root to bind. bind looks
 * up every required child id in a fixed order and, once all are found, passes them to the private
 * constructor, which stores them in public final fields for use alongside getRoot. If any id is
 * absent, bind throws a NullPointerException naming the first missing resource, and no binding is
 * returned.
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
 * An instance only holds view references. Every field is final and is set once in the constructor,
 * so a binding never changes which views it points to after bind returns.
 */
public final class LayoutUmindMianToolsViewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the inflated root to ConstraintLayout,
     * so the layout's top element must be a ConstraintLayout or binding ends in a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so bind accepts whatever view type the layout uses for end_line.
     */
    @NonNull
    public final View endLine;

    /**
     * Each field name mirrors its resource id as bind uses it, for example imgBg comes from
     * R.id.img_bg and imgClear from R.id.img_clear.
     */
    @NonNull
    public final AppCompatImageView imgBg;

    @NonNull
    public final AppCompatImageView imgClear;

    @NonNull
    public final AppCompatImageView imgEraser;

    @NonNull
    public final AppCompatImageView imgInsert;

    @NonNull
    public final AppCompatImageView imgNewPage;

    @NonNull
    public final AppCompatImageView imgPen;

    /**
     * imgPen1 to imgPen4 are separate required views, each found by its own id from img_pen1 to
     * img_pen4, with no loop or shared lookup.
     */
    @NonNull
    public final AppCompatImageView imgPen1;

    @NonNull
    public final AppCompatImageView imgPen2;

    @NonNull
    public final AppCompatImageView imgPen3;

    @NonNull
    public final AppCompatImageView imgPen4;

    @NonNull
    public final AppCompatImageView imgRedo;

    @NonNull
    public final AppCompatImageView imgSelect;

    @NonNull
    public final AppCompatImageView imgUndo;

    /**
     * The declared type matters: findChildViewById returns a generic View type, so if the layout
     * gives ll_bg some other class, the assignment in bind fails with a ClassCastException rather
     * than a null.
     */
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final LinearLayout llClear;

    @NonNull
    public final LinearLayout llEraser;

    @NonNull
    public final LinearLayout llInsert;

    @NonNull
    public final LinearLayout llMulti;

    @NonNull
    public final LinearLayout llNewPage;

    /**
     * llPan and llPan1 to llPan4 come from the ids ll_pan and ll_pan1 to ll_pan4, and all five
     * must exist for bind to succeed.
     */
    @NonNull
    public final LinearLayout llPan;

    @NonNull
    public final LinearLayout llPan1;

    @NonNull
    public final LinearLayout llPan2;

    @NonNull
    public final LinearLayout llPan3;

    @NonNull
    public final LinearLayout llPan4;

    @NonNull
    public final LinearLayout llRedo;

    @NonNull
    public final LinearLayout llSelect;

    @NonNull
    public final LinearLayout llUndo;

    /**
     * Flow is a ConstraintLayout helper view, yet bind still treats main_flow as a required child
     * like any other and fails if it is absent.
     */
    @NonNull
    public final Flow mainFlow;

    @NonNull
    public final AppCompatImageView multi;

    @NonNull
    public final AppCompatImageView penColorFine;

    /**
     * bind requires exactly four flow ids: pen_color_flow, pen_color_flow1, pen_color_flow3 and
     * pen_color_flow4.
     */
    @NonNull
    public final Flow penColorFlow;

    @NonNull
    public final Flow penColorFlow1;

    @NonNull
    public final Flow penColorFlow3;

    @NonNull
    public final Flow penColorFlow4;

    @NonNull
    public final AppCompatImageView penColorThick;

    /**
     * Only the view reference is stored; this class sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView recentUseList;

    @NonNull
    public final View startLine;

    @NonNull
    public final AppCompatTextView tvEraser;

    @NonNull
    public final AppCompatTextView tvInsert;

    @NonNull
    public final AppCompatTextView tvMulti;

    @NonNull
    public final AppCompatTextView tvPen;

    @NonNull
    public final AppCompatTextView tvPen1;

    @NonNull
    public final AppCompatTextView tvPen2;

    @NonNull
    public final AppCompatTextView tvPen3;

    @NonNull
    public final AppCompatTextView tvPen4;

    @NonNull
    public final AppCompatTextView tvRedo;

    @NonNull
    public final AppCompatTextView tvSelect;

    @NonNull
    public final AppCompatTextView tvUndo;

    /**
     * viewBg and viewToolsStart are typed as plain View, so any view class with the ids view_bg
     * and view_tools_start satisfies bind.
     */
    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewToolsStart;

    private LayoutUmindMianToolsViewBinding(@NonNull ConstraintLayout rootView, @NonNull View endLine,
            @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgClear,
            @NonNull AppCompatImageView imgEraser, @NonNull AppCompatImageView imgInsert,
            @NonNull AppCompatImageView imgNewPage, @NonNull AppCompatImageView imgPen,
            @NonNull AppCompatImageView imgPen1, @NonNull AppCompatImageView imgPen2,
            @NonNull AppCompatImageView imgPen3, @NonNull AppCompatImageView imgPen4,
            @NonNull AppCompatImageView imgRedo, @NonNull AppCompatImageView imgSelect,
            @NonNull AppCompatImageView imgUndo, @NonNull LinearLayout llBg,
            @NonNull LinearLayout llClear, @NonNull LinearLayout llEraser,
            @NonNull LinearLayout llInsert, @NonNull LinearLayout llMulti,
            @NonNull LinearLayout llNewPage, @NonNull LinearLayout llPan,
            @NonNull LinearLayout llPan1, @NonNull LinearLayout llPan2,
            @NonNull LinearLayout llPan3, @NonNull LinearLayout llPan4,
            @NonNull LinearLayout llRedo, @NonNull LinearLayout llSelect,
            @NonNull LinearLayout llUndo, @NonNull Flow mainFlow,
            @NonNull AppCompatImageView multi, @NonNull AppCompatImageView penColorFine,
            @NonNull Flow penColorFlow, @NonNull Flow penColorFlow1,
            @NonNull Flow penColorFlow3, @NonNull Flow penColorFlow4,
            @NonNull AppCompatImageView penColorThick, @NonNull RecyclerView recentUseList,
            @NonNull View startLine, @NonNull AppCompatTextView tvEraser,
            @NonNull AppCompatTextView tvInsert, @NonNull AppCompatTextView tvMulti,
            @NonNull AppCompatTextView tvPen, @NonNull AppCompatTextView tvPen1,
            @NonNull AppCompatTextView tvPen2, @NonNull AppCompatTextView tvPen3,
            @NonNull AppCompatTextView tvPen4, @NonNull AppCompatTextView tvRedo,
            @NonNull AppCompatTextView tvSelect, @NonNull AppCompatTextView tvUndo,
            @NonNull View viewBg, @NonNull View viewToolsStart) {
        // Each parameter goes to the field of the same name. Many parameters share a type, so bind
        // must pass its arguments in this exact order; swapping two AppCompatImageView arguments
        // would still compile but wire the wrong views.
        this.rootView = rootView;
        this.endLine = endLine;
        this.imgBg = imgBg;
        this.imgClear = imgClear;
        this.imgEraser = imgEraser;
        this.imgInsert = imgInsert;
        this.imgNewPage = imgNewPage;
        this.imgPen = imgPen;
        this.imgPen1 = imgPen1;
        this.imgPen2 = imgPen2;
        this.imgPen3 = imgPen3;
        this.imgPen4 = imgPen4;
        this.imgRedo = imgRedo;
        this.imgSelect = imgSelect;
        this.imgUndo = imgUndo;
        this.llBg = llBg;
        this.llClear = llClear;
        this.llEraser = llEraser;
        this.llInsert = llInsert;
        this.llMulti = llMulti;
        this.llNewPage = llNewPage;
        this.llPan = llPan;
        this.llPan1 = llPan1;
        this.llPan2 = llPan2;
        this.llPan3 = llPan3;
        this.llPan4 = llPan4;
        this.llRedo = llRedo;
        this.llSelect = llSelect;
        this.llUndo = llUndo;
        this.mainFlow = mainFlow;
        this.multi = multi;
        this.penColorFine = penColorFine;
        this.penColorFlow = penColorFlow;
        this.penColorFlow1 = penColorFlow1;
        this.penColorFlow3 = penColorFlow3;
        this.penColorFlow4 = penColorFlow4;
        this.penColorThick = penColorThick;
        this.recentUseList = recentUseList;
        this.startLine = startLine;
        this.tvEraser = tvEraser;
        this.tvInsert = tvInsert;
        this.tvMulti = tvMulti;
        this.tvPen = tvPen;
        this.tvPen1 = tvPen1;
        this.tvPen2 = tvPen2;
        this.tvPen3 = tvPen3;
        this.tvPen4 = tvPen4;
        this.tvRedo = tvRedo;
        this.tvSelect = tvSelect;
        this.tvUndo = tvUndo;
        this.viewBg = viewBg;
        this.viewToolsStart = viewToolsStart;
    }

    /**
     * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers can use the
     * root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. With no parent, the inflater cannot build layout params
     * for the root, so the root's layout_* attributes take effect only once a caller adds it to a
     * container.
     */
    @NonNull
    public static LayoutUmindMianToolsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUmindMianToolsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout params, while
        // attachToParent is forced to false so that inflate returns the layout root itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.layout_umind_mian_tools_view, parent, false);
        // Attaching is done by hand after inflation. A caller passing true must also pass a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the returned binding refers to the same views that now
        // sit in the parent.
        return bind(root);
    }

    /**
     * Validates that every required id exists below rootView and builds the binding from the views
     * found. The lookups go through ViewBindings.findChildViewById, which searches the children of
     * rootView.
     */
    @NonNull
    public static LayoutUmindMianToolsViewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Breaking out of this labeled block skips the return and lands on the throw with id still
        // holding the lookup that failed. For example, if end_line is found but img_bg is not, id
        // equals R.id.img_bg at the break, so the message names img_bg.
        missingId: {
            // Lookups run in the same order as the fields. Only the first missing id is reported,
            // so adding one absent view to the layout can expose the next one on the following
            // run.
            id = R.id.end_line;
            View endLine = ViewBindings.findChildViewById(rootView, id);
            if (endLine == null) {
                break missingId;
            }

            id = R.id.img_bg;
            AppCompatImageView imgBg = ViewBindings.findChildViewById(rootView, id);
            if (imgBg == null) {
                break missingId;
            }

            id = R.id.img_clear;
            AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            id = R.id.img_eraser;
            AppCompatImageView imgEraser = ViewBindings.findChildViewById(rootView, id);
            if (imgEraser == null) {
                break missingId;
            }

            id = R.id.img_insert;
            AppCompatImageView imgInsert = ViewBindings.findChildViewById(rootView, id);
            if (imgInsert == null) {
                break missingId;
            }

            id = R.id.img_new_page;
            AppCompatImageView imgNewPage = ViewBindings.findChildViewById(rootView, id);
            if (imgNewPage == null) {
                break missingId;
            }

            id = R.id.img_pen;
            AppCompatImageView imgPen = ViewBindings.findChildViewById(rootView, id);
            if (imgPen == null) {
                break missingId;
            }

            id = R.id.img_pen1;
            AppCompatImageView imgPen1 = ViewBindings.findChildViewById(rootView, id);
            if (imgPen1 == null) {
                break missingId;
            }

            id = R.id.img_pen2;
            AppCompatImageView imgPen2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPen2 == null) {
                break missingId;
            }

            id = R.id.img_pen3;
            AppCompatImageView imgPen3 = ViewBindings.findChildViewById(rootView, id);
            if (imgPen3 == null) {
                break missingId;
            }

            id = R.id.img_pen4;
            AppCompatImageView imgPen4 = ViewBindings.findChildViewById(rootView, id);
            if (imgPen4 == null) {
                break missingId;
            }

            id = R.id.img_redo;
            AppCompatImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
            if (imgRedo == null) {
                break missingId;
            }

            id = R.id.img_select;
            AppCompatImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
            if (imgSelect == null) {
                break missingId;
            }

            id = R.id.img_undo;
            AppCompatImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
            if (imgUndo == null) {
                break missingId;
            }

            id = R.id.ll_bg;
            LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
            if (llBg == null) {
                break missingId;
            }

            id = R.id.ll_clear;
            LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
            if (llClear == null) {
                break missingId;
            }

            id = R.id.ll_eraser;
            LinearLayout llEraser = ViewBindings.findChildViewById(rootView, id);
            if (llEraser == null) {
                break missingId;
            }

            id = R.id.ll_insert;
            LinearLayout llInsert = ViewBindings.findChildViewById(rootView, id);
            if (llInsert == null) {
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

            id = R.id.ll_pan;
            LinearLayout llPan = ViewBindings.findChildViewById(rootView, id);
            if (llPan == null) {
                break missingId;
            }

            id = R.id.ll_pan1;
            LinearLayout llPan1 = ViewBindings.findChildViewById(rootView, id);
            if (llPan1 == null) {
                break missingId;
            }

            id = R.id.ll_pan2;
            LinearLayout llPan2 = ViewBindings.findChildViewById(rootView, id);
            if (llPan2 == null) {
                break missingId;
            }

            id = R.id.ll_pan3;
            LinearLayout llPan3 = ViewBindings.findChildViewById(rootView, id);
            if (llPan3 == null) {
                break missingId;
            }

            id = R.id.ll_pan4;
            LinearLayout llPan4 = ViewBindings.findChildViewById(rootView, id);
            if (llPan4 == null) {
                break missingId;
            }

            id = R.id.ll_redo;
            LinearLayout llRedo = ViewBindings.findChildViewById(rootView, id);
            if (llRedo == null) {
                break missingId;
            }

            id = R.id.ll_select;
            LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
            if (llSelect == null) {
                break missingId;
            }

            id = R.id.ll_undo;
            LinearLayout llUndo = ViewBindings.findChildViewById(rootView, id);
            if (llUndo == null) {
                break missingId;
            }

            // main_flow is looked up the same way as the ordinary views; a missing helper stops
            // binding just as a missing button row would.
            id = R.id.main_flow;
            Flow mainFlow = ViewBindings.findChildViewById(rootView, id);
            if (mainFlow == null) {
                break missingId;
            }

            id = R.id.multi;
            AppCompatImageView multi = ViewBindings.findChildViewById(rootView, id);
            if (multi == null) {
                break missingId;
            }

            id = R.id.pen_color_fine;
            AppCompatImageView penColorFine = ViewBindings.findChildViewById(rootView, id);
            if (penColorFine == null) {
                break missingId;
            }

            id = R.id.pen_color_flow;
            Flow penColorFlow = ViewBindings.findChildViewById(rootView, id);
            if (penColorFlow == null) {
                break missingId;
            }

            id = R.id.pen_color_flow1;
            Flow penColorFlow1 = ViewBindings.findChildViewById(rootView, id);
            if (penColorFlow1 == null) {
                break missingId;
            }

            id = R.id.pen_color_flow3;
            Flow penColorFlow3 = ViewBindings.findChildViewById(rootView, id);
            if (penColorFlow3 == null) {
                break missingId;
            }

            id = R.id.pen_color_flow4;
            Flow penColorFlow4 = ViewBindings.findChildViewById(rootView, id);
            if (penColorFlow4 == null) {
                break missingId;
            }

            id = R.id.pen_color_thick;
            AppCompatImageView penColorThick = ViewBindings.findChildViewById(rootView, id);
            if (penColorThick == null) {
                break missingId;
            }

            // A missing recent_use_list ends binding here, before any of the text views below are
            // checked.
            id = R.id.recent_use_list;
            RecyclerView recentUseList = ViewBindings.findChildViewById(rootView, id);
            if (recentUseList == null) {
                break missingId;
            }

            id = R.id.start_line;
            View startLine = ViewBindings.findChildViewById(rootView, id);
            if (startLine == null) {
                break missingId;
            }

            id = R.id.tv_eraser;
            AppCompatTextView tvEraser = ViewBindings.findChildViewById(rootView, id);
            if (tvEraser == null) {
                break missingId;
            }

            id = R.id.tv_insert;
            AppCompatTextView tvInsert = ViewBindings.findChildViewById(rootView, id);
            if (tvInsert == null) {
                break missingId;
            }

            id = R.id.tv_multi;
            AppCompatTextView tvMulti = ViewBindings.findChildViewById(rootView, id);
            if (tvMulti == null) {
                break missingId;
            }

            id = R.id.tv_pen;
            AppCompatTextView tvPen = ViewBindings.findChildViewById(rootView, id);
            if (tvPen == null) {
                break missingId;
            }

            id = R.id.tv_pen1;
            AppCompatTextView tvPen1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPen1 == null) {
                break missingId;
            }

            id = R.id.tv_pen2;
            AppCompatTextView tvPen2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPen2 == null) {
                break missingId;
            }

            id = R.id.tv_pen3;
            AppCompatTextView tvPen3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPen3 == null) {
                break missingId;
            }

            id = R.id.tv_pen4;
            AppCompatTextView tvPen4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPen4 == null) {
                break missingId;
            }

            id = R.id.tv_redo;
            AppCompatTextView tvRedo = ViewBindings.findChildViewById(rootView, id);
            if (tvRedo == null) {
                break missingId;
            }

            id = R.id.tv_select;
            AppCompatTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            // tv_undo is the last text view checked; only view_bg and view_tools_start follow it.
            id = R.id.tv_undo;
            AppCompatTextView tvUndo = ViewBindings.findChildViewById(rootView, id);
            if (tvUndo == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // This is the final lookup, so reaching the return below means all 52 child views were
            // found.
            id = R.id.view_tools_start;
            View viewToolsStart = ViewBindings.findChildViewById(rootView, id);
            if (viewToolsStart == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after every lookup has passed, so a layout
            // with a different root type fails here with a ClassCastException instead of a
            // missing-id error.
            return new LayoutUmindMianToolsViewBinding((ConstraintLayout) rootView, endLine,
                    imgBg, imgClear, imgEraser, imgInsert, imgNewPage, imgPen, imgPen1, imgPen2,
                    imgPen3, imgPen4, imgRedo, imgSelect, imgUndo, llBg, llClear, llEraser, llInsert,
                    llMulti, llNewPage, llPan, llPan1, llPan2, llPan3, llPan4, llRedo, llSelect,
                    llUndo, mainFlow, multi, penColorFine, penColorFlow, penColorFlow1,
                    penColorFlow3, penColorFlow4, penColorThick, recentUseList, startLine, tvEraser,
                    tvInsert, tvMulti, tvPen, tvPen1, tvPen2, tvPen3, tvPen4, tvRedo, tvSelect,
                    tvUndo, viewBg, viewToolsStart);
        }
        // Reached only through a break. getResourceName turns the numeric id into the
        // package:type/entry form, so the error shows a readable id name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull return promise, and both
        // inflate overloads pass the same exception on to their callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
