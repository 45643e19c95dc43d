// Replacement for com.fensavia.os.flowclip.IFlowClipClientInterface (AIDL of the FlowClip clipboard service, not served): what the service calls in a client.
package com.fensavia.os.flowclip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IFlowClipClientInterface extends IInterface {
    /** Pasted items for packName ("" or null: for any client). */
    void onPaste(List<FlowClipDataInfo> infos, String packName) throws RemoteException;

    void onServerEvent(String data) throws RemoteException;

    abstract class Stub extends Binder implements IFlowClipClientInterface {
        private static final String DESCRIPTOR = "com.fensavia.os.flowclip.IFlowClipClientInterface";
        static final int TRANSACTION_onPaste = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onServerEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFlowClipClientInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFlowClipClientInterface) {
                return (IFlowClipClientInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPaste:
                    data.enforceInterface(DESCRIPTOR);
                    onPaste(data.createTypedArrayList(FlowClipDataInfo.CREATOR), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onServerEvent:
                    data.enforceInterface(DESCRIPTOR);
                    onServerEvent(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IFlowClipClientInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPaste(List<FlowClipDataInfo> infos, String packName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(infos);
                    data.writeString(packName);
                    remote.transact(TRANSACTION_onPaste, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onServerEvent(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(value);
                    remote.transact(TRANSACTION_onServerEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
