/*
 * Shows a popup anchored to a view with two table actions, insert and edit, and forwards the
 * tapped one to OnFormPopClickListener. PopUtil builds it at size 110 by 60 with a fixed offset of
 * -5, 5 rather than one derived from the anchor width.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.PopUtil;

//
//--------------------------|
//                          |
//--------------------------|---------- 表格插入、表格编辑
//                          |
//--------------------------|
//
public class FormPopView {

    public void show(Context context, View anchor, OnFormPopClickListener onFormPopClickListener){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_form, null);
        final PopupWindow formPop = PopUtil.createPopupWindow(App.getContext(), anchor, view, 110, 60, -5,5);
        formPop.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));

        // 表格插入
        view.findViewById(R.id.form_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the callback runs before dismiss, the reverse of the other popups, so the
                // listener's work happens while the popup is still showing. Dismissal then calls
                // cutNew(null).
                onFormPopClickListener.onFormInsert();
                formPop.dismiss();
            }
        });

        // 表格编辑
        view.findViewById(R.id.form_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFormPopClickListener.onFormEdit();
                formPop.dismiss();
            }
        });
    }

    public interface OnFormPopClickListener{
        void onFormInsert();
        void onFormEdit();
    }
}
