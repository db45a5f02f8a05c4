/*
 * Stand-in for GeckoView's GeckoSession (GeckoView is a browser engine, not served here): it renders
 * nothing; only the members this app calls.
 */
package org.mozilla.geckoview;

public class GeckoSession {
    private final WebExtension.SessionController webExtensionController = new WebExtension.SessionController();

    public WebExtension.SessionController getWebExtensionController() {
        return webExtensionController;
    }
}
