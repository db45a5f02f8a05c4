/*
 * Stand-in for GeckoView's GeckoRuntime (GeckoView is a browser engine, not served here): one runtime
 * a process, as the real one allows; only the members this app calls.
 */
package org.mozilla.geckoview;

import android.content.Context;

public class GeckoRuntime {
    private static GeckoRuntime instance;

    private final WebExtensionController webExtensionController = new WebExtensionController();

    private GeckoRuntime() {
    }

    public static synchronized GeckoRuntime create(Context context, GeckoRuntimeSettings settings) {
        if (instance != null) throw new IllegalStateException("Only one GeckoRuntime may be created");
        instance = new GeckoRuntime();
        return instance;
    }

    public static synchronized GeckoRuntime getDefault(Context context) {
        if (instance == null) instance = new GeckoRuntime();
        return instance;
    }

    public WebExtensionController getWebExtensionController() {
        return webExtensionController;
    }
}
