/*
 * Contract for device-owner control: owner checks and setup, relaunching, killing the app and
 * rebooting. It also covers an ANR watchdog, starting and stopping a lock flow for an application
 * id, and installing packages from a URL or an asset. Getters expose network addresses, the serial
 * number, the launch activity, the application id and the active network type.
 */
package com.zalvomex;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

public interface IDeviceAdmin {

    boolean isDeviceOwner();

    void relaunch(Context context, boolean relaunch);

    void killApp();

    void setOwner();

    void reboot(Context context);

    void startAnrWatchDog();

    void lockFlow(Activity activity, DevicePolicyManager devicePolicyManager, ComponentName componentName, String applicationId);

    void stopLockFlow(Activity activity, DevicePolicyManager devicePolicyManager, ComponentName componentName, String applicationId);

    boolean installPackageFromUrl(Context context, String apkUrl, String versionName);

    ComponentName getComponentName(Context context);

    void installPackage(String assetName);

    String getIPAddress();

    String getMacAddress(int netType);

    String getWifiMacAddress();

    String getSerialNumber();

    String getLaunchActivity();

    String getApplicationId();

    String getActiveNetworkType();
}
