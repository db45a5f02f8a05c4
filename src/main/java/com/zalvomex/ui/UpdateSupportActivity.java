package com.zalvomex.ui;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalvomex.DeviceAdmin;
import com.zalvomex.DeviceAdminReceiver;
import com.zalvomex.Helpers;
import com.zalvomex.UpdateManager;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the older screens and of the player's Java screens: the device policy handles, kiosk
 * lock on and off through DeviceAdmin, and the app update and config update checks through
 * UpdateManager. The intent that checkForUpdate gives is started with request code 3; its result
 * calls onUpdateComplete.
 */
public abstract class UpdateSupportActivity extends AppCompatActivity {
    static final int UPDATE_REQUEST = 3;

    protected DevicePolicyManager mDevicePolicyManager;
    protected ComponentName mAdminComponentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        mAdminComponentName = DeviceAdminReceiver.getComponentName(this);
    }

    protected void lockFlow() {
        DeviceAdmin.lockFlow(this, mDevicePolicyManager, mAdminComponentName, getPackageName());
    }

    protected void stopLockFlow() {
        DeviceAdmin.stopLockFlow(this, mDevicePolicyManager, mAdminComponentName, getPackageName());
    }

    protected void setOwner() {
        DeviceAdmin.setOwner();
    }

    /**
     * Downloads and installs the update; gives the package installer's view of the downloaded
     * package (update.apk where UpdateManager saved it), shared through the app's FileProvider.
     */
    protected Observable<Intent> checkForUpdate() {
        return new UpdateManager(this).checkForUpdate(this, false)
                .map(apk -> new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider",
                                        new File(Helpers.isProDVX() ? new File("/sdcard/Download") : getFilesDir(), "update.apk")),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    protected Disposable startConfigUpdateCheck() {
        return new UpdateManager(this).startConfigUpdateCheck(this, mDevicePolicyManager, mAdminComponentName, getPackageName());
    }

    public void onUpdateComplete() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_REQUEST) {
            onUpdateComplete();
        }
    }
}
