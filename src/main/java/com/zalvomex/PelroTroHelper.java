/*
 * Implements the IPelroTroApi binder interface by forwarding each call to a device manager
 * obtained through VSServiceManagerCompat: the network manager for IP and MAC, the system manager
 * for serial and install, and the power manager for reboot. Each remote method first compares the
 * passed token with PelroTroBridgeHelper.TOKEN and throws SecurityException on a mismatch, before
 * any manager is fetched. The static wrappers build a helper on the application context and call
 * the same methods in-process with the caller's package name and the shared token, with no binding
 * involved.
 */
package com.zalvomex;

import android.content.Context;

import com.pelrotro.IPelroTroApi;
import com.pelrotro.vsapi.VSContext;
import com.pelrotro.vsapi.VSNetworkManager;
import com.pelrotro.vsapi.VSPowerManager;
import com.pelrotro.vsapi.VSSystemManager;
import com.pelrotro.vsapicompat.VSServiceManagerCompat;

public class PelroTroHelper extends IPelroTroApi.Stub {
    /**
     * Holds the application context, so a helper kept by a bound service does not keep an Activity
     * alive.
     */
    private final Context context;

    public PelroTroHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Calls equals on TOKEN rather than on the argument, so a null token is rejected instead of
     * throwing NullPointerException.
     */
    private boolean isValidToken(String token) {
        return PelroTroBridgeHelper.TOKEN.equals(token);
    }

    @Override
    public String getIP(String packageName, String token) {
        if (!isValidToken(token)) throw new SecurityException("Invalid token provided");
        // The manager is fetched on every call rather than cached, so each request sees the
        // service as currently registered.
        VSNetworkManager network = (VSNetworkManager) VSServiceManagerCompat.getService(context, VSContext.VS_NETWORK_SERVICE);
        // The cast requires getDhcpInfo to return a VSDhcpInfo; the method's result is that
        // object's ip field.
        VSNetworkManager.VSDhcpInfo dhcpInfo = (VSNetworkManager.VSDhcpInfo) network.getDhcpInfo();
        return dhcpInfo.ip;
    }

    @Override
    public String getMac(String packageName, String token) {
        if (!isValidToken(token)) throw new SecurityException("Invalid token provided");
        VSNetworkManager network = (VSNetworkManager) VSServiceManagerCompat.getService(context, VSContext.VS_NETWORK_SERVICE);
        return network.getCurrentMacAddress();
    }

    @Override
    public String getSerial(String packageName, String token) {
        if (!isValidToken(token)) throw new SecurityException("Invalid token provided");
        VSSystemManager system = (VSSystemManager) VSServiceManagerCompat.getService(context, VSContext.VS_SYSTEM_SERVICE);
        return system.getSerialNumber();
    }

    @Override
    public void reboot(String packageName, String token) {
        if (!isValidToken(token)) throw new SecurityException("Invalid token provided");
        VSPowerManager power = (VSPowerManager) VSServiceManagerCompat.getService(context, VSContext.VS_POWER_SERVICE);
        power.reboot();
    }

    @Override
    public void install(String path, String packageName, String token) {
        if (!isValidToken(token)) throw new SecurityException("Invalid token provided");
        VSSystemManager system = (VSSystemManager) VSServiceManagerCompat.getService(context, VSContext.VS_SYSTEM_SERVICE);
        system.installApp(path);
    }

    // Static convenience wrappers

    public static String getMac(Context context) {
        // Calls the instance method directly in the caller's process; passing TOKEN itself
        // satisfies the token check.
        return new PelroTroHelper(context).getMac(context.getPackageName(), PelroTroBridgeHelper.TOKEN);
    }

    public static String getIP(Context context) {
        return new PelroTroHelper(context).getIP(context.getPackageName(), PelroTroBridgeHelper.TOKEN);
    }

    public static String getSerial(Context context) {
        return new PelroTroHelper(context).getSerial(context.getPackageName(), PelroTroBridgeHelper.TOKEN);
    }

    public static void reboot(Context context) {
        new PelroTroHelper(context).reboot(context.getPackageName(), PelroTroBridgeHelper.TOKEN);
    }

    /**
     * Argument order differs from the instance method: path comes first, then context.
     */
    public static void install(String path, Context context) {
        new PelroTroHelper(context).install(path, context.getPackageName(), PelroTroBridgeHelper.TOKEN);
    }
}
