/*
 * Drives a left and right LED pair through jnielc, using the shared request and blink handling of
 * YCXYLedProvider. Each channel write goes through the private setColor(int, int), which wraps one
 * ledseek between seekstart and seekstop. showColor picks a channel pair from a packed RGB int and
 * lights both sides at BRIGHTNESS, while hideColor switches everything off.
 */
package com.zalvomex.ledstrip;

import android.content.Context;

import com.example.elcapi.jnielc;

public class YCXYOldLedProvider extends YCXYLedProvider {
    private static final int seek_red_right = 161;
    private static final int seek_red_left = 177;
    private static final int seek_green_right = 162;
    private static final int seek_green_left = 178;
    private static final int seek_blue_right = 163;
    private static final int seek_blue_left = 179;
    private static final int seek_yellow_right = 166;
    private static final int seek_yellow_left = 182;

    private static final int led_off = 0;
    private static final int led_on = 1;
    private static final int led_red = 2;
    private static final int led_blue = 3;
    private static final int led_green = 4;
    public static final int BRIGHTNESS = 8;

    public YCXYOldLedProvider(Context context) {
        super(context);
    }

    @Override
    public void connect() {
        try {
            // Lights blue on both sides as a start-up probe; a Throwable from the native calls
            // leaves the provider disconnected.
            setColor(seek_blue_right, BRIGHTNESS);
            setColor(seek_blue_left, BRIGHTNESS);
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

    /**
     * Unlike the inherited setColor(int, boolean), this takes a channel id and a level and sends
     * one complete seekstart, ledseek, seekstop sequence.
     */
    private void setColor(int seekId, int colorId) {
        jnielc.seekstart();
        jnielc.ledseek(seekId, colorId);
        jnielc.seekstop();
    }

    @Override
    protected void showColor(int currentColor, boolean isFlash) {
        try {
            if (!isConnected) return;

            int[] color = new int[]{(currentColor >>> 16) & 0xFF, (currentColor >>> 8) & 0xFF, currentColor & 0xFF}; // rgb format
            // A flash request forces red on both sides; without flash, 0xFF0000 unpacks to
            // [255,0,0] and is red too.
            if (((color[0] != 0 && color[1] == 0) && color[2] == 0) || isFlash) {
                //RED
                setColor(seek_red_right, BRIGHTNESS);
                setColor(seek_red_left, BRIGHTNESS);
                return;
            }
            // Pure green lights the green pair; anything else, such as 0xFFFF00 or 0, goes on, and
            // because isBlueAszYellow returns true, is drawn on the blue pair.
            if (color[1] > 0 && color[0] == 0 && color[2] == 0) {
                //GREEN
                setColor(seek_green_right, BRIGHTNESS);
                setColor(seek_green_left, BRIGHTNESS);
            } else if (isBlueAszYellow()) {
                //YELLOW
                setColor(seek_blue_right, BRIGHTNESS);
                setColor(seek_blue_left, BRIGHTNESS);
            } else {
                //yellow
                setColor(seek_yellow_right, BRIGHTNESS);
                setColor(seek_yellow_left, BRIGHTNESS);
            }
        } catch (Throwable ignored) {
        }
    }


    // the blue channel is always used for the yellow state
    private boolean isBlueAszYellow() {
        return true;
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
