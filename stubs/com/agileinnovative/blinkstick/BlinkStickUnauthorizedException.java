// Stand-in for the BlinkStick USB LED library (not served): thrown while the app may not use the stick.
package com.agileinnovative.blinkstick;

public class BlinkStickUnauthorizedException extends Exception {
    public BlinkStickUnauthorizedException(String message) {
        super(message);
    }
}
