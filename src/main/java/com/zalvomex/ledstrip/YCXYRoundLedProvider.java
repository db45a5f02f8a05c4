/*
 * Drives LEDs by running root shell commands through Helpers.suExecute that write to sysfs nodes,
 * using the shared request and blink handling of YCXYLedProvider. connect only marks the provider
 * connected and makes no hardware probe. Each colour writes a value to zigbee_reset and writes o
 * or c to the adwred and adwgreen nodes.
 */
package com.zalvomex.ledstrip;

import android.content.Context;

import com.zalvomex.Helpers;

public class YCXYRoundLedProvider extends YCXYLedProvider {

    public YCXYRoundLedProvider(Context context) {
        super(context);
    }

    @Override
    public void connect() {
        emptyPrevState();
        isConnected = true;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    protected void showColor(int currentColor, boolean isFlash) {
        try {
            int[] color = new int[]{(currentColor >>> 16) & 0xFF, (currentColor >>> 8) & 0xFF, currentColor & 0xFF}; // rgb format
            // Red, or any flash, writes o to adwred and c to adwgreen; pure green does the
            // reverse; anything else, such as 0xFFFF00, writes c to both.
            if (((color[0] != 0 && color[1] == 0) && color[2] == 0) || isFlash) {
                //RED
                Helpers.suExecute(new String[]{"echo w 0x04 > ./sys/devices/platform/led_con_h/zigbee_reset"});
                Helpers.suExecute(new String[]{"echo c > /sys/devices/virtual/adw/adwdev/adwgreen"});
                Helpers.suExecute(new String[]{"echo o > /sys/devices/virtual/adw/adwdev/adwred"});
                return;
            }
            if (color[1] > 0 && color[0] == 0 && color[2] == 0) {
                //GREEN
                Helpers.suExecute(new String[]{"echo w 0x05 > ./sys/devices/platform/led_con_h/zigbee_reset"});
                Helpers.suExecute(new String[]{"echo c > /sys/devices/virtual/adw/adwdev/adwred"});
                Helpers.suExecute(new String[]{"echo o > /sys/devices/virtual/adw/adwdev/adwgreen"});
            } else {
                Helpers.suExecute(new String[]{"echo w 0x14 > ./sys/devices/platform/led_con_h/zigbee_reset"});
                Helpers.suExecute(new String[]{"echo c > /sys/devices/virtual/adw/adwdev/adwred"});
                Helpers.suExecute(new String[]{"echo c > /sys/devices/virtual/adw/adwdev/adwgreen"});
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void hideColor() {
        // Reuses the turnOff commands, so the dark phase of each blink sends the same three writes
        // as switching off.
        turnOff();
    }

    @Override
    public void turnOff() {
        // This replaces the base turnOff, so it only sends the off commands: it does not check
        // isConnected, dispose the blink pipeline or clear the dedup state, and it swallows any
        // failure.
        try {
            Helpers.suExecute(new String[]{"echo w 0x03 > ./sys/devices/platform/led_con_h/zigbee_reset"});
            Helpers.suExecute(new String[]{"echo c > /sys/devices/virtual/adw/adwdev/adwred"});
            Helpers.suExecute(new String[]{"echo c > /sys/devices/virtual/adw/adwdev/adwgreen"});
        } catch (Throwable ignored) {
        }
    }
}
