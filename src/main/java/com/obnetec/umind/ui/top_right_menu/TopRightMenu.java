/*
 * Binds the share and exit buttons inside the activity's top_right_menu container and forwards
 * their clicks to MainActivity, acting as their click listener itself. initListener needs findView
 * to have run first, since it uses the buttons found there.
 */
package com.obnetec.umind.ui.top_right_menu;

import android.view.View;
import android.widget.ImageButton;

import com.apkfuns.logutils.LogUtils;
import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.base.BaseView;

public class TopRightMenu extends BaseView implements ITopRightMenu, View.OnClickListener {
    public ImageButton mSendEmail;
    public ImageButton mExit;
    public ImageButton mAbout;


    private boolean HIDE_SENDEMAIL = true;

    public TopRightMenu(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public void initView() {
    }

    @Override
    public void findView() {
        // The buttons are looked up inside this container rather than across the whole activity.
        currentView = activity.findViewById(R.id.top_right_menu);
        mSendEmail = currentView.findViewById(R.id.share);
        mExit = currentView.findViewById(R.id.exit);
    }

    @Override
    public void initListener() {
        mSendEmail.setOnClickListener(this);
        mExit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Share passes the clicked view and 1 to showSendMail.
        switch (v.getId()) {
            case R.id.share:
                LogUtils.d("发送邮件了--");
                activity.showSendMail(v,1);
                break;
            case R.id.about:
                activity.showAbout();
                break;
            case R.id.exit:
                activity.showExitWhiteboard();
                break;
        }
    }

}
