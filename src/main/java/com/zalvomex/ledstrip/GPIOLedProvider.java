/*
 * Drives an RGB LED through sysfs brightness files, writing "01" or "00" to the red, green and
 * blue files to switch each channel on or off. showColor maps any color to one of three channel
 * patterns: red only, green only, or red plus green. turnOff writes "00" to all three files.
 * connect only calls emptyPrevState and sets the flag, so isConnected does not show whether the
 * files exist or can be written.
 */
package com.zalvomex.ledstrip;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class GPIOLedProvider extends YCXYLedProvider {
    private static final boolean DEBUG = true;
    private static final String TAG = "GPIOLEDController";
    private String ledRed = "/sys/class/leds/ledR/brightness";
    private String ledGreen = "/sys/class/leds/ledG/brightness";
    private String ledBlue = "/sys/class/leds/ledB/brightness";
    private String ledPower = "/sys/class/leds/led_pwr/brightness";
    public static final String LED_COLOR_RED = "red";
    public static final String LED_COLOR_GREEN = "green";
    public static final String LED_COLOR_BLUE = "blue";
    public static final String LED_COLOR_BRIGHTNESS = "brightness";
    public static final String LED_COLOR_BRIGHTNESS_HIGH = "255";
    public static final String LED_COLOR_BRIGHTNESS_MID = "100";
    public static final String LED_COLOR_BRIGHTNESS_LOW = "10";
    public static final String LEDON = "01";
    public static final String LEDOFF = "00";

    /**
     * A name other than red, green or blue falls through the switch and writes nothing. value is a
     * Boolean, so passing null throws when it is unboxed.
     */
    public void setLEDValue(String color, Boolean value) {
        switch (color) {
            case LED_COLOR_RED:
                if (value) {
                    writeValue(ledRed, LEDON);
                } else {
                    writeValue(ledRed, LEDOFF);
                }
                break;
            case LED_COLOR_GREEN:
                if (value) {
                    writeValue(ledGreen, LEDON);
                } else {
                    writeValue(ledGreen, LEDOFF);
                }
                break;
            case LED_COLOR_BLUE:
                if (value) {
                    writeValue(ledBlue, LEDON);
                } else {
                    writeValue(ledBlue, LEDOFF);
                }
                break;
        }
    }

    /**
     * Writes strLed as given to the power LED file, without checking its content.
     */
    public void setLEDValue(String strLed) {
        writeValue(ledPower, strLed);
    }

    /**
     * Each call opens the file in append mode, writes the string's bytes and closes the file. Any
     * exception is printed with printStackTrace and swallowed, so callers never see an exception
     * from a write.
     */
    private void writeValue(String gpo, String value) {
        Log.d(TAG, "writeValue: gpo=" + gpo + "  value=" + value);

        File rgb = new File(gpo);
        try {
            FileOutputStream fos = new FileOutputStream(rgb, true);
            try {
                fos.write(value.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GPIOLedProvider(Context context) {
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
    protected void showColor(int color, boolean blink) {

        try {

            int red = (color >>> 16) & 0xFF;
            int green = (color >>> 8) & 0xFF;
            int blue = (color) & 0xFF;


            int[] rgb = new int[]{red, green, blue};
            // Blink forces the red pattern whatever the color. For example, 0x00FF0000, or any
            // color with blink true, lights red, and 0x0000FF00 lights green. Colors such as
            // 0x000000FF, 0x00FFFF00 or 0 fall to the red plus green pattern.
            if (rgb[0] != 0 && rgb[1] == 0 && rgb[2] == 0 || blink) {

                setLEDValue(LED_COLOR_RED, true);
                setLEDValue(LED_COLOR_GREEN, false);
                setLEDValue(LED_COLOR_BLUE, false);
            } else if (rgb[1] > 0 && rgb[0] == 0 && rgb[2] == 0) {

                setLEDValue(LED_COLOR_RED, false);
                setLEDValue(LED_COLOR_GREEN, true);
                setLEDValue(LED_COLOR_BLUE, false);
            } else {

                setLEDValue(LED_COLOR_RED, true);
                setLEDValue(LED_COLOR_GREEN, true);
                setLEDValue(LED_COLOR_BLUE, false);
            }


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
            // Switches all three color channels off and leaves the power LED file as it was.
            setLEDValue(LED_COLOR_RED, false);
            setLEDValue(LED_COLOR_GREEN, false);
            setLEDValue(LED_COLOR_BLUE, false);
        } catch (Throwable ex) {

        }
    }

}
