/*
 * Command strings for an LED strip; setColor writes the first three bytes of arr as two-digit
 * lowercase hex after the F301 prefix.
 */
package com.philips.signagesolutions;

public class LedStrip {
    public static final String getStatus = "F4";
    public static final String turnOff = "F300000000";
    private static final String setColor = "F301%02x%02x%02x";

    /**
     * Negative bytes print as their unsigned value, so {-1, 0, 16} gives F301ff0010; arr must hold
     * at least three bytes.
     */
    public static String setColor(byte[] arr) {
        return String.format(setColor, arr[0], arr[1], arr[2]);
    }
}
