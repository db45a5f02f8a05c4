// Stand-in for the display vendor's OpenSDK hardware model (a device SDK, not served): the state of
// one hardware component.
package com.renvivex.sdk.model;

public class HardwareInfo {
    private final HardwareStatus status;

    public HardwareInfo(HardwareStatus status) {
        this.status = status;
    }

    public HardwareStatus getStatus() {
        return status;
    }

    public enum HardwareStatus {
        NOT_DEFINE
    }
}
