/*
 * Common contract for these LED backends: connect, check isConnected, then set a color or turn the
 * LEDs off.
 */
package com.zalvomex.ledstrip;

public interface  LedStripProvider {
    void connect();

    boolean isConnected();

    void setColor(int color, boolean blink);

    void turnOff();
}
