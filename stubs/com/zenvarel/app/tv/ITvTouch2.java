// Replacement for com.zenvarel.app.tv.ITvTouch2 (vendor TV service interface, AIDL, not served): the "dazzle_touch" service's entry point, as TvTouchManager2 uses it.
package com.zenvarel.app.tv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITvTouch2 extends IInterface {
    ITvTouch getTvTouch() throws RemoteException;

    /** Local side of the interface; remote callers reach it through asInterface. */
    abstract class Stub extends Binder implements ITvTouch2 {
        private static final String DESCRIPTOR = "com.zenvarel.app.tv.ITvTouch2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITvTouch2 asInterface(IBinder binder) {
            return TvBinder.asInterface(binder, DESCRIPTOR, ITvTouch2.class);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return TvBinder.onTransact(this, ITvTouch2.class, DESCRIPTOR, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
