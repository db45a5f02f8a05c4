// Stand-in for the display vendor's vsapi (a device SDK, not served): service names.
package com.pelrotro.vsapi;

public class VSContext {
    public static final String VS_AUDIO_SERVICE = "vs_audio";
    public static final String VS_CONTROL_SERVICE = "vs_control";
    public static final String VS_HW_SERVICE = "vs_hw";
    public static final String VS_NETWORK_SERVICE = "vs_network";
    public static final String VS_OTA_SERVICE = "vs_ota";
    public static final String VS_PICTURE_SERVICE = "vs_picture";
    public static final String VS_POWER_SERVICE = "vs_power";
    public static final String VS_SYSTEM_SERVICE = "vs_system";
}
