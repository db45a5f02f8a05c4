// Stand-in for the display vendor's vsapi OTA update manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSOtaUpdateManager extends VSServiceState {
    public OtaUpdateMode getOtaUpdateMode() {
        return get("OtaUpdateMode", OtaUpdateMode.values()[0]);
    }

    public void setOtaUpdateMode(OtaUpdateMode a0) {
        set("OtaUpdateMode", a0);
    }

    public void updateMcu(android.os.Handler a0, VSStatusCallback.IMcuUpdateCallback a1) {
        request("updateMcu", a0, a1);
    }

    public enum OtaUpdateMode {
        MANUAL, SCHEDULE, POWER_OFF, REBOOT
    }
}
