/*
 * Listens for broadcasts whose action equals Constant.ACTION_CUT and forwards each one to the
 * shared MediaProjectionUtil by calling cutNew with no callback.
 */
package com.obnetec.umind.cut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnetec.umind.constant.Constant;

public class CutBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant lets an intent with no action fall through quietly.
        if (Constant.ACTION_CUT.equals(action)) {
            MediaProjectionUtil.getInstance().cutNew(null);
        }
    }
}
