/*
 * Declares a callback contract through which another process reports nine kinds of result to this
 * app: boolean states, integer levels, strings, and outcomes tied to a package name. Stub is the
 * receiving end: onTransact checks the interface token, decodes the arguments for each transaction
 * code and calls the matching abstract method. Proxy is the sending end: it encodes the same
 * arguments in the same order and waits for the reply. asInterface returns an in-process object
 * directly when one is registered and a Proxy otherwise, so callers use the same methods either
 * way. Booleans travel as ints, 1 for true and 0 for false, and any nonzero value is read back as
 * true.
 */
package com.brarovex.benqcontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBenQApiCallback extends IInterface {
    /**
     * Every Proxy call writes this token first, and onTransact verifies it; a different string on
     * either side makes enforceInterface reject the call.
     */
    public static final String DESCRIPTOR = "com.brarovex.benqcontrol.IBenQApiCallback";

    void isAutoStartPackage(String pkg, boolean result) throws RemoteException;

    void isBacklightEnabled(boolean s) throws RemoteException;

    void isIREnabled(boolean s) throws RemoteException;

    void isMute(boolean s) throws RemoteException;

    void onGetBacklight(int which) throws RemoteException;

    void onGetDeviceSerialNumber(String result) throws RemoteException;

    void onGetScreenCapture(String result) throws RemoteException;

    void onGetVolume(int which) throws RemoteException;

    /**
     * The boolean comes before the package name on the wire. isAutoStartPackage uses the reverse
     * order, because each layout follows its own parameter list.
     */
    void onInstallApplicationCompleted(boolean result, String pkg) throws RemoteException;

    public abstract class Stub extends Binder implements IBenQApiCallback {
        /**
         * Each code must equal the literal used for the same method in onTransact and in Proxy;
         * for example, isMute is 3 in all three places. A mismatch delivers arguments to the wrong
         * callback.
         */
        static final int TRANSACTION_isAutoStartPackage = 9;
        static final int TRANSACTION_isBacklightEnabled = 1;
        static final int TRANSACTION_isIREnabled = 5;
        static final int TRANSACTION_isMute = 3;
        static final int TRANSACTION_onGetBacklight = 2;
        static final int TRANSACTION_onGetDeviceSerialNumber = 8;
        static final int TRANSACTION_onGetScreenCapture = 6;
        static final int TRANSACTION_onGetVolume = 4;
        static final int TRANSACTION_onInstallApplicationCompleted = 7;

        /**
         * Registers this object under DESCRIPTOR, so that asInterface in the same process returns
         * it without a Proxy.
         */
        public Stub() {
            attachInterface(this, IBenQApiCallback.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local IBenQApiCallback if queryLocalInterface finds
         * one, and otherwise a Proxy wrapping the binder.
         */
        public static IBenQApiCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IBenQApiCallback.DESCRIPTOR);
            if (iin != null && (iin instanceof IBenQApiCallback)) {
                return (IBenQApiCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user transaction range must carry the interface token. System
            // codes such as the descriptor query skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IBenQApiCallback.DESCRIPTOR);
            }
            // Binder's interface-descriptor query is answered with DESCRIPTOR and nothing else.
            if (code == 1598968902) {
                reply.writeString(IBenQApiCallback.DESCRIPTOR);
                return true;
            }
            // Declared once per call and starting false, so any boolean case that reads 0 passes
            // false. Example: Proxy.isMute(true) writes 1, case 3 reads 1, flag becomes true and
            // isMute(true) runs.
            boolean flag = false;
            // Each case reads fields in the order the Proxy method with the same code writes them.
            // It then writes an empty success header, so the caller's readException finds no
            // error.
            switch (code) {
                case 1:
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    isBacklightEnabled(flag);
                    reply.writeNoException();
                    break;
                case 2:
                    int backlight = data.readInt();
                    onGetBacklight(backlight);
                    reply.writeNoException();
                    break;
                case 3:
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    isMute(flag);
                    reply.writeNoException();
                    break;
                case 4:
                    int volume = data.readInt();
                    onGetVolume(volume);
                    reply.writeNoException();
                    break;
                case 5:
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    isIREnabled(flag);
                    reply.writeNoException();
                    break;
                case 6:
                    String capture = data.readString();
                    onGetScreenCapture(capture);
                    reply.writeNoException();
                    break;
                // Reads the boolean first and then the package name, matching
                // Proxy.onInstallApplicationCompleted.
                case 7:
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    String installedPkg = data.readString();
                    onInstallApplicationCompleted(flag, installedPkg);
                    reply.writeNoException();
                    break;
                case 8:
                    String serialNumber = data.readString();
                    onGetDeviceSerialNumber(serialNumber);
                    reply.writeNoException();
                    break;
                // Here the string comes before the boolean, the reverse of case 7; swapping the
                // two reads would misparse the parcel.
                case 9:
                    String autoStartPkg = data.readString();
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    isAutoStartPackage(autoStartPkg, flag);
                    reply.writeNoException();
                    break;
                // Codes outside 1 to 9 are left to Binder's default handling, and its return value
                // is passed back unchanged.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Reached only by the nine handled codes; returning true tells Binder that the
            // transaction was handled and the reply is filled.
            return true;
        }

        /**
         * Sending end over a remote binder. Each method obtains a request and a reply Parcel,
         * writes the token and arguments, and calls transact with flags 0, so it waits for the
         * receiver. readException rethrows a reported remote exception, and finally recycles both
         * Parcels on every path, including when transact throws RemoteException.
         */
        private static class Proxy implements IBenQApiCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IBenQApiCallback.DESCRIPTOR;
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void isBacklightEnabled(boolean s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    // true becomes 1 and false becomes 0; the receiver treats any nonzero value as
                    // true.
                    _data.writeInt(s ? 1 : 0);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void onGetBacklight(int which) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    // The int is sent unchanged, with no range check on either side.
                    _data.writeInt(which);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void isMute(boolean s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    _data.writeInt(s ? 1 : 0);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void onGetVolume(int which) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    _data.writeInt(which);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void isIREnabled(boolean s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    _data.writeInt(s ? 1 : 0);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void onGetScreenCapture(String result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    // A null string is allowed; Parcel writes a null marker, and readString on the
                    // receiver returns null.
                    _data.writeString(result);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void onInstallApplicationCompleted(boolean result, String pkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    // The boolean is written before the package name to match the read order of
                    // case 7.
                    _data.writeInt(result ? 1 : 0);
                    _data.writeString(pkg);
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void onGetDeviceSerialNumber(String result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    _data.writeString(result);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IBenQApiCallback
            public void isAutoStartPackage(String pkg, boolean result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBenQApiCallback.DESCRIPTOR);
                    // The package name is written before the boolean to match the read order of
                    // case 9.
                    _data.writeString(pkg);
                    _data.writeInt(result ? 1 : 0);
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Implementation in which every callback does nothing, for use where a listener object is
     * required but the results are not needed.
     */
    public static class Default implements IBenQApiCallback {
        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void isBacklightEnabled(boolean s) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void onGetBacklight(int which) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void isMute(boolean s) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void onGetVolume(int which) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void isIREnabled(boolean s) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void onGetScreenCapture(String result) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void onInstallApplicationCompleted(boolean result, String pkg) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void onGetDeviceSerialNumber(String result) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IBenQApiCallback
        public void isAutoStartPackage(String pkg, boolean result) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // No binder backs this object, so it cannot be passed to another process.
            return null;
        }
    }
}
