// Stand-in for the display vendor's vsapi system manager (a device SDK, not served): it reports
// the serial number the device was given and keeps the paths it is asked to install.
package com.pelrotro.vsapi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VSSystemManager {
    public volatile String serialNumber;
    public final List<String> installed = new CopyOnWriteArrayList<>();

    public String getSerialNumber() {
        return serialNumber;
    }

    public void installApp(String path) {
        installed.add(path);
    }
}
