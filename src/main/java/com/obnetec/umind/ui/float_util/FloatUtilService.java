/*
 * Background service that owns a floating overlay window and lets other components show it, hide
 * it or stop the service by broadcasting one of three action strings. Creating the service builds
 * the overlay and shows it at once. Destroying it hides and removes the overlay and then
 * unregisters the receiver. Binding returns null, so the service runs only while started.
 */
package com.obnetec.umind.ui.float_util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.obnetec.umind.util.LogUtil;

public class FloatUtilService extends Service {

    public static final String SHOW_UTIL_VIEW = "com.obnetec.umind.floatview.show";
    public static final String HIDE_UTIL_VIEW = "com.obnetec.umind.floatview.hide";
    public static final String STOP_UTIL_SERVICE = "com.obnetec.umind.floatview.stop.service";

    private FloatUtilViewManager viewManager;
    private ShowViewReceiver showViewReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager attaches its window in the hidden state, so it must be shown explicitly
        // here.
        viewManager = new FloatUtilViewManager(this);
        viewManager.showView();
        registerShowViewReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 注册广播信息
     */
    private void registerShowViewReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SHOW_UTIL_VIEW);
        intentFilter.addAction(HIDE_UTIL_VIEW);
        intentFilter.addAction(STOP_UTIL_SERVICE);
        showViewReceiver = new ShowViewReceiver();
        registerReceiver(showViewReceiver, intentFilter);
    }

    /**
     * 取消注册广播信息
     */
    private void unRegisterShowViewReceiver(){
        // The null check and reset stop a second call from unregistering a receiver that is no
        // longer registered.
        if(null!=showViewReceiver){
            unregisterReceiver(showViewReceiver);
            showViewReceiver = null;
        }
    }




    public class ShowViewReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("ShowViewReceiver","action:"+action);
            if(SHOW_UTIL_VIEW.equals(action)){
                viewManager.showView();
            }else if(HIDE_UTIL_VIEW.equals(action)){
                viewManager.hideView();
            }else if(STOP_UTIL_SERVICE.equals(action)){
                // stopSelf leads to onDestroy, which tears down the overlay and the receiver.
                stopSelf();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        viewManager.hideView();
        viewManager.recycle();
        unRegisterShowViewReceiver();
    }
}
