/*
 * Offers two eraser modes in a popup anchored to a view and reports the chosen mode through
 * OnEraserListener. show() wires both buttons, calls initFinished() once that wiring is done, and
 * then stores Constant.SHAP.ERASER under Constant.SHAPE in shared preferences. That value is
 * therefore written on every show, even if no mode is picked. Either button dismisses the popup
 * and calls cutNew(null), and only then hands the listener the clicked view and the popup, which
 * is already dismissed.
 */
package com.obnetec.umind.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.PopUtil;
import com.obnetec.umind.util.SharedPreferencesUtil;

/**
 * @description 橡皮擦
 */

public class EraserView {
    private String TAG = getClass().getName();

    public void show(View anchor, OnEraserListener listener){
        LogUtils.d(TAG, "show()");
        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.pop_window_eraser, null);
        // 55 is half of the 110 popup width; for example, a 150-wide anchor gives x = 75 - 55 =
        // 20.
        int x =  anchor.getWidth() / 2  - 55;//控制偏移
        final PopupWindow tpw = PopUtil.createPopupWindow(App.getContext(), anchor, view, 110, 60, x, -16);
        tpw.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));
        ImageButton bulk = view.findViewById(R.id.pop_eraser_bluk);
        ImageButton area = view.findViewById(R.id.pop_eraser_area);

        bulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tpw.dismiss();
                MediaProjectionUtil.getInstance().cutNew(null);
                listener.onEraserBulkClick(v, tpw);
            }
        });

        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tpw.dismiss();
                MediaProjectionUtil.getInstance().cutNew(null);
                listener.onEraserAreaClick(v, tpw);
            }
        });

        listener.initFinished();

        SharedPreferencesUtil.put(App.getContext(), Constant.SHAPE, Constant.SHAP.ERASER);
    }
    public interface OnEraserListener{
        void onEraserBulkClick(View v, PopupWindow popupWindow);
        void onEraserAreaClick(View v, PopupWindow popupWindow);
        void initFinished();
    }
}
