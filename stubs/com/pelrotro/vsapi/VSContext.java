// Stand-in for the display vendor's vsapi (a device SDK, not served): service names.
package com.pelrotro.vsapi;

public class VSContext {
    public static final String VS_NETWORK_SERVICE = "vs_network";
    public static final String VS_POWER_SERVICE = "vs_power";
    public static final String VS_SYSTEM_SERVICE = "vs_system";
}
