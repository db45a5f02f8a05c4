package com.zalvomex.model;

/**
 * Body of the licence server's initDevice and checkMac calls (sent encrypted, see
 * LicenceRequestConverters): the device and, for initDevice, the licence key it is activated with.
 */
public class InitialDeviceInfo {
    private final String macAddress;
    private final String deviceUUID;
    private final String licenceKey;

    public InitialDeviceInfo(String macAddress, String deviceUUID, String licenceKey) {
        this.macAddress = macAddress;
        this.deviceUUID = deviceUUID;
        this.licenceKey = licenceKey;
    }
}
