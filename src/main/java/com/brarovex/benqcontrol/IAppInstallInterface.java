/*
 * Defines a three-call cross-process contract. writeAppData sends a file name, a byte array and
 * two ints; setAppInfo sends three strings and a long; startInstallApp sends one string and gets
 * back an AppInstallResult or null. Stub is the receiving side: onTransact checks the interface
 * token, reads each call's fields by transaction code and invokes the matching abstract method.
 * Proxy is the calling side: it writes the same fields in the same order and waits for the reply.
 * asInterface gives the local object when caller and service share a process and a Proxy
 * otherwise, and _Parcel encodes the nullable result with a presence flag.
 */
package com.brarovex.benqcontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brarovex.benqcontrol.data.AppInstallResult;

public interface IAppInstallInterface extends IInterface {
    /**
     * Written first into every request and checked in onTransact; if the two sides use different
     * strings, enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "com.brarovex.benqcontrol.IAppInstallInterface";

    public abstract class Stub extends Binder implements IAppInstallInterface {
        /**
         * Each code must equal the literal used for the same method in onTransact and in Proxy;
         * for example, writeAppData is 2 in all three places, or calls reach the wrong method.
         */
        static final int TRANSACTION_setAppInfo = 3;
        static final int TRANSACTION_startInstallApp = 1;
        static final int TRANSACTION_writeAppData = 2;

        /**
         * Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface can
         * return it directly to callers in the same process.
         */
        public Stub() {
            attachInterface(this, IAppInstallInterface.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when one is registered under
         * DESCRIPTOR, and otherwise a Proxy that marshals each call.
         */
        public static IAppInstallInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IAppInstallInterface.DESCRIPTOR);
            if (iin != null && (iin instanceof IAppInstallInterface)) {
                return (IAppInstallInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls in the user transaction range must begin with the interface token. System
            // codes, such as the descriptor query below, skip this check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IAppInstallInterface.DESCRIPTOR);
            }
            // Binder's interface-descriptor query is answered with DESCRIPTOR alone, with no
            // exception header.
            if (code == 1598968902) {
                reply.writeString(IAppInstallInterface.DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                String app = data.readString();
                AppInstallResult _result = startInstallApp(app);
                reply.writeNoException();
                // Writes 0 for a null result, or 1 followed by the object's fields, which is the
                // layout readTypedObject expects in Proxy.startInstallApp.
                _Parcel.writeTypedObject(reply, _result, 1);
                return true;
            }
            if (code == 2) {
                String outFileName = data.readString();
                // Fields must be read in the Proxy's write order: string, byte array, offset,
                // size. A null array written by the caller comes back as null.
                byte[] datas = data.createByteArray();
                int offset = data.readInt();
                int size = data.readInt();
                writeAppData(outFileName, datas, offset, size);
                reply.writeNoException();
                return true;
            }
            // Codes other than 1, 2 and 3 go to Binder's default handling, so the code below runs
            // only for code 3.
            if (code != 3) {
                return super.onTransact(code, data, reply, flags);
            }
            String pkgName = data.readString();
            String serviceClassName = data.readString();
            long versionCode = data.readLong();
            String installFile = data.readString();
            setAppInfo(pkgName, serviceClassName, versionCode, installFile);
            reply.writeNoException();
            return true;
        }

        /**
         * Caller-side implementation over a remote binder. Each method obtains two Parcels and
         * sends with flags 0, so it waits for the reply. readException rethrows any exception the
         * remote side reported, and both Parcels are recycled in finally even when transact
         * throws.
         */
        private static class Proxy implements IAppInstallInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IAppInstallInterface.DESCRIPTOR;
            }

            @Override // com.brarovex.benqcontrol.IAppInstallInterface
            public AppInstallResult startInstallApp(String app) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Stays null when the reply carries the 0 absent marker.
                AppInstallResult _result = null;
                try {
                    _data.writeInterfaceToken(IAppInstallInterface.DESCRIPTOR);
                    _data.writeString(app);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, AppInstallResult.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IAppInstallInterface
            public void writeAppData(String outFileName, byte[] datas, int offset, int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAppInstallInterface.DESCRIPTOR);
                    _data.writeString(outFileName);
                    // The whole array is sent whatever offset and size are; those two ints travel
                    // as separate fields for the receiver to apply.
                    _data.writeByteArray(datas);
                    _data.writeInt(offset);
                    _data.writeInt(size);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.brarovex.benqcontrol.IAppInstallInterface
            public void setAppInfo(String pkgName, String serviceClassName, long versionCode, String installFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAppInstallInterface.DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeString(serviceClassName);
                    // The long goes between the second and third strings, which is the read order
                    // in onTransact for code 3.
                    _data.writeLong(versionCode);
                    _data.writeString(installFile);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Implementation with no effect: startInstallApp returns null, and asBinder returns null
     * because no binder backs it.
     */
    public static class Default implements IAppInstallInterface {
        @Override // com.brarovex.benqcontrol.IAppInstallInterface
        public AppInstallResult startInstallApp(String app) throws RemoteException {
            return null;
        }

        @Override // com.brarovex.benqcontrol.IAppInstallInterface
        public void writeAppData(String outFileName, byte[] datas, int offset, int size) throws RemoteException {
        }

        @Override // com.brarovex.benqcontrol.IAppInstallInterface
        public void setAppInfo(String pkgName, String serviceClassName, long versionCode, String installFile) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * A nullable Parcelable is encoded as an int flag (0 absent, 1 present) followed by the
     * object's own fields. Reader and writer must be used as a pair on the two sides.
     */
    public static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int parcelableFlags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    AppInstallResult startInstallApp(String app) throws RemoteException;

    void setAppInfo(String pkgName, String serviceClassName, long versionCode, String installFile) throws RemoteException;

    void writeAppData(String outFileName, byte[] datas, int offset, int size) throws RemoteException;
}
