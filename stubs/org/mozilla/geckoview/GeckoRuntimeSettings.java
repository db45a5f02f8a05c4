/*
 * Stand-in for GeckoView's GeckoRuntimeSettings (GeckoView is a browser engine, not served here):
 * only the members this app calls.
 */
package org.mozilla.geckoview;

public class GeckoRuntimeSettings {
    final boolean javaScriptEnabled;
    final boolean consoleOutput;

    private GeckoRuntimeSettings(Builder builder) {
        this.javaScriptEnabled = builder.javaScriptEnabled;
        this.consoleOutput = builder.consoleOutput;
    }

    public static class Builder {
        private boolean javaScriptEnabled = true;
        private boolean consoleOutput;

        public Builder javaScriptEnabled(boolean flag) {
            javaScriptEnabled = flag;
            return this;
        }

        public Builder consoleOutput(boolean flag) {
            consoleOutput = flag;
            return this;
        }

        public GeckoRuntimeSettings build() {
            return new GeckoRuntimeSettings(this);
        }
    }
}
