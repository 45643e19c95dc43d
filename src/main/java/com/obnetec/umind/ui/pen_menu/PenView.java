/*
 * Shows the pen settings popup: a color grid, three pen styles and a stroke-size bar. The
 * constructor builds the PenInfo list once from PenDataUtil's parallel arrays. Each show() call
 * inflates a fresh popup over that list and restores the saved color position, style and stroke
 * size from SharedPreferences. It then wires listeners that save every change and report it to
 * OnPenListener. Finally it calls initFinished with the restored values. Dismissing the popup,
 * whether by a handler or from outside, calls MediaProjectionUtil's cutNew(null).
 */
package com.obnetec.umind.ui.pen_menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.entity.PenInfo;
import com.obnetec.umind.util.PopUtil;
import com.obnetec.umind.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class PenView {
    private Context context;
    private PenAdapter penAdapter;
    private List<PenInfo> penInfos;
    /**
     * These are assigned in show(), so changePeanView only works after show() has found them in
     * the inflated popup.
     */
    private ImageView stylePencil, styleMarker, styleMask, stylePreview;

    public PenView() {
        context = App.getContext();
        initPenInfo();
    }

    private void initPenInfo() {
        // Only the constructor calls this, so the list is always new and gets exactly one entry
        // per palette slot.
        if (penInfos == null) {
            penInfos = new ArrayList<>();
        }

        // Slot i pairs icon i with color i, so a grid position is also an index into
        // PEN_COLOR_VALUE_ARR. The last entry is the absorbing pen.
        for (int i = 0; i < PenDataUtil.PEN_COLOR_ICON_ARR.length; i++) {
            penInfos.add(new PenInfo(PenDataUtil.PEN_COLOR_ICON_ARR[i], PenDataUtil.PEN_COLOR_VALUE_ARR[i]));
        }
    }


    public void show(View anchor, OnPenListener onPenListener) {

        View popView = LayoutInflater.from(App.getContext()).inflate(R.layout.pop_window_pen, null);
        // Sizes come from screen-adaptation dimension resources, in pixels.
        int width = context.getResources().getDimensionPixelOffset(com.obnetec.screenadaptation.R.dimen.dp_145);
        int height = context.getResources().getDimensionPixelOffset(com.obnetec.screenadaptation.R.dimen.dp_80);

       //Define the display position of the pop-up window relative to the anchor point
        int xOffset = -width / 2 + anchor.getWidth() / 2;//Center the popup horizontally on the anchor

        // The horizontal offset centers the popup over the anchor. For example, a width of 290 px
        // and an anchor width of 60 px give -145 + 30 = -115. The vertical offset of -16 is handed
        // to PopUtil as given.
        PopupWindow popupWindow = PopUtil.createPopupWindow(context, anchor, popView,
                width,
                height, xOffset, -0x10);


        popupWindow.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));

        stylePencil = popView.findViewById(R.id.pop_pen_style_pencil);
        styleMarker = popView.findViewById(R.id.pop_pen_style_marker);
        styleMask = popView.findViewById(R.id.pop_pen_style_mask);
        stylePreview = popView.findViewById(R.id.pop_pen_style_preview);
        GridView gridView = popView.findViewById(R.id.pop_pen_gridview);
        SeekBar seekBar = popView.findViewById(R.id.pop_pen_seekbar);
        ImageView subtract = popView.findViewById(R.id.pop_pen_less);
        ImageView add = popView.findViewById(R.id.pop_pen_plus);
        TextView strokeSizeText = popView.findViewById(R.id.pop_pen_seek);
        if (penInfos != null) {
            // A new adapter is made on each show, wrapping the same shared PenInfo list.
            penAdapter = new PenAdapter(penInfos);
        }
        //Get the last selected color's position, default is the index of the default stroke color
        int preSelectPosition = (int) SharedPreferencesUtil.get(App.getContext(), Constant.COLOR_POSITION, PenDataUtil.getStrokeColorIndex(Constant.AppConfig.DEFAULT_STROKE_COLOR));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(penAdapter);
        //Gets the previously selected tip style: 0: pencil/1: mask/2: marker
        int preStyle = (int) SharedPreferencesUtil.get(App.getContext(), Constant.PEN_STYLE_POSITION, 0);
        //Show style
        changePeanView(preStyle);
        // This must run after setAdapter and sets the check mark on the restored position. With
        // -1, no cell is marked.
        penAdapter.notifyDataSetChanged(preSelectPosition);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            MediaProjectionUtil.getInstance().cutNew(null);
            PenInfo penInfo = (PenInfo) penAdapter.getItem(position);
            // Colors are compared as resource ids, and only the absorbing entry holds -1. For
            // example, position 3 saves 3 and sends the resolved color int of R.color.pen_4 to the
            // listener.
            if (penInfo.getColor() != PenDataUtil.ABSORBING_PEN_VALUE) {
                SharedPreferencesUtil.put(App.getContext(), Constant.COLOR_POSITION, position);
                penAdapter.notifyDataSetChanged(position);
                onPenListener.onColorChange(ContextCompat.getColor(App.getContext(), penInfo.getColor()));
            } else {
                // Saving -1 here is what lets the next show() detect the absorbing pen through
                // isAbsorbingPenfByIndex.
                SharedPreferencesUtil.put(App.getContext(), Constant.COLOR_POSITION, PenDataUtil.ABSORBING_PEN_VALUE);
                penAdapter.notifyDataSetChanged(PenDataUtil.ABSORBING_PEN_VALUE);
                onPenListener.onAbsorbingPenClick();
            }
        });


        //Set The line thickness
        int preStrokeSize = (int) SharedPreferencesUtil.get(App.getContext(), Constant.STROKE_SIZE, Constant.AppConfig.DEFAULT_STROKE_SIZE);
        // The initial progress is set before the change listener is attached, so restoring it does
        // not rewrite the preference.
        seekBar.setProgress(preStrokeSize);
        strokeSizeText.setText(preStrokeSize + "");

        subtract.setOnClickListener(v -> {
            int progress = seekBar.getProgress();
            LogUtils.d("\u51cf\u5c11\u70b9\u51fb");
            // The decrement stops at 1. For example, a progress of 1 stays 1, and the value is
            // still saved and reported.
            if (progress == 1)
                seekBar.setProgress(1);
            else
                seekBar.setProgress(progress - 1);
            SharedPreferencesUtil.put(App.getContext(), Constant.STROKE_SIZE, seekBar.getProgress());
            strokeSizeText.setText(seekBar.getProgress() + "");

            onPenListener.updateStrokeSize(seekBar.getProgress());
        });

        add.setOnClickListener(v -> {
            LogUtils.d("\u589e\u52a0\u7c97\u5ea6");
            int progress = seekBar.getProgress();
            // At the maximum the click returns early, so nothing is saved and the listener is not
            // called.
            if (progress == seekBar.getMax()) {
                return;
            }
            seekBar.setProgress(progress + 1);
            SharedPreferencesUtil.put(App.getContext(), Constant.STROKE_SIZE, seekBar.getProgress());
            strokeSizeText.setText(seekBar.getProgress() + "");

            onPenListener.updateStrokeSize(seekBar.getProgress());
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from the plus and minus buttons also reach this
                // method. Dragging saves each step here, but the listener hears only the final
                // value, in onStopTracking.
                SharedPreferencesUtil.put(App.getContext(), Constant.STROKE_SIZE, progress);
                strokeSizeText.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferencesUtil.put(App.getContext(), Constant.STROKE_SIZE, seekBar.getProgress());
                onPenListener.updateStrokeSize(seekBar.getProgress());
            }
        });


        // Style 0 maps to shape CURV, style 1 to MASK and style 2 to MARKER. These must
        // match the switch that computes the starting shape.
        stylePencil.setOnClickListener(v -> {
            // The click handlers clear the other two activated flags themselves, because
            // changePeanView only sets one.
            stylePencil.setActivated(true);
            styleMarker.setActivated(false);
            styleMask.setActivated(false);

            changePeanView(0);

            // The style index and shape constant are saved together, so a later show() can rebuild
            // the shape from the style alone.
            SharedPreferencesUtil.put(App.getContext(), Constant.PEN_STYLE_POSITION, 0);
            SharedPreferencesUtil.put(App.getContext(), Constant.SHAPE, Constant.SHAP.CURV);
            //Dismiss the popup after a short delay
            new Handler().postDelayed(() -> {
                popupWindow.dismiss();
                MediaProjectionUtil.getInstance().cutNew(null);
            }, 200);

            onPenListener.updateShape(Constant.SHAP.CURV);
        });

        styleMask.setOnClickListener(v -> {
            styleMask.setActivated(true);
            stylePencil.setActivated(false);
            styleMarker.setActivated(false);
            changePeanView(1);

            SharedPreferencesUtil.put(App.getContext(), Constant.PEN_STYLE_POSITION, 1);
            SharedPreferencesUtil.put(App.getContext(), Constant.SHAPE, Constant.SHAP.MASK);

            onPenListener.updateShape(Constant.SHAP.MASK);

            new Handler().postDelayed(() -> {
                popupWindow.dismiss();
                MediaProjectionUtil.getInstance().cutNew(null);
            }, 200);
        });

        styleMarker.setOnClickListener(v -> {
            styleMarker.setActivated(true);
            stylePencil.setActivated(false);
            styleMask.setActivated(false);
            changePeanView(2);

            SharedPreferencesUtil.put(App.getContext(), Constant.PEN_STYLE_POSITION, 2);
            SharedPreferencesUtil.put(App.getContext(), Constant.SHAPE, Constant.SHAP.MARKER);
            onPenListener.updateShape(Constant.SHAP.MARKER);

            new Handler().postDelayed(() -> {
                popupWindow.dismiss();
                MediaProjectionUtil.getInstance().cutNew(null);
            }, 200);
        });

        //******Initialize parameters********//

        //Initialize the stroke color
        int strokeColor;
        // This covers both the saved -1 and the last grid slot. Either way there is no palette
        // color to look up, so the color comes from the shared whiteboard, which must already
        // exist.
        if (PenDataUtil.isAbsorbingPenfByIndex(preSelectPosition)) {
            //The absorbing pen was selected last time, so use the whiteboard's current stroke color
            strokeColor = Constant.GlobalConstant.whiteboard.getStrokeColor();
        } else {
            // Resource ids are resolved to color ints before reaching the listener. For example, a
            // saved position of 0 yields the color of R.color.pen_1.
            strokeColor = ContextCompat.getColor(App.getContext(), PenDataUtil.PEN_COLOR_VALUE_ARR[preSelectPosition]);
        }
        //Initialize the pen style
        int shape = Constant.SHAP.CURV;

        // Any style other than 1 or 2 leaves shape CURV.
        switch (preStyle) {
            case 0:
                break;
            case 1:
                shape = Constant.SHAP.MASK;
                break;
            case 2:
                shape = Constant.SHAP.MARKER;
                break;
        }

        //Stroke color, shape and line width
        onPenListener.initFinished(strokeColor, shape, preStrokeSize);
    }

    /**
     * Updates the preview and the three style button images for style 0, 1 or 2. Any other value
     * changes nothing.
     */
    private void changePeanView(int style) {
        if (style == 0) {
            stylePencil.setActivated(true);
            stylePreview.setImageResource(R.drawable.style_pencil);
            stylePencil.setImageResource(R.drawable.pean_pencil_selected);
            styleMarker.setImageResource(R.drawable.pean_marker_noraml);
            styleMask.setImageResource(R.drawable.pean_mask_normal);

        } else if (style == 1) {
            styleMarker.setActivated(true);
            stylePreview.setImageResource(R.drawable.style_marker);
            stylePencil.setImageResource(R.drawable.pean_pencil_normal);
            styleMask.setImageResource(R.drawable.pean_mask_selected);
            styleMarker.setImageResource(R.drawable.pean_marker_noraml);
        } else if (style == 2) {
            styleMask.setActivated(true);
            stylePreview.setImageResource(R.drawable.style_marker);
            stylePencil.setImageResource(R.drawable.pean_pencil_normal);
            styleMask.setImageResource(R.drawable.pean_mask_normal);
            styleMarker.setImageResource(R.drawable.pean_marker_selected);
        }
    }


    /**
     * initFinished fires once at the end of each show(). The other methods fire on user actions,
     * and colors always arrive as resolved color ints.
     */
    public interface OnPenListener {
        void initFinished(int strokeColor, int shape, int strokeSize);

        void onColorChange(int strokeColor);

        void onAbsorbingPenClick();

        void updateShape(int shape);

        /**
         * Stroke sizes are passed as seek bar progress values and widened to float.
         */
        void updateStrokeSize(float strokeSize);
    }
}
