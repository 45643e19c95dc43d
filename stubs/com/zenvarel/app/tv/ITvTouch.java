// Replacement for com.zenvarel.app.tv.ITvTouch (vendor TV service interface, AIDL, not served): the touch-frame controls, as TvTouchManager and TvTouchManager2 call them.
package com.zenvarel.app.tv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITvTouch extends IInterface {
    void InitTouch() throws RemoteException;

    void ExitTouch() throws RemoteException;

    String GetSDKVersion() throws RemoteException;

    String Driver_GetVersion() throws RemoteException;

    String GetProductModel() throws RemoteException;

    String GetFirmwareVersion() throws RemoteException;

    String GetFirmwareCheckSum() throws RemoteException;

    int GetDeviceCount() throws RemoteException;

    int GetMaxPointNumber() throws RemoteException;

    boolean SetCurrTouchReportWay() throws RemoteException;

    boolean SetUsb1Enable(boolean enable) throws RemoteException;

    boolean SetUsb2Enable(boolean enable) throws RemoteException;

    boolean GetUsb1SendCoordEn() throws RemoteException;

    boolean GetUsb2SendCoordEn() throws RemoteException;

    boolean SetUsb1TuioData(boolean enable) throws RemoteException;

    boolean SetUsb2TuioData(boolean enable) throws RemoteException;

    int SetNonThroughRegion(int a, int b, int c, int d, int e) throws RemoteException;

    int DelNonThroughRegion(int index) throws RemoteException;

    int setScaleRegion(boolean isEnable, int x1, int y1, int x2, int y2) throws RemoteException;

    int delScaleRegion(boolean isEnable) throws RemoteException;

    boolean SendKeyBoardCmd(int cmd, int data) throws RemoteException;

    void UpgradeFirmware(String path) throws RemoteException;

    int GetUpgradeProcessbar() throws RemoteException;

    boolean SetHalfScreen(boolean enable) throws RemoteException;

    boolean sendTouchUartCMD(int index, int[] data) throws RemoteException;

    /** Local side of the interface; remote callers reach it through asInterface. */
    abstract class Stub extends Binder implements ITvTouch {
        private static final String DESCRIPTOR = "com.zenvarel.app.tv.ITvTouch";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITvTouch asInterface(IBinder binder) {
            return TvBinder.asInterface(binder, DESCRIPTOR, ITvTouch.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return TvBinder.onTransact(this, ITvTouch.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
