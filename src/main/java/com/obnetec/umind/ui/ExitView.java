/*
 * Shows a centred, fixed-size exit dialog with save and quit buttons and reports the choice
 * through OnExitListener. Each button dismisses the popup before calling back. Dismissal by any
 * route calls cutNew(null) on MediaProjectionUtil.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.Util;

public class ExitView {

    public void show(Context context, OnExitListener listener){
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_window_exit, null);
        // 291 by 124 go through Util.dp2px. The constructor's false is overridden by
        // setFocusable(true) two lines later, so the popup takes focus.
        PopupWindow pw = new PopupWindow(convertView, Util.dp2px(291), Util.dp2px(124), false);
        convertView.setFocusable(true);
        pw.setFocusable(true);
        pw.setTouchModal(false);
        pw.setBackgroundDrawable(new ColorDrawable(App.getContext().getResources().getColor(android.R.color.transparent)));
        pw.setOutsideTouchable(true);
        pw.showAtLocation(convertView, Gravity.CENTER, 0, 0);

        pw.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));


        convertView.findViewById(R.id.pop_exit_save).setOnClickListener(v -> {
            pw.dismiss();
            // Only save receives the clicked view; quit's callback takes no arguments.
            listener.onClickSave(v);
        });
        convertView.findViewById(R.id.pop_exit_quit).setOnClickListener(v  -> {
            pw.dismiss();
            listener.onClickQuit();
        });
    }

    public interface OnExitListener{
        void onClickSave(View v);
        void onClickQuit();
    }
}
