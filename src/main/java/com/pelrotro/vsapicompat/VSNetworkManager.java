/*
 * Singleton that forwards network queries and settings to the vsapi network service. DHCP settings
 * travel as the inner VSDhcpInfo, a subclass of vsapi's own type. The proxy and Wi-Fi MAC calls
 * are gated on the device version held by VSServiceManagerCompat: on devices that fail the check,
 * the getters return an empty string and the setter does nothing.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSNetworkManager {
    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * lock of getInstance.
     */
    private static volatile VSNetworkManager sNwManager = null;
    com.pelrotro.vsapi.VSNetworkManager nwManager;
    public void setVsService(Context context) {
        nwManager = (com.pelrotro.vsapi.VSNetworkManager)VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_NETWORK_SERVICE);
    }

    public static VSNetworkManager getInstance(Context context) {
        if (sNwManager == null) {
            synchronized (VSNetworkManager.class) {
                if (sNwManager == null) {
                    sNwManager = new VSNetworkManager(context);
                }
            }
        }
        return sNwManager;
    }

    VSNetworkManager(Context context) {
        setVsService(context);
    }

    public String getCurrentMacAddress(){
        return nwManager.getCurrentMacAddress();
    }

    public String getEthernetMacAddress(){
        return nwManager.getEthernetMacAddress();
    }

    public boolean isDhcpEnabled(){
        return nwManager.isDhcpEnabled();
    }

    public void setDhcpEnabled(boolean enable){
        nwManager.setDhcpEnabled(enable);
    }

    public VSDhcpInfo getDhcpInfo() {
        // Copies each field of the service's result into a new compat object, whose constructor
        // binds it to nwManager.
        return new VSDhcpInfo(nwManager.getDhcpInfo());
    }

    /**
     * info is the same object as dhcpinfo, seen through its vsapi type. Because the subclass
     * fields hide the inherited ones of the same name, each assignment copies a subclass field
     * into the inherited field that code reading a vsapi-typed reference will see. A null argument
     * skips the copy and is passed on as null.
     */
    public void setDhcpInfo(VSDhcpInfo dhcpinfo) {
        if (dhcpinfo != null) {
            com.pelrotro.vsapi.VSNetworkManager.VSDhcpInfo info = dhcpinfo;
            info.isDhcp = dhcpinfo.isDhcp;
            info.ip = dhcpinfo.ip;
            info.mask = dhcpinfo.mask;
            info.gateway = dhcpinfo.gateway;
            info.dns1 = dhcpinfo.dns1;
            info.dns2 = dhcpinfo.dns2;
            info.mac = dhcpinfo.mac;
        }
        nwManager.setDhcpInfo(dhcpinfo);
    }

    public String getEthernetProxy(){
        // Devices that fail the version check get an empty string, which callers cannot tell apart
        // from an empty proxy setting.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0))
            return nwManager.getEthernetProxy();
        else
            return "";
    }

    /**
     * On devices that fail the version check the proxy is dropped without any error.
     */
    public void setEthernetProxy(String proxy){
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0))
            nwManager.setEthernetProxy(proxy);
    }

    @Deprecated
    public String getProxySettings(){
        return getEthernetProxy();
    }

    @Deprecated
    public void setProxySettings(String proxy){
        setEthernetProxy(proxy);
    }

    public boolean isEthernetEnabled(){
        return nwManager.isEthernetEnabled();
    }

    public void setEthernetEnable(boolean enable){
        nwManager.setEthernetEnable(enable);
    }

    public String getWifiMacAddress(){
        // Gated on version 1.9.0 in the same way: devices that fail the check get an empty string.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_9_0))
            return nwManager.getWifiMacAddress();
        else
            return "";
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing VSNetworkManager.
     * nwManager.super() makes nwManager the enclosing instance of the inherited vsapi part. Its
     * fields hide the superclass fields of the same names, so the two sets hold separate values
     * until setDhcpInfo copies them.
     */
    public class VSDhcpInfo extends com.pelrotro.vsapi.VSNetworkManager.VSDhcpInfo {
        public boolean isDhcp = false;
        public String ip = null;
        public String mask = null;
        public String gateway = null;
        public String dns1 = null;
        public String dns2 = null;
        public String mac = null;
        /**
         * nwManager must already be set when this runs, or the qualified super call throws.
         */
        public VSDhcpInfo() {nwManager.super();}
        public VSDhcpInfo(com.pelrotro.vsapi.VSNetworkManager.VSDhcpInfo dhcp_info) {
            nwManager.super();
            isDhcp = dhcp_info.isDhcp;
            ip = dhcp_info.ip;
            mask = dhcp_info.mask;
            gateway = dhcp_info.gateway;
            dns1 = dhcp_info.dns1;
            dns2 = dhcp_info.dns2;
            mac = dhcp_info.mac;
        }

        @Override
        public String toString() {
            // Prints the subclass fields, not the inherited copies.
            return "isDhcp="+isDhcp+", ip="+ip+", mask="+mask+", gateway="+gateway+", dns1="+dns1+", dns2="+dns2+", mac="+mac;
        }
    }

}
