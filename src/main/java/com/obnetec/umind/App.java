package com.obnetec.umind;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * The engine's Application base: holds the process-wide instance, a main-thread handler and
 * whether the app runs on an emulator.
 */
public class App extends Application {
    private static App instance;
    private static Handler handler;
    public static boolean isRunOnVM;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // ML Kit starts from its content provider; where no provider ran (a test host), it starts here.
        MlKitContext.initializeIfNeeded(this);
        isRunOnVM = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    public void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
