// Stand-in for the display vendor's vsapi audio manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSAudioManager extends VSServiceState {
    public void setVolume(int a0) {
        set("Volume", a0);
    }

    public int getVolume() {
        return get("Volume", 0);
    }

    public void registerOnVolumeChanged(android.os.Handler a0, VSStatusCallback.IVolumeChangedCallback a1) {
        request("registerOnVolumeChanged", a0, a1);
    }

    public void unregisterOnVolumeChanged(VSStatusCallback.IVolumeChangedCallback a0) {
        request("unregisterOnVolumeChanged", a0);
    }

    public void setMute(boolean a0) {
        set("Mute", a0);
    }

    public boolean getMute() {
        return get("Mute", false);
    }

    public void registerOnMuteChanged(android.os.Handler a0, VSStatusCallback.IMuteChangedCallback a1) {
        request("registerOnMuteChanged", a0, a1);
    }

    public void unregisterOnMuteChanged(VSStatusCallback.IMuteChangedCallback a0) {
        request("unregisterOnMuteChanged", a0);
    }
}
