/*
 * Shows a small clear-confirmation popup at an anchor through PopUtil, forwards a confirmed clear
 * to the caller's OnClearListener, and then closes the popup.
 */
package com.obnetec.umind.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.PopUtil;
import com.obnetec.umind.view.ClearBar;

public class ClearView {

    public  void show(View anchor, OnClearListener listener){
        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.pop_window_clear, null);
        // 68 is half of the 136 passed as the popup width; for example, a 200-wide anchor gives x
        // = 100 - 68 = 32.
        int x = anchor.getWidth() / 2 - 68;//控制偏移
        final PopupWindow pw = PopUtil.createPopupWindow(App.getContext(), anchor, view, 136, 56, x, -16);
        pw.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));


        ClearBar ceb = view.findViewById(R.id.clear_bar);
        ceb.setOnClearListener(flag -> {
            // Only a true flag from the ClearBar counts as confirmation; false leaves the popup
            // open.
            if(flag){
                listener.onClear();
                pw.dismiss();
                MediaProjectionUtil.getInstance().cutNew(null);
            }
        });
    }

    public interface OnClearListener{
        void onClear();
    }
}
