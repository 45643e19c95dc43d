/*
 * Shows a centred QR code popup for a URL. The cloud flag picks the headings, and the QR bitmap is
 * built on a ThreadManager pool thread. The image view is filled and shown on the main thread once
 * a bitmap exists. onUploadSuccess fires only after a non-null bitmap has been put on screen.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.manager.ThreadManager;
import com.obnetec.umind.util.QRCode;
import com.obnetec.umind.util.Util;
import com.obnetec.umind.widget.CommonPopup;
import com.dorrivan.lang.kit.LangKit;

/**
 * @description 二维码分享弹窗
 */

public class QRCodeView {
    // 二维码显示完成回调
    public interface OnUploadBitmapListener{
        void onUploadSuccess();
    }

    public void show(Context context, String url, Boolean cloud, OnUploadBitmapListener onUploadBitmapListener){
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_window_qrcode, null);
        AppCompatTextView text = convertView.findViewById(R.id.title);
        AppCompatTextView subtitle = convertView.findViewById(R.id.scan_shape);
        // The true argument makes the popup focusable from construction, whereas the exit dialog
        // sets focus afterwards.
        PopupWindow popupWindow = new PopupWindow(convertView, Util.dp2px(293), Util.dp2px(245),true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchModal(false);
        popupWindow.showAtLocation(convertView, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));

        // cloud is a boxed Boolean, so a null value throws NullPointerException here when it is
        // unboxed.
        if(cloud){
            text.setText(LangKit.INSTANCE.getString("cloud"));
            subtitle.setText(LangKit.INSTANCE.getString("download_qrcode"));
        }else{
            text.setText(LangKit.INSTANCE.getString("share_by_qrcode"));
            subtitle.setText(LangKit.INSTANCE.getString("scan_share"));
        }

        // QRCode.createQRCode runs off the main thread. The result is handed back through
        // runOnMainThread because views may only be touched there.
        ThreadManager.getThreadPoolProxy().exeute(() -> {
            // 根据url生成二维码
            Bitmap bitmap = QRCode.createQRCode(url);
            Util.runOnMainThread(() -> {
                // A null bitmap leaves the image view untouched and the callback uncalled.
                if (null != bitmap) {
                    ImageView imageView = convertView.findViewById(R.id.iv_qr_code);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                    // Tapping the code opens a CommonPopup with the same bitmap.
                    imageView.setOnClickListener(v -> new CommonPopup(bitmap, imageView.getContext(), true));
                    onUploadBitmapListener.onUploadSuccess();
                }
            });
        });

    }
}
