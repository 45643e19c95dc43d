/*
 * Builds a vertical popup of seven icon buttons with thin dividers between them and routes each
 * tap to the main view. Every call to show rebuilds the views and creates a new popup anchored at
 * the given view. That view is also kept, so later actions open their panels against it. Each
 * button's ID is set to its drawable resource ID, which is how onClick tells the buttons apart
 * before closing the popup.
 */
package com.obnetec.umind.ui.more_menu;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.mvp.view.IMainView;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.PopUtil;

public class MoreView implements View.OnClickListener {
    private String TAG = getClass().getName();

    private IMainView mainView;

    /**
     * Entry order sets the button order from top to bottom. Each entry also becomes that button's
     * view ID, so a new entry needs a matching branch in onClick.
     */
    private int[] drawableArr = {
            R.drawable.selector_save,R.drawable.selector_save_pdf,R.drawable.selector_export_pic,R.drawable.selector_insert_material,
        R.drawable.selector_qrcode,R.drawable.selector_open_file,R.drawable.selector_about};

    private LinearLayout viewGroup;
    private PopupWindow mMorePop;

    /**
     * Derived from the entry count: seven entries give 7*63+18 = 459.
     */
    private final int POPUP_HEIGHT=drawableArr.length*63+18;
    /**
     * Equals one 44-wide button plus its 12 margin on each side.
     */
    private final int POPUP_WIDTH=68;

    private View contextView;

    public MoreView(IMainView mainView){
        this.mainView =mainView;
    }

    /**
     * 创建弹出更多框
     *
     * @param view
     */
    public void show(View view) {
        contextView=view;
        ViewGroup.LayoutParams viewGroupparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup=new LinearLayout(mainView.getContext());
        FrameLayout.LayoutParams btnparams=new FrameLayout.LayoutParams(POPUP_WIDTH,POPUP_HEIGHT);
        viewGroup.setOrientation(LinearLayout.VERTICAL );
        viewGroup.setLayoutParams(btnparams);
        viewGroup.setBackgroundResource(R.drawable.pop_view_simple_bg3);
        // 9 at the top and 9 at the bottom, which makes up the 18 added in POPUP_HEIGHT.
        viewGroup.setPadding(0,5+4,0,5+4);
        viewGroup.setGravity(Gravity.CENTER);

        ImageView btn;
        View divider;
        for(int i=0;i<drawableArr.length;i++) {
            int drawableID=drawableArr[i];
            btn=new ImageView(mainView.getContext());
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(44 , 44);
            btn.setLayoutParams(param);
            btn.setId(drawableID);
            btn.setBackgroundResource(drawableID);
            param.setMargins(12,5+4,12,5+4);
            btn.setOnClickListener(this);

            viewGroup.addView(btn);
            // Dividers go only between buttons, so seven buttons get six dividers.
            if(i!=drawableArr.length-1) {
                divider=new View(mainView.getContext());
                LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(34 , 1);
                param2.gravity=Gravity.CENTER;
                divider.setLayoutParams(param2);
                divider.setBackgroundColor(Color.parseColor("#88FFFFFF"));
                viewGroup.addView(divider);
            }
        }

        mMorePop = PopUtil.createPopupWindow(App.getContext(), view, viewGroup, POPUP_WIDTH,
                POPUP_HEIGHT,-11);
    }

    /**
     * Requires show to have run first, since mMorePop is assigned only there.
     */
    public void dismiss() {
        mMorePop.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Matches the ID against the drawable IDs assigned in show. Five entries open the file
        // browser in different modes, one opens upload and one opens about.
        int id = view.getId();
        if(id==R.drawable.selector_save){
            LogUtils.d(TAG, "0");
            mainView.showFileBrowser(contextView, Constant.FILEBROWSER_SAVE, false);

        }else if(id==R.drawable.selector_save_pdf){
            LogUtils.d(TAG, "1");
            mainView.showFileBrowser(contextView, Constant.FILEBROWSER_EXPORT_PDF, false);

        }else if(id==R.drawable.selector_export_pic){
            LogUtils.d(TAG, "2");
            mainView.showFileBrowser(contextView, Constant.FILEBROWSER_EXPORT, false);

        }else if(id==R.drawable.selector_insert_material){
            LogUtils.d(TAG, "3");
            mainView.showFileBrowser(contextView, Constant.FILEBROWSER_INSERT, false);

        }else if(id==R.drawable.selector_qrcode){
            LogUtils.d(TAG, "4");
            mainView.showUpload(contextView);

        }else if(id==R.drawable.selector_open_file){
            com.apkfuns.logutils.LogUtils.d(TAG+"5打开文件");
            mainView.showFileBrowser(contextView, Constant.FILEBROWSER_OPEN, false);

        }else if(id==R.drawable.selector_about){
            com.apkfuns.logutils.LogUtils.d(TAG+"6关于");
            mainView.showAbout();

        }

        // Runs after every branch, including an ID that matches none, so any tap closes the popup.
        dismiss();
    }

}
