/*
 * Drives the bottom toolbar of the whiteboard screen, turning button taps into whiteboard modes,
 * popups and activity actions. findView binds the buttons, and initView must run before the others
 * take effect because it builds bottomButtonList; until then setButtonsBackgroundPressed does
 * nothing, including the call at the end of findView. initListener sends every tap to onClick,
 * which first leaves roam/zoom mode if it is on. Pen popup choices are written both to the
 * whiteboard and, through storePen, to the shared pen model. A 3-second long press on the clear
 * button opens a hidden panel for editing the area threshold.
 */
package com.obnetec.umind.ui.bottom_center_menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.base.BaseView;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.entity.ButtonInfo;
import com.obnetec.umind.mvvm.vm.PenDataStatus;
import com.obnetec.umind.mvvm.vm.PenManagerKit;
import com.obnetec.umind.ui.ClearView;
import com.obnetec.umind.ui.EraserView;
import com.obnetec.umind.ui.pen_menu.PenView;
import com.obnetec.umind.util.LongClickUtils;
import com.obnetec.umind.util.SharedPreferencesUtil;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BottomCenterMenuView extends BaseView implements View.OnClickListener, IBottomMenuView {

    public ImageButton mPen, mEraser, mSelector, mUndo, mRedo, mClear,
            mBgSwitch, mInsertMaterial, mExportPic, mSave, mOpenFile, mPdf,
            mQrcode, mSceneSwitch, mCutPic, mDragScaleSwitch;

    /**
     * Each entry pairs a button with its id and its normal and selected drawables; entries with -1
     * drawables are action buttons whose background is never swapped.
     */
    private List<ButtonInfo> bottomButtonList;

    /**
     * The threshold panel that the long press on the clear button shows and hides; the dialog code
     * hides it again on confirm or dismiss.
     */
    public View mThresholdCon;
    private TextView mThresholdShowCustom;
    /**
     * True while drag/scale mode is active; onClick checks it to leave that mode before any other
     * button acts.
     */
    public boolean isRoamOrZoom = false;

    public BottomCenterMenuView(MainActivity activity) {
        super(activity);
    }

    @Override
    public void findView() {
        // The buttons are looked up inside the ll_mainfun container, while the threshold panel
        // below is looked up on the whole activity.
        View views = activity.findViewById(R.id.ll_mainfun);
        mPen = views.findViewById(R.id.pen);
        mEraser = views.findViewById(R.id.eraser);
        mUndo = views.findViewById(R.id.undo);
        mRedo = views.findViewById(R.id.redo);
        mSelector = views.findViewById(R.id.selector);
        mClear = views.findViewById(R.id.clear);

        mThresholdCon = activity.findViewById(R.id.thresholdCon);
        mBgSwitch = views.findViewById(R.id.bg_swtich);
        mSceneSwitch = views.findViewById(R.id.scene_swtich);
        mInsertMaterial = views.findViewById(R.id.insert_material);
        mExportPic = views.findViewById(R.id.export_pic);
        mCutPic = views.findViewById(R.id.cut_pic);

        mQrcode = views.findViewById(R.id.qrcode);
        mSave = views.findViewById(R.id.seva);
        mOpenFile = views.findViewById(R.id.open_file);
        mDragScaleSwitch = views.findViewById(R.id.drag_scale_swtich);
        mPdf = views.findViewById(R.id.export_pdf);

        //默认选中画笔
        setButtonsBackgroundPressed(mPen.getId());
    }

    @Override
    public void initView() {
        bottomButtonList = new ArrayList<>();

        // Holding clear for 3000 ms toggles the threshold panel; a plain tap still reaches onClick
        // through initListener.
        LongClickUtils.setLongClick(new Handler(), mClear, 3000, v -> {
            if(mThresholdCon.getVisibility() == View.GONE){
                mThresholdCon.setVisibility(View.VISIBLE);
                // A view keeps only the last click listener set on it, so a tap on this text runs
                // the dialog lambda below, not onClick.
                mThresholdShowCustom = activity.findViewById(R.id.threshold_show_custom);
                //高级功能
                mThresholdShowCustom.setOnClickListener(this);
                //弹出框事件
                mThresholdShowCustom.setOnClickListener(v1 -> {
                    // A new dialog is inflated on every tap, and its field is prefilled with the
                    // current Constant.JUDGE_AREA.
                    View view = LayoutInflater.from(activity).inflate(R.layout.pop_window_threshold, null);
                    Dialog mThresholdDialog = new Dialog(activity, R.style.MyDialog);
                    mThresholdDialog.setContentView(view);
                    EditText mThresholdEditText = mThresholdDialog.findViewById(R.id.pop_threshold_edit);
                    TextView mThresholdConfirm = mThresholdDialog.findViewById(R.id.pop_threshold_confrim);
                    mThresholdEditText.setText(String.valueOf(Constant.JUDGE_AREA));
                    //确认框事件
                    mThresholdConfirm.setOnClickListener(v2 -> {
                        String string = mThresholdEditText.getText().toString();
                        // Input that is not a float, such as "abc" or an empty field, returns
                        // here: nothing is saved and the dialog stays open.
                        float threshold;
                        try {
                            threshold = Float.parseFloat(string);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The new value goes to the global constant, then to shared preferences,
                        // then to the whiteboard, so later reads and the next start both see it.
                        Constant.JUDGE_AREA = threshold;
                        //缓存进sp
                        SharedPreferencesUtil.putThreshold(activity, Constant.THRESHOLD, threshold);
                        activity.mWhiteBoard.setThreshold(Constant.JUDGE_AREA);
                        mThresholdDialog.dismiss();
                        mThresholdCon.setVisibility(View.GONE);
                    });
                    //弹出
                    mThresholdDialog.show();
                    //关闭事件
                    mThresholdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs on any dismiss, including back or a tap outside, so the panel
                            // hides even when the value was not confirmed.
                            mThresholdCon.setVisibility(View.GONE);
                        }
                    });
                });
            }else{
                // A second long press while the panel is showing hides it.
                mThresholdCon.setVisibility(View.GONE);
            }

            return false;
        });

        // Only these four mode buttons have selected drawables, so only they change background
        // when the active mode changes.
        bottomButtonList.add(new ButtonInfo(R.id.pen, mPen, R.drawable.icon_pen_normal, R.drawable.icon_pen_selected));
        bottomButtonList.add(new ButtonInfo(R.id.eraser, mEraser, R.drawable.icon_eraser_normal, R.drawable.icon_eraser_selected));
        bottomButtonList.add(new ButtonInfo(R.id.selector, mSelector, R.drawable.icon_selector_normal, R.drawable.icon_selector_selected));
        bottomButtonList.add(new ButtonInfo(R.id.drag_scale_swtich, mDragScaleSwitch, R.drawable.icon_scale_drag_switch_normal, R.drawable.icon_scale_drag_switch_selected));

        // The -1 drawables mark the rest as action buttons that setButtonsBackgroundPressed leaves
        // alone.
        bottomButtonList.add(new ButtonInfo(R.id.clear, mClear, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.undo, mUndo, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.redo, mRedo, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.bg_swtich, mBgSwitch, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.scene_swtich, mSceneSwitch, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.insert_material, mInsertMaterial, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.export_pic, mExportPic, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.cut_pic, mCutPic, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.qrcode, mQrcode, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.seva, mSave, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.open_file, mOpenFile, -1, -1));
        bottomButtonList.add(new ButtonInfo(R.id.export_pdf, mPdf, -1, -1));

        //默认选中画笔
        setButtonsBackgroundPressed(R.id.pen);
    }

    @Override
    public void initListener() {
        mPen.setOnClickListener(this);
        mEraser.setOnClickListener(this);
        mUndo.setOnClickListener(this);
        mRedo.setOnClickListener(this);
        mSelector.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mBgSwitch.setOnClickListener(this);
        mSceneSwitch.setOnClickListener(this);
        mInsertMaterial.setOnClickListener(this);
        mExportPic.setOnClickListener(this);
        mCutPic.setOnClickListener(this);
        mQrcode.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mOpenFile.setOnClickListener(this);
        mDragScaleSwitch.setOnClickListener(this);
        mPdf.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping any other button in roam/zoom mode first closes zoom, rebuilds mHillManager from
        // the whiteboard's full list, and resets to status 1 with pen highlighted; the tapped id
        // is then handled as usual. For example, tapping eraser while zoomed first highlights pen,
        // then eraser, and opens the eraser popup.
        if (isRoamOrZoom && view.getId() != R.id.drag_scale_swtich) {
            mDragScaleSwitch.setBackgroundResource(R.drawable.selector_scale_drag);
            Constant.GlobalConstant.whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam();
            Constant.GlobalConstant.whiteboard.mHillManager.reBuild(Constant.GlobalConstant.whiteboard.getAllList());
            isRoamOrZoom = false;
            setButtonsBackgroundPressed(R.id.pen);
            // Status codes used in this class: 1 pen drawing, 2 eraser, 4 drag/scale, 5 selector,
            // 8 area eraser, 10 colour pickup.
            Constant.GlobalConstant.whiteboard.setStatus(1);
            setButtonsBackgroundPressed(R.id.pen);
        }
        int id = view.getId();
        if (id == R.id.pen) {
            setButtonsBackgroundPressed(R.id.pen);
            showPen(view);
            activity.clearSpecialBg();
        } else if (id == R.id.eraser) {
            setButtonsBackgroundPressed(R.id.eraser);
            showEraser(view);
        } else if (id == R.id.undo) {
            activity.getWhiteboard().undo();
        } else if (id == R.id.redo) {
            activity.getWhiteboard().redo();
        } else if (id == R.id.selector) {
            // The selector has no popup: tapping it only highlights it and sets status 5.
            setButtonsBackgroundPressed(R.id.selector);
            activity.getWhiteboard().setStatus(5);
        } else if (id == R.id.clear) {
            showClearBar(view);
        } else if (id == R.id.bg_swtich) {
            activity.showChangeBackground(view);
        } else if (id == R.id.scene_swtich) {
            activity.showChangeScene(view);
        } else if (id == R.id.insert_material) {
            activity.showFileBrowser(view, Constant.FILEBROWSER_INSERT, false);
        } else if (id == R.id.export_pic) {
            activity.showFileBrowser(view, Constant.FILEBROWSER_EXPORT, false);
        } else if (id == R.id.cut_pic) {
            // 区域截图
            activity.showUcut();
        } else if (id == R.id.qrcode) {
            activity.showUpload(view);
        } else if (id == R.id.seva) {
            activity.showFileBrowser(view, Constant.FILEBROWSER_SAVE, false);
        } else if (id == R.id.export_pdf) {
            activity.showFileBrowser(view, Constant.FILEBROWSER_EXPORT_PDF, false);
        } else if (id == R.id.open_file) {
            activity.showFileBrowser(view, Constant.FILEBROWSER_OPEN, false);
        } else if (id == R.id.drag_scale_swtich) {
            // The same button both enters and leaves drag/scale mode; entering sets up the zoom
            // manager with this view's context each time.
            isRoamOrZoom = !isRoamOrZoom;
            if (isRoamOrZoom) {
                mDragScaleSwitch.setBackgroundResource(R.drawable.scale_drag_switch_pressed);
                Constant.GlobalConstant.whiteboard.initZoomAndRoamManager(getContext());
                Constant.GlobalConstant.whiteboard.setStatus(4);
                setButtonsBackgroundPressed(R.id.drag_scale_swtich);
            } else {
                mDragScaleSwitch.setBackgroundResource(R.drawable.scale_drag_switch_normal);
                // Leaving the mode repeats the reset in the block above: close zoom, rebuild from
                // all items, back to pen status 1.
                Constant.GlobalConstant.whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam();
                Constant.GlobalConstant.whiteboard.mHillManager.reBuild(Constant.GlobalConstant.whiteboard.getAllList());
                Constant.GlobalConstant.whiteboard.setStatus(1);
                setButtonsBackgroundPressed(R.id.pen);
            }
        }
    }

    @Override
    public void showClearBar(View view) {
        // The lambda passed to ClearView does the clearing, and the pen highlight is restored
        // first.
        new ClearView().show(view, () -> {
            setButtonsBackgroundPressed(R.id.pen);
            // The frame-buffer lock is taken just before clear() and released just after it.
            DrawFrameBuffer.lockSurfaceFlingerNow(true);
            //清空
            activity.getWhiteboard().clear();
            //等清空后再显示背景
            DrawFrameBuffer.lockSurfaceFlingerNow(false);
            //清空截图
            MediaProjectionUtil.getInstance().cutNew(null);
            // With no scene document the board returns to pen drawing; with one, the scene is
            // redrawn and the bottom tool view hidden instead.
            if (activity.getWhiteboard().getSceneDocument() == null) {
                activity.getWhiteboard().setStatus(1);
            } else {
                activity.getWhiteboard().drawScene();
                activity.hideBottomToolView();
                activity.hideBottomToolView();
            }
        });
    }

    @Override
    public void showPen(View parent) {
        // Each callback applies its change to the whiteboard and, except updateShape, also stores
        // it in the pen model with storePen.
        new PenView().show(parent, new PenView.OnPenListener() {
            @Override
            public void initFinished(int mPaintColor, int mShape, int mStrokeSize) {
                Whiteboard whiteboard = activity.getWhiteboard();
                whiteboard.setStatus(1);
                whiteboard.setStrokeColor(mPaintColor);
                whiteboard.setShape(mShape);
                whiteboard.setStrokeSize(mStrokeSize);
                // The pen model keeps only colour and size; the shape stays on the whiteboard.
                storePen(pen -> {
                    pen.setTargetColor(mPaintColor);
                    pen.setSize(mStrokeSize);
                });
            }

            @Override
            public void onColorChange(int currentColor) {
                activity.getWhiteboard().setStrokeColor(currentColor);
                storePen(pen -> pen.setTargetColor(currentColor));
            }

            @Override
            public void updateStrokeSize(float percent) {
                activity.getWhiteboard().setStrokeSize(percent);
                storePen(pen -> pen.setSize(percent));
            }

            @Override
            public void updateShape(int currentLayerType) {
                activity.getWhiteboard().setShape(currentLayerType);
            }

            @Override
            public void onAbsorbingPenClick() {
                Whiteboard whiteboard = activity.getWhiteboard();
                // Status 10 turns on colour pickup; the listener applies the picked colour and
                // then restores the status that was active before, via getPrevStatus.
                whiteboard.setStatus(10);
                whiteboard.mColorPickupManager.setColorChangeListener(selectedColor -> {
                    activity.getWhiteboard().setStrokeColor(selectedColor);
                    storePen(pen -> pen.setTargetColor(selectedColor));
                    //取色完毕后 恢复之前状态
                    activity.getWhiteboard().setStatus(activity.getWhiteboard().getPrevStatus());
                });
            }
        });
    }

    /**
     * Puts the popup's choice into the pen model too: DrawManager takes each stroke's colour and
     * width from there, as it does for the main screen's pen popup.
     */
    private static void storePen(Consumer<PenDataStatus> change) {
        // The supplier fetches the current pen state, mutates that same object with the given
        // change and returns it, so fields the change does not touch keep their values.
        PenManagerKit.INSTANCE.updatePenDataInfo(() -> {
            PenDataStatus pen = PenManagerKit.INSTANCE.getPenDataInfo();
            change.accept(pen);
            return pen;
        });
    }

    @Override
    public void showEraser(View parent) {
        // Opening the popup sets status 2 once it is ready; choosing area erase switches to status
        // 8, and the bulk option has no action here.
        new EraserView().show(parent, new EraserView.OnEraserListener() {

            @Override
            public void initFinished() {
                activity.getWhiteboard().setStatus(2);
            }

            @Override
            public void onEraserBulkClick(View childView, PopupWindow popupWindow) {
            }

            @Override
            public void onEraserAreaClick(View childView, PopupWindow popupWindow) {
                activity.getWhiteboard().setStatus(8);
            }
        });
    }

    /**
     * Returns the list itself, not a copy; it is null until initView runs.
     */
    public List<ButtonInfo> getButtonList() {
        return bottomButtonList;
    }

    /**
     * Only entries with both drawables set are repainted: the one whose id equals value gets its
     * selected drawable and the other mode buttons get their normal one. For example, R.id.eraser
     * highlights eraser and resets pen, selector and drag/scale, leaving clear, undo and the rest
     * as they are.
     */
    public void setButtonsBackgroundPressed(int value) {
        if (bottomButtonList == null) return;
        for (ButtonInfo item : bottomButtonList) {
            if (item.pressBgRes != -1 && item.normalBgRes != -1) {
                if (item.id == value) {
                    item.button.setBackgroundResource(item.pressBgRes);
                } else
                    item.button.setBackgroundResource(item.normalBgRes);

            }
        }
    }
}
