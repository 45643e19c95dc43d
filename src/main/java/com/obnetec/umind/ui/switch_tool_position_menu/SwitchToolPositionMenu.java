/*
 * Moves MainActivity's mTool_page_relative and mAdd views and the more_tool_layout strip between
 * the two horizontal sides of a ConstraintLayout, and keeps the chosen side in shared preferences.
 * The constructor looks the views up once through findView, and switchTool later rewrites their
 * layout params. With reset true, switchTool reapplies the saved side. With false, it flips the
 * side, saves it and then applies it.
 */
package com.obnetec.umind.ui.switch_tool_position_menu;

import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.obnetec.umind.App;
import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.util.SharedPreferencesUtil;
import com.obnetec.umind.util.Util;

public class SwitchToolPositionMenu {
    /**
     * Every view used here comes from this activity's findViewById, so the menu must be built
     * after the activity's layout has been set.
     */
    private MainActivity mainActivity;
    private TextView mswitch1,mswitch2;
    private ImageButton previousPage,nextPage,add;
    private LinearLayout more_tool_layout;
    private TextView mMore;
    private int theme=0;
    private String TAG = getClass().getName();

    public SwitchToolPositionMenu(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        findView();
    }

    /**
     * Must run after the activity's content view is inflated, because switchTool uses mswitch1,
     * mswitch2 and more_tool_layout found here as anchors.
     */
    public void findView() {
        mswitch2 = mainActivity.findViewById(R.id.mswitch2);
        nextPage = mainActivity.findViewById(R.id.next_page);
        previousPage = mainActivity.findViewById(R.id.previous_page);
        add = mainActivity.findViewById(R.id.add);
        mswitch1 = mainActivity.findViewById(R.id.mswitch1);
        mMore = mainActivity.findViewById(R.id.more);
        more_tool_layout = mainActivity.findViewById(R.id.more_tool_layout);
    }

    /*
     * 切换左右工具栏
     */
    public void switchTool(boolean reset) {
        boolean CHANGE_TOOL = false;
        // Reads the saved side flag with false as the default. True selects the left layout and
        // false selects the right.
        CHANGE_TOOL = (Boolean) SharedPreferencesUtil.getToolSwitch(App.getContext(), Constant.TOOL_POSITION_SET, false);
        LogUtils.d(TAG + "左右工具栏切换状态 : " + CHANGE_TOOL);
        // With reset false, the flag is inverted and written back before any layout change, so a
        // later reset call reapplies this same side.
        if(!reset){
            CHANGE_TOOL = !CHANGE_TOOL;
            SharedPreferencesUtil.putToolSwitch(App.getContext(), Constant.TOOL_POSITION_SET,CHANGE_TOOL);
        }
        if (CHANGE_TOOL) {
            //左边的情况
            LogUtils.w("左边去：<==");
            // 10 dp converted to pixels, used as the gap next to each anchor.
            int margin = Util.dp2px(10);
            // mTool_page_relative goes just right of mswitch1, centred vertically by tying its top
            // and bottom to the parent.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mainActivity.mTool_page_relative.getLayoutParams();
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToRight = mswitch1.getId();
            // UNSET clears the opposite-side constraint. Left set, the old anchor would pull the view
            // toward both sides.
            lp.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            lp.setMargins(margin, 0, 0, 0);
            mainActivity.mTool_page_relative.setLayoutParams(lp);

            // mAdd is chained to the right of mTool_page_relative, so it follows the tool group
            // wherever that lands.
            ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) mainActivity.mAdd.getLayoutParams();
            llp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            llp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            llp.leftToRight = mainActivity.mTool_page_relative.getId();
            llp.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            llp.setMargins(margin, 0, 0, 0);
            mainActivity.mAdd.setLayoutParams(llp);

            // The more-tools strip moves to the opposite edge, ending left of mswitch2, and its
            // children are gravitated right so they sit against that edge.
            ConstraintLayout.LayoutParams lllp = (ConstraintLayout.LayoutParams) more_tool_layout.getLayoutParams();
            lllp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lllp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lllp.rightToLeft = mswitch2.getId();
            lllp.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            more_tool_layout.setGravity(Gravity.RIGHT);
            lllp.setMargins(0, 0, margin, 0);
            more_tool_layout.setLayoutParams(lllp);

        } else {
            //右边的情况
            LogUtils.w("右边去：==");
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mainActivity.mTool_page_relative.getLayoutParams();
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // Mirror of the left case: mTool_page_relative ends just left of mswitch2, with the
            // margin on its right.
            lp.rightToLeft = mswitch2.getId();
            lp.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            int margin = Util.dp2px(10);
            lp.setMargins(0, 0, margin, 0);
            mainActivity.mTool_page_relative.setLayoutParams(lp);

            ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) mainActivity.mAdd.getLayoutParams();
            llp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            llp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // mAdd now sits left of mTool_page_relative, so it stays on the inner side of the tool
            // group.
            llp.rightToLeft = mainActivity.mTool_page_relative.getId();
            llp.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            llp.setMargins(0, 0, margin, 0);
            mainActivity.mAdd.setLayoutParams(llp);

            ConstraintLayout.LayoutParams lllp = (ConstraintLayout.LayoutParams) more_tool_layout.getLayoutParams();
            lllp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lllp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // Both horizontal sides are set here, so the strip is constrained between mswitch1 and
            // the ll_mainfun view, with its children gravitated left.
            lllp.leftToRight = mswitch1.getId();
            lllp.rightToLeft = mainActivity.findViewById(R.id.ll_mainfun).getId();
            lllp.setMargins(margin, 0, 0, 0);
            more_tool_layout.setGravity(Gravity.LEFT);
            more_tool_layout.setLayoutParams(lllp);

        }
    }
}
