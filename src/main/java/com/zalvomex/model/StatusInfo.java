package com.zalvomex.model;

/**
 * Status report of a centrally configured device (status.php, sent encrypted).
 */
public class StatusInfo {
    private final String deviceUUID;
    private final String confCode;
    private final String appVersion;
    private final String androidVersion;
    private final String status;
    private final String licenceKey;
    private final String dbSize;
    private final String macAddress;
    private final String ipAddress;

    public StatusInfo(String deviceUUID, String confCode, String appVersion, String androidVersion, String status,
                      String licenceKey, String dbSize, String macAddress, String ipAddress) {
        this.deviceUUID = deviceUUID;
        this.confCode = confCode;
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
        this.status = status;
        this.licenceKey = licenceKey;
        this.dbSize = dbSize;
        this.macAddress = macAddress;
        this.ipAddress = ipAddress;
    }
}
