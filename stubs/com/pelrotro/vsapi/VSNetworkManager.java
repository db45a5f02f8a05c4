// Stand-in for the display vendor's vsapi network manager (a device SDK, not served): it reports
// the addresses that the device was given.
package com.pelrotro.vsapi;

public class VSNetworkManager {
    public volatile String currentMacAddress;
    public final VSDhcpInfo dhcpInfo = new VSDhcpInfo();

    public VSDhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    public String getCurrentMacAddress() {
        return currentMacAddress;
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
}
