// Stand-in for the display vendor's OpenSDK configuration helper (a device SDK, not served): it
// reports the serial number that the device was given (null until then).
package com.renvivex.sdk;

public class SDKConfigureHelper {
    public static final SDKConfigureHelper I = new SDKConfigureHelper();

    public volatile String machineSN;

    public String getMachineSN() {
        return machineSN;
    }
}
