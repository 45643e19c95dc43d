// Replacement for com.zenvarel.app.tv.ITvFunction (vendor TV service interface, AIDL, not served): the board functions, as TvFunctionManager calls them.
package com.zenvarel.app.tv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITvFunction extends IInterface {
    int setOtherConfig(int id, int value) throws RemoteException;

    int getOtherConfig(int id) throws RemoteException;

    int setFactoryConfig(int id, int value) throws RemoteException;

    int getFactoryConfig(int id) throws RemoteException;

    String getInputSourceName(int id) throws RemoteException;

    boolean setInputSourceName(int id, String name) throws RemoteException;

    String[] getAllInputSourceName() throws RemoteException;

    String[] getAllInputSourceNameByLanguage(int languageId) throws RemoteException;

    int upgradeLogo(String path) throws RemoteException;

    String getSoftWareVersion() throws RemoteException;

    String executeShellPipe(String[] cmd) throws RemoteException;

    String getCurRunningActivityPackageName() throws RemoteException;

    String getCurRunningActivityClassName() throws RemoteException;

    String getCurRunningAttachedWindow() throws RemoteException;

    String reboot() throws RemoteException;

    boolean USBTouchScreenPortSwitch(int source) throws RemoteException;

    boolean setInputSourceEnable(int inputSource, boolean enable) throws RemoteException;

    boolean getInputSourceEnable(int inputSource) throws RemoteException;

    int[] getInputSourceList() throws RemoteException;

    int getRealInputSource(int source) throws RemoteException;

    boolean selectPIPSource(int source) throws RemoteException;

    int getPreSourceId() throws RemoteException;

    boolean setPreSourceId(int type) throws RemoteException;

    boolean clearPreSourceId() throws RemoteException;

    boolean isTimingBootEnable() throws RemoteException;

    int getTimingBootRepeat() throws RemoteException;

    int getTimingBootSeconds() throws RemoteException;

    boolean setTimingBoot(boolean enable, int repeat, int seconds) throws RemoteException;

    boolean setTimingBootForRk(boolean enable, int repeat, int seconds, int hour) throws RemoteException;

    boolean isTimingShutdownEnable() throws RemoteException;

    int getTimingShutdownRepeat() throws RemoteException;

    int getTimingShutdownSeconds() throws RemoteException;

    boolean setTimingShutdown(boolean enable, int repeat, int seconds) throws RemoteException;

    int getCurrentTemperatureValue() throws RemoteException;

    void setSystemLanguage(String language) throws RemoteException;

    String getSystemLanguage() throws RemoteException;

    void setBootTimeCustom(String bootTime) throws RemoteException;

    String getBootTimeCustom() throws RemoteException;

    void setShutDownTimeCustom(String shutdownTime) throws RemoteException;

    String getShutDownTimeCustom() throws RemoteException;

    boolean isTimingBootEnable2() throws RemoteException;

    int[] getTimingBootTime2() throws RemoteException;

    boolean setTimingBoot2(boolean enable, int year, int month, int day, int hour, int minute) throws RemoteException;

    boolean isTimingShutdownEnable2() throws RemoteException;

    int[] getTimingShutdownTime2() throws RemoteException;

    boolean setTimingShutdown2(boolean enable, int year, int month, int day, int hour, int minute) throws RemoteException;

    void setSystemTheme(String theme) throws RemoteException;

    String getSystemTheme() throws RemoteException;

    void setSoftVersion(String version) throws RemoteException;

    String getSoftVersion() throws RemoteException;

    /** Local side of the interface; remote callers reach it through asInterface. */
    abstract class Stub extends Binder implements ITvFunction {
        private static final String DESCRIPTOR = "com.zenvarel.app.tv.ITvFunction";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITvFunction asInterface(IBinder binder) {
            return TvBinder.asInterface(binder, DESCRIPTOR, ITvFunction.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes here follow TvBinder's name-sorted order, not the declaration order that
            // generated AIDL stubs number by. USBTouchScreenPortSwitch is declared sixteenth but
            // sorts first because capitals come before lowercase letters, so here it answers
            // FIRST_CALL_TRANSACTION + 0 rather than FIRST_CALL_TRANSACTION + 15.
            return TvBinder.onTransact(this, ITvFunction.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
