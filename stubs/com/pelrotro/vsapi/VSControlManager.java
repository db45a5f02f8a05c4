// Stand-in for the display vendor's vsapi control manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSControlManager extends VSServiceState {
    public LauncherMode getLauncherMode() {
        return get("LauncherMode", LauncherMode.values()[0]);
    }

    public void switchToSettings(Position a0) {
        request("switchToSettings", a0);
    }

    public void switchToOSDSettings(Position a0) {
        request("switchToOSDSettings", a0);
    }

    public void switchToDataTimeSettings(Position a0) {
        request("switchToDataTimeSettings", a0);
    }

    public void switchToVGATab(Position a0) {
        request("switchToVGATab", a0);
    }

    public void switchToAudioTab(Position a0) {
        request("switchToAudioTab", a0);
    }

    public void switchToDisplayTab(Position a0) {
        request("switchToDisplayTab", a0);
    }

    public void switchToEthernetSettings(Position a0) {
        request("switchToEthernetSettings", a0);
    }

    public void switchToWifiSettings(Position a0) {
        request("switchToWifiSettings", a0);
    }

    public String getSettingsPackageName() {
        return get("SettingsPackageName", null);
    }

    public void openFileWithFileBrowser(String a0) {
        request("openFileWithFileBrowser", a0);
    }

    public String getFileBrowserPackageName() {
        return get("FileBrowserPackageName", null);
    }

    public void sendVSKeyEvent(VSKeyItem a0) {
        request("sendVSKeyEvent", a0);
    }

    public enum Position {
        Left, Right
    }

    public enum LauncherMode {
        Education, Corporate, WCD
    }

    public enum VSKeyItem {
        MENU, UP, DOWN, LEFT, RIGHT, ENTER, AUTO, BLANK, SOURCE, FREEZE, MUTE, EXIT
    }
}
