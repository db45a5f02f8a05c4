// Stand-in for the display vendor's vsapi (a device SDK, not served): the state behind each manager
// stand-in. Settings are kept by name and read back; other requests are listed in order.
package com.pelrotro.vsapi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VSServiceState {
    private final Map<String, Object> settings = new HashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    synchronized <T> T get(String key, T def) {
        return settings.containsKey(key) ? (T) settings.get(key) : def;
    }

    synchronized void set(String key, Object value) {
        settings.put(key, value);
    }

    void request(String name, Object... args) {
        requests.add(args.length == 0 ? name : name + " " + Arrays.toString(args));
    }
}
