/*
 * Shows a popup that lists pages 1..totalIndex from the presenter and scrolls to the current page.
 * Tapping a row closes the popup and reports the row position to OnItemClickListener. The delete
 * icon either opens a confirmation dialog or deletes at once, depending on whether the presenter's
 * cache map has any entry. The clear icon opens a confirmation dialog that calls removeAll.
 * MainActivity.alreadyShow keeps a second popup from opening: it is set at the end of show, and
 * the popup's dismiss listener clears it along with isAddPageBusy.
 */
package com.obnetec.umind.ui.page_menu;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.PopUtil;
import com.obnetec.umind.util.SharedPreferencesUtil;
import com.obnetec.umind.util.Util;

import java.util.ArrayList;

/**
 * @desc 主要用于管理页面的view，里面包括逻辑和交互，返回的数据由presenter处理
 */
public class PageView {
    private PagePresenter mPagePresenter;
    private final String TAG = this.getClass().getName();
    private OnItemClickListener onItemClickListener;
    private MainActivity mainActivity;

    public PageView(PagePresenter pagePresenter) {
        this.mPagePresenter = pagePresenter;
    }


    /**
     * mainActivity is stored before the guard check because showDelete inflates its dialog from
     * it. The onItemClickListener passed in must not be null, because every row tap and delete
     * calls it.
     */
    public void show(View view, MainActivity mainActivity,OnItemClickListener onItemClickListener) {
        this.mainActivity = mainActivity;
        // Returns without doing anything while a page popup is already open.
        if (mainActivity.alreadyShow) return;
        this.onItemClickListener = onItemClickListener;
        View popupView = LayoutInflater.from(App.getContext()).inflate(com.obnetec.umind.R.layout.pop_window_page, null);
        ListView listView = popupView.findViewById(com.obnetec.umind.R.id.lv_page);
        ImageView clear = popupView.findViewById(R.id.pop_page_clear);

        PopupWindow popupWindow;
        if ((Boolean) SharedPreferencesUtil.getToolSwitch(App.getContext(), Constant.TOOL_POSITION_SET, false)) {
            popupWindow = PopUtil.createPopupWindowDP(App.getContext(), view, popupView, 157, 521, -22);
        } else {
            popupWindow = PopUtil.createPopupWindowDP(App.getContext(), view, popupView, 157, 521, -22);
        }

        // This runs on every dismissal: after a row tap, a confirmed delete, a confirmed clear, or
        // an outside dismissal. Resetting the flags here is what lets show open the popup again
        // later.
        popupWindow.setOnDismissListener(() -> {
            MediaProjectionUtil.getInstance().cutNew(null);
            mainActivity.alreadyShow = false;
            mainActivity.isAddPageBusy = false;
        });
        ArrayList<Integer> data = new ArrayList<>();
        int totalIndex = mPagePresenter.getTotalIndex();
        int currentIndex = mPagePresenter.getCurrentIndex();
        // Each page number becomes one row, so a total of 3 produces [1, 2, 3].
        for (int i = 1; i <= totalIndex; i++)
            data.add(i);
        PageAdapter mAdapter = new PageAdapter(App.getContext(), data);
        // Converts the 1-based current page to its row index, so page 4 is row 3. setSelection
        // after the smooth scroll jumps straight to that row.
        mAdapter.setPosition(currentIndex - 1);
        listView.setAdapter(mAdapter);
        listView.smoothScrollToPosition(currentIndex - 1);
        listView.setSelection(currentIndex - 1);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Positions passed to the listener are 0-based, so the page number is position + 1.
            popupWindow.dismiss();
            mAdapter.setPosition(position);
            onItemClickListener.onItemClick(position);
        });
        mAdapter.setOnDeleteClickListener((view12, position) -> {
            // A confirmation dialog appears only when the presenter's cache map holds any page.
            // Otherwise the page is deleted immediately. The boolean returned by onDeletePage is
            // ignored in both cases.
            if(mPagePresenter.getCacheDataList().size()>0){
                LogUtils.d(TAG,"2304成功");
                showDelete(popupWindow, position);
            }else {
                onItemClickListener.onDeletePage(position);
            }
        });
        clear.setOnClickListener(v -> {
            // Builds a centered 260 by 100 dp dialog. It is focusable and has a transparent
            // background, and because it is outside-touchable, a tap outside it closes it.
            View clearView = LayoutInflater.from(mainActivity).inflate(R.layout.pop_window_clear_page, null, false);
            PopupWindow clear_window = new PopupWindow(clearView, Util.dp2px(260), Util.dp2px(100), false);
            clearView.setFocusable(true);
            clear_window.setFocusable(true);
            clear_window.setBackgroundDrawable(new ColorDrawable(App.getContext().getResources().getColor(android.R.color.transparent)));
            clear_window.setOutsideTouchable(true);
            clear_window.showAtLocation(clearView, Gravity.CENTER, 0, 0);
            clearView.findViewById(R.id.pop_clear_page_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After removeAll, both windows are closed. Closing the page popup also fires
                    // its dismiss listener, which resets the MainActivity flags.
                    onItemClickListener.removeAll();
                    clear_window.dismiss();
                    popupWindow.dismiss();
                }
            });
            clearView.findViewById(R.id.pop_clear_page_cancel).setOnClickListener(v1 -> clear_window.dismiss());
        });
        // The flag is set only after the popup and all of its listeners are wired.
        mainActivity.alreadyShow = true;


    }

    /**
     * 删除页弹框
     */
    private void showDelete(PopupWindow pageWindow, int position) {
        // Builds a centered 300 by 140 dp confirmation dialog, set up the same way as the clear
        // dialog.
        View deleteView = LayoutInflater.from(mainActivity).inflate(R.layout.pop_window_delete, null, false);
        PopupWindow delete_window = new PopupWindow(deleteView, Util.dp2px(300), Util.dp2px(140), false);
        deleteView.setFocusable(true);
        delete_window.setFocusable(true);
        delete_window.setBackgroundDrawable(new ColorDrawable(App.getContext().getResources().getColor(android.R.color.transparent)));
        delete_window.setOutsideTouchable(true);
        delete_window.showAtLocation(deleteView, Gravity.CENTER, 0, 0);
        deleteView.findViewById(R.id.pop_delete_confirm).setOnClickListener(v -> {
            // On confirm, deletes the chosen row's page, then closes the dialog and the page list.
            // Cancel closes only the dialog.
            onItemClickListener.onDeletePage(position);
            delete_window.dismiss();
            pageWindow.dismiss();
        });
        deleteView.findViewById(R.id.pop_delete_cancel).setOnClickListener(v -> delete_window.dismiss());
    }


    /**
     * Every position passed through this interface is a 0-based row index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        boolean onDeletePage(int position);

        void removeAll();
    }

}
