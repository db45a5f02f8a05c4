// Stand-in for the display vendor's vsapi power manager (a device SDK, not served): the device is
// not rebooted here; the requests are counted.
package com.pelrotro.vsapi;

import java.util.concurrent.atomic.AtomicInteger;

public class VSPowerManager {
    public final AtomicInteger reboots = new AtomicInteger();

    public void reboot() {
        reboots.incrementAndGet();
    }
}
