/*
 * Wraps a remote touch-control service for a TV as a lazily built singleton. Construction finds a
 * binder through a reflective static call, asks it for the touch interface and stores that
 * interface in a static field. Every public method then forwards to that interface through
 * getService. Each forwarder catches RemoteException, prints its stack trace and returns a fixed
 * fallback instead of throwing: "x.x.x" for strings, -1 for most ints, false for booleans and 0
 * for upgrade progress. A null from getInstance means no service could be reached.
 */
package com.zenvarel.app.tv;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public class TvTouchManager{
    private static final String TAG = "TvTouchManager";
    /**
     * Shared by every instance and set only when getTvTouch succeeds; getInstance treats a null
     * here as a reason to rebuild.
     */
    private static ITvTouch mService;
    /**
     * Written only inside the synchronized block of getInstance.
     */
    static TvTouchManager mInstance;

    /**
     * Throws RemoteException both when no binder is found and when getTvTouch fails, so
     * getInstance can turn either case into a null result.
     */
    private TvTouchManager() throws RemoteException {
        IBinder b=null;
        try {
            // Looks up getSystemService(String) on ActivityManager by reflection, invokes it with
            // a null receiver and the name "tv", and casts the result to IBinder.
            b =(IBinder)Class.forName("android.app.ActivityManager").getMethod("getSystemService", String.class).invoke(null, "tv");
        } catch (ClassNotFoundException e) {
            // Each reflection failure is only printed, leaving b null so the check below reports
            // the service as missing.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (b == null){
            Log.e(TAG, "DazzleService doesn't exist!!");
            throw new RemoteException("DazzleService doesn't exist.");
        }else{
             try {
                // If getTvTouch fails, construction is aborted and getInstance returns null.
                // The next getInstance call tries again.
                mService = ITvService.Stub.asInterface(b).getTvTouch();
            } catch (RemoteException e) {
                 e.printStackTrace();
                 // Rethrown after printing so the constructor fails instead of producing an
                 // instance with no service behind it.
                 throw e;
            }
        }
    }

    public static TvTouchManager getInstance() {        
        // Rebuilds when either field is null, so a failed earlier attempt is retried; the second
        // check inside the lock keeps a thread that waited from constructing again after another
        // thread has already succeeded.
        if (mInstance == null || mService == null) {
            synchronized(TvTouchManager.class) {
                if (mInstance == null || mService == null) {
                    try {
                        mInstance = new TvTouchManager();
                    } catch(RemoteException e){
                         e.printStackTrace();
                         // On failure mInstance is not reassigned and the caller gets null.
                         return null;
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Every forwarder dereferences this result without a null check, so it relies on construction
     * having succeeded.
     */
    private static ITvTouch getService() {
        return mService;
    }	

	public void InitTouch(){
        Log.i(TAG,"-InitTouch-");
        try{
            getService().InitTouch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}
	
	public void ExitTouch(){
        Log.i(TAG,"-ExitTouch-");
        try{
            getService().ExitTouch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public String GetSDKVersion(){
        Log.i(TAG,"-GetSDKVersion-");
        try{
            return getService().GetSDKVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The fixed text stands in for the value when the call fails; the other string getters
        // below return the same text.
        return "x.x.x";
	}
	
	public String Driver_GetVersion(){
        Log.i(TAG,"-Driver_GetVersion-");
        try{
        	return getService().Driver_GetVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "x.x.x";
	}
	
	
	public String GetProductModel(){
        Log.i(TAG,"-GetProductModel-");
        try{
        	return getService().GetProductModel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "x.x.x";
	}
	
	public String GetFirmwareVersion(){
        Log.i(TAG,"-GetFirmwareVersion-");
        try{
        	return getService().GetFirmwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "x.x.x";
	}
	
    public String GetFirmwareCheckSum(){
        Log.i(TAG,"-GetFirmwareCheckSum-");
        try{
        	return getService().GetFirmwareCheckSum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "x.x.x";
	}
	
	
	public int GetDeviceCount(){
        Log.i(TAG,"-GetDeviceCount-");
        try{
        	return getService().GetDeviceCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 marks a failed call here and in the other int forwarders, except
        // GetUpgradeProcessbar.
        return -1;
	}
	
	public int GetMaxPointNumber(){
        Log.i(TAG,"-GetMaxPointNumber-");
        try{
        	return getService().GetMaxPointNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
	}
	
	public boolean SetCurrTouchReportWay(){
        Log.i(TAG,"-SetCurrTouchReportWay-");
        try{
        	return getService().SetCurrTouchReportWay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // false is returned both when the service refuses and when the remote call throws.
        return false;
	}
    
	public boolean SetUsb1Enable(boolean enable){
        Log.i(TAG,"-SetUsb1Enable-");
        try{
        	return getService().SetUsb1Enable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	public boolean SetUsb2Enable(boolean enable){
        Log.i(TAG,"-SetUsb2Enable-");
        try{
        	return getService().SetUsb2Enable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	public boolean GetUsb1SendCoordEn(){
        Log.i(TAG,"-GetUsb1SendCoordEn-");
        try{
        	return getService().GetUsb1SendCoordEn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	public boolean GetUsb2SendCoordEn(){
        Log.i(TAG,"-GetUsb2SendCoordEn-");
        try{
        	return getService().GetUsb2SendCoordEn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	public boolean SetUsb1TuioData(boolean enable){
        Log.i(TAG,"-SetUsb1TuioData-");
        try{
        	return getService().SetUsb1TuioData(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	public boolean SetUsb2TuioData(boolean enable){
        Log.i(TAG,"-SetUsb2TuioData-");
        try{
        	return getService().SetUsb2TuioData(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	/**
	 * The flag and corner coordinates are passed through unchanged; no check is made here on their
	 * order or range.
	 */
	public int SetNonThroughRegion(int flag, int x1, int y1, int x2, int y2){
        Log.i(TAG,"-SetNonThroughRegion-");
        try{
        	return getService().SetNonThroughRegion(flag, x1, y1, x2, y2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
	}
	
	public int DelNonThroughRegion(int flag){
        Log.i(TAG,"-DelNonThroughRegion-");
        try{
        	return getService().DelNonThroughRegion(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
	}

	/**
	 * Unlike most forwarders, this one and delScaleRegion write no log line.
	 */
	public int setScaleRegion(boolean isEnable, int x1, int y1, int x2, int y2){
        try{
		return getService().setScaleRegion(isEnable, x1, y1, x2, y2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
	}
	
	public int delScaleRegion(boolean isEnable){
        try{
		return getService().delScaleRegion(isEnable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1 ;
	}
	
	public boolean SendKeyBoardCmd(int key_cmd, int key_flag){
        Log.i(TAG,"-SendKeyBoardCmd-");
        try{
        	return getService().SendKeyBoardCmd(key_cmd, key_flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	/**
	 * Returns nothing, so a RemoteException shows only in the printed stack trace; progress is
	 * read separately with GetUpgradeProcessbar.
	 */
	public void UpgradeFirmware(String PathName){
        try{
        	getService().UpgradeFirmware(PathName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}
	
	public int GetUpgradeProcessbar(){
        try{
        	return getService().GetUpgradeProcessbar();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Falls back to 0 rather than -1, so a failed read looks the same as zero progress.
        return 0;
	}
    
	public boolean SetHalfScreen(boolean enable){
        Log.i(TAG,"-SetHalfScreen-" + enable);
        try{
        	return getService().SetHalfScreen(enable);
        } catch (RemoteException e){
            e.printStackTrace();
        }
        return false;
    }

	/**
	 * The data array goes to the service as given; the log records only the uart index.
	 */
	public boolean sendTouchUartCMD(int uart_index, int[] data){
        Log.i(TAG,"-sendTouchUartCMD-" + uart_index);
        try{
        	return getService().sendTouchUartCMD(uart_index, data);
        } catch (RemoteException e){
            e.printStackTrace();
        }
        return false;
    }
}
