/*
 * Gathers device-management operations for a kiosk-style app: lockdown through
 * DevicePolicyManager, reboot and silent install, crash handling, and lookup of MAC, IP and serial
 * identifiers. Most operations first detect the vendor from Build.MANUFACTURER or a build flag and
 * route to that vendor's helper or SDK. When no vendor matches, they fall back to device-owner
 * APIs, root shell commands or sysfs files. lockFlow makes the app device owner, applies the
 * policies and only then enters lock task mode, because lock task is permitted only once the
 * package is on the allowlist. Most lookups swallow errors and return fallback values instead of
 * throwing.
 */
package com.zalvomex;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RemoteException;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;

import com.brarovex.benqcontrol.IBenQApiCallback;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.params.BuildConfig;
import com.renvivex.sdk.OpenSDK;
import com.renvivex.sdk.SDKConfigureHelper;
import com.renvivex.sdk.SDKNetworkHelper;
import com.renvivex.sdk.SDKSystemHelper;
import com.renvivex.sdk.interfaces.OnSdkConnected;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.apache.commons.io.IOUtils;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * All members are static, and the only mutable state is the cached OpenSDK reference.
 */
public class DeviceAdmin {
    /**
     * Vendor markers: PELROTRO, BENQ, MAXHUB and IADEA are lowercased and searched for inside
     * Build.MANUFACTURER, so any manufacturer string that merely contains one of them matches.
     */
    public static final String PELROTRO = "pelrotro";
    public static final String BENQ = "benq";
    public static final String PRODVX = "prodvx";
    public static final String MAXHUB = "Zenvarel";
    public static final String IADEA = "iadea";

    /**
     * Set only from the connect callback, so while it is still null every getOpenSdkInstance call
     * requests another connect.
     */
    private static WeakReference<OpenSDK> openSdkInstance;

    /**
     * Returns null on devices that are not MaxHub. Otherwise it returns the OpenSDK singleton at
     * once, whether or not the connection has finished, so callers' null checks only filter out
     * other vendors.
     */
    public static OpenSDK getOpenSdkInstance(Context context) {
        if (!isMaxHub()) return null;

        if (openSdkInstance == null) {
            OpenSDK.getInstance().connect(context, new OnSdkConnected() {
                @Override
                public void onSdkConnected() {
                    Log.d("OpenSDK", "OpenSDK connected");
                    // Save WeakReference to the OpenSDK instance
                    openSdkInstance = new WeakReference<>(OpenSDK.getInstance());
                }
            });
        }

        return OpenSDK.getInstance();
    }

    /**
     * With active true it locks the device down for single-app use, and with false it undoes each
     * setting. NFC and READ_PHONE_STATE are granted in both cases. The dpm calls require this app
     * to be device owner and throw SecurityException otherwise.
     */
    public static void setDefaultCosuPolicies(boolean active, DevicePolicyManager dpm, ComponentName deviceAdminName, String packageName) {
        // set user restrictions
        setUserRestriction(dpm, deviceAdminName, UserManager.DISALLOW_SAFE_BOOT, active);
        setUserRestriction(dpm, deviceAdminName, UserManager.DISALLOW_FACTORY_RESET, active);
        setUserRestriction(dpm, deviceAdminName, UserManager.DISALLOW_ADD_USER, active);
        setUserRestriction(dpm, deviceAdminName, UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, active);
        setUserRestriction(dpm, deviceAdminName, UserManager.DISALLOW_ADJUST_VOLUME, active);

        // Disabling keyguard and status bar keeps the user from leaving the app through the lock
        // screen or notification shade.
        dpm.setKeyguardDisabled(deviceAdminName, active);
        dpm.setStatusBarDisabled(deviceAdminName, active);
        // This grant is what lets getSerialNumber's Build.getSerial() call succeed on O and later.
        dpm.setPermissionGrantState(deviceAdminName, packageName,
                Manifest.permission.NFC, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);
        dpm.setPermissionGrantState(deviceAdminName, packageName,
                Manifest.permission.READ_PHONE_STATE, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);

        enableStayOnWhilePluggedIn(dpm, deviceAdminName, active);

        if (active) {
            // install system updates between 01:00 and 02:00
            dpm.setSystemUpdatePolicy(deviceAdminName,
                    SystemUpdatePolicy.createWindowedInstallPolicy(60, 120));
        } else {
            // A null policy removes the install window and restores the default update behaviour.
            dpm.setSystemUpdatePolicy(deviceAdminName, null);
        }

        // lockFlow's isLockTaskPermitted check is true only for packages in this list, and
        // systemui is included alongside the app. An empty array clears the allowlist.
        dpm.setLockTaskPackages(deviceAdminName, active ? new String[]{
                packageName, "com.android.systemui"
        } : new String[]{});

        // Matches launcher intents, so the app can be registered as the home screen below.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        if (active) {
            // Clearing first removes any earlier preferred activity of this package before
            // BuildConfig.preferenceActivity is added as the persistent home handler. Pressing
            // home then always lands in the app.
            dpm.clearPackagePersistentPreferredActivities(deviceAdminName, packageName);
            ComponentName activity = new ComponentName(packageName, BuildConfig.preferenceActivity);
            dpm.addPersistentPreferredActivity(deviceAdminName, homeFilter, activity);
        } else {
            dpm.clearPackagePersistentPreferredActivities(deviceAdminName, packageName);
        }
    }

    /**
     * disallow true adds the named restriction and false clears it.
     */
    protected static void setUserRestriction(DevicePolicyManager dpm, ComponentName admin, String key, boolean disallow) {
        if (disallow) {
            dpm.addUserRestriction(admin, key);
        } else {
            dpm.clearUserRestriction(admin, key);
        }
    }

    protected static void enableStayOnWhilePluggedIn(DevicePolicyManager dpm, ComponentName admin, boolean enabled) {
        if (enabled) {
            // The value is the bitwise OR of the plug types, 1 | 2 | 4 = 7, so the screen stays on
            // while charging by AC, USB or wireless. "0" turns this off again.
            dpm.setGlobalSetting(
                    admin,
                    Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
                    Integer.toString(
                            BatteryManager.BATTERY_PLUGGED_AC | BatteryManager.BATTERY_PLUGGED_USB | BatteryManager.BATTERY_PLUGGED_WIRELESS
                    )
            );
        } else {
            dpm.setGlobalSetting(
                    admin,
                    Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
                    "0"
            );
        }
    }

    /**
     * Runs in the background through Helpers.async and does nothing unless the build allows root
     * logic.
     */
    public static void lockFlow(Activity activity, DevicePolicyManager dpm, ComponentName admin,
                                String packageName) {
        if (BuildConfig.isRootLogicAllowed()) {
            Helpers.async(() -> {
                // setOwner blocks until the su command exits, so the device-owner check below sees
                // its result.
                setOwner();

                boolean isDeviceOwner = dpm.isDeviceOwnerApp(packageName);
                if (isDeviceOwner) {
                    // Policies must be applied before isLockTaskPermitted, because they are what
                    // put the package on the lock task allowlist.
                    setDefaultCosuPolicies(true, dpm, admin, packageName);

                    if (dpm.isLockTaskPermitted(packageName)) {
                        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        // Skips startLockTask when the device is already in lock task or pinned
                        // mode.
                        if (am.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_NONE) {
                            activity.startLockTask();
                        }
                    }
                }

                return new Object();
            });
        }
    }

    /**
     * Uses a root shell to run dpm set-device-owner for this app's DeviceAdminReceiver, waiting
     * for the process to end. Failures are only printed.
     */
    public static void setOwner() {
        if (BuildConfig.isRootLogicAllowed()) {
            try {
                String command = "dpm set-device-owner " + BuildConfig.getApplicationId() + "/" + DeviceAdminReceiver.class.getName();
                Helpers.suExecute(new String[]{command}).waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves lock task only when this app is device owner, is permitted lock task and is currently
     * in a lock task mode. Otherwise it does nothing.
     */
    public static void stopLockFlow(Activity activity, DevicePolicyManager dpm, ComponentName admin,
                                    String packageName) {
        boolean isDeviceOwner = dpm.isDeviceOwnerApp(packageName);
        if (isDeviceOwner) {
            if (dpm.isLockTaskPermitted(packageName)) {
                ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                if (am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
                    activity.stopLockTask();
                }
            }
        }
    }

    /**
     * Starts the app's launcher activity in a new task, which is required when context is not an
     * Activity. Only SecurityException is caught, so a null launch intent surfaces as a
     * NullPointerException.
     */
    public static void relaunch(Context context) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.e("CrashService", "start activity");
            context.startActivity(launchIntent);
        } catch (SecurityException e) {
            Log.e("CrashService", "SecurityException in relaunch: " + e.getMessage());
        }
    }

    /**
     * The first matching vendor wins, and the build-flag bridge check comes before the
     * manufacturer PelroTro check. With no vendor, dpm.reboot needs device owner on N or later,
     * else su when allowed, else nothing. All exceptions are swallowed.
     */
    public static void reboot(Context context, DevicePolicyManager dpm, ComponentName admin, String packageName) {
        try {
            if (isProDVX())
                ProDVXHelper.reboot(context);
            else if (isIADEA())
                IADEAHelper.rebootIAdea();
            else if (isMaxHub()) {
                if (getOpenSdkInstance(context) != null) {
                    SDKSystemHelper.I.reboot();
                }
            } else if (isPelroTroBridge())
                PelroTroHelper.reboot(context);
            else if (isPelroTro())
                PelroTroBridgeHelper.withPelroTroApiBlocking(context, api -> {
                    api.reboot(context.getPackageName(), PelroTroBridgeHelper.TOKEN);
                    return null;
                });
            else if (isBenQ()) {
                BenQApiHelper.withBenQApi(
                        context,
                        benQ -> benQ.reboot(context.getPackageName(), BenQApiHelper.TOKEN)
                );
            } else {
                // dpm.reboot exists from API 24 and works only for device owners. Without both, a
                // root shell reboot is tried if the build allows it.
                if (dpm.isDeviceOwnerApp(packageName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dpm.reboot(admin);
                } else if (BuildConfig.isRootLogicAllowed()) {
                    String command = "reboot";
                    // Unlike setOwner, the su process is not waited for.
                    Helpers.suExecute(new String[]{command});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kills the current process directly, skipping normal lifecycle callbacks.
     */
    public static void killApp() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    public static void initErrorsHandler() {
        // The previous handler is captured before replacement so it can still run afterwards.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // On any uncaught exception it prints the trace, logs, delegates to the previous handler
        // if there is one, and then kills the process, even if that handler returns.
        Thread.setDefaultUncaughtExceptionHandler((paramThread, paramThrowable) -> {
            paramThrowable.printStackTrace(System.err);

            crashDetected();
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(paramThread, paramThrowable);
            }
            killApp();
        });
    }

    public static void startAnrWatchDog() {
        // setIgnoreDebugger(false) makes ANRs count even while a debugger is attached. Each ANR is
        // logged and the process is killed.
        ANRWatchDog watchDog = new ANRWatchDog().setIgnoreDebugger(false)
                .setANRListener(e -> {
                    crashDetected();
                    killApp();
                });
        watchDog.start();
    }

    /**
     * Only logs a fixed marker under the CrashService tag.
     */
    private static void crashDetected() {
        Log.e("CrashService", "CRASH");
    }

    /**
     * Tries sources in order: the cached "start_mac" preference, then Neat, then IAdea. MaxHub and
     * PelroTro come next, where a later match overwrites an earlier one. After that it reads the
     * eth0 sysfs file. Any exception falls back to ANDROID_ID.
     */
    public static String getMacAddress(Context context, IUtils iUtils) {
        try {
            SharedPreferences preferences = iUtils.preferences();

            // A stored start_mac value overrides every hardware source. This method reads the
            // preference but never writes it.
            String savedMac = preferences.getString("start_mac", null);
            if (savedMac != null) return savedMac;

            String macAddress = null;

            // Neat and IAdea return as soon as they produce a value, and a null lets the search
            // continue.
            if (isNeat()) {
                String neatMac = getNeatMacAddress();
                if (neatMac != null)
                    return neatMac;
            }
            if (isIADEA()) {
                String iAdeaMac = IADEAHelper.getIAdeaMacAddress();
                if (iAdeaMac != null)
                    return iAdeaMac;
            }

            if (isMaxHub()) {
                if (getOpenSdkInstance(context) != null)
                    macAddress = SDKNetworkHelper.I.getMac();
            }
            if (isPelroTroBridge())
                macAddress = PelroTroHelper.getMac(context);
            if (isPelroTro()) {
                macAddress = PelroTroBridgeHelper.withPelroTroApiBlocking(context, api -> api.getMac(context.getPackageName(), PelroTroBridgeHelper.TOKEN));
            }
            isBenQ();
            if (macAddress != null) return macAddress;

            // Reached only when no vendor source gave a value. The sysfs file holds text such as
            // 00:11:22:33:44:55 plus a newline, and uppercasing and keeping 17 characters drops
            // the newline.
            FileReader fr = new FileReader("/sys/class/net/eth0/address");
            macAddress = IOUtils.toString(fr);
            IOUtils.closeQuietly(fr);
            macAddress = macAddress.toUpperCase().substring(0, 17);

            return macAddress;
        } catch (Exception error) {
            // ANDROID_ID is chunked into pairs: abcdef0123456789 becomes ab:cd:ef:01:23:45:67:89:
            // and then ab:cd:ef:01:23:45, left lowercase. This runs outside the try, so an ID
            // shorter than 12 characters makes substring throw to the caller.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    .replaceAll("(.{2})", "$1:")
                    .substring(0, 17);
        }
    }

    /**
     * Derives the id-th extra address from a base MAC by setting the locally administered bit and
     * adding id. For example, 00:11:22:33:44:55 with id 3 gives 0x001122334455 | 0x20000000000 =
     * 0x021122334455, plus 3 = 0x021122334458, which prints as 02:11:22:33:44:58.
     */
    public static String secondaryMac(String mac, int id) {
        try {
            long macLong = Long.parseLong(mac.replace(":", ""), 16);
            long secondaryMacLong = macLong | 0x20000000000L;
            // The addition can carry across octets: a base ending in :FF with id 1 ends in :00 and
            // raises the octet before it.
            long n = secondaryMacLong + id;
            String lowerFormat = String.format("%012X", n);
            StringBuilder formatted = new StringBuilder(lowerFormat);
            // Inserts a colon at every third position of the growing string, turning 12 hex digits
            // into the 17-character aa:bb:cc:dd:ee:ff form.
            for (int i = 2; i < formatted.length(); i += 3)
                formatted.insert(i, ':');
            return formatted.toString().toUpperCase();
        } catch (Exception e) {
            // Any parse or format failure, including a null mac, is rethrown as
            // IllegalArgumentException with the input in the message.
            throw new IllegalArgumentException("Invalid MAC address: " + mac, e);
        }
    }

    /**
     * Returns the first non-loopback address of the requested family in interface enumeration
     * order, or an empty string if none is found or enumeration fails.
     */
    private static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Only IPv6 literals contain a colon, so its absence marks an IPv4
                        // address.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // For example, fe80::1%wlan0 becomes FE80::1.
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Vendor sources are tried first. Any failure, including a null MaxHub IP turned into an
     * IOException, falls through to the first IPv4 address of the device's interfaces.
     */
    public static String getIPAddress(Context context) {
        try {
            if (isMaxHub()) {
                String macAddress = null;
                if (getOpenSdkInstance(context) != null)
                    macAddress = SDKNetworkHelper.I.getIP();
                if (macAddress == null) {
                    throw new IOException("IP address is null");
                }
                return macAddress;
            }
            if (isPelroTroBridge())
                return PelroTroHelper.getIP(context);
            if (isPelroTro()) {
                return PelroTroBridgeHelper.withPelroTroApiBlocking(context, api -> api.getIP(context.getPackageName(), PelroTroBridgeHelper.TOKEN));
            }
            isBenQ();
        } catch (Exception ignored) {
        }
        return getIPAddress(true);
    }

    /**
     * Prefers the device-owner API on N and later, then the wlan0 sysfs file, and returns an empty
     * string if both fail.
     */
    public static String getWifiMacAddress(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                if (devicePolicyManager != null && devicePolicyManager.isDeviceOwnerApp(context.getPackageName())) {
                    ComponentName adminReceiver = DeviceAdminReceiver.getComponentName(context);
                    String wifiMac = devicePolicyManager.getWifiMacAddress(adminReceiver);
                    if (wifiMac != null && !wifiMac.isEmpty()) {
                        // Uppercased to match the format of the other MAC sources.
                        return wifiMac.toUpperCase();
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        try {
            FileReader fr = new FileReader("/sys/class/net/wlan0/address");
            String macAddress = IOUtils.toString(fr);
            IOUtils.closeQuietly(fr);
            return macAddress.toUpperCase().substring(0, 17);
        } catch (Throwable ignored) {
        }

        return "";
    }

    /**
     * Classifies the active network as ethernet, wifi, cellular or other, and returns none when
     * there is no active network or a lookup fails. Ethernet is checked first, so a network
     * reporting both ethernet and wifi transports yields ethernet.
     */
    public static String getActiveNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return "none";

            Network nw = cm.getActiveNetwork();
            if (nw == null) return "none";

            NetworkCapabilities nc = cm.getNetworkCapabilities(nw);
            if (nc == null) return "none";

            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ethernet";
            }

            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }

            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "cellular";
            }

            return "other";
        } catch (Throwable ignored) {
        }

        return "none";
    }

    /**
     * Lowercased substring match, so any manufacturer containing the MAXHUB value counts.
     */
    public static boolean isMaxHub() {
        return Build.MANUFACTURER.toLowerCase().contains(MAXHUB.toLowerCase());
    }

    public static boolean isNeat() {
        return Build.MANUFACTURER.toLowerCase().contains("neat");
    }

    public static boolean isIADEA() {
        return Build.MANUFACTURER.toLowerCase().contains(IADEA.toLowerCase());
    }

    /**
     * Detection is delegated to ProDVXHelper instead of checking the manufacturer here.
     */
    public static boolean isProDVX() {
        return ProDVXHelper.isProDVX();
    }

    /**
     * Returns true once IAdea has been asked to install, without waiting for the outcome. On all
     * other devices nothing happens and it returns false.
     */
    public static boolean installPackageFromUrl(Context context, String url, String md5) {
        if (isIADEA()) {
            IADEAHelper.installIAdeaPackageFromUrl(context, url, md5);
            return true;
        }
        return false;
    }

    public static boolean isBenQ() {
        return Build.MANUFACTURER.toLowerCase().contains(BENQ.toLowerCase());
    }

    /**
     * Asks the BenQ service to start this package after boot. It does nothing on other vendors,
     * and failures are only printed.
     */
    public static void ensureBenQAutoStart(Context context) {
        if (!isBenQ()) {
            return;
        }
        try {
            BenQApiHelper.withBenQApi(
                    context,
                    benQ -> benQ.setAppStartAfterBootCompleted(
                            context.getPackageName(),
                            BenQApiHelper.TOKEN,
                            true
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implements every callback of the BenQ interface as a no-op, so each call site overrides only
     * the one it awaits.
     */
    private static abstract class BenQApiCallbackAdapter extends IBenQApiCallback.Stub {
        @Override
        public void isMute(boolean mute) throws RemoteException {
        }

        @Override
        public void isBacklightEnabled(boolean isBacklightOn) throws RemoteException {
        }

        @Override
        public void isIREnabled(boolean enable) throws RemoteException {
        }

        @Override
        public void onGetVolume(int volume) throws RemoteException {
        }

        @Override
        public void onGetBacklight(int backlight) throws RemoteException {
        }

        @Override
        public void onGetScreenCapture(String filepath) throws RemoteException {
        }

        @Override
        public void isAutoStartPackage(String packageName, boolean enable) throws RemoteException {
        }

        @Override
        public void onInstallApplicationCompleted(boolean result, String errorMsg) throws RemoteException {
        }

        @Override
        public void onGetDeviceSerialNumber(String serialNumber) throws RemoteException {
        }
    }

    /**
     * Turns the asynchronous BenQ serial callback into a blocking call. It waits up to 2 seconds
     * on the latch and returns null when the callback is late, the serial is empty or the request
     * fails.
     */
    private static String requestBenQSerialNumber(Context context) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<String> serialRef = new AtomicReference<>();

        try {
            BenQApiHelper.withBenQApi(
                    context,
                    benQ -> benQ.getDeviceSerialNumber(
                            context.getPackageName(),
                            BenQApiHelper.TOKEN,
                            new BenQApiCallbackAdapter() {
                                @Override
                                public void onGetDeviceSerialNumber(String serialNumber) throws RemoteException {
                                    // The value is stored before counting down, so the waiting
                                    // thread sees it once await returns.
                                    serialRef.set(serialNumber);
                                    latch.countDown();
                                }
                            }
                    )
            );
        } catch (Exception e) {
            // Releases the latch so a failed request does not wait out the full timeout.
            latch.countDown();
        }

        try {
            latch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers; the serial may then still be null.
            Thread.currentThread().interrupt();
        }

        String serial = serialRef.get();
        return serial != null && !serial.isEmpty() ? serial : null;
    }

    /**
     * Unlike the other vendor checks, this one comes from build flags, not from the hardware
     * manufacturer.
     */
    public static boolean isPelroTroBridge() {
        return BuildConfig.isPelroTroBridge();
    }

    public static boolean isPelroTro() {
        return Build.MANUFACTURER.toLowerCase().contains(PELROTRO.toLowerCase());
    }

    /**
     * ProDVX, BenQ, IAdea, MaxHub and root are exclusive branches. The PelroTro checks then run
     * independently, so a PelroTro device with root allowed also runs pm install. BenQ's
     * completion callback is ignored and every exception is swallowed.
     */
    public static void installPackage(Context context, String absoluteFilePath) {
        try {
            // Only the ProDVX branch returns early, so the PelroTro steps below run after every
            // other branch.
            if (DeviceAdmin.isProDVX()) {
                ProDVXHelper.installPackage(context, absoluteFilePath);
                return;
            } else if (DeviceAdmin.isBenQ()) {
                BenQApiHelper.withBenQApi(
                        context,
                        benQ -> benQ.silentInstallApplication(
                                context.getPackageName(),
                                BenQApiHelper.TOKEN,
                                Uri.parse(absoluteFilePath),
                                true,
                                1_000,
                                new BenQApiCallbackAdapter() {
                                    @Override
                                    public void onInstallApplicationCompleted(boolean autoStart, String packageName) throws RemoteException {
                                    }
                                }
                        )
                );
            } else if (DeviceAdmin.isIADEA()) {
                // no local install on IAdea devices
            } else if (DeviceAdmin.isMaxHub()) {
                if (getOpenSdkInstance(context) != null)
                    SDKSystemHelper.I.installAPKSilent(absoluteFilePath);
            } else if (BuildConfig.isRootLogicAllowed()) {
                // The command is not waited for, so installPackage returns before pm finishes.
                String command = "pm install " + absoluteFilePath;
                Helpers.suExecute(new String[]{command});
            }
            if (isPelroTroBridge())
                PelroTroHelper.install(absoluteFilePath, context);
            if (isPelroTro()) {
                PelroTroBridgeHelper.withPelroTroApiBlocking(context, api -> {
                    api.install(absoluteFilePath, context.getPackageName(), PelroTroBridgeHelper.TOKEN);
                    return null;
                });
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Later vendor sources overwrite earlier ones, except that IAdea returns immediately and BenQ
     * replaces the value only with a non-empty serial. With no vendor value it falls back to the
     * platform serial. Any exception, such as SecurityException from Build.getSerial() without
     * READ_PHONE_STATE, yields NA.
     */
    public static String getSerialNumber(Context context) {
        String serialNumber = null;

        try {
            if (isIADEA()) {
                String iAdeaSerial = IADEAHelper.getIAdeaSerialNumber();
                if (iAdeaSerial != null)
                    return iAdeaSerial;
            }
            if (isMaxHub()) {
                if (getOpenSdkInstance(context) != null)
                    serialNumber = SDKConfigureHelper.I.getMachineSN();
            }
            if (isPelroTroBridge())
                serialNumber = PelroTroHelper.getSerial(context);
            if (isPelroTro()) {
                serialNumber = PelroTroBridgeHelper.withPelroTroApiBlocking(context, api -> api.getSerial(context.getPackageName(), PelroTroBridgeHelper.TOKEN));
            }
            if (isBenQ()) {
                String benqSerial = requestBenQSerialNumber(context);
                if (benqSerial != null && !benqSerial.isEmpty()) {
                    serialNumber = benqSerial;
                }
            }
            if (serialNumber == null) {
                // Build.getSerial() replaces Build.SERIAL from O and requires the phone-state
                // permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return Build.getSerial();
                } else {
                    return Build.SERIAL;
                }
            } else {
                return serialNumber;
            }
        } catch (Exception e) {
            return "NA";
        }
    }

    /**
     * Queries the deviceinfo endpoint of a service on the local device and returns the first
     * non-empty address in its macAddresses object, or null on any failure. blockingFirst holds
     * the calling thread until the response arrives.
     */
    public static String getNeatMacAddress() {
        try {
            Observable<Response<JsonObject>> observable = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:8081/api/v1/")
                    .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build()
                    .create(INeatApi.class)
                    .getDeviceInfo();

            JsonObject macAddresses = null;

            Response<JsonObject> deviceInfoResponse = observable
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();

            if (deviceInfoResponse.isSuccessful() && deviceInfoResponse.body() != null) {
                JsonObject deviceInfo = deviceInfoResponse.body();

                // Null unless macAddresses is present and is a JSON object, so any other shape of
                // that field is ignored.
                JsonElement macAddressesElement = deviceInfo.has("macAddresses") && deviceInfo.get("macAddresses").isJsonObject()
                        ? deviceInfo.getAsJsonObject("macAddresses")
                        : null;

                if (macAddressesElement != null) {
                    macAddresses = macAddressesElement.getAsJsonObject();
                }
            }

            if (macAddresses != null) {
                List<String> keys = new ArrayList<>(macAddresses.keySet());
                // prefer ethernet interfaces, then wifi, then the rest in name order
                keys.sort((a, b) -> {
                    // For example, the keys wlan0, usb0, eth1 and eth0 sort to eth0, eth1, wlan0,
                    // usb0.
                    if (a.startsWith("eth") && !b.startsWith("eth")) return -1;
                    if (!a.startsWith("eth") && b.startsWith("eth")) return 1;
                    if (a.startsWith("wlan") && !b.startsWith("wlan")) return -1;
                    if (!a.startsWith("wlan") && b.startsWith("wlan")) return 1;
                    return a.compareTo(b);
                });

                for (String key : keys) {
                    // getAsString throws on a JSON null or a nested value. The catch below then
                    // returns null without trying the remaining keys.
                    String mac = macAddresses.get(key).getAsString();
                    if (mac != null && !mac.isEmpty()) {
                        return mac;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retrofit description of the local device-info endpoint that getNeatMacAddress calls.
     */
    public interface INeatApi {
        @GET("deviceinfo")
        Observable<Response<JsonObject>> getDeviceInfo();
    }
}
