// Stand-in for the display vendor's vsapi hardware manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSHwManager extends VSServiceState {
    public boolean hasPCModule() {
        return get("PCModule", false);
    }

    public boolean hasWifiModule() {
        return get("WifiModule", false);
    }

    public boolean hasEthernetModule() {
        return get("EthernetModule", false);
    }
}
