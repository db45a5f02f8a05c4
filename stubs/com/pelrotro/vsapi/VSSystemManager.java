// Stand-in for the display vendor's vsapi system manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSSystemManager extends VSServiceState {
    /** The serial number that the device was given. */
    public volatile String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean installApp(String a0) {
        request("installApp", a0);
        return true;
    }

    public boolean uninstallApp(String a0) {
        request("uninstallApp", a0);
        return true;
    }

    public void factoryReset() {
        request("factoryReset");
    }

    public String getSystemProperties(String a0, String a1) {
        return get("SystemProperties" + ":" + a0, a1);
    }

    public int getSystemProperties(String a0, int a1) {
        return get("SystemProperties" + ":" + a0, a1);
    }

    public long getSystemProperties(String a0, long a1) {
        return get("SystemProperties" + ":" + a0, a1);
    }

    public boolean getSystemProperties(String a0, boolean a1) {
        return get("SystemProperties" + ":" + a0, a1);
    }

    public String getBuildNumber() {
        return get("BuildNumber", null);
    }

    public String getRunningTime() {
        return get("RunningTime", null);
    }

    public void setAssetTag(String a0) {
        set("AssetTag", a0);
    }

    public String getAssetTag() {
        return get("AssetTag", null);
    }

    public void setUnknownSourceEnabled(boolean a0) {
        set("UnknownSourceEnabled", a0);
    }

    public boolean getUnknownSourceEnabled() {
        return get("UnknownSourceEnabled", false);
    }

    public void setPhysicalButtonEnabled(boolean a0) {
        set("PhysicalButtonEnabled", a0);
    }

    public boolean getPhysicalButtonEnabled() {
        return get("PhysicalButtonEnabled", false);
    }

    public void setMenuLockEnabled(boolean a0) {
        set("MenuLockEnabled", a0);
    }

    public boolean getMenuLockEnabled() {
        return get("MenuLockEnabled", false);
    }

    public void addNoTouchAreaFullScreen(NoTouchAreaType a0) {
        request("addNoTouchAreaFullScreen", a0);
    }

    public void removeNoTouchAreaFullScreen(NoTouchAreaType a0) {
        request("removeNoTouchAreaFullScreen", a0);
    }

    public void addNoTouchArea(NoTouchAreaType a0, android.graphics.Rect a1) {
        request("addNoTouchArea", a0, a1);
    }

    public void removeNoTouchArea(NoTouchAreaType a0) {
        request("removeNoTouchArea", a0);
    }

    public boolean isNoTouchAreaFullScreen() {
        return get("NoTouchAreaFullScreen", false);
    }

    public void setScreenLockPassword(String a0) {
        set("ScreenLockPassword", a0);
    }

    public String getScreenLockPassword() {
        return get("ScreenLockPassword", null);
    }

    public String getAppSettingPassword() {
        return get("AppSettingPassword", null);
    }

    public void setAppSettingPassword(String a0) {
        set("AppSettingPassword", a0);
    }

    public void setAppSettingPasswordEnable(boolean a0) {
        set("AppSettingPasswordEnable", a0);
    }

    public boolean getAppSettingPasswordEnable() {
        return get("AppSettingPasswordEnable", false);
    }

    public void cleanAppSettingPassword() {
        request("cleanAppSettingPassword");
    }

    public boolean isPrivacyEnabled() {
        return get("PrivacyEnabled", false);
    }

    public void setPrivacyEnabled(boolean a0) {
        set("PrivacyEnabled", a0);
    }

    public boolean isEnergyStarMode() {
        return get("EnergyStarMode", false);
    }

    public void setEnergyStarMode(boolean a0) {
        set("EnergyStarMode", a0);
    }

    public boolean isAppEnable(String a0) {
        return get("AppEnable" + ":" + a0, false);
    }

    public void setAppEnable(String a0, boolean a1) {
        set("AppEnable" + ":" + a0, a1);
    }

    public void registerAppEnableChanged(android.os.Handler a0, VSStatusCallback.IStatusChangedJsonCallback a1) {
        request("registerAppEnableChanged", a0, a1);
    }

    public void unRegisterAppEnableChanged(android.os.Handler a0) {
        request("unRegisterAppEnableChanged", a0);
    }

    public void setSystemPreference(String a0, Object a1) {
        set("SystemPreference" + ":" + a0, a1);
    }

    public Object getSystemPreference(String a0, Object a1) {
        return get("SystemPreference" + ":" + a0, a1);
    }

    public void registerOnSystemPrefChanged(String a0, android.os.Handler a1, VSStatusCallback.ISystemPrefChangedCallback a2) {
        request("registerOnSystemPrefChanged", a0, a1, a2);
    }

    public void unRegisterOnSystemPrefChanged(android.os.Handler a0) {
        request("unRegisterOnSystemPrefChanged", a0);
    }

    public org.json.JSONArray getHdmiCecPolicy() {
        return get("HdmiCecPolicy", new org.json.JSONArray());
    }

    public void updateHdmiCecPolicy(int a0) {
        request("updateHdmiCecPolicy", a0);
    }

    public void removeHdmiCecPolicy(int a0) {
        request("removeHdmiCecPolicy", a0);
    }

    public void installCredential(org.json.JSONObject a0, VSStatusCallback.ICredentialsResultCallback a1) {
        request("installCredential", a0, a1);
    }

    public void clearCredential(VSStatusCallback.ICredentialsResultCallback a0) {
        request("clearCredential", a0);
    }

    public org.json.JSONArray getSystemCredentials() {
        return get("SystemCredentials", new org.json.JSONArray());
    }

    public void setSystemCredentialState(org.json.JSONObject a0, VSStatusCallback.ICredentialsResultCallback a1) {
        set("SystemCredentialState" + ":" + a0, a1);
    }

    public org.json.JSONArray getUserCredentials() {
        return get("UserCredentials", new org.json.JSONArray());
    }

    public void removeUserCredential(org.json.JSONObject a0) {
        request("removeUserCredential", a0);
    }

    public void setBootInputSource(org.json.JSONObject a0) {
        set("BootInputSource", a0);
    }

    public org.json.JSONObject getBootInputSource() {
        return get("BootInputSource", new org.json.JSONObject());
    }

    public void registerBootInputSourceChanged(android.os.Handler a0, VSStatusCallback.IStatusChangedJsonCallback a1) {
        request("registerBootInputSourceChanged", a0, a1);
    }

    public void unRegisterBootInputSourceChanged(android.os.Handler a0) {
        request("unRegisterBootInputSourceChanged", a0);
    }

    public enum NoSignalAction {
        PowerOff, ScreenOff, UnDefine
    }

    public enum NoTouchAreaType {
        Left, Right, LeftExpanded, RightExpanded, SpotLight, Timer, StopWatch, FullScreen, Hint, Others
    }

    public enum ToolBarMode {
        SHOW, HIDE, DISABLE, UNDEFINE
    }

    public enum AutoSwitchInputPort {
        ON, OFF, MANUAL
    }

    public enum StandByMode {
        HIBERNATE, SLEEP, UNDEFINE
    }
}
