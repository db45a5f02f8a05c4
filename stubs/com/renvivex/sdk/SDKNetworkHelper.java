// Stand-in for the display vendor's OpenSDK network helper (a device SDK, not served): it reports
// the addresses that the device was given (null until then).
package com.renvivex.sdk;

public class SDKNetworkHelper {
    public static final SDKNetworkHelper I = new SDKNetworkHelper();

    public volatile String mac;
    public volatile String ip;

    public String getMac() {
        return mac;
    }

    public String getIP() {
        return ip;
    }
}
