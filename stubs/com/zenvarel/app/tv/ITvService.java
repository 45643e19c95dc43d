// Replacement for com.zenvarel.app.tv.ITvService (vendor TV service interface, AIDL, not served): the "tv" system service's entry point, in the shape TvFunctionManager and TvTouchManager use.
package com.zenvarel.app.tv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface ITvService extends IInterface {
    ITvFunction getTvFunction() throws RemoteException;

    ITvTouch getTvTouch() throws RemoteException;

    void processKeyEvent(KeyEvent event) throws RemoteException;

    /** Local side of the interface; remote callers reach it through asInterface. */
    abstract class Stub extends Binder implements ITvService {
        private static final String DESCRIPTOR = "com.zenvarel.app.tv.ITvService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITvService asInterface(IBinder binder) {
            return TvBinder.asInterface(binder, DESCRIPTOR, ITvService.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return TvBinder.onTransact(this, ITvService.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
