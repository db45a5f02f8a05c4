/*
 * Chooses between the HTTP API provider and local fallback providers. connect starts the API
 * provider and, depending on the model, either the GPIO provider or the serial provider plus, from
 * Android 11, the broadcast provider. setColor and turnOff go to the API while it works. The first
 * reported API error switches this wrapper to the fallbacks for good and replays the last color on
 * them.
 */
package com.zalvomex.ledstrip;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class ProDVXLedWrapper implements LedStripProvider {
    private static final String TAG = "ProDVXLedWrapper";

    private final ProDVXApiLedProvider apiProvider;
    private final APPC10SLBeLedProvider broadcastProvider;
    private final ProdVXLedProvider serialProvider;
    private final GPIOLedProvider gpioProvider;

    /**
     * Only ever set to false, by the API error listener, so after one error every later call uses
     * the fallbacks.
     */
    private boolean apiWorking = true;
    /**
     * Holds the last color passed to setColor. A value of 0 means nothing to replay, so a
     * requested color of 0 is not replayed either, and turnOff resets this to 0.
     */
    private int lastColorRes = 0;
    private boolean lastBlink = false;

    public ProDVXLedWrapper(Context context) {
        apiProvider = new ProDVXApiLedProvider(context);
        apiProvider.setStatusListener(() -> {
            // The listener can run on the API provider's io thread. It takes the wrapper's lock so
            // it stays ordered with setColor and turnOff, which lock the same object.
            synchronized (ProDVXLedWrapper.this) {
                setApiWorking(false);
                if (lastColorRes != 0) setFallbackColor(lastColorRes, lastBlink);
            }
        });

        broadcastProvider = new APPC10SLBeLedProvider(context);
        serialProvider = new ProdVXLedProvider(context);
        gpioProvider = new GPIOLedProvider(context);
    }

    @Override
    public void connect() {
        String model = Build.MODEL;
        apiProvider.connect();

        // APPC-7XPL models use only the GPIO files. Other models use the serial controller and,
        // from Android 11, also the broadcast.
        if (model.startsWith("APPC-7XPL")) {
            gpioProvider.connect();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                broadcastProvider.connect();
            }
            serialProvider.connect();
        }

        Log.d(TAG, "connect: api=" + apiProvider.isConnected()
                + " broadcast=" + broadcastProvider.isConnected()
                + " serial=" + serialProvider.isConnected()
                + " gpio=" + gpioProvider.isConnected());
    }

    @Override
    public boolean isConnected() {
        return apiProvider.isConnected() ||
                broadcastProvider.isConnected() ||
                serialProvider.isConnected() ||
                gpioProvider.isConnected();
    }

    @Override
    public synchronized void setColor(int color, boolean blink) {
        lastColorRes = color;
        lastBlink = blink;

        if (apiWorking && apiProvider.isConnected()) {
            apiProvider.setColor(color, blink);
        } else {
            setFallbackColor(color, blink);
        }
    }

    private void setFallbackColor(int color, boolean blink) {
        // Every connected fallback is driven, not just the first. Each failure is swallowed so one
        // backend cannot stop the others.
        if (broadcastProvider.isConnected()) {
            try {
                broadcastProvider.setColor(color, blink);
            } catch (Exception ignored) {
            }
        }

        if (serialProvider.isConnected()) {
            try {
                serialProvider.setColor(color, blink);
            } catch (Exception ignored) {
            }
        }

        if (gpioProvider.isConnected()) {
            try {
                gpioProvider.setColor(color, blink);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public synchronized void turnOff() {
        lastColorRes = 0;
        if (apiWorking && apiProvider.isConnected()) {
            apiProvider.turnOff();
        } else {
            if (broadcastProvider.isConnected()) {
                try {
                    broadcastProvider.turnOff();
                } catch (Exception ignored) {
                }
            }
            if (serialProvider.isConnected()) {
                try {
                    serialProvider.turnOff();
                } catch (Exception ignored) {
                }
            }
            if (gpioProvider.isConnected()) {
                try {
                    gpioProvider.turnOff();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void setApiWorking(boolean working) {
        if (this.apiWorking != working) {
            Log.d(TAG, "apiWorking changed: " + working);
            this.apiWorking = working;
        }
    }
}
