/*
 * Drives a USB BlinkStick and writes the same color to all 32 LEDs in one setColors call. connect
 * finds the first attached device and either opens it or asks for USB permission. It stores the
 * device in led, which setColor and isConnected check before using it.
 */
package com.zalvomex.ledstrip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.agileinnovative.blinkstick.BlinkStick;
import com.agileinnovative.blinkstick.BlinkStickFinder;
import com.agileinnovative.blinkstick.BlinkStickUnauthorizedException;

public class BlinkStickProvider implements LedStripProvider {
    private static final String ACTION_USB_PERMISSION = "com.examples.accessory.controller.action.USB_PERMISSION";
    /**
     * setColor builds NUMBER_OF_LED * 3 bytes, one green-red-blue triplet per LED, so 32 gives a
     * 96-byte array.
     */
    private static final int NUMBER_OF_LED = 32;

    private final Context context;
    private BlinkStickFinder finder;
    private BlinkStick led;
    private PendingIntent permissionIntent;

    public BlinkStickProvider(Context context) {
        this.context = context;

        permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);

        finder = new BlinkStickFinder();
        finder.setContext(this.context);
        finder.setPermissionIntent(permissionIntent);
    }

    @Override
    public void connect() {
        this.led = finder.findFirst();

        if (led != null && !led.isConnected()) {
            try {
                finder.openDevice(led);
            } catch (BlinkStickUnauthorizedException e) {
                // When permission is missing, the request is made but the device is not opened
                // here, so isConnected stays false until a later connect opens it.
                finder.requestPermission(led);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return led != null && led.isConnected();
    }

    @Override
    public void setColor(int color, boolean blink) {
        if (led == null || !led.isConnected()) return;

        // the device takes its bytes in green, red, blue order
        byte[] colorArray = new byte[]{(byte) (color >>> 8), (byte) (color >>> 16), (byte) color};
        byte[] colors = new byte[NUMBER_OF_LED * 3];

        // Copies the same triplet to every third offset. For 0x00FF8000, each triplet is 0x80,
        // 0xFF, 0x00.
        for (int i = 0; i < NUMBER_OF_LED * 3; i += 3) {
            System.arraycopy(colorArray, 0, colors, i, 3);
        }

        led.setColors(colors);
    }

    @Override
    public void turnOff() {
        // led is null if connect found no device; the resulting exception is swallowed along with
        // any device error.
        try {
            led.turnOff();
        } catch (Exception ignored) {
        }
    }
}
