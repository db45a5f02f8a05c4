// Stand-in for the display vendor's vsapi power manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSPowerManager extends VSServiceState {
    public boolean isSleeping() {
        return get("Sleeping", false);
    }

    public void goToSleepMode(boolean a0) {
        request("goToSleepMode", a0);
    }

    public void registerOnSleepStatusChanged(android.os.Handler a0, VSStatusCallback.ISleepStatusChangedCallback a1) {
        request("registerOnSleepStatusChanged", a0, a1);
    }

    public void unregisterOnSleepStatusChanged(VSStatusCallback.ISleepStatusChangedCallback a0) {
        request("unregisterOnSleepStatusChanged", a0);
    }

    public void reboot() {
        request("reboot");
    }

    public void shutdown() {
        request("shutdown");
    }

    public void setScreenPowerEnabled(boolean a0) {
        set("ScreenPowerEnabled", a0);
    }

    public boolean getScreenPowerEnabled() {
        return get("ScreenPowerEnabled", false);
    }

    public org.json.JSONArray getPowerSchedule() {
        return get("PowerSchedule", new org.json.JSONArray());
    }

    public void updatePowerSchedule(org.json.JSONObject a0) {
        request("updatePowerSchedule", a0);
    }

    public void removePowerSchedule(String a0) {
        request("removePowerSchedule", a0);
    }

    public BootMode getBootMode() {
        return get("BootMode", BootMode.values()[0]);
    }

    public void shutdownWithDialogue(boolean a0, int a1) {
        request("shutdownWithDialogue", a0, a1);
    }

    public void setBootMode(BootMode a0) {
        set("BootMode", a0);
    }

    public enum BootMode {
        NORMAL, SECURED, NO_ANDROID
    }
}
