// Stand-in for androidx.metrics:metrics-performance (not served here): while tracking is enabled it
// reports each frame that the window's frame metrics give, marking as jank a frame longer than two
// refresh intervals.
package androidx.metrics.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

public final class JankStats {
    private final Window window;
    private final Window.OnFrameMetricsAvailableListener metricsListener;
    private boolean trackingEnabled;

    private JankStats(Window window, OnFrameListener listener) {
        this.window = window;
        this.metricsListener = (w, metrics, dropCount) -> {
            long start = metrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP);
            long duration = metrics.getMetric(FrameMetrics.TOTAL_DURATION);
            float refreshRate = w.getWindowManager().getDefaultDisplay().getRefreshRate();
            long interval = (long) (1_000_000_000L / (refreshRate > 0 ? refreshRate : 60f));
            listener.onFrame(new FrameData(start, duration, duration > 2 * interval));
        };
    }

    public static JankStats createAndTrack(Window window, OnFrameListener frameListener) {
        JankStats stats = new JankStats(window, frameListener);
        stats.setTrackingEnabled(true);
        return stats;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean enabled) {
        if (enabled == trackingEnabled) return;
        trackingEnabled = enabled;
        if (enabled) {
            window.addOnFrameMetricsAvailableListener(metricsListener, new Handler(Looper.getMainLooper()));
        } else {
            window.removeOnFrameMetricsAvailableListener(metricsListener);
        }
    }

    public interface OnFrameListener {
        void onFrame(FrameData frameData);
    }

    public static class FrameData {
        private final long frameStartNanos;
        private final long frameDurationUiNanos;
        private final boolean isJank;

        public FrameData(long frameStartNanos, long frameDurationUiNanos, boolean isJank) {
            this.frameStartNanos = frameStartNanos;
            this.frameDurationUiNanos = frameDurationUiNanos;
            this.isJank = isJank;
        }

        public long getFrameStartNanos() {
            return frameStartNanos;
        }

        public long getFrameDurationUiNanos() {
            return frameDurationUiNanos;
        }

        public boolean isJank() {
            return isJank;
        }

        @Override
        public String toString() {
            return "FrameData(start=" + frameStartNanos + ", duration=" + frameDurationUiNanos + ", jank=" + isJank + ")";
        }
    }
}
