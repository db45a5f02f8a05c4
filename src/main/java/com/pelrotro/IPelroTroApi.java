/*
 * Defines a Binder IPC contract of five calls, each taking an api and a value string, with install
 * also taking a path and three of the calls returning a string. Stub is the receiving side:
 * onTransact checks the interface token, reads the arguments in the same order the Proxy wrote
 * them, calls the concrete implementation, and writes a no-exception marker followed by any
 * result. asInterface gives callers either the in-process implementation or a Proxy that packs
 * each call into a Parcel and sends it under transaction codes 1 to 5. Default is a do-nothing
 * implementation.
 */
package com.pelrotro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPelroTroApi extends IInterface {
    /**
     * Both sides must agree on this string: Proxy writes it as the interface token, onTransact
     * checks it with enforceInterface, and it is the reply to the descriptor query.
     */
    String DESCRIPTOR = "com.pelrotro.IPelroTroApi";

    String getIP(String api, String value) throws RemoteException;

    String getMac(String api, String value) throws RemoteException;

    String getSerial(String api, String value) throws RemoteException;

    void reboot(String api, String value) throws RemoteException;

    void install(String api, String value, String path) throws RemoteException;

    abstract class Stub extends Binder implements IPelroTroApi {
        /**
         * Proxy sends the literal codes 1 to 5 rather than these constants, so renumbering any
         * constant here breaks the pairing between caller and receiver.
         */
        static final int TRANSACTION_getIP = 1;
        static final int TRANSACTION_getMac = 2;
        static final int TRANSACTION_getSerial = 3;
        static final int TRANSACTION_reboot = 4;
        static final int TRANSACTION_install = 5;
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object, so asInterface skips parceling for local callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. An in-process object yields the object itself. A binder from
         * another process is wrapped in a new Proxy on each call.
         */
        public static IPelroTroApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPelroTroApi) {
                return (IPelroTroApi) iInterface;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IPelroTroApi {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public String getIP(String api, String value) throws RemoteException {
                // obtain carries the request and obtain2 the reply. The finally block recycles
                // both even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token, api and value must be written in exactly the order onTransact
                    // reads them.
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(api);
                    obtain.writeString(value);
                    // Flag 0 makes the call synchronous, so it blocks until the receiving side has
                    // filled obtain2.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // This rethrows any exception the receiving side reported. It must come before
                    // readString because the stub writes its no-exception marker ahead of the
                    // result.
                    obtain2.readException();
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getMac(String api, String value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(api);
                    obtain.writeString(value);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getSerial(String api, String value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(api);
                    obtain.writeString(value);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void reboot(String api, String value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(api);
                    obtain.writeString(value);
                    // reboot returns nothing, so the reply is read only for a reported exception.
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void install(String api, String value, String path) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(api);
                    obtain.writeString(value);
                    // path goes third, matching the third readString in the install case of
                    // onTransact.
                    obtain.writeString(path);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            String _arg0, _arg1;
            // Only codes in the platform's user-call range, 1 to 16777215, are checked against the
            // token. System codes such as the descriptor query fall outside it and arrive without
            // one.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            switch (i) {
                case TRANSACTION_getIP: {
                    _arg0 = parcel.readString();
                    _arg1 = parcel.readString();
                    String _result = getIP(_arg0, _arg1);
                    // The marker is written before the result so that readException and then
                    // readString on the Proxy side line up.
                    parcel2.writeNoException();
                    parcel2.writeString(_result);
                    break;
                }
                case TRANSACTION_getMac: {
                    _arg0 = parcel.readString();
                    _arg1 = parcel.readString();
                    String _result = getMac(_arg0, _arg1);
                    parcel2.writeNoException();
                    parcel2.writeString(_result);
                    break;
                }
                case TRANSACTION_getSerial: {
                    _arg0 = parcel.readString();
                    _arg1 = parcel.readString();
                    String _result = getSerial(_arg0, _arg1);
                    parcel2.writeNoException();
                    parcel2.writeString(_result);
                    break;
                }
                case TRANSACTION_reboot: {
                    _arg0 = parcel.readString();
                    _arg1 = parcel.readString();
                    reboot(_arg0, _arg1);
                    parcel2.writeNoException();
                    break;
                }
                case TRANSACTION_install: {
                    _arg0 = parcel.readString();
                    _arg1 = parcel.readString();
                    String _arg2 = parcel.readString();
                    install(_arg0, _arg1, _arg2);
                    parcel2.writeNoException();
                    break;
                }
                // The reply is only the descriptor, with no no-exception marker ahead of it,
                // unlike the five user calls.
                case 1598968902: {
                    // interface descriptor query
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling, whose return value says
                    // whether the code was recognised.
                    return super.onTransact(i, parcel, parcel2, flags);
            }
            // Returning true reports that the transaction was handled.
            return true;
        }
    }

    /**
     * Getters return null, the void calls do nothing, and asBinder returns null, so no binder
     * backs this object.
     */
    class Default implements IPelroTroApi {
        @Override
        public String getIP(String api, String value) throws RemoteException {
            return null;
        }

        @Override
        public String getMac(String api, String value) throws RemoteException {
            return null;
        }

        @Override
        public String getSerial(String api, String value) throws RemoteException {
            return null;
        }

        @Override
        public void reboot(String api, String value) throws RemoteException {
        }

        @Override
        public void install(String api, String value, String path) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
