/*
 * Holds a MAC address, a UUID and a licence key as plain properties. setMacAddress turns null into
 * a fixed default string, so once it has run getMacAddress returns non-null; the other setters
 * store values unchanged.
 */
package com.zalvomex.model;

public class DeviceInfo {
    private String macAddress;
    private String deviceUUID;
    private String licenceKey;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress == null ? "00:00:00:00:00:00" : macAddress;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(final String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public void setLicenceKey(final String licenceKey) {
        this.licenceKey = licenceKey;
    }
}
