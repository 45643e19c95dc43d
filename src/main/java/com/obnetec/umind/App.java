package com.obnetec.umind;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar;
import com.google.mlkit.vision.text.internal.TextRegistrar;

import java.util.Arrays;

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
        isRunOnVM = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        // The board's selector reads text with ML Kit from its start. ML Kit's own init provider
        // is not in this app's manifest, so its components are registered here.
        MlKitContext.initializeIfNeeded(this, Arrays.asList(new CommonComponentRegistrar(),
                new VisionCommonRegistrar(), new TextRegistrar()));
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
