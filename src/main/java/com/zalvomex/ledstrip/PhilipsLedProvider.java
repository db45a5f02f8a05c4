/*
 * Sends SICP commands to a display on localhost port 5000, and counts as connected only if the
 * first command is acknowledged. setColor sends the color as red, green and blue bytes through
 * LedStrip.setColor, and turnOff sends a fixed command string. Both do nothing until connect
 * succeeds.
 */
package com.zalvomex.ledstrip;

import android.content.Context;
import android.util.Log;

import com.philips.signagesolutions.LedStrip;
import com.philips.signagesolutions.SICP;

public class PhilipsLedProvider implements LedStripProvider {

    private final Context context;
    private boolean isConnected = false;
    private SICP socket;

    public PhilipsLedProvider(Context context) {
        this.context = context;
    }

    @Override
    public void connect() {
        socket = new SICP("localhost", 5000);

        try {
            // Each connect creates a new SICP instance. Any exception leaves isConnected at its
            // earlier value, which starts as false.
            isConnected = socket.send("A200").isAcknowledged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void setColor(int color, boolean blink) {
        if (isConnected) {
            try {
                socket.send(LedStrip.setColor(new byte[]{(byte) (color >>> 16), (byte) (color >>> 8), (byte) color}));
            } catch (Exception ex) {
                Log.d("IGNORE", String.valueOf(ex.getMessage()));
            }
        }
    }

    @Override
    public void turnOff() {
        if (isConnected) {
            try {
                socket.send("F300000000");
            } catch (Exception ignored) {
            }
        }
    }
}
