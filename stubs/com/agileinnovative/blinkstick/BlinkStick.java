// Stand-in for the BlinkStick USB LED library (not served): an opened stick takes the LED colours as
// one HID SET_REPORT control transfer.
package com.agileinnovative.blinkstick;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public class BlinkStick {
    final UsbDevice device;
    UsbDeviceConnection connection;
    private int length = 3;

    BlinkStick(UsbDevice device) {
        this.device = device;
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void setColors(byte[] colors) {
        length = colors.length;
        connection.controlTransfer(0x21, 0x09, 0x0300, 0, colors, colors.length, 100);
    }

    public void turnOff() {
        setColors(new byte[length]);
    }
}
