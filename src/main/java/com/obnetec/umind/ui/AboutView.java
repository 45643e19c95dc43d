/*
 * Shows an About dialog over a blurred snapshot of the main activity. show() first adds a
 * full-size ImageView to parent, with a blurred copy of the bitmap from
 * BitmapUtil.takeIndexActivity as its background. It then shows a fixed-size popup centred on
 * screen that displays the app's version name. Dismissing the popup, whether by the confirm button
 * or by an outside touch, removes that ImageView again and calls cutNew(null) on the
 * MediaProjectionUtil singleton.
 */
package com.obnetec.umind.ui;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.BitmapUtil;
import com.obnetec.umind.util.Util;

import java.lang.ref.WeakReference;

/**
 * @description 关于
 */

public class AboutView {
    private String TAG = getClass().getName();

    private TextView activating_hint;

    public AboutView show(MainActivity mainActivity, ViewGroup parent){
        LogUtils.d(TAG + "show()");

        final ImageView iv = new ImageView(mainActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The bitmap comes back behind a WeakReference, so get() is read once and passed straight
        // to blurBitmap.
        WeakReference<Bitmap> weakReference = BitmapUtil.takeIndexActivity(mainActivity);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setBackground(new BitmapDrawable(mainActivity.getResources(), BitmapUtil.blurBitmap(weakReference.get())));

        parent.addView(iv, layoutParams);

        View vv = LayoutInflater.from(mainActivity).inflate(R.layout.layout_about, null);
        // Width 235 and height 148 go through Util.dp2px; the final false keeps the popup
        // unfocusable until setFocusable(true) below.
        final PopupWindow pw = new PopupWindow(vv, Util.dp2px(235), Util.dp2px(148), false);
        try {
            // Flag 0 asks for no extra package data. If this lookup throws, the catch below only
            // prints the exception and the popup setup after it never runs, so no popup is shown.
            PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            TextView textView =  vv.findViewById(R.id.pop_about_versionName);
            textView.setText("V" + versionName);

            pw.setFocusable(true);
            pw.setBackgroundDrawable(new ColorDrawable(mainActivity.getResources().getColor(android.R.color.transparent)));

            pw.setOutsideTouchable(true);
            pw.showAtLocation(vv, Gravity.CENTER, 0, 0);
            pw.setOnDismissListener(() -> {
                parent.removeView(iv);
                MediaProjectionUtil.getInstance().cutNew(null);
            });

            // 确定
            vv.findViewById(R.id.layout_about_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns this same instance, so a caller can chain off show().
        return AboutView.this;

    }

}
