// Stand-in for the display vendor's OpenSDK system helper (a device SDK, not served): the device
// is not rebooted or updated here; the requests are kept so that a test can see them.
package com.renvivex.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKSystemHelper {
    public static final SDKSystemHelper I = new SDKSystemHelper();

    public final List<String> requests = new CopyOnWriteArrayList<>();

    public void reboot() {
        requests.add("reboot");
    }

    public void installAPKSilent(String path) {
        requests.add("install " + path);
    }
}
