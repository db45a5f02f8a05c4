/*
 * Stand-in for GeckoView's GeckoSession (GeckoView is a browser engine, not served here): it renders
 * nothing; only the members this app calls.
 */
package org.mozilla.geckoview;

public class GeckoSession {
    private final WebExtension.SessionController webExtensionController = new WebExtension.SessionController();
    private GeckoRuntime runtime;
    private String uri;

    public void open(GeckoRuntime runtime) {
        this.runtime = runtime;
    }

    public boolean isOpen() {
        return runtime != null;
    }

    public void loadUri(String uri) {
        this.uri = uri;
    }

    public void reload() {
    }

    public void close() {
        runtime = null;
    }

    public WebExtension.SessionController getWebExtensionController() {
        return webExtensionController;
    }
}
