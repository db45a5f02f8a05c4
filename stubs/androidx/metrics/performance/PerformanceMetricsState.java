// Stand-in for androidx.metrics:metrics-performance's PerformanceMetricsState (not served here): one
// holder per view hierarchy (its root view), whose state keeps the named UI states that a jank
// report would carry.
package androidx.metrics.performance;

import android.view.View;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PerformanceMetricsState {
    private static final Map<View, Holder> HOLDERS = new WeakHashMap<>();
    private final Map<String, String> states = new LinkedHashMap<>();

    public static Holder getHolderForHierarchy(View view) {
        View root = view.getRootView();
        synchronized (HOLDERS) {
            Holder holder = HOLDERS.get(root);
            if (holder == null) {
                holder = new Holder();
                HOLDERS.put(root, holder);
            }
            return holder;
        }
    }

    public synchronized void putState(String key, String value) {
        states.put(key, value);
    }

    public synchronized void removeState(String key) {
        states.remove(key);
    }

    public static final class Holder {
        private final PerformanceMetricsState state = new PerformanceMetricsState();

        public PerformanceMetricsState getState() {
            return state;
        }
    }
}
