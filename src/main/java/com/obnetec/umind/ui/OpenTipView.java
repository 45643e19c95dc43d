/*
 * Shows a centred two-button prompt whose title, message and button labels come from the caller,
 * and reports the choice through OnOpenTipListener. It inflates the same pop_window_exit layout as
 * the exit dialog. The save and quit ids here are just that layout's two buttons, relabelled with
 * the caller's save and quit strings.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.Util;

public class OpenTipView {

    public void show(Context context, String title, String message, String save, String quit, OnOpenTipListener listener){
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_window_exit, null);

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        TextView tvMsg = (TextView) convertView.findViewById(R.id.message);
        TextView tvSave = (TextView) convertView.findViewById(R.id.pop_exit_save);
        TextView tvQuit = (TextView) convertView.findViewById(R.id.pop_exit_quit);


        // The four texts are set before the popup is shown, so it never appears with the layout's
        // own labels.
        tvTitle.setText(title);
        tvMsg.setText(message);
        tvSave.setText(save);
        tvQuit.setText(quit);

        PopupWindow pw = new PopupWindow(convertView, Util.dp2px(291), Util.dp2px(124), false);
        convertView.setFocusable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(App.getContext().getResources().getColor(android.R.color.transparent)));
        pw.setOutsideTouchable(true);
        pw.showAtLocation(convertView, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));
        // Both buttons dismiss first, which triggers cutNew(null), and then call back; save also
        // passes the clicked view.
        convertView.findViewById(R.id.pop_exit_save).setOnClickListener(v  -> {
            pw.dismiss();
            listener.onClickSave(v);
        });
        convertView.findViewById(R.id.pop_exit_quit).setOnClickListener(v -> {
            pw.dismiss();
            listener.onClickQuit();
        });
    }

    public interface OnOpenTipListener{
        void onClickSave(View v);
        void onClickQuit();
    }
}
