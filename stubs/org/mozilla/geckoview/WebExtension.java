/*
 * Stand-in for GeckoView's WebExtension (GeckoView is a browser engine, not served here): it keeps the
 * message delegates that the app sets, per native app; only the members this app calls.
 */
package org.mozilla.geckoview;

import java.util.HashMap;
import java.util.Map;

public class WebExtension {
    public final String location;
    public final String id;
    final Map<String, MessageDelegate> messageDelegates = new HashMap<>();

    WebExtension(String location, String id) {
        this.location = location;
        this.id = id;
    }

    public void setMessageDelegate(MessageDelegate delegate, String nativeApp) {
        messageDelegates.put(nativeApp, delegate);
    }

    public interface MessageDelegate {
        default GeckoResult<Object> onMessage(String nativeApp, Object message, MessageSender sender) {
            return null;
        }

        default void onConnect(Port port) {
        }
    }

    public static class Port {
    }

    public static class MessageSender {
    }

    public static class SessionController {
        final Map<String, MessageDelegate> messageDelegates = new HashMap<>();

        public void setMessageDelegate(WebExtension extension, MessageDelegate delegate, String nativeApp) {
            messageDelegates.put(extension.id + "/" + nativeApp, delegate);
        }
    }
}
