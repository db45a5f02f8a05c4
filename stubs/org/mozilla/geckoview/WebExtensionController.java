/*
 * Stand-in for GeckoView's WebExtensionController (GeckoView is a browser engine, not served here):
 * a built-in extension is "installed" by id; only the members this app calls.
 */
package org.mozilla.geckoview;

public class WebExtensionController {
    public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id) {
        return GeckoResult.fromValue(new WebExtension(uri, id));
    }
}
