// Stand-in for the display vendor's vsapi network manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSNetworkManager extends VSServiceState {
    /** The addresses that the device was given. */
    public volatile String currentMacAddress;
    public final VSDhcpInfo dhcpInfo = new VSDhcpInfo();

    public String getCurrentMacAddress() {
        return currentMacAddress;
    }

    public VSDhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    public class VSDhcpInfo {
        public boolean isDhcp;
        public String ip;
        public String mask;
        public String gateway;
        public String dns1;
        public String dns2;
        public String mac;
    }

    public String getEthernetMacAddress() {
        return get("EthernetMacAddress", null);
    }

    public boolean isDhcpEnabled() {
        return get("DhcpEnabled", false);
    }

    public void setDhcpEnabled(boolean a0) {
        set("DhcpEnabled", a0);
    }

    public void setDhcpInfo(VSDhcpInfo a0) {
        set("DhcpInfo", a0);
    }

    public String getEthernetProxy() {
        return get("EthernetProxy", null);
    }

    public void setEthernetProxy(String a0) {
        set("EthernetProxy", a0);
    }

    public boolean isEthernetEnabled() {
        return get("EthernetEnabled", false);
    }

    public void setEthernetEnable(boolean a0) {
        set("EthernetEnable", a0);
    }

    public String getWifiMacAddress() {
        return get("WifiMacAddress", null);
    }
}
