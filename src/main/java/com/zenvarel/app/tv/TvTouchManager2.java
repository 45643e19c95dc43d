/*
 * Reaches a touch-control system service through a binder obtained by reflection and exposes its
 * calls through one shared object. getInstance builds that object lazily under a class lock. The
 * constructor fetches the binder, wraps it with ITvTouch2.Stub.asInterface and asks it for an
 * ITvTouch, which is kept in the static mService. Each public instance method forwards to mService
 * and turns a RemoteException into a fixed fallback: "x.x.x" for strings, -1 for counts and region
 * calls, false for booleans, 0 for upgrade progress, and nothing for void calls. Callers must get
 * the object from getInstance and check it for null before calling anything.
 */
package com.zenvarel.app.tv;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TvTouchManager2 {
    private static final String TAG = "TvTouchManager2";
    /**
     * This is static and shared by all callers. getInstance treats a null here as not connected
     * and rebuilds the instance even when mInstance is already set.
     */
    private static ITvTouch mService;
    static TvTouchManager2 mInstance;

    /**
     * Reflection calls the static ActivityManager.getSystemService(String), which is why the
     * receiver passed to invoke is null, with the name "dazzle_touch". Any reflection failure is
     * only printed and leaves binder null, which is then reported through the RemoteException
     * below.
     */
    private TvTouchManager2() throws RemoteException {
        Class<?> activityManager;
        Method method;
        IBinder binder = null;
        try {
            activityManager = Class.forName("android.app.ActivityManager");
            method = activityManager.getMethod("getSystemService", String.class);
            binder = (IBinder) method.invoke(null, "dazzle_touch");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (binder == null) {
            Log.e(TAG, "DazzleTouchService doesn't exist!!");
            throw new RemoteException("DazzleTouchService doesn't exist.");
        }

        // If getTvTouch() fails, the RemoteException reaches getInstance(), which returns null
        // and retries on the next call.
        try {
            mService = ITvTouch2.Stub.asInterface(binder).getTvTouch();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns the shared manager, or null when the service cannot be reached. The unlocked check
     * skips the lock once both fields are set. The second check inside the lock stops two threads
     * that both missed from each building an instance. On failure mInstance keeps its previous
     * value but null is returned, so the next call tries again.
     */
    public static TvTouchManager2 getInstance() {
        if (mInstance != null && mService != null) {
            return mInstance;
        }
        synchronized (TvTouchManager2.class) {
            if (mInstance == null || mService == null) {
                try {
                    mInstance = new TvTouchManager2();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the proxy as stored. Instance methods rely on it being set, which holds for any
     * instance whose constructor completed, because only then was mService assigned.
     */
    private static ITvTouch getService() {
        return mService;
    }

    /**
     * Log, forward, and print a failure: the same shape the remaining wrappers follow, each with
     * its own fallback.
     */
    public void InitTouch() {
        Log.i(TAG, "-InitTouch-");
        try {
            getService().InitTouch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void ExitTouch() {
        Log.i(TAG, "-ExitTouch-");
        try {
            getService().ExitTouch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String GetSDKVersion() {
        Log.i(TAG, "-GetSDKVersion-");
        try {
            return getService().GetSDKVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            // "x.x.x" is what each string getter returns when the remote call fails, so a caller
            // can detect failure only by comparing against it.
            return "x.x.x";
        }
    }

    public String Driver_GetVersion() {
        Log.i(TAG, "-Driver_GetVersion-");
        try {
            return getService().Driver_GetVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "x.x.x";
        }
    }

    public String GetProductModel() {
        Log.i(TAG, "-GetProductModel-");
        try {
            return getService().GetProductModel();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "x.x.x";
        }
    }

    public String GetFirmwareVersion() {
        Log.i(TAG, "-GetFirmwareVersion-");
        try {
            return getService().GetFirmwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "x.x.x";
        }
    }

    public String GetFirmwareCheckSum() {
        Log.i(TAG, "-GetFirmwareCheckSum-");
        try {
            return getService().GetFirmwareCheckSum();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "x.x.x";
        }
    }

    public int GetDeviceCount() {
        Log.i(TAG, "-GetDeviceCount-");
        try {
            return getService().GetDeviceCount();
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1 marks a failed remote call for the int getters and the region calls, which keeps
            // it apart from a genuine count of zero.
            return -1;
        }
    }

    public int GetMaxPointNumber() {
        Log.i(TAG, "-GetMaxPointNumber-");
        try {
            return getService().GetMaxPointNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * No argument is sent from here; the boolean result comes straight from the service, or is
     * false if the call fails.
     */
    public boolean SetCurrTouchReportWay() {
        Log.i(TAG, "-SetCurrTouchReportWay-");
        try {
            return getService().SetCurrTouchReportWay();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean SetUsb1Enable(boolean enable) {
        Log.i(TAG, "-SetUsb1Enable-");
        try {
            return getService().SetUsb1Enable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean SetUsb2Enable(boolean enable) {
        Log.i(TAG, "-SetUsb2Enable-");
        try {
            return getService().SetUsb2Enable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean GetUsb1SendCoordEn() {
        Log.i(TAG, "-GetUsb1SendCoordEn-");
        try {
            return getService().GetUsb1SendCoordEn();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean GetUsb2SendCoordEn() {
        Log.i(TAG, "-GetUsb2SendCoordEn-");
        try {
            return getService().GetUsb2SendCoordEn();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean SetUsb1TuioData(boolean enable) {
        Log.i(TAG, "-SetUsb1TuioData-");
        try {
            return getService().SetUsb1TuioData(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean SetUsb2TuioData(boolean enable) {
        Log.i(TAG, "-SetUsb2TuioData-");
        try {
            return getService().SetUsb2TuioData(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The five ints go to the service without any range check here. -1 is produced locally only
     * for a failed remote call; every other value is whatever the service returns.
     */
    public int SetNonThroughRegion(int x, int y, int width, int height, int index) {
        Log.i(TAG, "-SetNonThroughRegion-");
        try {
            return getService().SetNonThroughRegion(x, y, width, height, index);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int DelNonThroughRegion(int index) {
        Log.i(TAG, "-DelNonThroughRegion-");
        try {
            return getService().DelNonThroughRegion(index);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean SendKeyBoardCmd(int cmd, int data) {
        Log.i(TAG, "-SendKeyBoardCmd-");
        try {
            return getService().SendKeyBoardCmd(cmd, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the other wrappers, this one and GetUpgradeProcessbar do not log. A failure here is
     * only printed, so the caller has to learn the outcome from the progress value.
     */
    public void UpgradeFirmware(String path) {
        try {
            getService().UpgradeFirmware(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int GetUpgradeProcessbar() {
        try {
            return getService().GetUpgradeProcessbar();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, so a failed poll reads as no progress rather than
        // as an error.
        return 0;
    }

    public boolean SetHalfScreen(boolean enable) {
        Log.i(TAG, "-SetHalfScreen-" + enable);
        try {
            return getService().SetHalfScreen(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The array is handed to the binder call as it is; only cmd is logged, not the data.
     */
    public boolean sendTouchUartCMD(int cmd, int[] data) {
        Log.i(TAG, "-sendTouchUartCMD-" + cmd);
        try {
            return getService().sendTouchUartCMD(cmd, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
