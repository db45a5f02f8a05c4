/*
 * Drives the LED through LedControlUtil, packing a level and red, green and blue values into one
 * int for setLedOn. Any color maps to red 70, green 70 or all zero, and turnOff calls AllOff. The
 * intermediate values are kept in public static fields, so every instance shares them.
 */
package com.zalvomex.ledstrip;

import android.content.Context;

import android_serialport_api.LedControlUtil;

import java.io.FileDescriptor;
import java.io.FileOutputStream;

public class ProdVXLedProvider extends YCXYLedProvider {
    public static int numL;
    public static int numR;
    public static int numB;
    public static int numG;
    public static int x;
    public static Object lock;
    private LedControlUtil ledControlUtil;

    public static FileOutputStream out;

    public static FileDescriptor f1;

    public ProdVXLedProvider(Context context) {
        super(context);
    }

    @Override
    public void connect() {
        emptyPrevState();
        // isConnected becomes true only if LedControlUtil can be constructed; if construction
        // throws, isConnected is left unchanged.
        try {
            ledControlUtil = new LedControlUtil();
            this.isConnected = true;
        } catch (Throwable ex) {

        }
    }

    @Override
    public boolean isConnected() {
        return this.isConnected;
    }

    @Override
    protected void showColor(int color, boolean blink) {
        try {
            if (!this.isConnected) {
                return;
            }
            int red = (color >>> 16) & 0xFF;
            int green = (color >>> 8) & 0xFF;
            int blue = (color) & 0xFF;

            int[] rgb = new int[]{red, green, blue};

            if (rgb[0] != 0 && rgb[1] == 0 && rgb[2] == 0 || blink) {
                numR = 70;
                numG = 0;
                numB = 0;
            } else if (rgb[1] > 0 && rgb[0] == 0 && rgb[2] == 0) {
                numR = 0;
                numG = 70;
                numB = 0;
            } else {
                numR = 0;
                numG = 0;
                numB = 0;
            }


            numL = ledControlUtil.stringsimpleToByte("f4");

            // numL fills the top seven bits of the high byte, and each channel takes one byte. For
            // example, a green-only color gives ((numL & 0x7f) << 24) | (70 << 8).
            int i2 = ((numL & 0x7f) << 24)
                    | ((numR & 0xff) << 16)
                    | ((numG & 0xff) << 8)
                    | (numB & 0xff);

            ledControlUtil.setLedOn(i2);
        } catch (Throwable ex) {

        }

    }

    @Override
    protected void hideColor() {
        turnOff();
    }

    @Override
    public void turnOff() {

        try {
            // If connect never created ledControlUtil, this throws a NullPointerException, which
            // is swallowed here.
            ledControlUtil.AllOff();
        } catch (Throwable ex) {

        }
    }
}
