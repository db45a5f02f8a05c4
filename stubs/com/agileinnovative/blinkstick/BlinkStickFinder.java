// Stand-in for the BlinkStick USB LED library (not served): finds the stick among the USB devices
// by its vendor and product ids and opens it through UsbManager.
package com.agileinnovative.blinkstick;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class BlinkStickFinder {
    private static final int VENDOR_ID = 0x20A0;
    private static final int PRODUCT_ID = 0x41E5;

    private Context context;
    private PendingIntent permissionIntent;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPermissionIntent(PendingIntent permissionIntent) {
        this.permissionIntent = permissionIntent;
    }

    private UsbManager usb() {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public BlinkStick findFirst() {
        UsbManager usb = usb();
        if (usb == null) return null;
        for (UsbDevice device : usb.getDeviceList().values()) {
            if (device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID) {
                return new BlinkStick(device);
            }
        }
        return null;
    }

    public void openDevice(BlinkStick led) throws BlinkStickUnauthorizedException {
        if (!usb().hasPermission(led.device)) {
            throw new BlinkStickUnauthorizedException("no permission for " + led.device.getDeviceName());
        }
        led.connection = usb().openDevice(led.device);
    }

    public void requestPermission(BlinkStick led) {
        usb().requestPermission(led.device, permissionIntent);
    }
}
