// Stand-in for the display vendor's BenQ control service interface (a device's AIDL, not served):
// only the called methods; asInterface serves a binder of this process (no cross-process proxy).
package com.brarovex.benqcontrol;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBenQApiInterface extends IInterface {
    String DESCRIPTOR = "com.brarovex.benqcontrol.IBenQApiInterface";

    void reboot(String pkg, String token) throws RemoteException;

    void setAppStartAfterBootCompleted(String pkg, String token, boolean enable) throws RemoteException;

    void getDeviceSerialNumber(String pkg, String token, IBenQApiCallback callback) throws RemoteException;

    void silentInstallApplication(String pkg, String token, Uri uri, boolean autoStart, int delayMillis,
                                  IBenQApiCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IBenQApiInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBenQApiInterface asInterface(IBinder obj) {
            return obj == null ? null : (IBenQApiInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
