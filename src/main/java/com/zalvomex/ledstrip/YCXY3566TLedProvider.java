/*
 * Drives a three-channel LED through static jnielc calls, using the shared request and blink
 * handling of YCXYLedProvider. connect probes the hardware and leaves isConnected false if any
 * native call throws, and showColor then does nothing. showColor maps a packed RGB int onto one of
 * three fixed channel mixes, and hideColor switches the LED off.
 */
package com.zalvomex.ledstrip;

import android.content.Context;

import com.example.elcapi.jnielc;

public class YCXY3566TLedProvider extends YCXYLedProvider {
    private static final int seek_red = 161;
    private static final int seek_green = 162;
    private static final int seek_blue = 163;

    public YCXY3566TLedProvider(Context context) {
        super(context);
    }

    @Override
    public void connect() {
        try {
            // Sets every channel to level 15 as a start-up probe; if any call throws, the catch
            // keeps the provider disconnected, and the base setColor then ignores requests.
            jnielc.seekstart();
            jnielc.ledseek(seek_red, 15);
            jnielc.ledseek(seek_green, 15);
            jnielc.ledseek(seek_blue, 15);
            emptyPrevState();
            isConnected = true;
        } catch (Throwable e) {
            isConnected = false;
        }
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    protected void showColor(int currentColor, boolean isFlash) {
        try {
            if (!isConnected) return;

            int[] color = new int[]{(currentColor >>> 16) & 0xFF, (currentColor >>> 8) & 0xFF, currentColor & 0xFF}; // rgb format
            // A flash request always shows red, whatever the colour; without flash, 0xFF0000
            // unpacks to [255,0,0] and also lands here.
            if (((color[0] != 0 && color[1] == 0) && color[2] == 0) || isFlash) {
                //RED
                jnielc.seekstart();
                jnielc.ledseek(seek_red, 15);
                jnielc.ledseek(seek_green, 0);
                jnielc.ledseek(seek_blue, 0);
                return;
            }
            if (color[1] > 0 && color[0] == 0 && color[2] == 0) {
                //GREEN
                jnielc.seekstart();
                jnielc.ledseek(seek_red, 0);
                jnielc.ledseek(seek_green, 15);
                jnielc.ledseek(seek_blue, 0);
            } else {
                //YELLOW
                jnielc.seekstart();
                // Anything not pure red or pure green, such as 0xFFFF00, 0x0000FF or 0, is shown
                // as red plus green at 15.
                jnielc.ledseek(seek_red, 15);
                jnielc.ledseek(seek_green, 15);
                jnielc.ledseek(seek_blue, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void hideColor() {
        try {
            jnielc.seekstart();
            jnielc.ledoff();
            jnielc.seekstop();
        } catch (Throwable ignored) {
        }
    }

}
